// Stand-in for the decoder of the fingerprint daemon's parameter blocks (a device format, not
// served): a block is a run of (int key, int value) pairs; the map holds each value by its key.
package com.ralmetro.fingerprint.util;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class ParamDecoder {

    public static HashMap<Integer, Object> decode(byte[] block) {
        if (block == null) {
            return null;
        }
        HashMap<Integer, Object> params = new HashMap<>();
        ByteBuffer buffer = ByteBuffer.wrap(block);
        while (buffer.remaining() >= 8) {
            params.put(buffer.getInt(), buffer.getInt());
        }
        return params;
    }
}
