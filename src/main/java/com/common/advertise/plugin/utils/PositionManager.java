/*
 * Lazily created singleton that maps string keys to long positions and keeps a separate map of
 * boolean flags per key. A key with no stored position reads as 0, and every read is logged.
 */
package com.common.advertise.plugin.utils;

import java.util.HashMap;

public class PositionManager {
    private static PositionManager INSTANCE;
    private HashMap<String, Long> positions = new HashMap<String, Long>();
    private HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
    public static PositionManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new PositionManager();
        }

        return INSTANCE;
    }

    public long getPosition(String key) {
        long pos = 0;
        if(positions.containsKey(key)){
            pos = positions.get(key);
        }
        com.common.advertise.plugin.log.Logger.log("PositionManager getPosition:"+pos);
        return pos;
    }

    public void setPosition(String key, long position) {
        positions.put(key, position);
    }

    public boolean isFlagged(String destineRegex) {
        // A key counts as flagged only if it also has a stored position and was marked. Calling
        // markFlagged on a key without a position still reads as false.
        return positions.containsKey(destineRegex) && flags.get(destineRegex) != null ? flags.get(destineRegex) : false;
    }

    public void markFlagged(String destineRegex) {
        flags.put(destineRegex, true);
    }
}
