/*
 * Shows a full-screen, auto-playing video ad with two info cards over it and turns taps into
 * playback control. renderAd binds the ad to both card holders. DrawFeedAnimator then slides the
 * first card up, tints its install button, and later swaps it for the second card; the second
 * card's close button sends it back down. DrawFeedClickHandler turns taps on the whole view or on
 * the play button into start, pause or resume. PlayerEventListener keeps the play button's
 * visibility in step with the player. The video loops when it finishes, pauses and resumes with
 * window visibility, and the second card follows night mode while the view is attached.
 */
package com.common.advertise.plugin.views.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.interpolator.CubicBezierInterpolator;
import com.common.advertise.plugin.views.installbtn.DrawFeedProgressBarLayout;
import com.common.advertise.plugin.views.widget.AppIconView;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.TitleView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;

public class DrawFeedAdView extends BaseVideoAdView implements NightModeManager.NightModeListener {
    private DrawFeedLayer1Holder layer1Holder;      // 第一层广告视图
    private DrawFeedLayer2Holder layer2Holder;       // 第二层广告视图（带关闭按钮）
    /**
     * Created on the first renderAd and reused after that. startPlayer, releasePlayer and
     * onDetachedFromWindow check it for null before use.
     */
    private DrawFeedAnimator animator;               // 动画处理器
    private View playView;                           // 播放按钮
    /**
     * Added to the player at most once per start cycle: startPlayer adds it only while this field
     * is null, and releasePlayer removes it and clears the field so the next start adds a fresh
     * one.
     */
    private PlayerEventListener eventListener;       // 播放器事件监听
    private DrawFeedClickHandler clickHandler;       // 点击事件处理器

    public DrawFeedAdView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return AdViewType.DRAW_FEED.getLayoutId();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // 初始化视图组件
        playView = ViewUtils.findViewByResName(this, R.string._ad_draw_feed_video_play);
        // Both holders must exist before bindClickListeners, which sets listeners on their views.
        // The click handler is built after playView is looked up because it keeps that reference.
        layer1Holder = new DrawFeedLayer1Holder(findViewById(R.id._ad_draw_feed_ad_layer1));
        layer2Holder = new DrawFeedLayer2Holder(findViewById(R.id._ad_draw_feed_ad_layer2));
        clickHandler = new DrawFeedClickHandler(playView, this);

