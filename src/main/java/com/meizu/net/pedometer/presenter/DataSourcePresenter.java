/*
 * Drives the band list screen. onFinished loads the stored bound bands and checks whether the
 * package "com.meizu.smart.wristband" is installed. If it is, the presenter lists Bluetooth
 * devices connected over GATT, joins their addresses, asks PedometerDataManager for their brands,
 * verifies their bindings and shows the result. The select, connect and disconnect callbacks write
 * the bind state to storage and then refresh the view. Each storage or Bluetooth step runs on the
 * io scheduler, and its result is handled on the Android main thread, where every view call is
 * made. The steps share boundDevices, verifiedDevices and retryCount.
 */
package com.meizu.net.pedometer.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.database.DeSaiBand;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.net.pedometer.band.BandContract;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备presenter
 */
public class DataSourcePresenter implements BandContract.BandListener {
    private Context context;
    private BandContract.BandView view;
    /**
     * Written on an io thread by onFinished and read on the main thread by its handler and by
     * refreshConnectedDevices. It stays null until onFinished's query has run.
     */
    private List<DeSaiBand> boundDevices;
    /**
     * Holds the list from the most recent verifyBindings run. onBandConnected emits it after
     * unbinding.
     */
    private List<DeSaiBand> verifiedDevices;
    /**
     * Starts at 0 and is raised to 1 by the first brand-request error. No code here lowers it, so
     * each presenter instance retries the brand request at most once.
     */
    private int retryCount;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * construct
     *
     * @param view view
     */
    public DataSourcePresenter(BandContract.BandView view) {
        this.view = view;
        // Registers this presenter as the view's listener before context is read. The view must
        // therefore already return a usable Context when the presenter is built.
        view.onResult(this);
        context = this.view.getContext();

    }

