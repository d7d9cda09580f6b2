package com.meizu.advertise.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.download.AdDownloadTest;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.proto.mzstyle.Alpha;
import com.meizu.advertise.proto.mzstyle.Background;
import com.meizu.advertise.proto.mzstyle.Color;
import com.meizu.advertise.proto.mzstyle.LabelConfig;
import com.meizu.advertise.proto.mzstyle.Margin;
import com.meizu.advertise.proto.mzstyle.Size;
import com.meizu.advertise.proto.mzstyle.SplashAdConfig;
import com.meizu.advertise.proto.mzstyle.Style;
import com.meizu.advertise.proto.mzstyle.TextConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A style as the ad server sends it, converted into the plugin's style on a 2x (xhdpi) screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class StyleConverterTest {

    @Test
    public void aSplashStyleBecomesThePluginsStyleInPixelsWithItsDefaults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's start, in a new process: its stats SDK, then the ad SDK, whose context the
        // converter scales with
        AdDownloadTest.resetSdk();
        com.meizu.statsapp.v3.d.a(app, com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY", new com.meizu.statsapp.v3.b_2());
        AdManager.init(app, "style-app");
        for (int i = 0; i < 1000 && AdLoaderManager.getInstance().getAdLoader() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Color color = new Color.Builder().day("#FFFFFF").night("#80000000").build();
        TextConfig text = new TextConfig.Builder().textSize(12f).textUnit(2).textColor(color).maxLines(1).fontFamily("sans").build();
        LabelConfig label = new LabelConfig.Builder().text("AD").textConfig(text).closable(true)
                .labelSize(new Size.Builder().width(-2).height(18).build())
                .background(new Background.Builder().solidColor(color).strokeColor(color).strokeWidth(1).cornerRadius(4).build())
                .alpha(new Alpha.Builder().day(0.5f).night(1f).build())
                .margin(new Margin.Builder().top(8).build()).build();
        Style source = new Style.Builder().type(12).download(false).labelConfig(label)
                .splashAdConfig(new SplashAdConfig.Builder().showTime(3).countDownShow(true).jumpButtonShow(false).build()).build();

        com.common.advertise.plugin.data.style.Style style = StyleConverter.getInstance().convertStyle(source);

        assertEquals(12, style.type);
        assertEquals("AD", style.labelConfig.text);
        assertEquals(0xFFFFFFFF, style.labelConfig.textColor.day);
        assertEquals(0x80000000, style.labelConfig.textColor.night);
        assertEquals(-2, style.labelConfig.labelSize.width); // wrap content stays as it is
        assertEquals(36, style.labelConfig.labelSize.height); // 18 dp
        assertEquals(8, style.labelConfig.background.cornerRadius);
        assertEquals(16, style.labelConfig.magin.top);
        assertEquals(0, style.labelConfig.magin.left); // a side not sent
        assertEquals(0, style.labelConfig.padding.left); // no padding sent: none
        assertTrue(style.labelConfig.show); // no show flag sent: shown
        assertEquals(0.5f, style.labelConfig.alpha.day, 0f);
        assertEquals(Integer.valueOf(3), style.splashAdConfig.showTime);
        assertNull(style.splashAdConfig.jumpButtonConfig);
        assertNull(style.feedAdConfig); // sections not sent stay absent
    }
}
