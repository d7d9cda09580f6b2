/*
 * Lays out three equal-width image views in a horizontal row and fills them from the first three
 * icon URLs of an ad. The children are created once in init. bindData then takes corner radius,
 * spacing and style from either iconConfig or imageConfig, chosen by whether the TrackGateRegistry
 * gate is enabled, and loads each icon with them.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.experiment.TrackGateRegistry;

import java.util.ArrayList;
import java.util.List;

public class ThreeIconView extends LinearLayout {

    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;

    public ThreeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        firstIcon = new ImageView(getContext());
        // Zero width with weight 1.0 gives each child one third of the width left after margins,
        // whatever the image size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        addView(firstIcon, params);
        
        secondIcon = new ImageView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        addView(secondIcon, params1);
        
        thirdIcon = new ImageView(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        addView(thirdIcon, params2);
    }

    public void bindData(AdData3 data) {
        ArrayList<String> icons = data.material.icon;

        // Stays 0 when the gate is off and imageConfig or its defaultImage is null. With the gate
        // on, iconConfig and its defaultImage must both be present.
        int imageRadius = 0;
        if (TrackGateRegistry.getGate().isEnabled()) {
            imageRadius = data.style.feedAdConfig.iconConfig.defaultImage.cornerRadius;
        } else {
            if (data.style.feedAdConfig.imageConfig != null
                    && data.style.feedAdConfig.imageConfig.defaultImage != null)
                imageRadius = data.style.feedAdConfig.imageConfig.defaultImage.cornerRadius;
        }

        // Used as both side margins of the middle icon only, so a value of 8 gives an 8 pixel gap
        // between icons one and two and another between two and three, with no space at the outer
        // edges.
        int imageSpace = 0;
        if (TrackGateRegistry.getGate().isEnabled()) {
            imageSpace = data.style.feedAdConfig.threeImageSpace;
        } else if (data.style.feedAdConfig.imageConfig != null) {
            imageSpace = data.style.feedAdConfig.imageConfig.threeImageSpace;
        }

        ImageConfig imageConfig = null;

        if (TrackGateRegistry.getGate().isEnabled()) {
            imageConfig = data.style.feedAdConfig.iconConfig;
        } else {
            imageConfig = data.style.feedAdConfig.imageConfig;
        }

        firstIcon.loadImage(getIconUrl(icons, 0), imageRadius);
        firstIcon.applyStyle(imageConfig);
        LinearLayout.LayoutParams params1;
        secondIcon.loadImage(getIconUrl(icons, 1), imageRadius);
        secondIcon.applyStyle(imageConfig);
        params1 = (LayoutParams) secondIcon.getLayoutParams();
        params1.leftMargin = imageSpace;
        params1.rightMargin = imageSpace;
        thirdIcon.loadImage(getIconUrl(icons, 2), imageRadius);
        thirdIcon.applyStyle(imageConfig);
    }

    /**
     * Returns the entry at index, or an empty string when the list is too short; with two icons,
     * index 2 fails the check 2 >= 3, so the third view gets "".
     */
    private String getIconUrl(List<String> icons, int index) {
        String url = "";
        if (icons.size() >= index + 1) {
            url = icons.get(index);
        }
        return url;
    }
}
