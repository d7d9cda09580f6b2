/*
 * Converts a style tree decoded from the mzstyle protocol classes into the plugin's own style
 * objects, field by field, with convertStyle as the single public entry point. convertStyle hands
 * each top-level section to a private helper, and those helpers reuse shared leaf converters for
 * colors, sizes, margins, paddings, backgrounds and alphas. Distances arrive in dp and are turned
 * into pixels through ViewUtils.dpToPx, using the context from AdManager2.getAppContext(). Color
 * strings are parsed into ARGB ints. The converter keeps no per-call state, so one shared instance
 * serves every caller and each call returns freshly built objects.
 */
package com.meizu.advertise.data;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.style.Alpha;
import com.common.advertise.plugin.data.style.Background;
import com.common.advertise.plugin.data.style.BannerConfig;
import com.common.advertise.plugin.data.style.CloseIconConfig;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.DownloadIconConfig;
import com.common.advertise.plugin.data.style.FeedAdConfig;
import com.common.advertise.plugin.data.style.FloatButtonConfig;
import com.common.advertise.plugin.data.style.FunctionButtonConfig;
import com.common.advertise.plugin.data.style.HalfScreenAdConfig;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.data.style.IncentiveAdConfig;
import com.common.advertise.plugin.data.style.InstallButtonConfig;
import com.common.advertise.plugin.data.style.InterstitialConfig;
import com.common.advertise.plugin.data.style.JumpButtonConfig;
import com.common.advertise.plugin.data.style.LabelConfig;
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.data.style.Position;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.SplashAdConfig;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.data.style.SuspensionAdConfig;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.utils.ViewUtils;
import com.meizu.advertise.proto.mzstyle.Margin;

/**
 * 转为PluginAPI那边的style
 */
public class StyleConverter {

    /**
     * Created eagerly, and the class has no other fields, so concurrent callers share nothing but
     * this reference.
     */
    private static final StyleConverter INSTANCE = new StyleConverter();

    /**
     * Returns the one shared instance; callers never build their own.
     */
    public static StyleConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private StyleConverter() {
    }

    /**
     * Copies type and download directly, then delegates each section to its helper. Each of the
     * nine section helpers returns null for a null section, so an absent section stays null in the
     * result rather than becoming an empty config. layoutType is copied only when present, so
     * otherwise the Style default is kept.
     */
    public Style convertStyle(com.meizu.advertise.proto.mzstyle.Style source) {
        int type = source.type;
        boolean isDownload = source.download;
        Style result = new Style();
        result.type = type;
        result.download = isDownload;
        if (source.layoutType != null) {
            result.layoutType = source.layoutType;
        }
        result.labelConfig = convertLabelConfig(source.labelConfig);
        result.feedAdConfig = convertFeedAdConfig(source.feedAdConfig);
        result.bannerConfig = convertBannerConfig(source.bannerConfig);
        result.interstitialConfig = convertInterstitialConfig(source.interstitialConfig);
        result.splashAdConfig = convertSplashAdConfig(source.splashAdConfig);
        result.halfScreenAdConfig = convertHalfScreenAdConfig(source.halfScreenAdConfig);
        result.suspensionAdConfig = convertSuspensionAdConfig(source.suspensionAdConfig);
        result.closeIconConfig = convertCloseIconConfig(source.closeIconConfig);
        result.incentiveAdConfig = convertIncentiveAdConfig(source.incentiveAdConfig);
        // Guarded because convertColor dereferences its source and would throw on a missing
        // indicator color.
        if(source.videoIndicatorColor != null){
            result.videoIndicatorColor = convertColor(source.videoIndicatorColor);
        }
        return result;
    }

