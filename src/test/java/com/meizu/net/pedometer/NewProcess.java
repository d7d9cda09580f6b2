package com.meizu.net.pedometer;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric makes a new Application for each test, which on Android comes with a new process.
 * Before it does, this empties the app's process-wide singletons, so no test sees the step store,
 * account or workers of an earlier test's application.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    private static final String[][] SINGLETONS = {
            {"com.meizu.net.pedometerprovider.manager.PedoManager", "instance"},
            {"com.meizu.net.pedometerprovider.manager.ProfileManager", "instance"},
            {"com.meizu.net.pedometer.database.SqlHelper", "sInstance"},
            {"com.meizu.net.pedometer.dao.PedometerDataManager", "sPedometerDataManager"},
            {"com.meizu.net.pedometer.dao.PedometerDataManager", "sUID"},
            {"com.meizu.net.pedometer.receiver.StepSensorListener", "instance"},
            {"com.meizu.net.pedometer.receiver.SensorService", "instance"},
            {"com.meizu.net.pedometer.network.NetWorkManager", "instance"},
            {"com.meizu.net.pedometer.account.FlymeAccountManager", "instance"},
            {"com.meizu.net.pedometer.util.PedoSettings", "instance"},
            {"com.meizu.net.pedometer.util.DataStatistics", "instance"},
            {"com.meizu.net.pedometer.article.ArticleManager", "instance"},
            {"com.meizu.net.pedometer.network.BitmapCacheManager", "instance"},
    };

    @Override
    public void onSetupApplicationState() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
