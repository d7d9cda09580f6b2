/*
 * Shares a text and an optional picture to Weibo through the Weibo SDK from one shared instance.
 * share builds the message on an AsyncTask background thread. sendMessage then hands it to the
 * static shareApi together with auth info, a stored access token and an auth listener. When
 * sending returns false, onPostExecute calls onShareFailed on the UI thread. An Activity must be
 * passed through setActivity before sharing, or the share reports failure; release drops the
 * static api and instance, so the next getInstance call registers again.
 */
package com.meizu.net.pedometer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.meizu.net.pedometerprovider.util.PedometerLog;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

import java.io.File;
import java.io.FileInputStream;

public class ShareWeiboUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ShareWeiboUtil instance;
    /**
     * Static, so it outlives any instance; registerApp fills it only while it is null, and release
     * clears it.
     */
    private static com.sina.weibo.sdk.api.a.d shareApi;
    private final boolean[] flags = new boolean[1];
    /**
     * Holds the application context, taken in the constructor, so the singleton does not keep the
     * context the caller passed in.
     */
    private final Context appContext;
    /**
     * Read on the background thread in sendMessage; when it is null or finishing, the share fails.
     */
    private Activity activity;


    private com.sina.weibo.sdk.a.a_2 authInfo;
    /**
     * Filled lazily from WeiboTokenStore, and replaced when the auth listener's a(Bundle) callback
     * runs.
     */
    private com.sina.weibo.sdk.a.b_2 accessToken;
    private com.sina.weibo.sdk.a.c authListener;

    private ShareWeiboUtil(Context context) {
        this.appContext = context.getApplicationContext();
        this.registerApp();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * matters only on the call that creates it.
     */
    public static synchronized ShareWeiboUtil getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 930, new Class[]{Context.class}, ShareWeiboUtil.class);
        if (proxy.isSupported) {
            return (ShareWeiboUtil) proxy.result;
        }


        if (instance == null) {
            instance = new ShareWeiboUtil(context);
        }

        return instance;
    }

    private void registerApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 931, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (shareApi == null) {
            // Created only while shareApi is null and reused by later instances; shareApi.a()
            // still runs on every registration.
            shareApi = com.sina.weibo.sdk.api.a.j.a(this.appContext, "YOUR_WEIBO_APP_KEY");
        }


        shareApi.a();
    }

    public void release() {
        shareApi = null;
        instance = null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void share(String rank, String imgPath) {
        if (PatchProxy.proxy(new Object[]{rank, imgPath}, this, changeQuickRedirect, false, 932, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected Boolean doInBackground(Void... params) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 947, new Class[]{Void[].class}, Boolean.class);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }


                com.sina.weibo.sdk.api.b_2 weiboMessage = new com.sina.weibo.sdk.api.b_2();
                // May be null when the path is null or too long, or when the file is empty,
                // missing or too large; the message then carries only text.
                ImageObject imageObject = buildImageObject(imgPath);


                if (imageObject != null) {
                    weiboMessage.b = imageObject;
                }

                // A null or empty rank leaves the text part unset, so a message can carry an
                // image, a text, both or neither.
                if (!TextUtils.isEmpty((rank))) {
                    weiboMessage.a = buildTextObject(rank);
                }


                com.sina.weibo.sdk.api.a.f sendMessageToWeiboRequest = new com.sina.weibo.sdk.api.a.f();
                sendMessageToWeiboRequest.a = String.valueOf(System.currentTimeMillis());
                sendMessageToWeiboRequest.c = weiboMessage;

                // This runs off the main thread, so sendMessage reads activity and fills its lazy
                // fields from a background thread.
                return sendMessage(sendMessageToWeiboRequest);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 948, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onPostExecute(success);
                // Only a false result triggers onShareFailed.
                if (!success) {
                    onShareFailed();
                }

            }
        };
        asyncTask.execute();
    }

    private boolean sendMessage(com.sina.weibo.sdk.api.a.b_2 request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 933, new Class[]{com.sina.weibo.sdk.api.a.b_2.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }


        Activity currentActivity = this.activity;
        // A missing or finishing activity returns false before any auth object is built.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (this.authInfo == null) {
                this.authInfo = new com.sina.weibo.sdk.a.a_2(this.appContext, "YOUR_WEIBO_APP_KEY", "http://www.vendor.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            }

            // Read from storage only while no token is cached; a token from a completed
            // authorization takes its place.
            if (this.accessToken == null) {
                this.accessToken = WeiboTokenStore.readWeiboToken(this.appContext);
            }

            com.sina.weibo.sdk.a.b_2 token = this.accessToken;
            String tokenString;
            // Without a token, an empty string is passed instead of null.
            if (token != null) {
                tokenString = token.b();
            } else {
                tokenString = "";
            }


            // Built once and reused for every later share, so its callbacks always refer to this
            // instance.
            if (this.authListener == null) {
                this.authListener = new com.sina.weibo.sdk.a.c() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void a(com.sina.weibo.sdk.c.b_2 exception) {
                        if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 951, new Class[]{com.sina.weibo.sdk.c.b_2.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        ShareWeiboUtil.this.isActivityShown();
                        PedometerLog.logWithTag("ShareWeiboUtil", "onWeiboException e = " + exception);
                    }

                    @Override
                    public void a(Bundle bundle) {
                        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 952, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                            return;
                        }


                        // The token built from the bundle replaces the cached one and is
                        // persisted, so later shares and new instances read it back through
                        // WeiboTokenStore.
                        ShareWeiboUtil.this.accessToken = com.sina.weibo.sdk.a.b_2.a(bundle);
                        WeiboTokenStore.saveWeiboToken(ShareWeiboUtil.this.appContext, ShareWeiboUtil.this.accessToken);
                        PedometerLog.logWithTag("ShareWeiboUtil", "onAuthorizeComplete");
                    }

                    @Override
                    public void a() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        ShareWeiboUtil.this.isActivityShown();
                        PedometerLog.logWithTag("ShareWeiboUtil", "onCancel");
                    }

                };
            }

            PedometerLog.logWithPrefix("ShareWeiboUtil", "sina before share");
            //调用SDK发送微博消息, 包括图片和文字
            boolean sent = false;
            // shareApi is read once into a local, so a release() between the null check and the
            // call cannot null it mid-use; if it is already null, the share returns false.
            com.sina.weibo.sdk.api.a.d api = shareApi;
            if (api != null)
                sent = api.a(this.activity, request, this.authInfo, tokenString, this.authListener);
            return sent;
        } else {
            return false;
        }
    }

    private TextObject buildTextObject(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 934, new Class[]{String.class}, TextObject.class);
        if (proxy.isSupported) {
            return (TextObject) proxy.result;
        }
        TextObject textObject = new TextObject();
        textObject.g = text;
        return textObject;
    }

    private ImageObject buildImageObject(String imagePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 936, new Class[]{String.class}, ImageObject.class);
        if (proxy.isSupported) {
            return (ImageObject) proxy.result;
        } else {
            ImageObject imageObject = null;
            // Paths longer than 512 characters are rejected before the file system is touched.
            if (imagePath == null) {
                return null;
            } else if (imagePath.length() > 512) {
                return null;
            } else {
                PedometerLog.logWithPrefix("VeinsShare", "imagePath = " + imagePath);
                FileInputStream stream = null;
                File file = new File(imagePath);
                PedometerLog.logWithPrefix("VeinsShare", "file.length() = " + file.length());
                // Only existing files of 1 to 10485760 bytes (10 × 1024 × 1024, i.e. 10 MiB) are
                // read; a missing file reports length 0 and fails the same check.
                if (file.exists() && file.length() > 0L && file.length() <= 10485760L) {
                    imageObject = new ImageObject();
                    FileInputStream openedStream = null;

                    try {
                        stream = new FileInputStream(file);
                        openedStream = stream;
                        // If decoding throws, the stack trace is printed and the ImageObject is
                        // still returned, only without a bitmap set.
                        imageObject.a(BitmapFactory.decodeFileDescriptor(stream.getFD()));
                    } catch (Exception e) {
                        openedStream = stream;
                        e.printStackTrace();
                    } finally {
                        // openedStream mirrors stream on both paths, so the finally block closes
                        // whatever was opened, including after a failed decode.
                        StreamUtils.closeStream(openedStream);
                    }
                    return imageObject;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Called from onPostExecute when sending returned false.
     */
    public void onShareFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 941, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.isActivityShown();
    }

    private boolean isActivityShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 942, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {
            Activity currentActivity = this.activity;
            // True only when an activity is set, is not finishing and has its decor view shown; an
            // activity sent to the background gives false.
            return currentActivity != null && !currentActivity.isFinishing() && this.activity.getWindow().getDecorView().isShown();
        }
    }

}
