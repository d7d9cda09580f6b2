// Stand-in for the vendor hybrid runtime that WebSiteActivity drives (not served). It hands the
// page to the platform's WebView: pages and the links in them open in the view (with JavaScript
// when initialized so), back goes back in the page's history while it has one, and the view
// pauses, resumes and is destroyed with the activity. The runtime's JavaScript bridge is not
// rebuilt: the screen hands it none.
package com.meizu.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HybridController {
    private final WebView webView;

    public HybridController(Activity activity, Object bridge, WebView webView) {
        this.webView = webView;
    }

    public void initialize(boolean javaScriptEnabled) {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        webView.setWebViewClient(new WebViewClient());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no page here asks the activity for a result
    }

    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }
}
