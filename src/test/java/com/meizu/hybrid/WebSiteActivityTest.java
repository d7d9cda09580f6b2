package com.meizu.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebSiteActivityTest {

    @Test
    public void websiteLinkOpensThePageWithItsTitleAndBackGoesBackInThePageFirst() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("website://open?BUNDLE_URL_KEY="
                + Uri.encode("https://www.example/help.html") + "&BUNDLE_ACTIONBAR_KEY=false&BUNDLE_TITLE_KEY=Help"));
        assertEquals(WebSiteActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        WebSiteActivity activity = Robolectric.buildActivity(WebSiteActivity.class, intent).setup().get();

        ShadowWebView page = shadowOf((WebView) activity.findViewById(com.meizu.resource.R.id.web_container));
        assertEquals("https://www.example/help.html", page.getLastLoadedUrl());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Help", activity.getSupportActionBar().getTitle());

        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        page.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
