package com.common.advertise.plugin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.data.style.FeedAdConfig;
import com.common.advertise.plugin.data.style.LabelConfig;
import com.common.advertise.plugin.data.style.SplashAdConfig;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.data.style.SuspensionAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdValidatorTest {

    private static AdData3 ad(int type) {
        AdData3 data = new AdData3();
        data.material = new Material();
        data.style = new Style();
        data.style.type = type;
        data.style.labelConfig = new LabelConfig();
        return data;
    }

    private static String refusal(AdData3 data) {
        try {
            AdValidator.validate(data, data.style);
            return null;
        } catch (AdException e) {
            return e.getMessage();
        }
    }

    @Test
    public void adsAreAcceptedOrRefusedByTheFieldsTheirStyleTypeNeeds() throws Exception {
        // splash image ad (12): image, splash config and label
        AdData3 splash = ad(12);
        splash.style.splashAdConfig = new SplashAdConfig();
        assertEquals("image is empty", refusal(splash));
        splash.material.image.add("http://img.example/a.png");
        AdValidator.validate(splash, splash.style);
        splash.style.labelConfig = null;
        assertEquals("label config is null", refusal(splash));

        // video splash (50) needs the video, not the image
        AdData3 video = ad(50);
        video.style.splashAdConfig = new SplashAdConfig();
        assertEquals("videlUrl is empty", refusal(video));
        video.material.videoUrl = "http://video.example/a.mp4";
        AdValidator.validate(video, video.style);

        // three icons (16): title, three icons, feed config
        AdData3 icons = ad(16);
        icons.material.title = "title";
        icons.material.icon.addAll(Arrays.asList("a", "b"));
        assertEquals("icon size less than 3", refusal(icons));
        icons.material.icon.add("c");
        assertEquals("feed ad config is null", refusal(icons));
        icons.style.feedAdConfig = new FeedAdConfig();
        AdValidator.validate(icons, icons.style);

        // a download style needs the package and its URL
        icons.style.download = true;
        icons.material.downloadPackageName = "com.example.app";
        assertEquals("downloadUrl is empty", refusal(icons));

        // suspension (31): icon, image and its own config, but no label
        AdData3 suspension = ad(31);
        suspension.style.labelConfig = null;
        suspension.material.icon.add("http://img.example/i.png");
        suspension.material.image.add("http://img.example/b.png");
        suspension.style.suspensionAdConfig = new SuspensionAdConfig();
        AdValidator.validate(suspension, suspension.style);

        try {
            AdValidator.validate(ad(999), ad(999).style);
            fail("unknown style type accepted");
        } catch (AdException e) {
            assertEquals("unknown style type: 999", e.getMessage());
        }
    }
}
