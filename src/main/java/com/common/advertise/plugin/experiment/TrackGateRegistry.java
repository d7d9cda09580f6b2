/*
 * Static holder for one TrackGate; once one is set, later setGate calls are ignored.
 */
package com.common.advertise.plugin.experiment;

public class TrackGateRegistry {
    private static TrackGate gate;

    public static TrackGate getGate() {
        return gate;
    }

    public static void setGate(TrackGate depositGate) {
        if (gate == null) {
            gate = depositGate;
        }
    }
}
