package com.common.advertise.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.component.DownloadComponent;
import com.common.advertise.plugin.download.notification.InstallNotificationManager;
import com.common.advertise.plugin.download.notification.SimpleInstallNotification;
import com.common.advertise.plugin.download.server.AppCenterExecutor;
import com.common.advertise.plugin.download.server.ExecutorService;
import com.common.advertise.plugin.views.widget.InstallButton;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdView;
import com.meizu.flyme.appcenter.appcentersdk.AppCenterSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AdServer;
import standin.AppDownloadServer;
import standin.AppStoreService;
import standin.ServiceHost;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
    private static final String PKG = "com.example.game";
    private Application app;

    /**
     * The SDK (and FileProvider) keep their set-up in statics, which outlive a test's application
     * here; each test starts them afresh, as a new process would.
     */
    public static void resetSdk() {
        ReflectionHelpers.setStaticField(AdManager.class, "sContext", null);
        ReflectionHelpers.setStaticField(AdManager.class, "sInstalled", false);
        ReflectionHelpers.setStaticField(AdManager2.class, "appContext", null);
        AdLoaderManager.getInstance().setAdLoader(null);
        ReflectionHelpers.setField(DownloadManager2.getInstance(), "context", null);
        ReflectionHelpers.setField(DownloadManager2.getInstance(), "appCenterMode", false);
        ReflectionHelpers.setStaticField(AppCenterExecutor.class, "appCenterAvailable", null);
        ReflectionHelpers.setStaticField(DownloadComponent.class, "instance", null);
        ReflectionHelpers.setField(InstallNotificationManager.getInstance(), "context", null);
        ReflectionHelpers.setField(InstallNotificationManager.getInstance(), "systemNotifier", new SimpleInstallNotification());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        AppCenterSdk.getInstance().onDestroy();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSdk();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the host app's part: its stats SDK is up before the ads (DataStatistics.init)
        com.meizu.statsapp.v3.d.a(app, com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY", new com.meizu.statsapp.v3.b_2());
        AppDownloadServer.start();
        AdServer.start();
        ServiceHost.serve(app, new Intent(app, ExecutorService.class), new ComponentName(app, ExecutorService.class),
                ExecutorService.class, false);
    }

    @After
    public void tearDown() {
        resetSdk();
    }

    /** The host's part: the ad SDK, then an AdView that loads the slot's download ad from the ad server. */
    private InstallButton showAd(String downloadUrl) throws Exception {
        AdServer.style("game", 10);
        AdServer.download("game", PKG, 3, downloadUrl);
        AdManager.init(app, "YOUR_APP_ID");
        await(() -> ReflectionHelpers.getStaticField(AdManager.class, "sInstalled"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        activity.setContentView(adView);
        adView.load("game");
        await(() -> adView.findViewById(R.id._ad_install_button) != null);
        InstallButton button = adView.findViewById(R.id._ad_install_button);
        button.setShowTextProgress(true);
        return button;
    }

    private static String text(InstallButton button) {
        return String.valueOf(((TextView) button.getChildAt(0)).getText());
    }

    @Test
    public void installButtonDownloadsThroughTheSdkAndOpensTheInstalledApp() throws Exception {
        InstallButton button = showAd("http://api-app.example/apk/" + PKG + "?version_code=3");
        assertEquals("Get", text(button));
        button.performClick();
        await(() -> text(button).matches(app.getString(R.string.downloading) + " [1-9][0-9]?%"));

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(app.getExternalFilesDir(null), "apk/" + PKG + ".apk");
        assertEquals(FileProvider.getUriForFile(app, "com.meizu.net.pedometer.fileprovider", apk), installer.getData());
        assertArrayEquals(AppDownloadServer.apk(PKG, "3"), Files.readAllBytes(apk.toPath()));
        await(() -> text(button).equals(app.getString(R.string.install)));

        // the package installer's part: the app is installed and the system says so
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(PKG,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        await(() -> text(button).equals(app.getString(R.string.open)));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.install_success),
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void adWithoutDownloadUrlGetsOneFromTheDownloadApi() throws Exception {
        showAd(null).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        File apk = new File(app.getExternalFilesDir(null), "apk/" + PKG + ".apk");
        assertArrayEquals(AppDownloadServer.apk(PKG, "0"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void withTheAppStoreTheButtonGoesThroughAppCenterSdk() throws Exception {
        ShadowBuild.setManufacturer("meizu");
        AppStoreService.install(app);
        InstallButton button = showAd(null);
        assertTrue(DownloadManager2.getInstance().isAppCenterMode());
        button.performClick();
        await(() -> text(button).matches(app.getString(R.string.downloading) + " [1-9][0-9]?%"));
        await(() -> text(button).equals(app.getString(R.string.open)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(app.getPackageManager().getPackageInfo(PKG, 0));
    }

    @Test
    public void aDownloadThatFailsAtOnceShowsTheButtonsErrorState() throws Exception {
        InstallButton button = showAd("http://api-app.example/apk-gone/" + PKG);
        button.performClick();
        await(() -> text(button).equals(app.getString(R.string.to_be_continued)));
    }

    @Test
    public void belowAndroid13OnlyThisAppCanLaunchAppsThroughTheInstallNotifications() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            InstallNotificationManager.getInstance().initialize(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent launch = new Intent("System_launch").putExtra("package_name", app.getPackageName());
        app.createPackageContext(other.packageName, 0).sendBroadcast(launch);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        // the app's own notification still launches
        app.sendBroadcast(launch);
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
