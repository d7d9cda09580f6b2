package com.meizu.flyme.appcenter.appcentersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.AppStoreService;

@RunWith(RobolectricTestRunner.class)
public class AppCenterSdkTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    @After
    public void tearDown() {
        AppCenterSdk.getInstance().onDestroy();
    }

    @Test
    public void downloadClickRunsInTheStoreAndItsStatusesReachTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStoreService.install(app);
        AppCenterSdk sdk = AppCenterSdk.getInstance();
        sdk.init(app);
        List<Integer> codes = new CopyOnWriteArrayList<>();
        List<Integer> global = new CopyOnWriteArrayList<>();
        sdk.registerGlobalListener((code, data) -> global.add(code));
        sdk.performDownloadClick(new AppCenterSdk.DownloadParams("com.example.game", 3), (code, data) -> codes.add(code));
        ShadowLooper.idleMainLooper();

        List<Pair<String, Integer>> tasks = sdk.getAllDownloadTasks();
        assertEquals("com.example.game", tasks.get(0).first);
        assertEquals(3, (int) tasks.get(0).second);

        await(() -> codes.contains(21));
        assertEquals(10, (int) codes.get(0));
        assertTrue(codes.containsAll(List.of(11, 13)));
        assertEquals(codes, global);
        assertTrue(app.getPackageManager().getInstalledPackages(0).stream()
                .anyMatch(p -> p.packageName.equals("com.example.game")));
    }

    @Test
    public void withoutTheStoreNothingBindsAndCallsAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AidlClient.isSupported(app));
        AppCenterSdk.getInstance().init(app);
        assertFalse(AidlClient.getInstance().isSupported());
        assertTrue(AppCenterSdk.getInstance().getAllDownloadTasks().isEmpty());
    }
}
