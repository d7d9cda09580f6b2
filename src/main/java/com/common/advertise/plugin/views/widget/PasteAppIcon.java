/*
 * An ImageView that shows an ad's app icon, taking the first appicon URL and loading it through
 * the blocking ImageLoader.load call at 72 by 72 with a corner value of 18. The decoded bitmap is
 * wrapped in a BitmapDrawable. If the load fails, the previous image stays in place.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.image.ImageException;
import com.common.advertise.plugin.image.ImageLoader;
import com.common.advertise.plugin.image.ImageResult;

public class PasteAppIcon extends ImageView {


    private Context context;

    public PasteAppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    private void setup() {

    }

    public void loadIcon(AdData3 adData) {
        String imageUrl = "";
        if (!adData.material.appicon.isEmpty()) {
            imageUrl = adData.material.appicon.get(0);
        }
        ImageResult imageResult=null;
        try {
            imageResult=  ImageLoader.getInstance().load(imageUrl, 72, 72, 18.0F, -1L);
        }catch (ImageException e){
            e.printStackTrace();
        }
        // ImageException is only printed, so a failed load reaches this check with a null result
        // and returns without touching the drawable already shown.
        if (imageResult == null) {
            return;
        }
        BitmapDrawable d = new BitmapDrawable(imageResult.bitmap);
        d.setBounds(0, 0, 108, 108);
        setImageDrawable(d);
    }
}
