package com.meizu.flyme.appcenter.appcentersdk.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.appcenter.appcentersdk.AidlClient;
import com.meizu.flyme.appcenter.appcentersdk.AppCenterSdk;
import com.meizu.flyme.appcenter.appcentersdk.ChannelMapper;
import com.meizu.flyme.appcenter.appcentersdk.DeeplinkBuilder;
import com.meizu.flyme.appcenter.appcentersdk.PackageUtils;
import com.meizu.flyme.appcenter.appcentersdk.PageUrlBuilder;
import com.meizu.flyme.appcenter.appcentersdk.stats.StatsEvent;
import com.meizu.flyme.appcenter.appcentersdk.stats.StatsReporter;
import com.meizu.flyme.appcenter.appcentersdk.util.DeviceUtils;
import com.meizu.flyme.appcenter.appcentersdk.util.HashUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JS交互接口
 */
public class AppCenterSdkH5 {
	/**
	 * Action names matched by doAction's switch; any other string matches no case and doAction
	 * returns "true".
	 */
	public static final String ACTION_OPEN_DEEPLINK = "open_deeplink";
	public static final String ACTION_STATISTICS = "statistics";
	public static final String ACTION_REGISTER_PACKAGE_LISTENER = "register_package_listener";
	public static final String ACTION_REGISTER_GLOBAL_LISTENER = "register_global_listener";
	public static final String ACTION_PERFORM_DOWNLOAD_CLICK = "perform_download_click";
	public static final String ACTION_GOTO_DETAIL_AND_DOWNLOAD = "goto_detail_and_download";
	private static final String TAG = "AppCenterSdkH5";
	/**
	 * Static, so shared by every instance in the process and never cleared by onDestroy; it holds
	 * packages whose one-time install status "3" event was already reported, and access is
	 * synchronized on the set itself.
	 */
	public static final Set<String> mCachedOpen = new HashSet<>();
	private Context context;
	private JsCallback jsCallback;
	private Handler mainHandler;
	/**
	 * Keyed by (JS function, package); global listeners use "" as the package, so one function can
	 * be registered once globally and once per package, and onDestroy uses the empty package to
	 * pick the global unregister call.
	 */
	private final HashMap<Pair<String, String>, AppCenterSdk.Listener> pairListeners = new HashMap<>();
	/**
	 * Keyed by packageName + sourceInfo + query concatenated, e.g. "com.a", "s1" and a null query
	 * give "com.as1null"; the same listener object is handed back for repeat clicks.
	 */
	private final HashMap<String, AppCenterSdk.Listener> statsListeners = new HashMap<>();
	/**
	 * Package to request id, shared by click, exposure, download, open and install events so they
	 * carry the same id for one package.
	 */
	private final HashMap<String, String> requestIds = new HashMap<>();
	/**
	 * Runs SDK registration and statistics calls off the calling thread, so doAction returns
	 * before those calls finish.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	private final String hostPackageName;
	private AppCenterSdk appCenterSdk;

	/**
	 * The SDK singleton is initialised with this Activity, and its package name is captured for
	 * every source_apkname field sent later.
	 */
	public AppCenterSdkH5(Activity activity, JsCallback jsCallback) {
		this.jsCallback = jsCallback;
		appCenterSdk = AppCenterSdk.getInstance();
		context = activity;
		if (context == null) {
			throw new IllegalArgumentException("AppCenterSdkH5: argument context can not be null");
		}

		appCenterSdk.init(this.context);
		hostPackageName = this.context.getPackageName();
		// Bound to the main looper because all JS evaluation is posted here, while SDK callbacks
		// and doAction may arrive on other threads.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Returns String.valueOf of the Boolean result; a malformed or empty JSON argument gives
	 * "false", and the register actions return "true" without registering when AidlClient is
	 * unsupported.
	 */
	public String doAction(final String action, String args) {
		Log.d(TAG, "doAction: action = " + action + " args = " + args);
		Boolean result = true;
		switch (action) {
			case ACTION_REGISTER_GLOBAL_LISTENER:
				if (!AidlClient.getInstance().isSupported()) {
					break;
				}
				// For this action args is the JS function name itself, not JSON.
				if (!TextUtils.isEmpty(args)) {
					final String jsFun = args;
					synchronized (pairListeners) {
						// The check and put happen under one lock so two concurrent calls with the
						// same function cannot both register; the SDK registration is then queued
						// on the executor.
						if (!pairListeners.containsKey(Pair.create(jsFun, ""))) {
							final AppCenterSdk.Listener listener = new JsCallbackListener(jsFun, null);
							pairListeners.put(Pair.create(jsFun, ""), listener);
							executor.execute(new Runnable() {
								@Override
								public void run() {
									appCenterSdk.registerGlobalListener(listener);
								}
							});
						} else {
							Log.w(TAG, "doAction: has already register global listener");
						}
					}
				} else {
					Log.e(TAG, "doAction: callback is null when register all package listener");
					result = false;
				}
				break;
			case ACTION_REGISTER_PACKAGE_LISTENER: {
				if (!AidlClient.getInstance().isSupported()) {
					break;
				}
				final JSONObject jsonObject;
				try {
					// A null parse result is turned into an exception so empty args take the same
					// failure path as malformed JSON.
					jsonObject = JSON.parseObject(args);
					if (jsonObject == null) throw new JSONException("empty args");
				} catch (Exception e) {
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					result = false;
					break;
				}
				final String packageName = jsonObject.getString("packageName");
				String jsFunc = jsonObject.getString("callback");
				// getIntValue yields 0 when versionCode is absent.
				final int versionCode = jsonObject.getIntValue("versionCode");
				if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(jsFunc)) {
					synchronized (pairListeners) {
						if (!pairListeners.containsKey(Pair.create(jsFunc, packageName))) {
							final AppCenterSdk.Listener listener = new JsCallbackListener(jsFunc, packageName);
							pairListeners.put(Pair.create(jsFunc, packageName), listener);
							executor.execute(new Runnable() {
								@Override
								public void run() {
									appCenterSdk.registerListener(packageName, versionCode, listener);
								}
							});
							if (PackageUtils.isInstalled(context, packageName)) {
								// 已安装则立即回调
								JSONObject json = new JSONObject();
								json.put("packageName", packageName);
								// The JSON carries only packageName; JsCallbackListener adds code
								// 21 and posts the call to the page, even though the asynchronous
								// SDK registration may not have run yet.
								listener.onCallback(21, json.toJSONString());
							}
						} else {
							Log.w(TAG, "doAction: has already register package listener : " + packageName + "_" + jsFunc);
						}
					}
				} else {
					Log.e(TAG, "doAction: packageName or callback is null when register download package listener");
					result = false;
				}
				break;
			}
			case ACTION_STATISTICS:
				result = handleStaticEvent(args);
				break;
			case ACTION_PERFORM_DOWNLOAD_CLICK: {
				final JSONObject jsonObject;
				try {
					jsonObject = JSON.parseObject(args);
					if (jsonObject == null) throw new JSONException("empty args");
				} catch (Exception e) {
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					result = false;
					break;
				}
				// Source info is stored globally in AidlClient before the download starts and
				// stays until overwritten or reset in onDestroy.
				String sourceInfo = jsonObject.getString("sourceInfo");
				if (!TextUtils.isEmpty(sourceInfo)) {
					AidlClient.getInstance().setSourceApkInfo(sourceInfo);
				}
				String packageName = jsonObject.getString("packageName");
				if (!TextUtils.isEmpty(packageName)) {
					// Reuses the package's existing request id, so the download events share it
					// with an earlier click or exposure of the same package.
					AppCenterSdk.DownloadParams params = new AppCenterSdk.DownloadParams(packageName, jsonObject.getIntValue("versionCode")).setRequestId(getRequestId(packageName));
					// The SDK reports download progress into the DownloadStatsListener for this
					// package, source and query, which turns the codes into install events.
					appCenterSdk.performDownloadClick(params, getStatsListener(packageName, sourceInfo, jsonObject.getString("q")));
				} else {
					Log.e(TAG, "doAction: ACTION_PERFORM_DOWNLOAD_CLICK but args is illegal!");
					result = false;
				}
				break;
			}
			case ACTION_OPEN_DEEPLINK:
				result = openDeeplink(args);
				break;
			case ACTION_GOTO_DETAIL_AND_DOWNLOAD: {
				final JSONObject jsonObject;
				try {
					jsonObject = JSON.parseObject(args);
					if (jsonObject == null) throw new JSONException("empty args");
				} catch (Exception e) {
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					result = false;
					break;
				}
				final String sourceInfo = jsonObject.getString("sourceInfo");
				if (!TextUtils.isEmpty(sourceInfo)) {
					AidlClient.getInstance().setSourceApkInfo(sourceInfo);
				}
				final String packageName = jsonObject.getString("packageName");
				final int versionCode = jsonObject.getIntValue("versionCode");
				// appid is read as a long here (0 when missing) for the deeplink, but as a string
				// for the open event further down.
				final long appId = jsonObject.getLongValue("appid");
				String q = jsonObject.getString("q");
				// 下载并进入详情页
				if (AidlClient.getInstance().isSupported()) {
					if (!TextUtils.isEmpty(packageName)) {
						// Not installed means download and open the detail deeplink together;
						// installed means launch the app and report an open.
						if (!PackageUtils.isInstalled(context, packageName)) {
							// 下载
							AppCenterSdk.DownloadParams params = new AppCenterSdk.DownloadParams(packageName, versionCode).setRequestId(getRequestId(packageName));
							appCenterSdk.performDownloadClick(params, getStatsListener(packageName, sourceInfo, q));
							// 进入详情页
							String deeplink = DeeplinkBuilder.buildDetailDeeplink(packageName, appId, hostPackageName, AidlClient.getInstance().getSourceApkInfo());
							if (!TextUtils.isEmpty(q)) {
								// Uri.encode keeps spaces or '&' in the query from splitting the
								// deeplink's parameters.
								deeplink += "&q=" + Uri.encode(q);
							}
							// The boolean from openDeeplink is ignored, so this branch keeps
							// result true even when nothing could be opened.
							openDeeplink(deeplink);
						} else {
							if (PackageUtils.launchApp(context, packageName)) {
								reportOpen(packageName, jsonObject.getString("appid"), sourceInfo, q);
							} else {
								Log.e(TAG, "doAction: launch app fail : packageName = " + packageName);
								result = false;
							}
						}
					} else {
						Log.e(TAG, "doAction: ACTION_PERFORM_DOWNLOAD_CLICK but args is illegal!");
						result = false;
					}
				} else {
					// 进入详情页
					if (jsCallback != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								jsCallback.evaluate(PageUrlBuilder.buildDetailUrl(appId, packageName, ChannelMapper.getChannelId(sourceInfo), 1));
							}
						});
					}
				}
				break;
			}
		}
		return String.valueOf(result);
	}

	/**
	 * Unregisters each pair listener by kind and each stats listener with version code 0, then
	 * clears all three maps.
	 */
	public void onDestroy() {
		synchronized (pairListeners) {
			if (pairListeners.size() > 0) {
				for (Map.Entry<Pair<String, String>, AppCenterSdk.Listener> entry : pairListeners.entrySet()) {
					if (entry != null) {
						String packageName = entry.getKey().second;
						AppCenterSdk.Listener listener = entry.getValue();
						if (TextUtils.isEmpty(packageName)) {
							appCenterSdk.unRegisterGlobalListener(listener);
						} else {
							appCenterSdk.unRegisterListener(packageName, 0, listener);
						}
					}
				}
			}
		}
		pairListeners.clear();
		for (AppCenterSdk.Listener listener : statsListeners.values()) {
			// The cast holds because statsListeners is only filled by getStatsListener, which
			// stores DownloadStatsListener instances.
			appCenterSdk.unRegisterListener(((DownloadStatsListener) listener).packageName, 0, listener);
		}
		statsListeners.clear();
		requestIds.clear();

		// Drops queued JS evaluations; after mainHandler becomes null, JsCallbackListener stops
		// posting new ones.
		mainHandler.removeCallbacksAndMessages(null);
		context = null;
		jsCallback = null;
		mainHandler = null;

		// Resets the global source info so it does not carry over to later downloads.
		AidlClient.getInstance().setSourceApkInfo((String) null);
	}

	/**
	 * source_apkname is joined with '&', so it becomes a query parameter only when uriStr already
	 * contains '?'; source_info is read from this extended URI.
	 */
	private boolean openDeeplink(String uriStr) {
		boolean result = false;
		final Uri uri = Uri.parse(uriStr + "&source_apkname=" + hostPackageName);
		final String sourceInfo = uri.getQueryParameter("source_info");
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		// resolveActivity returns null when no installed app handles the URI; tag_list and
		// category URIs also need canOpenDeeplink's url check to pass.
		ComponentName componentName = i.resolveActivity(context.getPackageManager());
		boolean canResolveActivity = componentName != null;
		if (canResolveActivity && canOpenDeeplink(uriStr)) {
			result = true;
			// A context that is not a ContextThemeWrapper, which every Activity is, needs
			// FLAG_ACTIVITY_NEW_TASK to start an activity.
			if (!(context instanceof ContextThemeWrapper)) {
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);

			if (uriStr.startsWith("mstore://details")) {
				final String packageName = uri.getQueryParameter("package_name");
				final String q = uri.getQueryParameter("q");
				// Registered directly on the calling thread with version 0, unlike doAction's
				// registrations, which go through the executor.
				AppCenterSdk.getInstance().registerListener(packageName, 0, getStatsListener(packageName, sourceInfo, q));
			}
		} else {
			if (uriStr.startsWith("mstore://details")) {
				if (jsCallback != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								String appid = uri.getQueryParameter("app_id");
								String packageName = uri.getQueryParameter("package_name");
								// A missing app_id makes parseLong(null) throw
								// NumberFormatException, which is caught and logged, leaving the
								// page where it is.
								jsCallback.evaluate(PageUrlBuilder.buildDetailUrl(Long.parseLong(appid), packageName, ChannelMapper
										.getChannelId(sourceInfo), 0));
							} catch (NumberFormatException e) {
								Log.e(TAG, "NumberFormationException : open app detail with no value appid ");
							}
						}
					});
					result = true;
				}
			} else if (uriStr.startsWith("mstore://search")) {
				if (jsCallback != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// open search
							String keyword = uri.getQueryParameter("q");
							jsCallback.evaluate(PageUrlBuilder.buildListUrl(keyword, ChannelMapper.getChannelId(sourceInfo)));
						}
					});
					result = true;
				}
			} else if (uriStr.startsWith("mstore://tag_list")) {
				if (jsCallback != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// open tag list
							String tag = uri.getQueryParameter("title");
							jsCallback.evaluate(PageUrlBuilder.buildListUrl(tag, ChannelMapper.getChannelId(sourceInfo)));
						}
					});
					result = true;
				}
			} else if (uriStr.startsWith("mstore://category")) {
				if (jsCallback != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// open category
							String keyword = uri.getQueryParameter("q");
							// Category URIs fall back from q to title for the list keyword.
							if (TextUtils.isEmpty(keyword)) {
								keyword = uri.getQueryParameter("title");
							}
							jsCallback.evaluate(PageUrlBuilder.buildListUrl(keyword, ChannelMapper.getChannelId(sourceInfo)));
						}
					});
					result = true;
				}
			} else {
				Log.w(TAG, "openDeeplink: fail with unkown uriStr : " + uriStr);
			}
		}
		// The click is reported whether or not anything opened, using the original uriStr without
		// the appended source_apkname.
		reportClickEvent(uriStr, sourceInfo);
		return result;
	}

	/**
	 * Only details, tag_list and category URIs produce events; for search or unknown URIs action
	 * stays null and nothing is sent.
	 */
	private void reportClickEvent(String uriStr, String sourceInfo) {
		if (AidlClient.getInstance().isSupported()) {
			JSONObject properties = new JSONObject();
			Uri uri = Uri.parse(uriStr);
			String q = uri.getQueryParameter("q");
			String action = null;
			StatsEvent.Builder baseBuilder = null;
			if (uriStr.startsWith("mstore://details")) {
				action = "click_detail";
				String appId = uri.getQueryParameter("app_id");
				String packageName = uri.getQueryParameter("package_name");
				properties.put("appid", appId);
				properties.put("apkname", packageName);
				// getRequestId creates the package's id if none exists, so a detail click fixes
				// the id that a later download of that package reuses.
				String requestId = getRequestId(packageName);
				properties.put("requestId", requestId);

				baseBuilder = StatsEvent.builder();
				baseBuilder.setAction("detail").setRequestId(requestId).setPackageName(packageName).setQuery(q).setSource
						(sourceInfo);
			} else if (uriStr.startsWith("mstore://tag_list")) {
				action = "click_tag";
				String tag = uri.getQueryParameter("title");
				properties.put("name", tag);
				String packageName = uri.getQueryParameter("package_name");
				baseBuilder = StatsEvent.builder();
				// Tag and category clicks get a request id only when the URI names a package.
				if (!TextUtils.isEmpty(packageName)) {
					properties.put("apkname", packageName);
					String requestId = getRequestId(packageName);
					properties.put("requestId", requestId);
					baseBuilder.setRequestId(requestId);
				}
				baseBuilder.setAction("click_tag").setPackageName(packageName).setQuery(q).setSource(sourceInfo);

			} else if (uriStr.startsWith("mstore://category")) {
				action = "click_category";
				String tag = uri.getQueryParameter("title");
				properties.put("name", tag);
				String packageName = uri.getQueryParameter("package_name");
				baseBuilder = StatsEvent.builder();
				if (!TextUtils.isEmpty(packageName)) {
					properties.put("apkname", packageName);
					String requestId = getRequestId(packageName);
					properties.put("requestId", requestId);
					baseBuilder.setRequestId(requestId);
				}
				baseBuilder.setAction("click_category").setPackageName(packageName).setQuery(q).setSource(sourceInfo);
			}
			if (action != null) {
				properties.put("source_launch_way", "sdk");
				properties.put("source_info", sourceInfo);
				properties.put("source_apkname", hostPackageName);
				final String actionName = action;
				executor.execute(new Runnable() {
					@Override
					public void run() {
						appCenterSdk.statistics(actionName, null, properties);
						Log.d(TAG, "onClickEvent: action = " + actionName + " | property = " + properties
								.toJSONString());
					}
				});
				// baseBuilder is set in every branch that sets action, so it is non-null here;
				// this report runs at once on the calling thread, unlike the executor call above.
				StatsReporter.getInstance(context).report(baseBuilder.build());
			}
		}
	}

	/**
	 * Expects JSON with actionName, optional pageName and properties; properties may be a JSON
	 * string or a nested object, since getString returns an object as its JSON text.
	 */
	private boolean handleStaticEvent(String args) {
		if (!AidlClient.getInstance().isSupported()) {
			return false;
		}
		final JSONObject jsonObject;
		try {
			jsonObject = JSON.parseObject(args);
			if (jsonObject == null) throw new JSONException("empty args");
		} catch (Exception e) {
			Log.e(TAG, "onStaticEvent Fail :  args = " + args);
			return false;
		}

		final boolean handled;
		if (jsonObject.containsKey("actionName")) {
			final String actionName = jsonObject.getString("actionName");
			final String pageName = jsonObject.getString("pageName");
			jsonObject.remove("actionName");
			jsonObject.remove("pageName");
			JSONObject json = null;
			try {
				json = JSON.parseObject(jsonObject.getString("properties"));
			} catch (Exception e) {
				Log.w(TAG, "doAction: ACTION_STATISTICS but parse properties data to JSONObject fail ");
			}
			if (json == null) {
				json = new JSONObject();
			}
			if (json != null && json.containsKey("apkname")) {
				// An exposure always creates a new request id for its package: exposure of com.a
				// creates id X, a later detail click on com.a reuses X, and the next exposure
				// replaces it with Y.
				boolean forceUpdate = "exposure".equals(actionName);
				json.put("requestId", obtainRequestId(json.getString("apkname"), forceUpdate));
			}
			json.put("source_launch_way", "sdk");
			json.put("source_apkname", hostPackageName);

			// Runs after requestId, source_launch_way and source_apkname were added, so the
			// StatsEvent sees the same request id as the SDK call.
			reportPageEvent(actionName, pageName, json);
			if (AidlClient.getInstance().isSupported()) {
				final JSONObject finalProps = json;
				executor.execute(new Runnable() {
					@Override
					public void run() {
						appCenterSdk.statistics(actionName, pageName, finalProps);
					}
				});
				handled = true;
			} else {
				handled = false;
			}
		} else {
			handled = false;
			Log.e(TAG, "doAction: actionName is null when statistics");
		}
		return handled;
	}

	/**
	 * Exposure events take their source from the properties' page field and their position from
	 * pos and hor_pos; every other action uses pageName as the source.
	 */
	private void reportPageEvent(String action, String pageName, JSONObject json) {
		StatsEvent.Builder builder = StatsEvent.builder();
		switch (action) {
			case "exposure":
				String hor_pos = json.getString("hor_pos");
				String pos = json.getString("pos");
				// pos "3" with hor_pos "2" gives "3_2"; an empty hor_pos gives just "3".
				String displayPos = TextUtils.isEmpty(hor_pos) ? pos : pos + '_' + hor_pos;
				builder.setAction(action).setSource(json.getString("page")).setPosition(displayPos);
				String packageName = json.getString("apkname");
				if (!TextUtils.isEmpty(packageName)) {
					builder.setPackageName(packageName).setRequestId(getRequestId(packageName));
				}
				break;
			default:
				builder.setAction(action).setSource(pageName);
				break;
		}

		if (json != null && json.containsKey("q")) {
			builder.setQuery(json.getString("q"));
		}
		StatsReporter.getInstance(context).report(builder.build());
	}

	/**
	 * Only tag_list and category URIs need a non-empty url parameter; every other URI passes.
	 */
	private boolean canOpenDeeplink(String uriStr) {
		boolean ret = true;
		Uri uri = Uri.parse(uriStr);
		if (uriStr.startsWith("mstore://tag_list") || uriStr.startsWith("mstore://category")) {
			ret = TextUtils.isEmpty(uri.getQueryParameter("url")) ? false : true;
		}
		return ret;
	}

	/**
	 * Sends the open event synchronously on the caller's thread with sourceInfo as the page name,
	 * then the one-time install status "3" event.
	 */
	private void reportOpen(String packageName, String appId, String sourceInfo, String query) {
		if (appCenterSdk != null && AidlClient.getInstance().isSupported()) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("apkname", packageName);
			jsonObject.put("appid", appId);
			jsonObject.put("source_info", sourceInfo);
			jsonObject.put("source_apkname", hostPackageName);
			jsonObject.put("requestId", getRequestId(packageName));
			jsonObject.put("source_launch_way", "sdk");
			appCenterSdk.statistics("open", sourceInfo, jsonObject);

			reportInstall(packageName, sourceInfo, query);
		}
	}

	private void reportInstall(String packageName, String sourceInfo, String query) {
		// 为避免重复上报，对应用的open操作只上报一次
		boolean first;
		synchronized (mCachedOpen) {
			// add returns false when the package is already present, so only the first open of
			// each package in the process is reported.
			first = mCachedOpen.add(packageName);
		}
		if (first) {
			StatsEvent event = StatsEvent.builder()
					.setAction
					("install")
					.setStatus("3").setPackageName(packageName).setSource(sourceInfo).setRequestId(getRequestId(packageName))
					.setQuery(query).build();
			StatsReporter.getInstance(context).report(event);
		}
	}

	/**
	 * Reports install status "0" with the package's shared request id.
	 */
	private void reportDownloadStart(String packageName, String sourceInfo, String query) {
		StatsEvent.Builder builder = StatsEvent.builder();
		builder.setRequestId(getRequestId(packageName)).setSource(sourceInfo).setPackageName(packageName).setAction("install")
				.setQuery(query).setStatus("0");
		StatsReporter.getInstance(context).report(builder.build());
	}

	private String getRequestId(String packageName) {
		return obtainRequestId(packageName, false);
	}

	/**
	 * An empty package gets "" and nothing is stored; otherwise the id is the MD5 of the current
	 * millis followed by the device id, and a forced update overwrites the stored one.
	 */
	private String obtainRequestId(String packageName, boolean forceUpdate) {
		if (TextUtils.isEmpty(packageName)) {
			return "";
		}
		synchronized (requestIds) {
			if (!forceUpdate && requestIds.containsKey(packageName)) {
				return requestIds.get(packageName);
			} else {
				String deviceId = DeviceUtils.getDeviceId(context);
				String requestId = HashUtils.md5(System.currentTimeMillis() + deviceId);
				Log.d(TAG, "create requestId: " + requestId);
				requestIds.put(packageName, requestId);
				return requestId;
			}
		}
	}

	/**
	 * Reusing one listener per key keeps repeated clicks from producing several listeners and
	 * duplicate reports for the same package, source and query.
	 */
	private AppCenterSdk.Listener getStatsListener(String packageName, String sourceInfo, String query) {
		String key = packageName + sourceInfo + query;
		if (statsListeners.containsKey(key)) {
			return statsListeners.get(key);
		}
		DownloadStatsListener listener = new DownloadStatsListener(packageName, sourceInfo, query);
		statsListeners.put(key, listener);
		return listener;
	}

	/**
	 * Maps SDK callback codes to install events: 10 sends status "0", 13 status "1", 21 status
	 * "2", and 22 the one-time status "3".
	 */
	private class DownloadStatsListener implements AppCenterSdk.Listener {
		private String packageName;
		private String sourceInfo;
		private String query;
		/**
		 * getStatsListener only uses the three-argument constructor, so its instances have this
		 * false and skip matchesSource.
		 */
		private boolean checkSource = false;
		private int lastCode;

		public DownloadStatsListener(String pkg, String sourceInfo, String query) {
			this(pkg, sourceInfo, query, false);
		}

		public DownloadStatsListener(String pkg, String sourceInfo, String query, boolean checkSource) {
			this.packageName = pkg;
			this.sourceInfo = sourceInfo;
			this.query = query;
			this.checkSource = checkSource;
		}

		/**
		 * Matches only when the callback JSON carries source_apkname equal to the host package and
		 * source_info equal to this listener's.
		 */
		private boolean matchesSource(String args) {
			JSONObject json = JSON.parseObject(args);
			boolean matches = false;
			if (json.containsKey("source_apkname")) {
				String sourceApkname = json.getString("source_apkname");
				String sourceInfo = json.getString("source_info");
				matches = TextUtils.equals(sourceApkname, hostPackageName) && TextUtils.equals(sourceInfo, this
						.sourceInfo);
			}
			return matches;
		}

		@Override
		public void onCallback(int code, String args) {
			if (checkSource && !matchesSource(args)) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "it is false when judge and dont stats | data is = " + args);
				}
				return;
			}
			// 避免安装重复上报
			if (lastCode == code) {
				return;
			}
			// Only a repeat of the immediately preceding code is dropped: codes 10, 10, 13 report
			// 10 once then 13, while 10, 13, 10 report 10 twice; unhandled codes still update
			// lastCode.
			lastCode = code;
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "StatsDownloadCallback: code = " + code + " | data = " + args);
			}
			StatsEvent.Builder builder = null;
			switch (code) {
				case 10:
					reportDownloadStart(packageName, sourceInfo, query);
					break;
				case 13:
					builder = StatsEvent.builder();
					builder.setRequestId(getRequestId(packageName)).setSource(sourceInfo).setPackageName(packageName)
							.setAction("install").setStatus("1");
					break;
				case 21:
					builder = StatsEvent.builder();
					builder.setRequestId(getRequestId(packageName)).setSource(sourceInfo).setPackageName(packageName)
							.setAction
									("install").setStatus("2");
					break;
				case 22:
					reportInstall(packageName, sourceInfo, query);
					break;
			}

			// builder is set only for codes 13 and 21; codes 10 and 22 report through helpers that
			// set the query themselves.
			if (builder != null) {
				builder.setQuery(query);
				StatsReporter.getInstance(context).report(builder.build());
			}
		}
	}

	/**
	 * Turns an SDK callback into a call of the page's named JS function, with the callback data as
	 * one JSON string argument.
	 */
	private class JsCallbackListener implements AppCenterSdk.Listener {
		private final String jsFunction;
		private final String packageName;

		public JsCallbackListener(String jsFunction, String packageName) {
			this.jsFunction = jsFunction;
			this.packageName = packageName;
		}

		@Override
		public void onCallback(int code, String args) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "onCallback: code = " + code + " | data = " + args);
			}
			JSONObject json = null;
			try {
				json = JSON.parseObject(args);
			} catch (JSONException e) {
				Log.d(TAG, "DownloadCallback: is not a json string");
			}

			// 不是json对象情况下以字段形式传参
			if (null == json) {
				json = new JSONObject();
				json.put("data", args);
			}

			// packageName is added only when the data lacks it and this listener has one, so
			// global listeners pass the data through; code is always set, overwriting any code
			// field in the data.
			if (!json.containsKey("packageName") && !TextUtils.isEmpty(packageName)) {
				json.put("packageName", packageName);
			}
			json.put("code", code);
			// After onDestroy mainHandler is null, so late SDK callbacks are dropped here.
			if (!TextUtils.isEmpty(jsFunction) && mainHandler != null) {
				final JSONObject params = json;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (jsCallback != null) {
							// escape for the single-quoted JS string literal
							String jsonArg = JSON.toJSONString(params).replace("\\", "\\\\").replace("'", "\\'");
							// For function onState and data {"code":21} this yields
							// javascript:onState('{"code":21}').
							String jsFuc = String.format("javascript:%s('%s')", jsFunction, jsonArg);
							jsCallback.evaluate(jsFuc);
							Log.d(TAG, "onCallback: execute jsFuc = " + jsFuc);
						}
					}
				});
			}
		}
	}

	/**
	 * Receives both javascript: snippets and PageUrlBuilder page URLs; every call made here is
	 * posted to the main thread first.
	 */
	public interface JsCallback {
		void evaluate(String url);
	}
}
