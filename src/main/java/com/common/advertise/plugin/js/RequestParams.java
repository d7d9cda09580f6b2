package com.common.advertise.plugin.js;

/**
 * A page's request for ads: the slot id, and extra parameters as URI-encoded JSON.
 */
public class RequestParams {
    public String mzId;
    public String extras;
}
