package com.meizu.net.pedometerprovider.manager;

/**
 * Listener of PedoManager for today's steps. getPageId tells listeners apart: registering a
 * listener with the id of an earlier one replaces it.
 */
public interface StepListener {

    /**
     * Today's steps after the step counter recorded new steps or the clock changed.
     */
    void onStepChanged(int steps);

    /**
     * Today's steps after rows from the server or a band were stored.
     */
    void onStepSynced(int steps);

    int getPageId();
}
