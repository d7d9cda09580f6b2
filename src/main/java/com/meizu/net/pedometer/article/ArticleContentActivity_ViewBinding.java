/*
 * ButterKnife binder for ArticleContentActivity. The constructor looks up each of the six
 * annotated views in source by id and assigns it to the matching field of target. unbind clears
 * those fields and the stored activity.
 */
package com.meizu.net.pedometer.article;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meizu.common.widget.EmptyView;
import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;

public class ArticleContentActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArticleContentActivity activity;

    public ArticleContentActivity_ViewBinding(ArticleContentActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType throws if an id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mArticleContent = Utils.findRequiredViewAsType(source, R.id.wv_article_content, "field 'mArticleContent'", WebView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_article_content_title, "field 'mTitleTv'", TextView.class);
        target.mSourceTv = Utils.findRequiredViewAsType(source, R.id.tv_article_source, "field 'mSourceTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_article_content_public_time, "field 'mTimeTv'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.rl_loading_View_Layout, "field 'mLoadingView'", RelativeLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.article_content_empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        ArticleContentActivity target = this.activity;
        // A second unbind finds activity already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.mArticleContent = null;
        target.mTitleTv = null;
        target.mSourceTv = null;
        target.mTimeTv = null;
        target.mLoadingView = null;
        target.mEmptyView = null;
    }
}
