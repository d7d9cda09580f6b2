/*
 * Renders a floating ad made of an image and a close icon, sizing and placing both the ad and its
 * parent view from the ad's suspension style config. initContentView inflates the layout and wires
 * the close icon's click. renderAd then sets sizes, loads the first image and icon URLs, and
 * positions the close icon and the parent. applyPosition chooses between RelativeLayout rules and
 * FrameLayout gravity by the type of the view's LayoutParams, which its parent decides.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.Position;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.SuspensionAdConfig;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.widget.NetworkImageView;

public class SuspensionAdView extends BaseAdView {
    private NetworkImageView iconView;
    private NetworkImageView closeView;

    public SuspensionAdView(Context context) {
        super(context);
    }


    @Override
    protected void initContentView() {
        // Inflated into this view with attachToRoot true, so the icon and close views can be found
        // as descendants right after.
        LayoutInflater.from(getContext()).inflate(AdViewType.SUSPENSION.getLayoutId(), this, true);

        iconView = (NetworkImageView) ViewUtils.findViewByResName(this, R.string._ad_icon);
        closeView = (NetworkImageView) ViewUtils.findViewByResName(this, R.string._ad_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close click is reported first, then the ad closes.
                reportCloseClick();
                handleClose();
            }
        });
    }

    @Override
    protected void renderAd(AdData3 ad) {
        SuspensionAdConfig adConfig = ad.style.suspensionAdConfig;
        // 父布局需要随广告一起更新大小和位置
        ViewGroup root = (ViewGroup) this.getParent();

        // 更新大小
        applySize(iconView, adConfig.adSize);
        // The parent gets the same size as the image, so the floating container matches the ad.
        applySize(root, adConfig.adSize);
        applySize(closeView, adConfig.closeIconSize);

        // 更新广告图标
        String url = ad.material.image.isEmpty() ? "" : ad.material.image.get(0);
        iconView.setImageUrl(url, 0);

        // 更新关闭 Icon
        url = ad.material.icon.isEmpty() ? "" : ad.material.icon.get(0);
        closeView.setImageUrl(url, 0);

        // 更新位置
        applyPosition(closeView, adConfig.closeIconPosition);
        // The close icon is placed within its parent by closeIconPosition, and the whole container
        // within its own parent by adPosition.
        applyPosition(root, adConfig.adPosition);
    }

    /**
     * Writes width and height into the view's existing LayoutParams object; the view must already
     * have LayoutParams, which it gets once added to a parent.
     */
    private void applySize(View view, Size size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size.width;
        params.height = size.height;
    }

    private static void applyPosition(View view, Position pos) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        String horizontalAlign = pos.horizontalAlign;
        int horizontalOffset = pos.horizontalOffset;
        String verticalAlign = pos.verticalAlign;
        int verticalOffset = pos.verticalOffset;

        Logger.debug("updatePosition: " +
                "horizontalAlign = " + horizontalAlign + ", " +
                "horizontalOffset = " + horizontalOffset + ", " +
                "verticalAlign = " + verticalAlign + ", " +
                "verticalOffset = " + verticalOffset);

        // RelativeLayout.LayoutParams and FrameLayout.LayoutParams are separate subclasses, so at
        // most one branch matches; any other parent type only logs a warning and leaves the
        // position unchanged.
        if (params instanceof RelativeLayout.LayoutParams) {
            applyRelativeLayout(
                    horizontalAlign, horizontalOffset,
                    verticalAlign, verticalOffset,
                    (RelativeLayout.LayoutParams) params
            );
        } else if (params instanceof FrameLayout.LayoutParams) {
            applyFrameLayout(
                    horizontalAlign, horizontalOffset,
                    verticalAlign, verticalOffset,
                    (FrameLayout.LayoutParams) params
            );
        } else {
            Logger.warn("unsupported layoutParams");
        }
    }

    private static void applyRelativeLayout(
            String horizontalAlign, int horizontalOffset,
            String verticalAlign, int verticalOffset,
            RelativeLayout.LayoutParams params
    ) {
        // 水平方向
        switch (horizontalAlign) {
            // Unknown strings fall to default and add no rule, and a null string throws as any
            // switch on a String does; "center" puts the offset in leftMargin, and addRule adds to
            // the rules already on params, none being removed here.
            case "left":
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = horizontalOffset;
                break;
            case "center":
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.leftMargin = horizontalOffset;
                break;
            case "right":
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = horizontalOffset;
                break;
            default:
        }
        // 竖直方向
        switch (verticalAlign) {
            // Vertical alignment follows the same pattern: "center" puts the offset in topMargin
            // and "bottom" in bottomMargin.
            case "top":
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = verticalOffset;
                break;
            case "center":
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.topMargin = verticalOffset;
                break;
            case "bottom":
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = verticalOffset;
                break;
            default:
        }
    }

    private static void applyFrameLayout(
            String horizontalAlign, int horizontalOffset,
            String verticalAlign, int verticalOffset,
            FrameLayout.LayoutParams params
    ) {
        // Horizontal alignment replaces gravity while vertical alignment ORs into it, so this
        // switch has to run first; for example "right" then "bottom" gives RIGHT|BOTTOM with
        // rightMargin and bottomMargin taken from the offsets.
        switch (horizontalAlign) {
            case "left":
                params.gravity = Gravity.LEFT;
                params.leftMargin = horizontalOffset;
                break;
            case "center":
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.leftMargin = horizontalOffset;
                break;
            case "right":
                params.gravity = Gravity.RIGHT;
                params.rightMargin = horizontalOffset;
                break;
            // With an unknown horizontal value, gravity keeps its earlier value and the vertical
            // bits are added to it.
            default:
        }
        switch (verticalAlign) {
            case "top":
                params.gravity |= Gravity.TOP;
                params.topMargin = verticalOffset;
                break;
            case "center":
                params.gravity |= Gravity.CENTER_VERTICAL;
                params.topMargin = verticalOffset;
                break;
            case "bottom":
                params.gravity |= Gravity.BOTTOM;
                params.bottomMargin = verticalOffset;
                break;
            default:
        }
    }

}
