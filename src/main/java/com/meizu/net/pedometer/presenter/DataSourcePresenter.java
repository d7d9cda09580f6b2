package com.meizu.net.pedometer.presenter;

import a.a.b.b_2;
import a.a.c_2;
import a.a.d_2;
import a.a.e_2;
import a.a.g_2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.b.a.p;
import com.b.a.u;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.AccountTokenManager;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.database.DeSaiBand;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.net.pedometer.band.BandContract;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.List;

/**
 * 设备presenter
 */
public class DataSourcePresenter implements BandContract.BandListener {
    private Context context;
    private BandContract.BandView view;
    private List<DeSaiBand> boundDevices;
    private List<DeSaiBand> verifiedDevices;
    /**
     * Counts brand-request failures across the whole lifetime of this presenter.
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
        // The listener is registered before context is read, and context comes from the view.
        view.setListener(this);
        context = this.view.getContext();

    }

    @Override
    public void onFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        c_2.a(new e_2<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void a(d_2<Boolean> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 320, new Class[]{d_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                PedometerDataManager dataManager = PedometerDataManager.getInstance();
                // Kept in the field so that handleDevices can fall back to the stored bound list
                // when no device is connected.
                boundDevices = dataManager.queryBoundDevice();
                e.a(isWristbandInstalled());
            }
        }).b(a.a.g.a_2.a()).a(a.a.a.b.a_2.a()).a(new g_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(b_2 d) {
            }

            @Override
            public void a_(Object res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 311, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResult((Boolean) res);
            }

            public void handleResult(Boolean res) {
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 310, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once the app is installed, the connected GATT devices decide the screen.
                // Otherwise the stored bound list decides it: an empty list goes to
                // onLoginChanged, and a non-empty one is shown directly.
                if (res) {
                    refreshConnectedDevices();
                } else if (null == boundDevices || boundDevices.size() == 0) {
                    view.onLoginChanged();
                } else {
                    view.showBands(boundDevices);
                }
            }

            // This empty body leaves the view unchanged whatever Throwable arrives, so a failed
            // lookup shows nothing new.
            @Override
            public void a(Throwable e) {
            }

            @Override
            public void k_() {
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
        // NameNotFoundException means the package is not installed. In that case packageInfo stays
        // null and this returns false.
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
        c_2.a(new e_2<List<BluetoothDevice>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void a(d_2<List<BluetoothDevice>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 323, new Class[]{d_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.a(getConnectedDevices());
            }
        }).b(a.a.g.a_2.a()).a(a.a.a.b.a_2.a()).a(new g_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(b_2 d) {
            }

            @Override
            public void a_(Object deviceList) {
                if (PatchProxy.proxy(new Object[]{deviceList}, this, changeQuickRedirect, false, 322, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleDevices((List<BluetoothDevice>) deviceList);
            }

            public void handleDevices(List<BluetoothDevice> deviceList) {
                if (PatchProxy.proxy(new Object[]{deviceList}, this, changeQuickRedirect, false, 321, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty device list both mean nothing is connected. showEmpty is used
                // only when there are no stored bound devices either.
                if (null == deviceList || deviceList.size() == 0) {
                    if (null == boundDevices || boundDevices.size() == 0) {
                        view.showEmpty();
                    } else {
                        view.showBands(boundDevices);
                    }
                } else {
                    // 请求手环品牌
                    StringBuilder macs = new StringBuilder("");
                    // Joins the addresses with commas and no leading or trailing comma. For
                    // example, devices with addresses X and Y give "X,Y".
                    for (BluetoothDevice dev : deviceList) {
                        if (macs.toString().length() == 0) {
                            macs.append(dev.getAddress());
                        } else {
                            macs.append(",").append(dev.getAddress());
                        }
                    }
                    requestBraceletBrand(macs.toString());
                }
            }

            @Override
            public void a(Throwable e) {
            }

            @Override
            public void k_() {
            }
        });
    }

    @Override
    public void onBandSelected(final DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 298, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported) {
            return;
        }
        c_2.a(new e_2<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void a(d_2<Boolean> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 326, new Class[]{d_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // State 1 is written to storage first. The in-memory band is changed only after
                // that write succeeds, so memory never shows a state that storage lacks.
                boolean updated = PedometerDataManager.getInstance().updateDeviceBindState(band, 1);
                e.a(updated);
            }
        }).b(a.a.g.a_2.a()).a(a.a.a.b.a_2.a()).a(new g_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(b_2 d) {
            }

            @Override
            public void a_(Object updated) {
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
                    band.setState(1);
                }
                // The loading flag mirrors the update result, so it is false when storage was not
                // changed.
                view.setLoading(updated);
            }

            @Override
            public void a(Throwable e) {
            }

            @Override
            public void k_() {
            }
        });
    }

    @Override
    public void onBandConnected(final DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 299, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported) {
            return;
        }
        c_2.a(new e_2<List<DeSaiBand>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void a(d_2<List<DeSaiBand>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 329, new Class[]{d_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // State 2 is set on the in-memory band only after storage accepts it.
                boolean updated = PedometerDataManager.getInstance().updateDeviceBindState(band, 2);
                // 更新内存绑定状态
                if (updated) {
                    band.setState(2);
                    // Emits the list stored by the last verifyBindings run, not a fresh query. If
                    // no verification has finished, this is null, and the handler then calls
                    // finish2. Nothing is emitted when the update fails, so the view is left
                    // unchanged.
                    e.a(verifiedDevices);
                }
            }
        }).b(((a.a.g.a_2) null).a()).a(((a.a.a.b.a_2) null).a()).a(new g_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(b_2 d) {
            }

            @Override
            public void a_(Object boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 328, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBoundList((List<DeSaiBand>) boundList);
            }

            public void handleBoundList(List<DeSaiBand> boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 327, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty bound list closes the screen through finish2 instead of showing
                // an empty list.
                if (boundList == null || boundList.size() == 0) {
                    view.finish2();
                } else {
                    view.showBands(boundList);
                }
            }

            @Override
            public void a(Throwable e) {
            }

            @Override
            public void k_() {
            }
        });
    }

    @Override
    public void onBandDisconnected(final DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 300, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported) {
            return;
        }
        c_2.a(new e_2<List<DeSaiBand>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void a(d_2<List<DeSaiBand>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 312, new Class[]{d_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                PedometerDataManager dataManager = PedometerDataManager.getInstance();
                // Bound devices are queried again only after a successful removal, so the view
                // shows what storage holds. A failed removal emits nothing.
                boolean removed = dataManager.removeBand(band);
                if (removed) {
                    e.a(dataManager.queryBoundDevice());
                }
            }
        }).b(((a.a.g.a_2) null).a()).a(((a.a.a.b.a_2) null).a()).a(new g_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(b_2 d) {
            }

            @Override
            public void a_(Object boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 331, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBoundList((List<DeSaiBand>) boundList);
            }

            public void handleBoundList(List<DeSaiBand> boundList) {
                if (PatchProxy.proxy(new Object[]{boundList}, this, changeQuickRedirect, false, 330, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (boundList == null || boundList.size() == 0) {
                    view.finish2();
                } else {
                    view.showBands(boundList);
                }
            }

            @Override
            public void a(Throwable e) {
            }

            @Override
            public void k_() {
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
        // Returns null when the Bluetooth service is unavailable. handleDevices treats null the
        // same as an empty list.
        if (bluetoothManager == null) {
            //has none bluetooth device
            return null;
        }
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
        PedometerDataManager.getInstance().getBraceletBrand(context.getApplicationContext(), macs, new p.b_2() {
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
                // With no brand data, showEmpty is called even when boundDevices is non-empty.
                if (deSaiBands == null || deSaiBands.size() == 0) {
                    view.showEmpty();
                } else {
                    // 校验手环绑定关系
                    verifyBindings(deSaiBands);
                }
            }
        }, new p.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(u u) {
                if (PatchProxy.proxy(new Object[]{u}, this, changeQuickRedirect, false, 315, new Class[]{u.class}, Void.TYPE).isSupported) {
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
    private void retryBrandRequest(u error, final String macs) {
        if (PatchProxy.proxy(new Object[]{error, macs}, this, changeQuickRedirect, false, 303, new Class[]{u.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //token 失效的情况
        if ((null != error.a && error.a.a == 401) || (error instanceof com.b.a.a_2)) {
            NetWorkManager.getInstance().refreshToken(new AccountAuthHelper.AuthLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAuthSuccess(AccountTokenManager.AccessToken token) {
                    if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 316, new Class[]{AccountTokenManager.AccessToken.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The same macs string is requested again after the refresh. Because
                    // retryCount is already 1 by now, a second failure is not retried.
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
        c_2.a(new e_2<List<DeSaiBand>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void a(d_2<List<DeSaiBand>> e) throws Exception {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 319, new Class[]{d_2.class}, Void.TYPE).isSupported) {
                    return;
                }
                PedometerDataManager dataManager = PedometerDataManager.getInstance();
                // Stored in the field so that onBandConnected can emit this list later without
                // querying again.
                verifiedDevices = dataManager.verifyDeviceBinding(braceletList);
                e.a(verifiedDevices);
            }
        }).b(((a.a.g.a_2) null).a()).a(((a.a.a.b.a_2) null).a()).a(new g_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(b_2 d) {
            }

            @Override
            public void a_(Object verifiedList) {
                if (PatchProxy.proxy(new Object[]{verifiedList}, this, changeQuickRedirect, false, 318, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleVerified((List<DeSaiBand>) verifiedList);
            }

            public void handleVerified(List<DeSaiBand> verifiedList) {
                if (PatchProxy.proxy(new Object[]{verifiedList}, this, changeQuickRedirect, false, 317, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This handler has no empty check. showBands receives exactly what
                // verifyDeviceBinding returned.
                view.showBands(verifiedList);
            }

            @Override
            public void a(Throwable e) {
            }

            @Override
            public void k_() {
            }
        });
    }
}
