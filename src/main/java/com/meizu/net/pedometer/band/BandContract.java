/*
 * Defines a paired view and listener for a screen that lists DeSaiBand entries: the view shows
 * loading, empty, list and single-band states, and the listener reports selection, connection,
 * disconnection and finishing.
 */
package com.meizu.net.pedometer.band;

import android.content.Context;

import com.meizu.net.pedometer.callback.Callback;
import com.meizu.net.pedometer.database.DeSaiBand;

import java.util.List;

public interface BandContract {

    /**
     * Receives its BandListener through the inherited onResult.
     */
    interface BandView extends Callback<BandListener> {

        void setLoading(final boolean active);

        void showEmpty();

        void showBands(final List<DeSaiBand> bandsList);

        void showBand(DeSaiBand band);

        void removeBand(final DeSaiBand band);

        void onLoginChanged();

        void finish2();

        Context getContext();
    }

    interface BandListener {

        void onBandSelected(DeSaiBand band);

        void onBandConnected(DeSaiBand band);

        void onBandDisconnected(DeSaiBand band);

        void onFinished();
    }
}