    /**
     * Color, type, showTime, margin and layout are optional and keep the CloseIconConfig defaults
     * when absent. Size is always converted, so the source must carry a size. The protocol's
     * showTime lands in the field closeShowTime.
     */
    private CloseIconConfig convertCloseIconConfig(com.meizu.advertise.proto.mzstyle.CloseIconConfig source) {
        if (source == null) {
            return null;
        }
        final CloseIconConfig result = new CloseIconConfig();
        result.closable = source.closable;
        if (source.color != null) {
            result.color = convertColor(source.color);
        }
        result.size = convertSize(source.size);
        if (source.type != null) {
            result.type = source.type;
        }
        if (source.showTime != null) {
            result.closeShowTime = source.showTime;
        }

        if (source.margin != null) {
            result.margin = convertMargin(source.margin);
        }

        if (source.closeIconLayout != null) {
            result.closeIconLayout = source.closeIconLayout;
        }
        return result;
    }

    /**
     * The texts and the pop-window delay and flag are copied as they are, including nulls. Only
     * duration is guarded, so a missing duration leaves the IncentiveAdConfig default in place.
     */
    private IncentiveAdConfig convertIncentiveAdConfig(com.meizu.advertise.proto.mzstyle.IncentiveAdConfig source) {
        if (source == null) {
            return null;
        }
        final IncentiveAdConfig config = new IncentiveAdConfig();
        config.alertText = source.alertText;
        config.closeBtnText = source.closeBtnText;
        config.continuePlayingText = source.continuePlayingText;
        config.expandPopWindowShowDelay = source.expandPopWindowShowDelay;
        config.showExpandPopWindow = source.showExpandPopWindow;
        if(source.duration != null){
            config.duration = source.duration;
        }
        return config;
    }

    /**
     * Flattens the nested textConfig into the label's own text fields, so textConfig must be
     * non-null. labelSize, background and alpha must also be present, because their converters
     * dereference the source. padding may be missing, because convertPadding returns an empty
     * Padding for null.
     */
    private LabelConfig convertLabelConfig(com.meizu.advertise.proto.mzstyle.LabelConfig source) {
        if (source == null) {
            return null;
        }
        final LabelConfig feedConfig = new LabelConfig();
        feedConfig.textSize = source.textConfig.textSize;
        feedConfig.textUnit = source.textConfig.textUnit;
        feedConfig.textColor = convertColor(source.textConfig.textColor);
        feedConfig.maxLines = source.textConfig.maxLines;
        feedConfig.fontFamily = source.textConfig.fontFamily;
        feedConfig.text = source.text;
        feedConfig.closable = source.closable;
        if(source.closeIconSize != null){
            feedConfig.closeIconSize = convertSize(source.closeIconSize);
        }
        feedConfig.labelSize = convertSize(source.labelSize);
        feedConfig.background = convertBackground(source.background);
        feedConfig.padding = convertPadding(source.padding);
        feedConfig.alpha = convertAlpha(source.alpha);

        // A missing show flag means the label is visible; only an explicit false hides it.
        feedConfig.show = source.show == null ? true : source.show;
        if(source.margin != null){
            feedConfig.magin = convertMargin(source.margin);
        }
        return feedConfig;
    }

    /**
     * Copies the day and night alpha values unchanged; the source must be non-null.
     */
    private Alpha convertAlpha(com.meizu.advertise.proto.mzstyle.Alpha source) {
        Alpha alpha = new Alpha();
        alpha.day = source.day;
        alpha.night = source.night;
        return alpha;
    }

    /**
     * Unlike the other leaf converters, this accepts null and returns a default-constructed
     * Padding, which lets callers pass optional paddings straight through. Each side is scaled
     * from dp to pixels on its own.
     */
    private Padding convertPadding(com.meizu.advertise.proto.mzstyle.Padding source) {
        Context context = AdManager2.getAppContext();
        Padding result = new Padding();
        if (source == null) {
            return result;
        }
        result.left = ViewUtils.dpToPx(context, source.left);
        result.top = ViewUtils.dpToPx(context, source.top);
        result.right = ViewUtils.dpToPx(context, source.right);
        result.bottom = ViewUtils.dpToPx(context, source.bottom);
        return result;
    }

