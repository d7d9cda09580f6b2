/*
 * Joins ad event and playback state callbacks under one type.
 */
package com.common.advertise.plugin.views.listener;

public interface FullAdListener extends AdEventListener, PlaybackStateListener, CloseListener {
}
