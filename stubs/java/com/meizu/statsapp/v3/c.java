// Stand-in for the stats SDK's kind of client (not served).
package com.meizu.statsapp.v3;

public enum c {
    APP
}