    /**
     * Used for every required size. The source must be non-null, so callers guard optional sizes
     * before calling it.
     */
    private Size convertSize(com.meizu.advertise.proto.mzstyle.Size source) {
        Context context = AdManager2.getAppContext();
        Size result = new Size();
        // MATCH_PARENT and WRAP_CONTENT are passed through unscaled, so these special values never
        // become pixel counts. Every other width, including 0 and other negatives, is read as dp and
        // converted. Height below follows the same rule. The source must not be null.
        if (source.width == ViewGroup.LayoutParams.WRAP_CONTENT || source.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            result.width = source.width;
        } else {
            result.width = ViewUtils.dpToPx(context, source.width);
        }
        if (source.height == ViewGroup.LayoutParams.WRAP_CONTENT || source.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            result.height = source.height;
        } else {
            result.height = ViewUtils.dpToPx(context, source.height);
        }
        return result;
    }

    /**
     * Parses both colors and scales strokeWidth and cornerRadius from dp to pixels. The source and
     * both of its colors must be present.
     */
    private Background convertBackground(com.meizu.advertise.proto.mzstyle.Background source) {
        Context context = AdManager2.getAppContext();
        Background result = new Background();
        result.solidColor = convertColor(source.solidColor);
        result.strokeColor = convertColor(source.strokeColor);
        result.strokeWidth = ViewUtils.dpToPx(context, source.strokeWidth);
        result.cornerRadius = ViewUtils.dpToPx(context, source.cornerRadius);
        return result;
    }

    /**
     * Both the day and night strings go through Color.parseColor, which throws
     * IllegalArgumentException for an unrecognised string, so one bad color aborts the whole
     * convertStyle call. For example, day "#FFFFFF" becomes 0xFFFFFFFF and night "#000000" becomes
     * 0xFF000000.
     */
    private Color convertColor(com.meizu.advertise.proto.mzstyle.Color source) {
        final Color result = new Color();
        result.day = android.graphics.Color.parseColor(source.day);
        result.night = android.graphics.Color.parseColor(source.night);
        return result;
    }

    /**
     * Each side is optional on its own: a null side becomes 0 pixels and a present one is scaled
     * from dp. For example, left 8 with top missing gives left = dpToPx(8) and top = 0.
     */
    private Magin convertMargin(Margin source) {
        Context context = AdManager2.getAppContext();

        Magin margin = new Magin();
        margin.left = source.left != null ? ViewUtils.dpToPx(context, source.left) : 0;
        margin.top = source.top != null ? ViewUtils.dpToPx(context, source.top) : 0;
        margin.right = source.right != null ? ViewUtils.dpToPx(context, source.right) : 0;
        margin.bottom = source.bottom != null ? ViewUtils.dpToPx(context, source.bottom) : 0;
        return margin;
    }