    @Override
    public void onFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored-device query and the package lookup run off the main thread. boundDevices is
        // assigned before onNext, so the main-thread handler reads the fresh list.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 320, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                PedometerDataManager dataManager = PedometerDataManager.getInstance();
                boundDevices = dataManager.queryBoundDevice();
                e.onNext(isWristbandInstalled());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 311, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The Observer is raw, so onNext receives Object. The cast matches the Boolean
                // emitted by subscribe.
                handleResult((Boolean) res);
            }

            public void handleResult(Boolean res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 310, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // There are three outcomes. If the app is installed, connected devices are
                // refreshed. If it is not installed and no bands are stored, onLoginChanged is
                // called. Otherwise the stored bands are shown.
                if (res) {
                    refreshConnectedDevices();
                } else if (null == boundDevices || boundDevices.size() == 0) {
                    view.onLoginChanged();
                } else {
                    view.showBands(boundDevices);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 手环app是否安装
     *
     * @return boolean
     */
    private boolean isWristbandInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // getPackageInfo throws NameNotFoundException when the package is absent. The catch leaves
        // packageInfo null, and the method returns false.
        String packageName = "com.meizu.smart.wristband";
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null != packageInfo;
    }

    /**
     * 刷新设备
     */
    public void refreshConnectedDevices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Bluetooth lookup runs on the io scheduler, and handleDevices runs on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<List<BluetoothDevice>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void subscribe(ObservableEmitter<List<BluetoothDevice>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 323, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.onNext(getConnectedDevices());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object deviceList) {
                if (PatchProxy.proxy(new Object[]{deviceList}, this, changeQuickRedirect, false, 322, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleDevices((List<BluetoothDevice>) deviceList);
            }

            public void handleDevices(List<BluetoothDevice> deviceList) {
                if (PatchProxy.proxy(new Object[]{deviceList}, this, changeQuickRedirect, false, 321, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no connected device, the stored list loaded by onFinished is shown instead.
                // If that list is null or empty, the empty screen is shown.
                if (null == deviceList || deviceList.size() == 0) {
                    if (null == boundDevices || boundDevices.size() == 0) {
                        view.showEmpty();
                    } else {
                        view.showBands(boundDevices);
                    }
                } else {
                    // 请求手环品牌
                    StringBuilder macs = new StringBuilder("");
                    // Joins the addresses with commas and no leading comma: addresses a, b and c
                    // give "a,b,c". An empty builder marks the first device.
                    for (BluetoothDevice dev : deviceList) {
                        if (macs.toString().length() == 0) {
                            macs.append(dev.getAddress());
                        } else {
                            macs.append(",").append(dev.getAddress());
                        }
                    }
                    // The rest of the flow is asynchronous. The view is updated from the brand
                    // request's callbacks, not here.
                    requestBraceletBrand(macs.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onBandSelected(final DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 298, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 326, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // STATE_BINDING is written to storage first. The in-memory band is changed only
                // after that write succeeds, so memory never shows a state that storage lacks.
                boolean updated = PedometerDataManager.getInstance().updateDeviceBindState(band, DeSaiBand.STATE_BINDING);
                e.onNext(updated);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object updated) {
                if (PatchProxy.proxy(new Object[]{updated}, this, changeQuickRedirect, false, 325, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((Boolean) updated);
            }

            public void handleResult(Boolean updated) {
                if (PatchProxy.proxy(new Object[]{updated}, this, changeQuickRedirect, false, 324, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (updated) {
                    band.setState(DeSaiBand.STATE_BINDING);
                }
                // Passes the outcome straight to the view: true after the band is marked as
                // binding, false when the storage write failed and the band keeps its old state.
                view.setLoading(updated);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onBandConnected(final DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 299, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<DeSaiBand>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void subscribe(ObservableEmitter<List<DeSaiBand>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 329, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // STATE_UN_BIND is set on the in-memory band only after storage accepts it.
                boolean updated = PedometerDataManager.getInstance().updateDeviceBindState(band, DeSaiBand.STATE_UN_BIND);
                // 更新内存绑定状态
                if (updated) {
                    band.setState(DeSaiBand.STATE_UN_BIND);
                    // Emits the list stored by the last verifyBindings run, not a fresh query. If
                    // no verification has finished, that is null and an empty list is emitted, so
                    // the handler calls finish2. Nothing is emitted when the update fails, so the
                    // view is left unchanged.
                    e.onNext(verifiedDevices == null ? new ArrayList<DeSaiBand>() : verifiedDevices);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 328, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast matches the list type emitted by subscribe above.
                handleBoundList((List<DeSaiBand>) boundList);
            }

            public void handleBoundList(List<DeSaiBand> boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 327, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any non-empty list, including the one cached from verification, is shown through
                // showBands.
                if (boundList == null || boundList.size() == 0) {
                    view.finish2();
                } else {
                    view.showBands(boundList);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onBandDisconnected(final DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 300, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<DeSaiBand>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void subscribe(ObservableEmitter<List<DeSaiBand>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 312, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                PedometerDataManager dataManager = PedometerDataManager.getInstance();
                // The band is removed from storage first, and the bound list is re-queried only
                // after that succeeds, so the shown list no longer contains it. When removal fails
                // nothing is emitted, and the view stays as it was.
                boolean removed = dataManager.removeBand(band);
                if (removed) {
                    e.onNext(dataManager.queryBoundDevice());
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 331, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBoundList((List<DeSaiBand>) boundList);
            }

            public void handleBoundList(List<DeSaiBand> boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 330, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty re-queried list means no bound band is left, so the view's finish2 is
                // called. Otherwise the remaining stored bands are shown.
                if (boundList == null || boundList.size() == 0) {
                    view.finish2();
                } else {
                    view.showBands(boundList);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取已经连接的手环
     *
     * @return list
     */
    private List<BluetoothDevice> getConnectedDevices() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 301, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // 获取已连接的GATT设备
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // With no BluetoothManager service, the method returns null instead of a list.
        if (bluetoothManager == null) {
            //has none bluetooth device
            return null;
        }
        // Asks the system for devices currently connected over the GATT profile. The list is
        // logged device by device and returned unchanged.
        List<BluetoothDevice> deviceList = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        Logger.debug("DataSourcePresenter", "The size of bonded devices is : " + deviceList.size());
        for (BluetoothDevice dev : deviceList) {
            Logger.debug("DataSourcePresenter", "The bonded device is : " + dev.getName() + ", and mac is : " + dev.getAddress());
        }
        return deviceList;
    }

    /**
     * 获取手环品牌请求
     *
     * @param macs macs
     */
    private void requestBraceletBrand(final String macs) {
        if (PatchProxy.proxy(new Object[]{macs}, this, changeQuickRedirect, false, 302, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("DataSourcePresenter", "The macs is : " + macs);
        // Passes the application context and the comma-joined address string. The success listener
        // treats the response as a List of DeSaiBand, and the error listener drives the single
        // retry.
        PedometerDataManager.getInstance().getBraceletBrand(context.getApplicationContext(), macs, new Response.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(Object deSaiBands) {
                if (PatchProxy.proxy(new Object[]{deSaiBands}, this, changeQuickRedirect, false, 314, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBrands((List<DeSaiBand>) deSaiBands);
            }

            public void handleBrands(List<DeSaiBand> deSaiBands) {
                if (PatchProxy.proxy(new Object[]{deSaiBands}, this, changeQuickRedirect, false, 313, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty brand list shows the empty screen. Unlike handleDevices, this
                // path does not fall back to boundDevices.
                if (deSaiBands == null || deSaiBands.size() == 0) {
                    view.showEmpty();
                } else {
                    // 校验手环绑定关系
                    verifyBindings(deSaiBands);
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(VolleyError u) {
                if (PatchProxy.proxy(new Object[]{u}, this, changeQuickRedirect, false, 315, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.error("DataSourcePresenter", "getBraceletBrand occurs error : " + u);
                //token 失效的情况
                if (retryCount >= 1) {
                    return;
                }
                retryCount += 1;
                retryBrandRequest(u, macs);
            }
        });
    }

    /**
     * 重试获取Token
     *
     * @param error error
     * @param macs  macs
     */
    private void retryBrandRequest(VolleyError error, final String macs) {
        if (PatchProxy.proxy(new Object[]{error, macs}, this, changeQuickRedirect, false, 303, new Class[]{VolleyError.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //token 失效的情况
        if ((null != error.networkResponse && error.networkResponse.statusCode == 401) || (error instanceof com.android.volley.AuthFailureError)) {
            NetWorkManager.getInstance().refreshToken(new AccountAuthHelper.AuthLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAuthSuccess(FlymeAccountManager.FlymeAccessToken token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 316, new Class[]{FlymeAccountManager.FlymeAccessToken.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // After a new token arrives, the same macs string is requested again. Because
                    // retryCount is already 1, a second failure does not start another refresh.
                    requestBraceletBrand(macs);
                }

                @Override
                public void onAuthFailure(String message) {
                }
            });
        }
    }

    /**
     * 校验手环绑定状态
     *
     * @param braceletList DeSaiBand
     */
    private void verifyBindings(final List<DeSaiBand> braceletList) {
        if (PatchProxy.proxy(new Object[]{braceletList}, this, changeQuickRedirect, false, 304, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("DataSourcePresenter", "getDeviceBindState : " + braceletList);
        Observable.create(new ObservableOnSubscribe<List<DeSaiBand>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void subscribe(ObservableEmitter<List<DeSaiBand>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 319, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                    return;
                }
                PedometerDataManager dataManager = PedometerDataManager.getInstance();
                // The verified list is saved in the field before it is emitted, so a later
                // onBandConnected can emit it without querying storage again.
                verifiedDevices = dataManager.verifyDeviceBinding(braceletList);
                e.onNext(verifiedDevices);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object verifiedList) {
                if (PatchProxy.proxy(new Object[]{verifiedList}, this, changeQuickRedirect, false, 318, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleVerified((List<DeSaiBand>) verifiedList);
            }

            public void handleVerified(List<DeSaiBand> verifiedList) {
                if (PatchProxy.proxy(new Object[]{verifiedList}, this, changeQuickRedirect, false, 317, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The verified list goes to showBands as it is. Unlike the other handlers here,
                // this one has no branch for an empty list.
                view.showBands(verifiedList);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