        // 绑定点击事件
        bindClickListeners();
    }

    /**
     * Both cards share one install listener and one function listener, so a tap reports the same
     * mode whichever card it came from: MODE_NORMAL for install and MODE_ALTERNATE for the
     * function button. Taps on icons and titles go to performDefaultClick; the play button and the
     * rest of the view go through clickHandler.
     */
    private void bindClickListeners() {
        // 通用安装按钮点击
        View.OnClickListener installClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallButtonClick();
                notifyAdButtonClick(AdView2.MODE_NORMAL.intValue());
            }
        };
        layer1Holder.installButton.setOnClickListener(installClick);
        layer2Holder.installButton.setOnClickListener(installClick);

        // 功能按钮点击
        View.OnClickListener funcClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFunctionButtonClick();
                notifyAdButtonClick(AdView2.MODE_ALTERNATE.intValue());
            }
        };
        layer1Holder.funcButton.setOnClickListener(funcClick);
        layer2Holder.funcButton.setOnClickListener(funcClick);

        // 关闭按钮
        layer2Holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the first card back in and slides the second card out. The animator field
                // is only set once renderAd has run.
                animator.playExitAnimation();
            }
        });

        // 图层点击事件
        layer1Holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDefaultClick();
            }
        });

        layer2Holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performDefaultClick();
            }
        });

        // 播放相关点击处理
        clickHandler.bindClicks();
    }

    @Override
    public void releasePlayer() {
        if (animator != null) {
            // Ending rather than cancelling jumps every running or delayed animation to its final
            // values, so the cards are not left half-way.
            animator.endAnimations();
        }
        if (eventListener != null) {
            SimpleExoPlayer player = getRawPlayer();
            if (null != player) {
                player.removeListener(eventListener);
            }
            eventListener = null;
        }
        // showPlayButton reads the player's state, so it is called before the parent releases the
        // player.
        clickHandler.showPlayButton();
        super.releasePlayer();
    }

    @Override
    public void performDefaultClick() {
        // The playback position is recorded first, so the data already holds it when handleAdClick
        // runs.
        getData().reportStatus = getCurrentPosition();
        handleAdClick();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Every finish seeks back to the start and plays again, so while a player exists this ad
        // loops rather than stopping on its last frame.
        forceRePlay();
    }

    @Override
    protected void renderAd(AdData3 data) {
        // Whatever updateVisibility decides here, the play button is set visible again at the end
        // of this method.
        clickHandler.updateVisibility();
        setAutoPlay(true);
        // setUserControll keeps its name as declared in the base class.
        setUserControll(false);

        // 绑定数据并启动动画
        layer1Holder.bindData(data);
        layer2Holder.bindData(data);

        // Later renders reuse the same animator. resetViews and playEnterAnimation discard
        // whatever it was running.
        if (animator == null) {
            animator = new DrawFeedAnimator(layer1Holder, layer2Holder);
        }

        // The enter sequence expects the first card at rest and fully opaque and the second card
        // hidden. That state can differ after a previous run or an exit, so it is restored first.
        animator.resetViews();
        animator.playEnterAnimation();
        playView.setVisibility(VISIBLE);
    }

    @Override
    public void startPlayer() {
        super.startPlayer();
        hideController();
        // 入场动画
        if (animator != null) {
            // Each start restarts the delayed enter sequence from the reset state, so a tap that
            // starts the player also replays the card animation.
            animator.resetViews();
            animator.playEnterAnimation();
        }

        // The null check on eventListener stops a second start from adding a duplicate listener to
        // the same player.
        if (eventListener == null && getRawPlayer() != null) {
            eventListener = new PlayerEventListener();
            getRawPlayer().addListener(eventListener);
        }
    }

    @Override
    public void onProgress(long l) {

    }

    @Override
    public void onMuteChanged(boolean isMuted) {

    }

    /**
     * These player UI callbacks map onto base-class actions. Control visibility goes to
     * onControlVisibilityChanged, full screen to onPlayStateToggled, and replay, pause and play go
     * to replay, pauseAd and startAd.
     */
    @Override
    public void onVisibilityChanged(int v) {
        onControlVisibilityChanged(v);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        onPlayStateToggled(isFullScreen);
    }

    @Override
    public void onReplay() {
        replay();
    }

    @Override
    public void onPause() {
        pauseAd();
    }

    @Override
    public void onPlay() {
        startAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached and removed on detach, so a detached view
        // gets no theme callbacks.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.endAnimations(); // 清理动画
        }
        NightModeManager.getInstance().removeListener(this);
    }

    @Override
    public void onChanged(boolean isNight) {
        applyNightTheme();
    }

    private void applyNightTheme() {
        // Only the second card is re-themed; the first card's views are not touched here.
        layer2Holder.applyTheme();
    }

    @Override
    protected void onWindowVisibilityChanged(int state) {
        super.onWindowVisibilityChanged(state);

        SimpleExoPlayer player = getRawPlayer();
        if (player == null) {
            return;
        }

        // state is the window's visibility and state2 is the player's playback state.
        int state2 = player.getPlaybackState();

        // 空闲状态不处理
        if (state2 == Player.STATE_IDLE)
            return;
        // Only STATE_READY is acted on. A buffering or ended player is neither paused nor resumed
        // when the window changes visibility.
        if (state == VISIBLE) {
            // 可见时恢复播放
            if (state2 == Player.STATE_READY) {
                resumePlayer();
            }
        } else {
            // 不可见时暂停播放
            if (state2 == Player.STATE_READY) {
                pausePlayer();
            }
        }
    }

    /**
     * Seeking to 0 and setting playWhenReady restart the current media in place. onReplay then
     * calls replay so the base class runs its own replay step. With no player, the method only
     * logs.
     */
    private void forceRePlay() {
        SimpleExoPlayer player = getRawPlayer();
        if (player != null) {
            player.seekTo(0L);
            player.setPlayWhenReady(true);
            setAutoPlay(true);
            onReplay();
        } else {
            Logger.log("DrawFeedAdView: forceRePlay getRawPlayer is null");
        }
    }

    // 事件监听器
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            clickHandler.updateVisibility();
        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        }
    }

    /**
     * 第一层广告视图
     */
    public static class DrawFeedLayer1Holder {
        private View root;
        private AppIconView iconView;
        private TitleView titleView;
        private SubTitleView subTitleView;
        private FunctionButton funcButton;
        public DrawFeedProgressBarLayout installButton;
        private LabelView labelView;

        /**
         * Each view is found by resource-name string inside this card's own container, so the same
         * names resolve to different views in each card. bindData skips any view that is null.
         */
        public DrawFeedLayer1Holder(View container) {
            this.root = container;
            iconView = (AppIconView) ViewUtils.findViewByResName(container, R.string._ad_icon);
            titleView = (TitleView) ViewUtils.findViewByResName(container, R.string._ad_title);
            subTitleView = (SubTitleView) ViewUtils.findViewByResName(container, R.string._ad_sub_title);
            funcButton = (FunctionButton) ViewUtils.findViewByResName(container, R.string._ad_function_button);
            installButton = (DrawFeedProgressBarLayout) ViewUtils.findViewByResName(container, R.string._ad_install_button);
            labelView = (LabelView) ViewUtils.findViewByResName(container, R.string._ad_label_view);
        }

        public void bindData(AdData3 data) {
            if (iconView != null) {
                iconView.bindAd(data);
            }
            if (titleView != null) {
                titleView.bindData(data);
            }
            if (null != labelView) {
                labelView.bind(data);
            }
            if (subTitleView != null) {
                subTitleView.bindData(data);
            }
            if (funcButton != null) {
                funcButton.bindAd(data);
            }
            if (installButton != null) {
                installButton.bindAd(data);
            }
        }

        /**
         * Unlike bindData, this has no null checks: the icon, title and subtitle must all be
         * present.
         */
        public void setClickListener(View.OnClickListener listener) {
            iconView.setOnClickListener(listener);
            titleView.setOnClickListener(listener);
            subTitleView.setOnClickListener(listener);
        }
    }

    /**
     * 第二层广告视图
     */
    public static class DrawFeedLayer2Holder {
        private View root;
        private NetworkImageView iconView;
        private TextView titleView;
        private TextView subTitleView;
        private FunctionButton funcButton;
        public DrawFeedProgressBarLayout installButton;
        private ImageView closeView;
        private View contentView;


        public DrawFeedLayer2Holder(View container) {
            this.root = container;
            contentView = ViewUtils.findViewByResName(container, R.string._ad_draw_feed_ad_layer2_content);
            iconView = (NetworkImageView) ViewUtils.findViewByResName(container, R.string._ad_icon);
            titleView = (TextView) ViewUtils.findViewByResName(container, R.string._ad_title);
            subTitleView = (TextView) ViewUtils.findViewByResName(container, R.string._ad_sub_title);
            funcButton = (FunctionButton) ViewUtils.findViewByResName(container, R.string._ad_function_button);
            installButton = (DrawFeedProgressBarLayout) ViewUtils.findViewByResName(container, R.string._ad_install_button);
            closeView = (ImageView) ViewUtils.findViewByResName(container, R.string._ad_close_view);
            // The install button is started here, once per holder, before any ad data is bound.
            installButton.start();
        }

        public void bindData(AdData3 data) {
            if (iconView != null) {
                // The corner radius 12 is in dp; loadIcon passes it through dpToPx before loading.
                loadIcon(data, iconView, 12);
            }
            if (titleView != null) {
                titleView.setText(data.material.title);
            }
            if (subTitleView != null) {
                subTitleView.setText(data.material.subtitle);
            }
            if (funcButton != null) {
                funcButton.bindAd(data);
            }
            if (installButton != null) {
                installButton.bindAd(data);
            }
        }

        private void loadIcon(AdData3 data, NetworkImageView view, int corner) {
            // An empty icon list gives an empty URL rather than an index error.
            String logo = data.material.appicon.isEmpty() ? "" : data.material.appicon.get(0);
            view.loadImage(logo, ViewUtils.dpToPx(view.getContext(), corner));
        }

        public void setClickListener(View.OnClickListener listener) {
            View[] views = {iconView, titleView, subTitleView};
            for (View v : views) {
                v.setOnClickListener(listener);
            }
            // 内容区域点击不触发父布局
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 空实现用于设置点击区域
                }
            });
        }

        /**
         * The background and close icon are chosen from isNightMode at call time. The text colors
         * are passed to NightModeManager.getColor as day and night pairs.
         */
        public void applyTheme() {
            // 更新背景
            contentView.setBackgroundResource(NightModeManager.getInstance().isNightMode() ?
                    R.drawable._ad_draw_feed_dialog_bkg_night : R.drawable._ad_draw_feed_dialog_bkg);

            // 更新关闭图标
            closeView.setImageResource(NightModeManager.getInstance().isNightMode() ?
                    R.drawable._ad_close_night : R.drawable._ad_close);

            // 更新文字颜色
            Color titleColor = new Color();
            titleColor.day = android.graphics.Color.parseColor("#E6000000");
            titleColor.night = android.graphics.Color.parseColor("#CCFFFFFF");
            titleView.setTextColor(NightModeManager.getInstance().getColor(titleColor));

            Color subTitleColor = new Color();
            subTitleColor.day = android.graphics.Color.parseColor("#73000000");
            subTitleColor.night = android.graphics.Color.parseColor("#73FFFFFF");
            subTitleView.setTextColor(NightModeManager.getInstance().getColor(subTitleColor));
        }
    }

    /**
     * 动画管理器
     */
    private class DrawFeedAnimator {
        private DrawFeedLayer1Holder layer1;
        private DrawFeedLayer2Holder layer2;
        /**
         * Only the most recent set of each kind is kept. A new play call cancels the old set
         * before replacing the reference.
         */
        private AnimatorSet enterAnimator, exitAnimator;

        public DrawFeedAnimator(DrawFeedLayer1Holder layer1, DrawFeedLayer2Holder layer2) {
            this.layer1 = layer1;
            this.layer2 = layer2;
        }

        public void resetViews() {
            layer1.root.setTranslationY(0);
            layer2.root.setTranslationY(0);
            layer1.root.setVisibility(VISIBLE);
            layer2.root.setVisibility(INVISIBLE);
            layer1.root.setAlpha(1f);
            layer2.root.setAlpha(1f);
            layer1.installButton.blendColors(0f);
        }

        /**
         * The set's 5000 ms delay is added to each child's own delay. The first card therefore
         * slides up 52 dp from 5.0 s to 5.35 s, and the install button blends from 7.0 s to 7.45
         * s. At 10.0 s the first card fades out while the second fades and rises in, both over 300
         * ms.
         */
        public void playEnterAnimation() {
            // Cancelling first stops a pending or running enter or exit set, so two of this
            // animator's sets never drive the same views at once.
            cancelAnimations();

            enterAnimator = new AnimatorSet();
            // 图层1上移动画
            Animator translateUp = createSlideUpAnimator(layer1.root);
            Animator progressBlend = createProgressAnimator(layer1.installButton);
            progressBlend.setStartDelay(2000);

            // 图层1淡出并显示图层2
            Animator fadeOut = createFadeOutAnimator(layer1.root);
            fadeOut.setStartDelay(5000);
            Animator fadeIn = createFadeInAnimator(layer2.root, layer2.contentView);
            fadeIn.setStartDelay(5000);

            enterAnimator.playTogether(
                    translateUp,
                    fadeOut,
                    fadeIn,
                    progressBlend
            );
            enterAnimator.setStartDelay(5000);
            enterAnimator.start();
        }

        public void playExitAnimation() {
            cancelAnimations();

            exitAnimator = new AnimatorSet();
            // 图层1淡入，图层2下滑消失
            Animator fadeIn = createFadeInSimple(layer1.root);
            Animator slideOut = createSlideOutAnimator(layer2.root, layer2.contentView);

            exitAnimator.playTogether(fadeIn, slideOut);
            exitAnimator.start();
        }

        public void cancelAnimations() {
            if (enterAnimator != null) enterAnimator.cancel();
            if (exitAnimator != null) exitAnimator.cancel();
        }

        public void endAnimations() {
            // Only started sets are ended, including those still in their start delay. A set
            // already finished or cancelled is left alone.
            if (enterAnimator != null && enterAnimator.isStarted()) enterAnimator.end();
            if (exitAnimator != null && exitAnimator.isStarted()) exitAnimator.end();
        }

        // 动画创建工具方法
        private Animator createSlideUpAnimator(View target) {
            // A negative translationY moves the card up, here by 52 dp after dpToPx.
            return ObjectAnimator.ofFloat(target, "translationY",
                            0, -ViewUtils.dpToPx(target.getContext(), 52.0F))
                    .setDuration(350);
        }

        private Animator createProgressAnimator(DrawFeedProgressBarLayout progressBar) {
            // blendColors receives the fraction from 0 to 1 over 450 ms; resetViews sets it back
            // to 0.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressBar.blendColors(animation.getAnimatedFraction());
                }
            });
            animator.setDuration(450);
            return animator;
        }

        /**
         * Each update sets alpha to the fraction and translationY to height × (1 − fraction). With
         * a 200 px content panel, fraction 0.5 gives 100 px. The overshoot interpolator carries
         * the fraction briefly past 1, so the card rises a little above its rest position before
         * settling at 0.
         */
        private Animator createFadeInAnimator(View target, View refView) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new OvershootInterpolator(1.5f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    target.setAlpha(fraction);
                    target.setTranslationY(refView.getHeight() * (1 - fraction));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // At start the card is placed one content-height below rest, visible but
                    // transparent, so no frame shows it at rest before the first update.
                    int height = refView.getHeight();
                    target.setTranslationY(height);
                    target.setVisibility(VISIBLE);
                    target.setAlpha(0);
                }
            });
            animator.setDuration(300);
            return animator;
        }

        private Animator createFadeOutAnimator(View target) {
            // Alpha is written as 1 − fraction and ends at 0, with the card still VISIBLE.
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    target.setAlpha(1 - fraction);
                }
            });
            anim.setDuration(300);
            return anim;
        }

        /**
         * The card moves down by its content height while fading. With a 200 px panel, fraction
         * 0.5 gives translationY 100 px and alpha 0.5.
         */
        private Animator createSlideOutAnimator(View target, View refView) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new CubicBezierInterpolator(0.12f, 0f, 0.07f, 1.09f));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    target.setTranslationY(refView.getHeight() * fraction);
                    target.setAlpha(1 - fraction);
                }
            });
            animator.setDuration(220);
            return animator;
        }

        /**
         * The reverse of the fade-out: alpha goes from 0 to 1 over 300 ms.
         */
        private Animator createFadeInSimple(View target) {
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    target.setAlpha(fraction);
                }
            });
            anim.setDuration(300);
            return anim;
        }
    }

    /**
     * 点击事件处理器
     */
    public static class DrawFeedClickHandler {
        private final View playView;
        private final DrawFeedAdView owner;

        public DrawFeedClickHandler(View playView, DrawFeedAdView owner) {
            this.playView = playView;
            this.owner = owner;
        }

        /**
         * The same listener goes on the whole ad view and on the play button, so a tap on any area
         * without its own listener toggles playback.
         */
        public void bindClicks() {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                }
            };

            owner.setOnClickListener(clickListener);
            playView.setOnClickListener(clickListener);
        }

        /**
         * With no player, a tap starts one. STATE_IDLE and STATE_ENDED ignore taps. Any other state
         * toggles by startOrPause: false resumes, true pauses.
         */
        private void handleClick() {
            SimpleExoPlayer player = owner.getRawPlayer();
            if (player != null) {
                int state = player.getPlaybackState();

                // 空闲状态
                if (state == Player.STATE_IDLE) {
                    return;
                }

                if (state == Player.STATE_ENDED) {
                    //结束状态无点击操作
                } else {
                    boolean startOrPause = player.getPlayWhenReady();
                    if (!startOrPause) {
                        owner.resumePlayer();
                    } else {
                        owner.pausePlayer();
                    }
                }
            } else {
                // The owner's startPlayer also restarts the card animation and adds the state
                // listener.
                owner.startPlayer();
            }
        }

        // 更新播放按钮可见状态
        void updateVisibility() {

            SimpleExoPlayer player = owner.getRawPlayer();
            if (player == null) {
                // With no player, the button is shown so that a tap can create one.
                playView.setVisibility(View.VISIBLE);
                return;
            }

            boolean playWhenReady = player.getPlayWhenReady();
            int playbackState = player.getPlaybackState();

            // STATE_BUFFERING, STATE_READY and STATE_ENDED hide the button only while playWhenReady
            // is true, and STATE_IDLE hides it. Any other value leaves it unchanged.
            switch (playbackState) {
                case Player.STATE_READY:
                case Player.STATE_ENDED:
                case Player.STATE_BUFFERING:
                    playView.setVisibility(playWhenReady ?
                            View.GONE : View.VISIBLE);
                    break;
                case Player.STATE_IDLE:
                    playView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Shows the button only when a player exists and is not in STATE_IDLE. Otherwise visibility
         * is unchanged.
         */
        void showPlayButton() {
            SimpleExoPlayer player = owner.getRawPlayer();
            if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
                playView.setVisibility(View.VISIBLE);
            }
        }
    }
}