    /**
     * The title, icon, image, subtitle, install button and install text configs are converted
     * unconditionally, so they must be present. padding, landscapePadding and functionButtonConfig
     * may be absent, because their converters accept null. The download icon, block title and
     * block background parts are converted only when present.
     */
    private FeedAdConfig convertFeedAdConfig(com.meizu.advertise.proto.mzstyle.FeedAdConfig source) {
        if (source == null) {
            return null;
        }
        final FeedAdConfig feedConfig = new FeedAdConfig();
        feedConfig.padding = convertPadding(source.padding);
        feedConfig.titleConfig = convertTextConfig(source.titleConfig);

        feedConfig.iconConfig = convertImageConfig(source.iconConfig);
        if (source.downloadIconConfig != null) {
            feedConfig.downloadConfig = convertDownloadIconConfig(source.downloadIconConfig);
        }
        feedConfig.imageConfig = convertImageConfig(source.imageConfig);
        feedConfig.subTitleConfig = convertTextConfig(source.subTitleConfig);
        feedConfig.installButtonConfig = convertInstallButtonConfig(source.installButtonConfig);
        feedConfig.installTextConfig = convertTextConfig(source.installTextConfig);
        feedConfig.functionButtonConfig = convertFunctionButtonConfig(source.functionButtonConfig);
        feedConfig.landscapePadding = convertPadding(source.landscapePadding);
        // A missing three-image gap is treated as 0 dp before scaling, so dpToPx never receives a
        // null.
        float threeSpace = source.threeImageSpace == null ? 0f : source.threeImageSpace;
        feedConfig.threeImageSpace = ViewUtils.dpToPx(AdManager2.getAppContext(), threeSpace);
        feedConfig.searchDirectInterval = source.searchDirectInterval;
        // descConfig is converted from the same subTitleConfig source as subTitleConfig, which
        // gives a second object with the same values.
        feedConfig.descConfig = convertTextConfig(source.subTitleConfig);
        if(source.blockTitleTextConfig != null){
            feedConfig.rankTitleConfig = convertTextConfig(source.blockTitleTextConfig);
        }
        feedConfig.subtitle_show = source.subtitleShow;
        feedConfig.blockTitleShow = source.blockTitleShow;
        feedConfig.functionButtonShow = source.functionButtonShow;
        feedConfig.installButtonShow = source.installButtonShow;
        if(source.blockBackgroundColor != null){
            feedConfig.blockBackgroundColor = convertBackground(source.blockBackgroundColor);
        }
        if(source.blockBackgroundSolidAlpha != null){
            feedConfig.blockBackgroundSolidAlpha = convertAlpha(source.blockBackgroundSolidAlpha);
        }
        if(source.blockBackgroundStrokeAlpha != null){
            feedConfig.blockBackgroundStrokeAlpha = convertAlpha(source.blockBackgroundStrokeAlpha);
        }
        // A missing horizontal gap is set to 0 pixels directly; a present value is scaled from dp.
        if(source.screenHorizontalGap == null){
            feedConfig.screenHorizontalGap = 0;
        }else{
            feedConfig.screenHorizontalGap = ViewUtils.dpToPx(AdManager2.getAppContext(), source.screenHorizontalGap);
        }

        return feedConfig;
    }

    /**
     * Like convertLabelConfig, this copies the nested text settings onto the button itself, so
     * textConfig, alpha, background and size must be present. A missing margin yields a null
     * btnMargin rather than a zero margin.
     */
    private FunctionButtonConfig convertFunctionButtonConfig(com.meizu.advertise.proto.mzstyle.FunctionButtonConfig source) {
        if (source == null) {
            return null;
        }
        final FunctionButtonConfig feedConfig = new FunctionButtonConfig();
        feedConfig.textSize = source.textConfig.textSize;
        feedConfig.textUnit = source.textConfig.textUnit;
        feedConfig.textColor = convertColor(source.textConfig.textColor);
        feedConfig.maxLines = source.textConfig.maxLines;
        feedConfig.fontFamily = source.textConfig.fontFamily;

        feedConfig.alpha = convertAlpha(source.alpha);
        feedConfig.background = convertBackground(source.background);
        feedConfig.size = convertSize(source.size);
        feedConfig.padding = convertPadding(source.padding);

        feedConfig.btnMargin = source.margin != null ? convertMargin(source.margin) : null;

        return feedConfig;
    }

    /**
     * The source must be non-null, and so must each color, the background, the alpha and the size
     * it converts. The margin is the only optional part and becomes null when missing.
     */
    private InstallButtonConfig convertInstallButtonConfig(com.meizu.advertise.proto.mzstyle.InstallButtonConfig source) {
        InstallButtonConfig config = new InstallButtonConfig();
        config.alpha = convertAlpha(source.alpha);
        config.textColor = convertColor(source.textColor);
        config.background = convertBackground(source.background);
        config.indicatorColor = convertColor(source.indicatorColor);
        config.indicatorBgColor = convertColor(source.indicatorBgColor);
        config.stokeCap = source.strokeCap;
        // The returned enum is discarded. Paint.Cap.valueOf throws IllegalArgumentException when
        // the name is not BUTT, ROUND or SQUARE, and NullPointerException for null, so an invalid
        // cap stops the conversion here instead of at draw time.
        Paint.Cap.valueOf(config.stokeCap);
        config.size = convertSize(source.size);
        config.textSize = source.textSize;
        config.textUnit = source.textUnit;
        config.fontFamily = source.fontFamily;
        // Install-button text is fixed to one line, whatever the source says.
        config.maxLines = 1;
        config.downloadIconColor = convertColor(source.downloadIconColor);
        config.buttonMargin = source.margin != null ? convertMargin(source.margin) : null;
        return config;
    }

