package com.common.advertise.plugin.data;

/**
 * 数值改变监听器
 *
 */
public interface DataChangeListener {
    /**
     * 变化数据回调
     */
    void onChanged();
}
