/*
 * Decides whether an ad event for the given ad data should be reported.
 */
package com.common.advertise.plugin.experiment;

import com.common.advertise.plugin.data.AdData3;

/**
 * “上报决策”抽象
 */
public interface TrackGate {

    boolean isEnabled();

    <E extends Enum<E>> boolean shouldTrack(E event, AdData3 data);

}