    /**
     * alpha, size, defaultImage and filterColor are required. margin and clickable are optional,
     * and a missing clickable keeps the ImageConfig default.
     */
    private ImageConfig convertImageConfig(com.meizu.advertise.proto.mzstyle.ImageConfig source) {
        ImageConfig config = new ImageConfig();
        config.alpha = convertAlpha(source.alpha);
        config.size = convertSize(source.size);
        config.defaultImage = convertBackground(source.defaultImage);
        config.filterColor = convertColor(source.filterColor);
        if (source.margin != null) {
            config.magin = convertMargin(source.margin);
        }
        if (source.clickable != null) {
            config.clickable = source.clickable;
        }
        return config;
    }

    /**
     * Only called with a non-null source; margin and image size are optional.
     */
    private FloatButtonConfig convertFloatButtonConfig(com.meizu.advertise.proto.mzstyle.FloatButtonConfig source) {
        FloatButtonConfig config = new FloatButtonConfig();
        config.buttonImage = source.buttonImage;
        if(source.margin != null){
            config.margin = convertMargin(source.margin);
        }
        if(source.imageSize != null){
            // Unlike convertSize, the width and height are copied as given, with no dp scaling and
            // no special-value check.
            config.imageSize = new Size();
            config.imageSize.width = source.imageSize.width;
            config.imageSize.height = source.imageSize.height;
        }
        return config;
    }


    /**
     * Has the same required parts as convertImageConfig, without margin or clickable.
     */
    private DownloadIconConfig convertDownloadIconConfig(com.meizu.advertise.proto.mzstyle.DownloadIconConfig source) {
        DownloadIconConfig config = new DownloadIconConfig();
        config.alpha = convertAlpha(source.alpha);
        config.size = convertSize(source.size);
        config.defaultImage = convertBackground(source.defaultImage);
        config.filterColor = convertColor(source.filterColor);
        return config;
    }

    /**
     * Used for titles, subtitles, install text, rank title, description, interstitial subtitle and
     * jump-button text. The source and its textColor must be present, while margin is optional.
     */
    private TextConfig convertTextConfig(com.meizu.advertise.proto.mzstyle.TextConfig source) {
        TextConfig config = new TextConfig();
        config.textSize = source.textSize;
        config.textUnit = source.textUnit;
        config.textColor = convertColor(source.textColor);
        config.maxLines = source.maxLines;
        config.fontFamily = source.fontFamily;
        if (source.margin != null) {
            config.margin = convertMargin(source.margin);
        }
        return config;
    }

    /**
     * A missing margin, padding or text config becomes null here. Padding is guarded even though
     * convertPadding accepts null, so the result is null instead of an empty Padding. alpha,
     * background and size are required.
     */
    private JumpButtonConfig convertJumpButtonConfig(com.meizu.advertise.proto.mzstyle.JumpButtonConfig source) {
        if (source == null) {
            return null;
        }
        final JumpButtonConfig config = new JumpButtonConfig();
        config.margin = source.margin != null ? convertMargin(source.margin) : null;
        config.alpha = convertAlpha(source.alpha);
        config.background = convertBackground(source.background);
        config.padding = source.padding != null ? convertPadding(source.padding) : null;
        config.size = convertSize(source.size);
        config.textConfig = source.textConfig != null ? convertTextConfig(source.textConfig) : null;
        return config;
    }

