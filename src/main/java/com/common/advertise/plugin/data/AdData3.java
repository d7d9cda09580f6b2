/*
 * Holds one ad: identifiers, raw response and stat buffers, display material, style, and a set of
 * counters and state flags. It also answers three questions from its style and material. The first
 * is whether the style type is one of the video types, and the second is whether it is the single
 * special type. The third is whether the ad offers a download, and the answer depends on whether a
 * tracking gate is registered and enabled.
 */
package com.common.advertise.plugin.data;

import android.text.TextUtils;

import com.common.advertise.plugin.data.event.ExposureRecords;
import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.experiment.TrackGateRegistry;

import java.io.Serializable;

/**
 * 广告数据类
 */
public class AdData3 extends AdDataBase implements Serializable {

    public String mzId;
    public String requestId;
    public String slotId;
    public String adKey;
    //广告返回数据
    public String buff;
    /**
     * 统计数据
     */
    public String statBuff;
    public int expiration;
    //存放显示素材
    public Material material;
    public Style style;
    public int priority;
    public int position;
    public int retryCount;

    public int sortOrder;

    public SlotSpec slotSpec;

    public int adFlag=0;
    public int downloadStatus;

    public int adState=0;
    public int loadCount;
    public int showTimes;
    public int clickTimes;
    public int reportStatus;
    public int viewWidth;
    public int viewHeight;

    public int interactionType;

    //是否是缓存 取出来的
    public boolean fromCache;

    public boolean firstDownload;

    /**
     * Always returns false in this class.
     */
    public boolean isPreloading() {
        return  false;
    }

    public String preloadingMaterial;

    public boolean clickFromVideoFunctionBtn;

    public ExposureRecords adConfig;

    public int cacheStatus;

    public SplashSetting splashSetting;


    /**
     * Returns false when style is null; otherwise returns true only for the six listed type codes.
     */
    public boolean isVideoStyle() {
        //开屏视频类
        return style != null &&
                (style.type == 60
                        || style.type == 65
                        || style.type == 66
                        || style.type == 71
                        || style.type == 73
                        || style.type == 74);
    }

    /**
     * 判断数据是否是特殊样式
     * @return  如果是特殊样式，返回true
     */
    public boolean isSpecialStyle(){
        // Type 60 is also in the isVideoStyle list, so every special style is a video style too.
        return style != null &&
                (style.type == 60);
    }

    /**
     * 是否有下载操作
     */
    public boolean hasDownloadAction(){
        // With no gate, or with the gate off, a download needs only style.download plus a package
        // name. With the gate on, either a DOWNLOAD_OR_OPEN button type or that same pair plus a
        // non-empty install button text counts. Example: buttonType DOWNLOAD_OR_OPEN with
        // style.download false returns true only when the gate is on. style and material are read
        // without null checks, so both must be set.
        if (TrackGateRegistry.getGate() == null || !TrackGateRegistry.getGate().isEnabled()) {
            return style.download && !TextUtils.isEmpty(material.downloadPackageName);
        }

        //按钮样式控制

        return (material.buttonSetting !=null && !TextUtils.isEmpty( material.buttonSetting.buttonType)
                && "DOWNLOAD_OR_OPEN".equals( material.buttonSetting.buttonType))

                ||(style.download && !TextUtils.isEmpty(material.downloadPackageName)  && !TextUtils.isEmpty(material.installButtonText));
    }

    @Override
    public String toString() {
        // Lists the identity fields, the buffers and a few flags; material, style and the counters
        // are left out.
        return "Data{" +
                "mzId='" + mzId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", slotId='" + slotId + '\'' +
                ", adKey='" + adKey + '\'' +
                ", buff='" + buff + '\'' +
                ", statBuff='" + statBuff + '\'' +
                ", expiration=" + expiration +

                ", interactionType=" + interactionType +
                ", fromCache=" + fromCache +
                ", firstDownload=" + firstDownload +
                ", preloading_material=" + preloadingMaterial +
                ", clickFromVideoFunctionBtn=" + clickFromVideoFunctionBtn +
                '}';
    }
}
