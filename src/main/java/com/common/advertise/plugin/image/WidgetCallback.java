/*
 * Callback that receives a single TintedDrawable through onWidget.
 */
package com.common.advertise.plugin.image;

import com.common.advertise.plugin.views.widget.TintedDrawable;

public interface WidgetCallback {
	void onWidget(TintedDrawable tintedDrawable);
}
