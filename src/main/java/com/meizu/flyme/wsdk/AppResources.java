package com.meizu.flyme.wsdk;

import com.meizu.net.pedometer.R;

/**
 * The card library's resource ids, as the app's resources hold them.
 */
public class AppResources {

    public static class AnimRes {
        public static final int card_enter_shared_elementing_anim = R.transition.card_enter_shared_elementing_anim;
    }

    public static class DimenRes {
        public static final int cardframe_width = R.dimen.cardframe_width;
        public static final int cardframe_height = R.dimen.cardframe_height;
    }

    public static class ColorRes {
        public static final int card_background_color_default = R.color.card_background_color_default;
    }

    public static class StyleableRes {
        public static final int[] CardTheme = R.styleable.CardTheme;
        public static final int CardTheme_cardBackgroundColor = R.styleable.CardTheme_cardBackgroundColor;
    }
}
