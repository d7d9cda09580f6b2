/*
 * Receives the fetched SDK init config list and initializes each listed SDK component. Each
 * component gets an AdConfig copied from the base config, with its code id and title replaced by
 * the entry's cpAppId and cpAppName. sdkInitStarted is cleared at the end whether the list arrives
 * or the fetch fails, but only a delivered list sets sdkInitialized.
 */
package com.meizu.advertise.admediation.init;

import android.content.Context;

import com.meizu.advertise.admediation.bean.SdkInitConfig;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.config2.ResultCallback;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdConfig;
import com.meizu.advertise.admediation.device.DeviceModelChecker;

import java.util.List;

public class SdkInitDispatcher implements ResultCallback<List<SdkInitConfig>> {

    /**
     * Base config that every per-SDK AdConfig is built from through AdConfig.Builder.
     */
    public final AdConfig callback;
    public final Context context;

    public SdkInitDispatcher(AdConfig config, Context context) {
        callback = config;
        this.context = context;
    }

    @Override
    public void onResult(List<SdkInitConfig> AppConfigs) {
        boolean isAdTestModel;

        for (SdkInitConfig config : AppConfigs) {
            String sdkName = config.getSdkName();
            String cpAppId = config.getCpAppId();
            String cpAppName = config.getCpAppName();
            // Rechecked for every entry. When it returns true the entry is skipped, so no SDK is
            // initialized, yet the flags below are still set.
            isAdTestModel = DeviceModelChecker.isSupportedModel();
            if (isAdTestModel) {
                continue;
            }

            AdConfig initConfig = new AdConfig.Builder(this.callback)
                    .setCodeId(cpAppId)
                    .setTitle(cpAppName)
                    .build();

            try {

                AdLogger.debug("[init][dispatch]initsdk with config begin: " + config);
                // Any Throwable from the lookup or init is logged and the loop goes on, so one bad
                // SDK does not stop the rest. The available SDK list is refreshed after each
                // successful init.
                ComponentRegistry.instance.getComponent(sdkName).init(this.context, initConfig);
                ComponentRegistry.instance.refreshAvailableSdks();

            } catch (Throwable e) {
                AdLogger.error("[init][dispatch] init sdk error: " + e.getMessage());
            }
        }

        InitHelper.setSdkInitialized(true);
        InitHelper.setSdkInitStarted(false);

    }

    @Override
    public void onFailure(Throwable throwable) {
        AdLogger.debug("[init][dispatch]initsdk error: ");
        // The sdkInitialized flag is left unchanged, so a failed fetch unblocks loading without
        // marking init done.
        InitHelper.setSdkInitStarted(false);
    }

}
