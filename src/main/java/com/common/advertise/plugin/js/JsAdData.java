/*
 * Flattens an AdData3 into the object the bridge serializes for the page. It holds a request key,
 * the material and style, the stat buffer, and the download status and progress, which are read
 * once from DownloadManager2 at construction. Later download changes reach the page through the
 * bridge's notifyProgress pushes, not through these fields.
 */
package com.common.advertise.plugin.js;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.download.client.DownloadManager2;

/**
 * 提供给JS的广告数据包装类
 */
public class JsAdData { // 用于描述JS(Web)广告数据
    public int progress;
    public String status;
    public String key; // mzId + requestId
    /**
     * Stays null unless the bridge sets it to key plus _index for types 68 and 69.
     */
    public String mzid_key;
    public Material material;
    public Style style;
    public String mStatBuff;

    public JsAdData(AdData3 data) {
        // Example: mzId m1 and requestId r9 give m1_r9.
        this.key = data.mzId + "_" + data.requestId;
        this.mStatBuff = data.statBuff;
        this.material = data.material;
        this.style = data.style;
        String packageName = data.material.downloadPackageName;
        int downloadSource = data.material.downloadSource;
        this.status = DownloadManager2.getInstance().getStatus(
                data.statBuff,
                packageName, 0, downloadSource).name();
        this.progress = DownloadManager2.getInstance().getProgress(
                data.statBuff,
                packageName, 0, downloadSource);
    }
}
