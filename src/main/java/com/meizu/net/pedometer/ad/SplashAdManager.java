/*
 * Holds one lazily built wrapper around AdMediationManager that creates splash-ad loaders for a
 * given activity and container. The singleton is built the first time getInstance touches
 * SingletonHolder, and that construction initializes the mediation SDK unless the device counts as
 * VIP, so loaders should only be requested after getInstance has run at least once.
 */
package com.meizu.net.pedometer.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.api.AdMediationManager;
import com.meizu.advertise.admediation.api.IMediationSplashLoader;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class SplashAdManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs once, on the first access to SingletonHolder.INSTANCE; VIP devices skip SDK
     * initialization entirely.
     */
    private SplashAdManager() {
        if (!PedoUtil.isVipDevice()) {
            AdMediationManager.init(PedoApplication.getAppContext(), "YOUR_AD_MEDIATION_APP_ID");
        }
    }

    /**
     * 单例内部实现类
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final SplashAdManager INSTANCE = new SplashAdManager();
    }

    /**
     * 获取SplashAdManager单例
     */
    public static SplashAdManager getInstance() {
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // holder's instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7, new Class[0], SplashAdManager.class);
        if (proxy.isSupported) {
            return (SplashAdManager) proxy.result;
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * 创建一个IMediationSplashLoader
     */
    public IMediationSplashLoader createSplashLoader(Activity activity, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, container}, this, changeQuickRedirect, false, 8, new Class[]{Activity.class, ViewGroup.class}, IMediationSplashLoader.class);
        if (proxy.isSupported) {
            return (IMediationSplashLoader) proxy.result;
        }
        return AdMediationManager.splashAdLoader(activity, container);
    }

    public void reset() {
    }


}
