/*
 * Maps integer style codes to ad view styles: fromCode turns a code into a constant, and each
 * constant carries the layout resource to inflate plus an integer view type. isValid separates the
 * regular styles from six special ones. Several codes map to the same constant, and some constants
 * share a layout or a view type, so neither value uniquely identifies a style.
 */
package com.common.advertise.plugin.data;

import com.common.advertise.R;

/**
 * 广告view视图样式
 *
 */
public enum AdViewType {
    //没资源时，默认样式
    UNKNOWN(0, 0),

    //只有图片的广告
    ONLY_IMAGE(R.layout._ad_view_only_image, 8),

    //上文下图
    UP_TITLE_DOWN_IMAGE(R.layout._ad_view_up_title_down_image, 9),
    /**
     * Reached from codes 38, 39, 52 and 53 in fromCode, which is the most codes of any constant.
     */
    UP_TITLE_DOWN_IMAGE_EXPERIMENT(R.layout._ad_view_up_title_down_image_experiment, 9),
    UP_TITLE_DOWN_IMAGE_FULL_COLUMN(R.layout._ad_view_up_title_down_image_full_column,
            9),
    //只有文字
    ONLY_TITLE(R.layout._ad_view_only_title, 1),

    //左文右图
    LEFT_TITLE_RIGHT_ICON(R.layout._ad_view_left_title_right_icon, 5),
    LEFT_TITLE_RIGHT_ICON_EXPERIMENT(R.layout._ad_view_left_title_right_icon_experiment, 5),
    //上图下文
    UP_IMAGE_DOWN_TITLE(R.layout._ad_view_up_image_down_title, 9),
    UP_IMAGE_DOWN_TITLE_FULL_COLUMN(R.layout._ad_view_up_image_down_title_full_column, 9),
    //左图右文
    LEFT_ICON_RIGHT_TITLE(R.layout._ad_view_left_icon_right_title, 5),
    LEFT_ICON_RIGHT_TITLE_EXPERIMENT(R.layout._ad_view_left_icon_right_title_experiment, 5),

    //3个小图标
    THREE_ICON(R.layout._ad_view_three_icon, 17),
    THREE_ICON_EXPERIMENT(R.layout._ad_view_three_icon_experiment, 17),

    ICON_TITLE(R.layout._ad_view_icon_title, 5),
    ONLY_TITLE_INLINE(R.layout._ad_view_only_title_inline, 1),
    VOICE_ASSISTANT(R.layout._ad_view_voice_assistant, 5),
    SHORT_VIDEO(R.layout._ad_view_short_video, 9),
    SAFE(R.layout._ad_view_safe, 5),

    /**
     * 特殊样式视图，{@link AdViewType#isValid()} 方法，返回false
     * */

    SPLASH(R.layout._ad_splash, 72),
    /**
     * SPLASH, CPC_BANNER, CPD_BANNER, INTERSTITIAL and HALF_SCREEN are the special styles that
     * isValid rejects. SUSPENSION and every constant below it still count as valid.
     */
    CPC_BANNER(R.layout._ad_cpc_banner, 8),
    CPD_BANNER(R.layout._ad_cpd_banner, 7),
    INTERSTITIAL(R.layout._ad_interstitial, 8),
    HALF_SCREEN(R.layout._ad_half_screen, 32),
    SUSPENSION(R.layout._ad_suspension, 12),
    DOWN_IMAGE_SEARCH(R.layout._ad_view_search, 5),
    ON_TITLE_DOWN_IMAGE_FULL_COLUMN(R.layout._ad_view_on_title_down_image_full_column, 9),
    VIDEO_PATCH_FULL_COLUMN(R.layout._ad_view_video_patch_full_column, 9),

    /**
     * Uses the same layout as ONLY_TITLE_INLINE, so only the constant and code 59 tell them apart;
     * RANK_LIST and VERTICAL_RANK_LIST also share one layout.
     */
    ONLY_LEFT_TITLE_INLINE(R.layout._ad_view_only_title_inline, 1),

    //桌面icon广告
    ICON_RECOMMEND_SD(R.layout._ad_desktop_icon_title, 5),
    //激励视频
    INCENTIVE_VIDEO(R.layout._ad_incentive_video, 72),
    //安装在桌面的icon的广告
    ICON_RECOMMEND_SD_INSTALLATION(R.layout._ad_install_icon_title, 5),

    //视频广告
    INFO_VIDEO(R.layout._ad_info_video, 72),
    //全图视频广告
    INFO_VIDEO_FULL_COLUMN(R.layout._ad_info_video_full_column, 72),
    //组图广告
    PICTORIAL(R.layout._ad_pictorial, 9),
    //榜单类广告
    RANK_LIST(R.layout._ad_info_ranklist, 9),

    // 榜单类广告
    VERTICAL_RANK_LIST(R.layout._ad_info_ranklist, 9),
    // 卡片slide视图
    SLIDE(R.layout._ad_slide, 8),
    // 视频贴片广告
    PASTE_VIDEO(R.layout._ad_paster_video, 72),
    //常规视频贴片广告
    NORMAL_PASTE_VIDEO(R.layout._ad_normal_paster_video, 72),
    DRAW_FEED(R.layout._ad_draw_feed_ad_view, 65),

