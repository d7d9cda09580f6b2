/*
 * A rounded install-or-open button for feed ads that stacks an app icon under a text label in a
 * FrameLayout and follows the download status of the ad's package. bind decides visibility and
 * text from the button setting or the style's download flag, then calls setDownloadInfo,
 * applyStyle and updateStatus. loadIcon sizes the icon from the same install button config and
 * loads it asynchronously. The status listener is registered only while the view is attached, and
 * clicks go through the view itself to a separately stored listener, so the button responds only
 * after bind has shown it.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.Background;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.InstallButtonConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.image.ImageException;
import com.common.advertise.plugin.image.ImageListener;
import com.common.advertise.plugin.image.ImageLoader;
import com.common.advertise.plugin.image.ImageResult;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;

public class PasteButtonTakeIcon extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {
    private AdTextView textView;
    private View.OnClickListener clickListener;
    private String buttonText;
    String defaultText = "";
    private StatusListener statusListener;
    /**
     * Keeps the status listener from being added twice; registerDownload sets it and
     * unregisterDownload clears it.
     */
    private boolean downloading = false;
    private String packageName;
    private int downloadType;
    private String adId;
    /**
     * Mirrors window attachment: setDownloadInfo registers at once only when this is true,
     * otherwise onAttachedToWindow does it.
     */
    private boolean attached;
    private Context context;
    /**
     * Size from the last applyStyle with 16 dp added to the width; updateStatus derives the
     * installed width from it.
     */
    private Size contentSize;
    private ImageView iconView;
    private int downloadSource;
    private BackgroundDrawable backgroundDrawable;

    public PasteButtonTakeIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);

    }

    private void initViews(Context context) {
        this.context = context;
        textView = new AdTextView(context);
        iconView = new ImageView(context);
        NightModeManager.applyNightModeToView(textView, 2);
        NightModeManager.applyNightModeToView(this, 2);
        NightModeManager.applyNightModeToView(iconView, 2);
        addView(iconView);
        addView(textView);
        // Default background used until applyStyle supplies a config background: separate day and
        // night fills, a fully transparent stroke and 14 dp corners.
        backgroundDrawable = new BackgroundDrawable();
        final Color colorMask = new Color();
        colorMask.day = (android.graphics.Color.parseColor("#FFDC143C"));
        colorMask.night = (android.graphics.Color.parseColor("#80E1F1FF"));
        Color colorW = new Color();
        colorW.day = (android.graphics.Color.parseColor("#00000000"));
        colorW.night = (android.graphics.Color.parseColor("#00000000"));
        Background bg = new Background();
        bg.solidColor = colorMask;
        bg.strokeColor = colorW;
        bg.cornerRadius = ViewUtils.dpToPx(context, 14.0F);
        backgroundDrawable.apply(bg);
        setBackgroundDrawable(backgroundDrawable);

        // Created once, because removeListener must receive the same instance that addListener
        // got.
        statusListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateStatus();
            }
        };
    }

    /**
     * Becomes the real click handler only when bind calls super.setOnClickListener(this), and
     * forwards to the listener stored by the override below.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Only stores the listener and does not make the view clickable; bind decides that by passing
     * this or null to the parent's setOnClickListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * 信息流广告
     *
     * @param adData adData
     */
    public void bind(AdData3 adData) {
        Logger.debug("ClickButtonSetting = " + adData.material.buttonSetting);
        // A non-empty buttonType takes precedence: only DOWNLOAD_OR_OPEN shows the button, and any
        // other type hides it even when the style allows downloads.
        if (adData.material.buttonSetting != null && !TextUtils.isEmpty(adData.material.buttonSetting.buttonType)) {
            // 有设置就取设置，无设置就显示默认
            if ("DOWNLOAD_OR_OPEN".equals(adData.material.buttonSetting.buttonType)) {
                // 下载按钮
                buttonText = adData.material.buttonSetting.buttonTitle;
                if (TextUtils.isEmpty(buttonText)) {
                    // 没有返回立刻下载 就 显示默认的
                    buttonText = getContext().getResources().getString(
                            R.string.download_right_now);
                }
                textView.setText(buttonText);
                setVisibility(VISIBLE);
                // statBuff is used as the ad id and the download type is fixed at 0; status
                // lookups and listener registration all key on these four values.
                setDownloadInfo(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
                // Styling comes before updateStatus so contentSize is already set when an
                // installed package narrows the button.
                applyStyle(adData.style.feedAdConfig.installButtonConfig);
                updateStatus();
                super.setOnClickListener(this);
            } else {
                // 有按钮属性 但不是download
                setVisibility(GONE);
                super.setOnClickListener(null);
            }
        } else if (adData.style.download && !TextUtils.isEmpty(adData.material.downloadPackageName)) {
            // 没有按钮属性 属性中设置可下载，且提供下载包
            buttonText = adData.material.installButtonText;
            setDownloadInfo(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
            textView.setText(buttonText);
            setVisibility(VISIBLE);
            applyStyle(adData.style.feedAdConfig.installButtonConfig);
            // Needed again because the updateStatus inside setDownloadInfo ran before setText,
            // which would otherwise have replaced an open label with buttonText.
            updateStatus();
            super.setOnClickListener(this);
        } else {
            setVisibility(GONE);
            super.setOnClickListener(null);
        }
    }

    public void loadIcon(AdData3 adData) {
        Size size = adData.style.feedAdConfig.installButtonConfig.size;
        // Without a configured size nothing is laid out or loaded, and the icon keeps its previous
        // image.
        if (size == null) {
            return;
        }
        int padding = ViewUtils.dpToPx(context, 2);
        // Fits a square icon inside the shorter side less 2 dp of padding on each side; for
        // example, height 60 px at density 2 gives 60 - 8 = 52 px, and a radius of 26 makes it
        // round.
        int iconSize = Math.min(size.height, size.width) - padding * 2;
        int cornerRadius = iconSize / 2;
        String imageUrl = "";
        if (!adData.material.appicon.isEmpty()) {
            imageUrl = adData.material.appicon.get(0);
        }
        // iconView was added with addView in initViews, so FrameLayout gave it default
        // FrameLayout.LayoutParams and this is not null.
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        if (lp instanceof LayoutParams) {
            LayoutParams flp = (LayoutParams) lp;
            flp.gravity = Gravity.CENTER_VERTICAL;
            // Left inset of 32/12 dp, about 2.7 dp; the label's 104/3 dp margin in applyStyle
            // leaves room for the icon after it.
            flp.leftMargin = ViewUtils.dpToPx(context, 32f / 12);
            iconView.setLayoutParams(flp);
        }
        // Asynchronous load; both a result without a bitmap and an ImageException show the bundled
        // default icon.
        ImageLoader.getInstance().loadAsync(imageUrl, iconSize, iconSize, cornerRadius, 2000, new ImageListener() {
            @Override
            public void onSuccess(ImageResult data) {
                if (data != null && data.bitmap != null) {
                    iconView.setImageBitmap(data.bitmap);
                }else{
                    iconView.setImageResource(R.drawable.paste_ad_default_icon);
                }

            }

            @Override
            public void onFailure(ImageException e) {
                iconView.setImageResource(R.drawable.paste_ad_default_icon);
            }
        });
    }

    public void applyStyle(InstallButtonConfig installButtonConfig) {
        if (installButtonConfig == null) {
            Logger.warn("updateStyle: installButtonConfig == null");
            return;
        }
        // 背景
        Background background = installButtonConfig.background;
        // A config background replaces the default set in initViews; without one, the default
        // stays.
        if (background != null) {
            backgroundDrawable.apply(background);
            setBackground(backgroundDrawable);
        }
        setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));
        // 尺寸
        if (installButtonConfig.size != null) {
            // Copies the size so the extra 16 dp does not change the shared config; for example,
            // 80 px wide at density 2 becomes 112 px.
            Size size = new Size();
            size.width = (installButtonConfig.size.width);
            size.height = (installButtonConfig.size.height);
            size.width += ViewUtils.dpToPx(context, 16);
            this.contentSize = size;
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Layout params are null before the view has a parent, so fresh ones are created to
            // carry the size.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = size.width;
            lp.height = size.height;
            setLayoutParams(lp);
        }

        // 字体, 颜色
        Color textColor = (installButtonConfig.textColor);
        if (textColor == null) {
            textColor = new Color();
            textColor.day = (android.graphics.Color.parseColor("#FFFFFF"));
            textColor.night = (android.graphics.Color.parseColor("#FFFFFF"));
        }
        textView.setTextColor(NightModeManager.getInstance().getColor(textColor));

        // The default is written back into the config, so a non-positive size stays 10 for later
        // calls that use this config.
        if (installButtonConfig.textSize <= 0) {
            installButtonConfig.textSize = (float) 10;
        }
        textView.setTextSize(installButtonConfig.textUnit, installButtonConfig.textSize);

        Typeface typeface = Typeface.create(installButtonConfig.fontFamily, Typeface.NORMAL);
        textView.setTypeface(typeface);
        ViewGroup.LayoutParams textLp = textView.getLayoutParams();
        // Pushes the label 104/3 dp, about 34.7 dp, to the right so it starts after the icon.
        if (textLp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) textLp;
            mlp.leftMargin = ViewUtils.dpToPx(context, 104f / 3);
            textView.setLayoutParams(mlp);
        }

        // 垂直居中
        textView.setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);
    }

    /**
     * Unregisters with the old key first, because removeListener needs the same ad id, package,
     * type and source that were registered; the new key is registered only while attached.
     */
    public void setDownloadInfo(String adId, String packageName, int downloadType, int downloadSource) {
        unregisterDownload();
        this.packageName = packageName;
        this.downloadType = downloadType;
        this.adId = adId;
        this.downloadSource = downloadSource;
        if (attached) {
            updateStatus();
            registerDownload();
        }
    }

    private void registerDownload() {
        // Without a package name nothing is tracked, and updateStatus and unregisterDownload
        // return early for the same reason.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (!downloading) {
            downloading = true;
            DownloadManager2.getInstance().addListener(adId, packageName, downloadType, downloadSource, statusListener);
        }
    }

    /**
     * Calls removeListener and clears the flag whether or not a registration happened for this
     * key.
     */
    private void unregisterDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        downloading = false;
        DownloadManager2.getInstance().removeListener(adId, packageName, downloadType, downloadSource, statusListener);
    }

    /**
     * Only INSTALL_SUCCESS changes the view. The label becomes open and, once a size is set, the width becomes
     * contentSize.width minus 73/3 dp, about 24.3 dp. Other states leave the text set by bind.
     */
    private void updateStatus() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadStatus status = DownloadManager2.getInstance().getStatus(adId, packageName, downloadType, downloadSource);
        Logger.debug("updateStatus: status = " + status);
        final String open = context.getString(R.string.open);
        if (DownloadStatus.INSTALL_SUCCESS == status) {
            textView.setText(open);
            if (contentSize != null) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = contentSize.width - ViewUtils.dpToPx(context, 73f / 3);
                lp.height = contentSize.height;
                setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        registerDownload();
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes both listeners so the managers stop calling back into a detached view.
        super.onDetachedFromWindow();
        attached = false;
        unregisterDownload();
        NightModeManager.getInstance().removeListener(this);
    }

    /**
     * Registered with NightModeManager on attach, but a mode change does nothing here.
     */
    @Override
    public void onChanged(boolean day) {
    }
}
