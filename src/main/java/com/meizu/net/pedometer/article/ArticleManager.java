/*
 * Keeps one shared ArticleManager that sends article list and content requests through
 * NetWorkManager. It hands each result or error to the single registered callback of the matching
 * kind. Callers register with setListCallback and setContentCallback before asking for data, and a
 * response that arrives while no callback is set is dropped. Setting a callback replaces the
 * previous one, and clear removes both.
 */
package com.meizu.net.pedometer.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meizu.net.pedometer.bean.sport.SportData;
import com.meizu.net.pedometer.bean.sport.SportItem;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class ArticleManager {
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static ArticleManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each field holds at most one listener. Setting a new one replaces the old, and clear resets
     * both to null.
     */
    private ArticleListCallback listCallback;
    private ArticleContentCallback contentCallback;

    private ArticleObserver observer;

    private ArticleManager() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ArticleManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78, new Class[0],
                ArticleManager.class);
        if (result.isSupported) {
            return (ArticleManager) result.result;
        }
        if (instance == null) {
            instance = new ArticleManager();
        }
        return instance;
    }

    public interface ArticleObserver {

    }

    /**
     * Receives the outcome of a list request: one of these two methods is called per response, and
     * only while a callback is registered.
     */
    public interface ArticleListCallback {
        void onArticleListLoaded(SportData data);

        void onError(VolleyError error);
    }

    /**
     * Receives the outcome of a content request under the same rule as the list callback.
     */
    public interface ArticleContentCallback {
        void onArticleContentLoaded(SportItem sportItem);

        void onError(VolleyError error);
    }

    /**
     * The page index goes to NetWorkManager as given, and the caller keeps track of which page
     * comes next.
     */
    public void loadArticleList(int currentPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPage)}, this, changeQuickRedirect, false, 80,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        NetWorkManager.getInstance().getArticleList(currentPage, 30, new Response.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 89,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The raw Listener hands over an Object, which is cast to SportData. The cast
                // throws ClassCastException if a response of another type arrives.
                handleListResponse(((SportData) response));
            }

            public void handleListResponse(SportData response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 88,
                        new Class[]{SportData.class}, void.class).isSupported) {
                    return;
                }
                // The callback is read when the response arrives, not when the request was sent. A
                // callback that is cleared or replaced in between therefore decides where the
                // result goes.
                if (listCallback != null) {
                    listCallback.onArticleListLoaded(response);
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 90,
                        new Class[]{VolleyError.class}, void.class).isSupported) {
                    return;
                }
                if (listCallback != null) {
                    listCallback.onError(volleyError);
                }
            }
        });
    }

    public void loadArticleContent(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 81,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Requests the content for one entry index. The result goes to the content callback that
        // is registered when it arrives.
        NetWorkManager.getInstance().getArticleContents(index, new Response.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 92,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // Same cast rule as the list response, here to SportItem.
                handleContentResponse((SportItem) response);
            }

            public void handleContentResponse(SportItem response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 91,
                        new Class[]{SportItem.class}, void.class).isSupported) {
                    return;
                }
                if (contentCallback != null) {
                    contentCallback.onArticleContentLoaded(response);
                }
            }
        }, new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 93,
                        new Class[]{VolleyError.class}, void.class).isSupported) {
                    return;
                }
                if (contentCallback != null) {
                    contentCallback.onError(volleyError);
                }
            }
        });
    }

    public void setListCallback(ArticleListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setContentCallback(ArticleContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    /**
     * Called from the activity's onDestroy. After this, responses still in flight reach no
     * callback.
     */
    public void clear() {
        listCallback = null;
        contentCallback = null;
        observer = null;
    }
}
