// Stand-in for the app's second usage-statistics start-up (its library is not in the tree and not
// served). The stats SDK itself is started by util/DataStatistics; this one has nothing to start.
package com.meizu.net.pedometer.statistics;

import android.app.Application;

public class StatisticsInit {

    public static void init(Application application) {
    }
}
