package com.meizu.advertise.admediation.http;

import com.meizu.advertise.api.ICommonRequest;

/**
 * Where a mediation request reads its answer from; the values are those of
 * {@link ICommonRequest.IReadCacheControl}. A request that sets none goes to the network first and
 * falls back to its cache.
 */
public class CachePolicy {

    public static final int CACHE_FIRST = ICommonRequest.IReadCacheControl.CACHE_FIRST;

    private CachePolicy() {
    }
}
