/*
 * Shows a small single-item popup menu next to an anchor view; clicking its text dismisses the
 * popup and notifies an optional CloseListener. Each showAt first recolours the item and
 * background for the current night mode. It then computes offsets so the popup stays within the
 * screen margins, flipping above or below the anchor when space runs out.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.listener.CloseListener;

public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {
    private TextView menuText;
    private Context context;
    private GradientDrawable background;
    /**
     * Optional; onClick checks it for null.
     */
    private CloseListener listener;


    public MoreMenuPopup(Context context) {
        this.context = context;
        menuText = (TextView) LayoutInflater.from(context).inflate(R.layout._ad_memu_popup_window, null);
        menuText.setOnClickListener(this);
        setContentView(menuText);
        setFocusable(true);
        // Fixed size from resources; showAt reads these values back to place the popup.
        setWidth(context.getResources().getDimensionPixelSize(R.dimen._ad_more_menu_width));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen._ad_more_menu_height));
        background = new GradientDrawable();
        background.setCornerRadius(9);
        background.setColor(0xFFFFFFFF);
        setBackgroundDrawable(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }
    }

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before notifying the listener.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    public void show(View anchor) {
        // 5 sets both bits 1 and 4 of showAt's gravity: right-aligned, and above the anchor when
        // there is room.
        showAt(anchor, 5);
    }

    // gravity bit 1 aligns the popup to the anchor's right edge, bit 4 prefers showing it above the anchor
    public void showAt(View anchor, int gravity) {
        applyTheme();
        // Offsets are relative to showAsDropDown's default spot at the anchor's bottom-left, while
        // the bounds are global coordinates compared against the display size.
        Rect anchorBounds = new Rect();
        anchor.getGlobalVisibleRect(anchorBounds);
        int contentWidth = getWidth();
        int contentHeight = getHeight();

        Resources resources = context.getResources();
        int macroRegionPadding = resources.getDimensionPixelSize(R.dimen._ad_more_menu_margin_left);
        int microRegionPadding = resources.getDimensionPixelSize(R.dimen._ad_more_menu_margin_right);
        int screenPaddingTop = resources.getDimensionPixelSize(R.dimen._ad_more_menu_margin_top);
        int screenPaddingBottom = resources.getDimensionPixelSize(R.dimen._ad_more_menu_margin_bottom);
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        int x = 0;
        int y = 0;
        if ((gravity & 1) != 0) {
            x = anchorBounds.width() - contentWidth;
        }
        // The left-margin clamp runs before the right one, so when the popup cannot fit both, the
        // right margin wins. Example: anchor left 600, width 100, popup 200; right alignment gives
        // x = -100, so the popup spans 500 to 700.
        if (anchorBounds.left + x < macroRegionPadding) {
            x = macroRegionPadding - anchorBounds.left;
        }
        int endPointX = anchorBounds.left + x + contentWidth;
        if (endPointX > screenWidth - microRegionPadding) {
            x = (screenWidth - microRegionPadding) - contentWidth - anchorBounds.left;
        }
        if ((gravity & 4) != 0) {
            // Moving up by the popup height plus the anchor height puts the popup's bottom at the
            // anchor's top. If that would cross the top margin, the popup stays below.
            y = -contentHeight - anchorBounds.height();
            if ((anchorBounds.top - contentHeight) < screenPaddingTop) {
                y = 0;
            }
        } else if ((anchorBounds.bottom + contentHeight) > (screenHeight - screenPaddingBottom)) {
            y = -contentHeight - anchorBounds.height();
        }
        showAsDropDown(anchor, x, y);
    }

    /**
     * Runs on every show, so the colours follow night mode at that moment.
     */
    private void applyTheme() {
        if (NightModeManager.getInstance().isNightMode()) {
            menuText.setTextColor(0x80FFFFFF);
            background.setColor(0xFF201F26);
        } else {
            menuText.setTextColor(Color.BLACK);
            background.setColor(0xFFFFFFFF);
        }
    }
}
