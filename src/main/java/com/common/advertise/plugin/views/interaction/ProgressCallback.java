package com.common.advertise.plugin.views.interaction;

/** 进度回调接口 */
public interface ProgressCallback {
    /** 进度回调方法 实现该方法获取进度 */
    void onProgress(int progress);
}
