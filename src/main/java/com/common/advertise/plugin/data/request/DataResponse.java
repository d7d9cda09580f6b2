package com.common.advertise.plugin.data.request;

/**
 * The answer to a data request: the body as received, the object decoded from it, and whether it
 * came from the cache.
 */
public class DataResponse<T> {

    private final byte[] data;
    private final T object;
    private final boolean fromCache;

    public DataResponse(byte[] data, T object, boolean fromCache) {
        this.data = data;
        this.object = object;
        this.fromCache = fromCache;
    }

    public byte[] getData() {
        return data;
    }

    public T getObject() {
        return object;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
