/*
 * Extends Renderer with height ratio, expansion, scale and offset setters.
 */
package com.meizu.net.pedometer.view;

public interface ProgressRenderer extends Renderer {

	void setHeightRatio(float ratio);
	void setExpanded(boolean expanded);
	void setScale(float scale);
	void setOffset(float offset);
}
