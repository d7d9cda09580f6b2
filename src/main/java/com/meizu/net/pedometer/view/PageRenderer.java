/*
 * Marker subtype of Renderer with no members of its own.
 */
package com.meizu.net.pedometer.view;

public interface PageRenderer extends Renderer {
}
