// Stand-in for the stats SDK's configuration (not served). The app turns one switch of it on;
// nothing here depends on it, since no event is sent anywhere.
package com.meizu.statsapp.v3;

public class b_2 {

    public void a(boolean on) {
    }
}
