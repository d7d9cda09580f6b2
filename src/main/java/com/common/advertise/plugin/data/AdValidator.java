/*
 * Checks a loaded ad against its style and throws AdException with a short message at the first
 * problem. validate maps the style type to an AdViewType whose view type is a bit set saying which
 * material fields must be present. Each field check tests one bit and rejects null, empty, or
 * lists with any empty entry. Next, download data is checked when the style asks for a download.
 * Last, the style config that matches the view type must be present.
 */
package com.common.advertise.plugin.data;

import android.text.TextUtils;

import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.data.style.Style;

import java.util.ArrayList;
import java.util.List;

public class AdValidator {

    /**
     * Reads data.material, and data.style in validateDownload, so both must be set in addition to
     * the style argument.
     */
    public static void validate(AdData3 data, Style style) throws AdException {
        if (style == null) {
            throw new AdException("style is null");
        }
        int styleType = style.type;
        AdViewType viewType = AdViewType.fromCode(styleType);
        // UNKNOWN is rejected before any material field is read.
        if (viewType == AdViewType.UNKNOWN) {
            throw new AdException("unknown style type: " + styleType);
        }
        // The bits checked below are 0x1 title, 0x2 desc, 0x4 and 0x10 icon, 0x8 image, 0x20 image
        // or html, and 0x40 video URL. Example: a view type of 0x5 requires a title and at least
        // one icon, and nothing else from the material.
        int viewStyleType = viewType.getViewType();
        Material material = data.material;
        validateTitle(viewStyleType, material.title);
        validateDesc(viewStyleType, material.desc);
        validateIcon(viewStyleType, material.icon);
        // These five type codes check the video URL in place of the image list;
        // validateImageOrHtml still runs for every type.
        if (styleType == 50
                || styleType == 60
                || styleType == 65
                || styleType == 66
                || styleType == 73) {
            validateVideoUrl(viewStyleType, material.videoUrl);
        } else {
            validateImage(viewStyleType, material.image);
        }
        validateImageOrHtml(viewStyleType, material.image, material.html);
        validateDownload(data);
        //验证style
        validateStyleConfig(style, viewType);
    }

    private static void validateStyleConfig(Style style, AdViewType viewType) throws AdException {
        //验证不同的对应的style对象
        switch (viewType) {
            case CPC_BANNER:
            case CPD_BANNER:
                validateBannerConfig(style);
                break;
            case INTERSTITIAL://插屏
            case INTERSTITIAL_VIDEO://全屏视频
            case INTERSTITIAL_IMAGE://全屏图片
                validateInterstitialConfig(style);
                break;
            case SPLASH://闪屏
                validateSplashConfig(style);
                break;
            case HALF_SCREEN://半屏
                validateHalfScreenConfig(style);
                break;
            case SUSPENSION://悬浮
                validateSuspensionConfig(style);
                // Returns instead of breaking, so suspension ads skip the label config check.
                return;
            default://其余样式为feed类型
                validateFeedAdConfig(style);
        }
        validateLabelConfig(style);//校验标签样式
    }

    private static void validateLabelConfig(Style style) throws AdException {
        if (style.labelConfig == null) {
            throw new AdException("label config is null");
        }
    }


    private static void validateFeedAdConfig(Style style) throws AdException {
        if (style.feedAdConfig == null) {
            throw new AdException("feed ad config is null");
        }
    }

    private static void validateHalfScreenConfig(Style style) throws AdException {
        if (style.halfScreenAdConfig == null) {
            throw new AdException("half screen ad config is null");
        }
    }

    private static void validateSplashConfig(Style style) throws AdException {
        if (style.splashAdConfig == null) {
            throw new AdException("splash ad config is null");
        }
    }

    private static void validateBannerConfig(Style style) throws AdException {
        if (style.bannerConfig == null) {
            throw new AdException("banner config is null");
        }
    }

    private static void validateInterstitialConfig(Style style) throws AdException {
        if (style.interstitialConfig == null) {
            throw new AdException("interstitial config is null");
        }
    }

    private static void validateSuspensionConfig(Style style) throws AdException {
        if (style.suspensionAdConfig == null) {
            throw new AdException("suspension ad config is null");
        }
    }

    /**
     * Runs only when style.download is true; then both the package name and the download URL must
     * be non-empty.
     */
    private static void validateDownload(AdData3 data) throws AdException {
        if (data.style.download) {
            String subTitle = data.material.subTitle;
            String downloadPackageName = data.material.downloadPackageName;
            String downloadUrl = data.material.downloadUrl;

            validateNotEmpty(downloadPackageName, "downloadPackageName is empty");
            validateNotEmpty(downloadUrl, "downloadUrl is empty");
        }
    }

    private static void validateImageOrHtml(int viewType, ArrayList<String> image, String html) throws AdException {
        // Under bit 0x20 a non-empty html is enough on its own; only when html is empty must the
        // image list pass.
        if ((viewType & 0x20) != 0) {
            if (TextUtils.isEmpty(html)) {
                validateListNotEmpty(image, "image & html is empty");
            }
        }
    }

    private static void validateImage(int viewType, ArrayList<String> image) throws AdException {
        if ((viewType & 0x8) != 0) {
            validateListNotEmpty(image, "image is empty");
        }
    }

    private static void validateVideoUrl(int viewType, String videoUrl) throws AdException {
        if ((viewType & 0x40) != 0) {
            validateNotEmpty(videoUrl, "videlUrl is empty");
        }
    }

    private static void validateIcon(int viewType, ArrayList<String> icon) throws AdException {
        if ((viewType & 0x4) != 0) {
            validateListNotEmpty(icon, "icon is empty");
        }
        // Bit 0x10 needs at least three non-empty icons. Example: two icon URLs pass the 0x4 check
        // but fail here with "icon size less than 3".
        if ((viewType & 0x10) != 0) {
            validateListNotEmpty(icon, "icon is empty");
            if (icon.size() < 3) {
                throw new AdException("icon size less than 3");
            }
        }
    }

    private static void validateTitle(int viewType, String title) throws AdException {
        if ((viewType & 0x1) != 0) {
            validateNotEmpty(title, "title is empty");
        }
    }

    private static void validateDesc(int viewType, List<String> desc) throws AdException {
        if ((viewType & 0x2) != 0) {
            validateListNotEmpty(desc, "desc is empty");
        }
    }

    private static void validateNotEmpty(String value, String message) throws AdException {
        if (TextUtils.isEmpty(value)) {
            throw new AdException(message);
        }
    }

    /**
     * A null list, an empty list, or any null or empty entry fails with the same message.
     */
    private static void validateListNotEmpty(List<String> list, String message) throws AdException {
        if (list == null || list.isEmpty()) {
            throw new AdException(message);
        }
        for (String url : list) {
            if (TextUtils.isEmpty(url)) {
                throw new AdException(message);
            }
        }
    }

}
