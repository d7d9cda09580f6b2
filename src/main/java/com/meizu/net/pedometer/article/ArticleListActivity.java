/*
 * Shows a paged list of sport articles. When a network is present at start, it registers its
 * callbacks with the shared ArticleManager and requests page 0, then fills the adapter as pages
 * arrive. Reaching the end of the list asks the manager for the next page. Tapping a row stores
 * three of the entry's strings and requests that entry's content, and the arrival of that content
 * opens ArticleContentActivity. A failure on the first load swaps the list for a retry view, and
 * onDestroy clears the callbacks that link the activity to the manager.
 */
package com.meizu.net.pedometer.article;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.meizu.common.widget.EmptyView;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.bean.sport.SportData;
import com.meizu.net.pedometer.bean.sport.SportData.SportEntry;
import com.meizu.net.pedometer.bean.sport.SportItem;
import com.meizu.net.pedometer.util.NetworkUtils2;
import com.meizu.net.pedometer.util.StatusBarHelper;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.net.pedometer.view.PullToLoadMoreListView;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import flyme.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ArticleListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.lv_article_list)
    PullToLoadMoreListView mArticleListView;
    @BindView(R.id.loadingViewLayout)
    RelativeLayout mLoadingView;
    @BindView(R.id.no_network_empty_toast)
    EmptyView mEmptyView;

    private ArticleListAdapter adapter;
    private final List<SportEntry> articles = new ArrayList<>();
    /**
     * Page index sent with the next list request. It starts at 0 and rises by one only on a
     * successful load, so a failed request is retried with the same page.
     */
    private int currentPage;
    /**
     * True until the first page arrives. It decides whether a result replaces the adapter's items
     * or is appended, and whether an error shows the retry view.
     */
    private boolean firstLoad = true;
    /**
     * These three fields are copied from the last clicked entry and read when that entry's content
     * arrives, so a second click before the response overwrites them.
     */
    private String articleTitle;
    private String articlePublishTime;
    private String articleSource;

    /**
     * Receives list results from ArticleManager. It is registered in initViews and dropped in
     * onDestroy.
     */
    private final ArticleManager.ArticleListCallback listCallback = new ArticleManager.ArticleListCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onArticleListLoaded(SportData data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68,
                    new Class[]{SportData.class}, void.class).isSupported) {
                return;
            }
            // Example: the first request asks for page 0, its success moves currentPage to 1, and
            // the next load-more then asks for page 1.
            currentPage++;
            mArticleListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            // Later pages are appended and end the list's load-more state, while the first page
            // replaces the items and clears the flag.
            if (!firstLoad) {
                mArticleListView.setIsLoadDone(true);
                adapter.appendItems(data.getEntries());
            } else {
                adapter.setItems(data.getEntries());
                firstLoad = false;
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 69, new Class[]{VolleyError.class},
                    void.class).isSupported) {
                return;
            }
            // Only a failure before any page has loaded hides the list behind the retry view. A
            // failed load-more leaves the loaded rows in place.
            if (firstLoad) {
                mLoadingView.setVisibility(View.GONE);
                showNetworkError();
            }
            // This runs for every error, so the list's load state is marked done even when no
            // error view is shown.
            mArticleListView.setIsLoadDone(true);
        }
    };

    private final ArticleManager.ArticleContentCallback contentCallback = new ArticleManager.ArticleContentCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onArticleContentLoaded(SportItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 70,
                    new Class[]{SportItem.class}, void.class).isSupported) {
                return;
            }
            // The title, time and source come from the fields set in onItemClick, and only the
            // label comes from the loaded item.
            ArticleContentActivity.launch(ArticleListActivity.this, articleTitle, item.getLabel(), articlePublishTime, articleSource);
        }

        @Override
        public void onError(VolleyError error) {
        }
    };

    /**
     * The list calls this when more rows are wanted. It requests the page held in currentPage,
     * which the list callback advances on success.
     */
    private final PullToLoadMoreListView.OnLoadMoreListener loadMoreListener = new PullToLoadMoreListView.OnLoadMoreListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadMore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71, new Class[0], void.class).isSupported) {
                return;
            }
            ArticleManager.getInstance().loadArticleList(currentPage);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 61,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        StatusBarUtils.setStatusBarColor(getWindow(), getResources().getColor(R.color.white, null), true);
        super.onCreate(savedInstanceState);
        Objects.requireNonNull(getSupportActionBar()).b(true);
        StatusBarHelper.setStatusBarDarkIcon(getWindow(), true);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        // initViews reads the fields that ButterKnife.bind fills, so it must follow the bind call.
        // It also registers the callbacks before the first request below, because the manager
        // drops responses while no callback is set.
        initViews();
        // 当无网络时显示一个ERROR消息
        if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
            // Offline at start, only the empty view is shown and no request is sent.
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            ArticleManager.getInstance().loadArticleList(currentPage);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], void.class).isSupported) {
            return;
        }
        currentPage = 0;
        adapter = new ArticleListAdapter(this, articles);
        ArticleManager.getInstance().setListCallback(listCallback);
        mArticleListView.setAdapter(adapter);
        mArticleListView.setOnItemClickListener(this);
        mArticleListView.setOnLoadMoreListener(loadMoreListener);
        ArticleManager.getInstance().setContentCallback(contentCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 63,
                new Class[]{MenuItem.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every selected item, not only the home button, goes through onBackPressed before the
        // default handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64, new Class[0], void.class).isSupported) {
            return;
        }
        // Removing the callbacks stops the singleton from holding these anonymous listeners, which
        // reference the activity, and makes it ignore responses that arrive later.
        ArticleManager.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(pos), new Long(l)}, this, changeQuickRedirect,
                false, 65, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // A null entry at the tapped position leaves the fields unchanged and sends no request.
        SportEntry entry = adapter.getItem(pos);
        if (entry != null) {
            // The values are mapped as the code reads them: the entry's source as title, its unit
            // text as publish time and its date as source.
            articleTitle = entry.getSource();
            articlePublishTime = entry.getUnit();
            articleSource = entry.getDate();
            ArticleManager.getInstance().loadArticleContent(entry.getIndex());
        }
    }

    private void showNetworkError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], void.class).isSupported) {
            return;
        }
        // Turns the empty view into a retry view with a refresh image, an error title, a theme
        // color and a click handler.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setImageResource(R.drawable.mz_ic_empty_view_refresh);
        mEmptyView.setTitle(getResources().getString(R.string.network_error_refresh));
        TypedArray a = obtainStyledAttributes(com.meizu.common.R.styleable.MZTheme);
        // The title color comes from the theme's styled attributes, or Integer.MIN_VALUE when the
        // attribute is absent. The TypedArray is recycled as soon as the value is read.
        int color = a.getInt(11, Integer.MIN_VALUE);
        a.recycle();
        mEmptyView.setTitleColor(color);
        // Each call replaces the previous click listener.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                mLoadingView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // Retries with the current page, which is still 0 when the failure came from the
                // first load.
                ArticleManager.getInstance().loadArticleList(currentPage);
            }
        });
    }
}
