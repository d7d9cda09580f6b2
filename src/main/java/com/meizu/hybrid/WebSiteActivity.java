/*
 * Hosts a single WebView that a HybridController drives. onCreate inflates the layout, builds and
 * initializes the controller around the view, reads the page address and bar settings, sets up the
 * action bar and then loads the page. Activity results, back presses, pause, resume and destroy
 * are all handed to the controller, so it must exist before any of them run. onCreate sets it up
 * first for that reason. The toolbar's Up button goes through the same back handling.
 */
package com.meizu.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import com.meizu.resource.R;

public class WebSiteActivity extends AppCompatActivity {

    protected HybridController hybridController;
    protected WebView webView;

    /**
     * Title and subtitle are set even when the bar ends up hidden, so a later show() displays
     * them.
     */
    private void setupActionBar(boolean translucentBar, String title, String subTitle) {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setTitle(title);
        actionBar.setSubtitle(subTitle);

        // The content view fits system windows exactly when the bar is hidden. This pads the page
        // clear of the system bars that the missing action bar would otherwise have covered.
        getWindow().getDecorView().findViewById(android.R.id.content).setFitsSystemWindows(translucentBar);
        if(translucentBar) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        hybridController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // the controller returns true when it consumed the back press itself
        if(!hybridController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_site);

        webView = findViewById(R.id.web_container);
        // Created and initialized before the address is read, so the controller is in place when
        // loadUrl runs.
        hybridController = new HybridController(this, null, webView);
        hybridController.initialize(true);

        String url;
        boolean translucentBar;
        String title;
        String subTitle;

        Intent intent = getIntent();
        // parameters come either from a "website:" uri or from intent extras
        if("website".equals(intent.getScheme())) {
            Uri uri = intent.getData();

            url = uri.getQueryParameter("BUNDLE_URL_KEY");
            // Both sources default the flag to true, which hides the bar. For the query form, a
            // value of "false" or "0" (any case) gives false and shows the bar, while any other
            // value gives true.
            translucentBar = uri.getBooleanQueryParameter("BUNDLE_ACTIONBAR_KEY", true);
            title = uri.getQueryParameter("BUNDLE_TITLE_KEY");
            subTitle = uri.getQueryParameter("BUNDLE_SUB_TITLE_KEY");
        } else {
            url = intent.getStringExtra("BUNDLE_URL_KEY");
            translucentBar = intent.getBooleanExtra("BUNDLE_ACTIONBAR_KEY", true);
            title = intent.getStringExtra("BUNDLE_TITLE_KEY");
            subTitle = intent.getStringExtra("BUNDLE_SUB_TITLE_KEY");
        }

        // The bar is configured before loading, so the window layout is settled when the page
        // starts.
        setupActionBar(translucentBar, title, subTitle);

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released after the activity's own teardown.
        hybridController.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch(item.getItemId()) {
            case android.R.id.home:
                // Up is routed through onBackPressed, so the controller can consume it first, for
                // example to step back inside the page.
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super so the controller sees the activity already paused.
        hybridController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hybridController.onResume();
    }
}