    INTERSTITIAL_IMAGE(R.layout._ad_interstitial_image, 8),
    INTERSTITIAL_VIDEO(R.layout._ad_interstitial_video, 64),
    ;

    /**
     * Layout resource inflated for this style; for UNKNOWN it is 0, which is Android's null
     * resource id, so UNKNOWN has no layout.
     */
    private int layoutId;
    /**
     * Integer returned by getViewType; values repeat across constants, for example 9 for
     * UP_TITLE_DOWN_IMAGE, SHORT_VIDEO and PICTORIAL, and 72 for SPLASH and several video styles.
     */
    private int viewType;

    AdViewType(int layoutId, int viewType) {
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    /**
     * 获取布局
     *
     * @return 布局资源id
     */
    public int getLayoutId() {
        return layoutId;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * 是否为普通样式视图，特殊样式视图返回false
     */
    public boolean isValid() {
        // Only these six constants return false. For example, fromCode(14) gives HALF_SCREEN with
        // isValid() false, while fromCode(31) gives SUSPENSION with isValid() true.
        return this != UNKNOWN && this != SPLASH && this != CPC_BANNER && this != CPD_BANNER && this != INTERSTITIAL &&
                this != HALF_SCREEN;
    }

    //根据样式编码获取视图样式
    public static AdViewType fromCode(int display_client_style) {
        // Several codes map to one constant. For example, fromCode(17) returns
        // UP_IMAGE_DOWN_TITLE, with layout _ad_view_up_image_down_title and view type 9.
        switch (display_client_style) {
            case 3:
            case 26:
                return ONLY_IMAGE;
            case 7:
            case 21:
                return ONLY_TITLE;
            case 8:
            case 15:
                return LEFT_TITLE_RIGHT_ICON;
            case 9:
            case 17:
                return UP_IMAGE_DOWN_TITLE;
            case 4:
            case 18:
                return UP_TITLE_DOWN_IMAGE;
            case 10:
            case 20:
                return LEFT_ICON_RIGHT_TITLE;
            case 16:
            case 19:
                return THREE_ICON;
            case 22:
            case 23:
                return ICON_TITLE;
            case 24:
            case 25:
                return ONLY_TITLE_INLINE;
            case 29:
            case 30:
                return VOICE_ASSISTANT;
            case 36:
                return SAFE;
            case 34:
            case 35:
                return SHORT_VIDEO;
            // Codes 12 and 64 further down also return SPLASH.
            case 50:
                return SPLASH;
            case 1005:
                return INTERSTITIAL_IMAGE;
            case 11:
            case 27:
                return CPC_BANNER;
            case 13:
            case 28:
                return INTERSTITIAL;
            case 14:
                return HALF_SCREEN;
            case 33:
                return CPD_BANNER;
            case 31:
            case 32:
                return SUSPENSION;
            case 52:
            case 53:
                return UP_TITLE_DOWN_IMAGE_EXPERIMENT;
            case 46:
            case 47:
                return UP_IMAGE_DOWN_TITLE_FULL_COLUMN;
            case 48:
            case 49:
                return UP_TITLE_DOWN_IMAGE_FULL_COLUMN;
            case 38:
            case 39:
                return UP_TITLE_DOWN_IMAGE_EXPERIMENT;
            case 40:
            case 41:
                return LEFT_TITLE_RIGHT_ICON_EXPERIMENT;
            case 44:
            case 45:
                return LEFT_ICON_RIGHT_TITLE_EXPERIMENT;
            case 42:
            case 43:
                return THREE_ICON_EXPERIMENT;
            case 58:
                return DOWN_IMAGE_SEARCH;
            case 54:
            case 55:
                return ON_TITLE_DOWN_IMAGE_FULL_COLUMN;
            case 56:
            case 57:
                return VIDEO_PATCH_FULL_COLUMN;
            case 12:
                return SPLASH;
            case 59:
                return ONLY_LEFT_TITLE_INLINE;
            case 1008:
                return INTERSTITIAL_VIDEO;
            case 60:
            case 62:
                return INCENTIVE_VIDEO;
            case 61:
                return ICON_RECOMMEND_SD;
            case 63:
                return ICON_RECOMMEND_SD_INSTALLATION;
            case 64:
                return SPLASH;
            case 65:
                return INFO_VIDEO;
            case 66:
                return INFO_VIDEO_FULL_COLUMN;
            case 67:
                return PICTORIAL;
            case 68:
                return RANK_LIST;
            case 69:
                return VERTICAL_RANK_LIST;
            case 72:
                return SLIDE;
            case 74:
                return PASTE_VIDEO;
            case 73:
                return NORMAL_PASTE_VIDEO;
            case 71:
                return DRAW_FEED;
            // Any code that is not listed, such as 1, 2 or a negative value, falls back to
            // UNKNOWN, whose isValid() is false. Every other constant is returned for at least one
            // code.
            default:
                return UNKNOWN;
        }
    }
}