    /**
     * Copies showTime and converts the banner size, which must be present.
     */
    private BannerConfig convertBannerConfig(com.meizu.advertise.proto.mzstyle.BannerConfig source) {
        if (source == null) {
            return null;
        }
        final BannerConfig config = new BannerConfig();
        config.showTime = source.showTime;
        config.size = convertSize(source.size);
        return config;
    }

    /**
     * The subtitle text config is converted only when subtitleShow is present and true and a
     * subtitle config exists, so a hidden subtitle never needs a valid text color.
     */
    private InterstitialConfig convertInterstitialConfig(com.meizu.advertise.proto.mzstyle.InterstitialConfig source) {
        if (source == null) {
            return null;
        }
        final InterstitialConfig config = new InterstitialConfig();
        config.size = convertSize(source.size);
        config.defaultImage = convertBackground(source.defaultImage);
        if (source.subtitleShow != null) {
            config.subtitleShow = source.subtitleShow;
            if (config.subtitleShow && source.subTitleConfig != null) {
                config.subTitleConfig = convertTextConfig(source.subTitleConfig);
            }
        }
        return config;
    }

    /**
     * The jump button goes through convertJumpButtonConfig, which handles its own null. The
     * remaining optional parts are checked one by one below.
     */
    private SplashAdConfig convertSplashAdConfig(com.meizu.advertise.proto.mzstyle.SplashAdConfig source) {
        if (source == null) {
            return null;
        }
        final SplashAdConfig config = new SplashAdConfig();
        config.showTime = source.showTime;
        config.countDownShow = source.countDownShow;
        config.jumpButtonConfig = convertJumpButtonConfig(source.jumpButtonConfig);
        config.jumpButtonShow = source.jumpButtonShow;
        // Only the clickable flag of the splash image is taken over, and the other image settings
        // stay at the ImageConfig defaults. A splash image config therefore needs no size, alpha
        // or colors.
        if (source.imageConfig != null) {
            ImageConfig imageConfig = new ImageConfig();
            if (source.imageConfig.clickable != null) {
                imageConfig.clickable = source.imageConfig.clickable;
            }
            config.imageConfig = imageConfig;
        }
        if(source.floatButtonConfig != null){
            config.floatButtonConfig = convertFloatButtonConfig(source.floatButtonConfig);
        }

        // floatButtonShow and countDownDelay keep the SplashAdConfig defaults when missing.
        if(source.floatButtonShow != null){
            config.floatButtonShow = source.floatButtonShow;
        }
        if(source.countDownDelay != null){
            config.countDownDelay = source.countDownDelay;
        }
        return config;
    }

    /**
     * Copies the dark flag and baseLine unchanged.
     */
    private HalfScreenAdConfig convertHalfScreenAdConfig(com.meizu.advertise.proto.mzstyle.HalfScreenAdConfig source) {
        if (source == null) {
            return null;
        }
        final HalfScreenAdConfig config = new HalfScreenAdConfig();
        config.dark = source.dark;
        config.baseLine = source.baseLine;
        return config;
    }

    /**
     * Both sizes go through convertSize and both positions through convertPosition, so all four
     * must be present.
     */
    private SuspensionAdConfig convertSuspensionAdConfig(com.meizu.advertise.proto.mzstyle.SuspensionAdConfig source) {
        if (source == null) {
            return null;
        }
        final SuspensionAdConfig config = new SuspensionAdConfig();
        config.adSize = convertSize(source.adSize);
        config.adPosition = convertPosition(source.adPosition);
        config.closeIconSize = convertSize(source.closeIconSize);
        config.closeIconPosition = convertPosition(source.closeIconPosition);
        return config;
    }

    /**
     * The alignment values and offsets are copied as given; unlike sizes and margins, the offsets
     * are not scaled from dp.
     */
    private Position convertPosition(com.meizu.advertise.proto.mzstyle.Position source) {
        Position result = new Position();
        result.horizontalAlign = source.horizontalAlign;
        result.horizontalOffset = source.horizontalOffset;
        result.verticalAlign = source.verticalAlign;
        result.verticalOffset = source.verticalOffset;
        return result;
    }

}
