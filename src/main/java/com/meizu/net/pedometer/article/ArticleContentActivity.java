/*
 * Shows one article passed in by launch: title, publish time and source go into text views, and
 * the HTML body is rewritten and loaded into a WebView. addImageAttributes first swaps each image
 * for a local placeholder, and network images stay blocked until the page finishes.
 * runImageFixScript then restores each real address from alt. The WebViewClient switches between
 * the content WebView, a loading layout and an empty view, whose click retries through
 * loadArticleHtml. Views are bound by ButterKnife in onCreate, and the WebView is torn down in
 * onDestroy.
 */
package com.meizu.net.pedometer.article;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meizu.common.widget.EmptyView;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.StatusBarHelper;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import flyme.support.v7.app.AppCompatActivity;

import java.util.Objects;

import org.jsoup.nodes.Document;

public class ArticleContentActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.wv_article_content)
    WebView mArticleContent;
    @BindView(R.id.article_content_empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.rl_loading_View_Layout)
    RelativeLayout mLoadingView;
    @BindView(R.id.tv_article_source)
    TextView mSourceTv;
    @BindView(R.id.tv_article_content_public_time)
    TextView mTimeTv;
    @BindView(R.id.tv_article_content_title)
    TextView mTitleTv;
    /**
     * These defaults are overwritten by readIntentExtras with getStringExtra, which yields null
     * for a missing extra.
     */
    private String htmlData = "";
    private String publishTime = "";
    private String source = "";
    private String title = "";

    /**
     * The extra keys here must match those read in readIntentExtras; null values pass through
     * unchanged.
     */
    public static void launch(Context context, String title, String htmlData, String publishTime, String source) {
        if (PatchProxy.proxy(new Object[]{context, title, htmlData, publishTime, source}, null, changeQuickRedirect, true, 43, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ArticleContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", htmlData);
        intent.putExtra("time", publishTime);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 44, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The status-bar colour is set before super.onCreate.
        StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.white), true);
        super.onCreate(savedInstanceState);
        // requireNonNull throws when the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).b(true);
        StatusBarHelper.setStatusBarDarkIcon(getWindow(), true);
        setContentView(R.layout.activity_article_content);
        // Binding must follow setContentView, or the fields would find no views. The extras must
        // be read before the texts are shown and the HTML is loaded, because both use them.
        ButterKnife.bind(this);
        readIntentExtras();
        initEmptyView();
        initWebView();
        showArticleInfo();
        loadArticleHtml();
    }

    private void initEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty view starts visible and onPageStarted hides it, so it stays showing only when
        // htmlData is null and nothing loads.
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mEmptyView.setImageResource(R.drawable.mz_ic_empty_view_refresh);
        this.mEmptyView.setTitle(getResources().getString(R.string.network_error_refresh));
        // The TypedArray is recycled right after the single read; Integer.MIN_VALUE comes back
        // when the theme lacks that attribute.
        TypedArray a = obtainStyledAttributes(com.meizu.common.R.styleable.MZTheme);
        int titleColor = a.getInt(11, Integer.MIN_VALUE);
        a.recycle();
        this.mEmptyView.setTitleColor(titleColor);
        this.mEmptyView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 56, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry shows the loading layout and hides the empty view before reloading the
                // same htmlData.
                ArticleContentActivity.this.mLoadingView.setVisibility(View.VISIBLE);
                ArticleContentActivity.this.mEmptyView.setVisibility(View.GONE);
                ArticleContentActivity.this.loadArticleHtml();
            }
        });
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final WebSettings settings = this.mArticleContent.getSettings();
        // File access is off, and network images are blocked until onPageFinished so that text
        // renders first. JavaScript must stay on, because both the image fix script and the inline
        // onerror handlers depend on it.
        settings.setAllowFileAccess(false);
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptEnabled(true);
        this.mArticleContent.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 57, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ArticleContentActivity.this.mArticleContent.setVisibility(View.VISIBLE);
                ArticleContentActivity.this.mEmptyView.setVisibility(View.GONE);
                ArticleContentActivity.this.mLoadingView.setVisibility(View.GONE);
                // Unblocks network images and turns on automatic image loading before the script
                // points each placeholder back at its real source.
                settings.setBlockNetworkImage(false);
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
                ArticleContentActivity.this.runImageFixScript();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 58, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                ArticleContentActivity.this.mArticleContent.setVisibility(View.GONE);
                ArticleContentActivity.this.mEmptyView.setVisibility(View.GONE);
                ArticleContentActivity.this.mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 59, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                // Only a failure of the main document switches to the empty view; a failed image
                // or other subresource leaves the page showing.
                if (!request.isForMainFrame()) {
                    return;
                }
                ArticleContentActivity.this.mArticleContent.setVisibility(View.GONE);
                ArticleContentActivity.this.mEmptyView.setVisibility(View.VISIBLE);
                ArticleContentActivity.this.mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    private void runImageFixScript() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loading a javascript: URL runs the script inside the page that is already displayed.
        this.mArticleContent.loadUrl(getImageFixScript());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The WebView is detached from its parent before destroy, and the field is then nulled so
        // nothing later reaches the destroyed view.
        this.mArticleContent.setWebChromeClient(null);
        this.mArticleContent.setDownloadListener(null);
        this.mArticleContent.removeAllViews();
        if (this.mArticleContent.getParent() != null) {
            ((ViewGroup) this.mArticleContent.getParent()).removeView(this.mArticleContent);
        }
        this.mArticleContent.destroy();
        this.mArticleContent = null;
        super.onDestroy();
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.htmlData = intent.getStringExtra("data");
        this.publishTime = intent.getStringExtra("time");
        this.source = intent.getStringExtra("source");
    }

    private void loadArticleHtml() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The asset base URL makes the relative placeholder and failure-image names resolve to app
        // assets. A null body loads nothing.
        if (this.htmlData != null) {
            this.mArticleContent.loadDataWithBaseURL("file:///android_asset/", addImageAttributes(this.htmlData), "text/html", "UTF-8", null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 51, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Only the action-bar home item is handled here, and it acts like Back; every other item
        // goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    private void showArticleInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mTitleTv.setText(this.title);
        this.mTimeTv.setText(this.publishTime);
        // String.format renders a null source as the text null.
        this.mSourceTv.setText(String.format(getResources().getString(R.string.article_publisher_title), this.source));
    }

    // 图片先显示占位图，原地址存入 alt，页面加载完后再由脚本换回
    private String addImageAttributes(String html) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{html}, this, changeQuickRedirect, false, 53, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // For each img with, say, src a.jpg, the result is width 100%, height auto, alt a.jpg
            // and src article_img_loading.png. An onerror handler is also added; it first clears
            // itself, so a missing failure image cannot loop, and then shows
            // article_img_load_fail.png. jsoup outputs a full document with html and body tags.
            // Any exception returns the input unchanged.
            Document doc = org.jsoup.Jsoup.parse(html);
            for (org.jsoup.nodes.Element element : doc.select("img")) {
                element.attr("width", "100%").attr("height", "auto").attr("alt", element.attr("src")).attr("src", "article_img_loading.png").attr("onerror", "this.onerror=null;this.src='article_img_load_fail.png';");
            }
            html = doc.toString();
        } catch (Exception e) {
        }
        return html;
    }

    private String getImageFixScript() {
        // Only images whose src still contains the placeholder name get their alt copied back, so
        // images already switched to the failure picture are left alone.
        return "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {     if(objs[i].src.indexOf(\"article_img_loading.png\")>=0) {         objs[i].src = objs[i].alt;     }}})()";
    }
}
