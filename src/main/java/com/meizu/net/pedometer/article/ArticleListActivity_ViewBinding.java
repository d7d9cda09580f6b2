/*
 * Connects ArticleListActivity to its layout: the constructor finds three views by id in the given
 * root and stores each in the matching activity field, and unbind clears those fields again.
 */
package com.meizu.net.pedometer.article;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.meizu.common.widget.EmptyView;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.PullToLoadMoreListView;
import com.meizu.savior.ChangeQuickRedirect;

public class ArticleListActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArticleListActivity target;

    public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that message.
        target.mArticleListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_article_list, "field 'mArticleListView'", PullToLoadMoreListView.class);
        target.mLoadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadingViewLayout, "field 'mLoadingView'", RelativeLayout.class);
        target.mEmptyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_network_empty_toast, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        ArticleListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mArticleListView = null;
        target.mLoadingView = null;
        target.mEmptyView = null;
    }
}
