/*
 * Deprecated completion callback; its wrapper lets legacy code signal completion to an AdLoadTask.
 */
package com.common.advertise.plugin.data;

/**
 * 请求广告任务后的回调
 *
 * @deprecated 请使用 {@link AdLoadTask}
 */
@Deprecated
public interface SimpleCallback {
    /**
     * 请求广告任务完成后回调
     */
    void onFinish();

    class SimpleCallbackWrapper implements SimpleCallback {

        private AdLoadTask listener;

        public SimpleCallbackWrapper(AdLoadTask task) {
            this.listener = task;
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                // Finishing releases the wrapped task, and a null task makes onFinish do nothing.
                listener.release();
            }
        }
    }
}
