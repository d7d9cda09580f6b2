package com.common.advertise.plugin.net;

/**
 * Sends a request and returns the server's response.
 */
public interface Network {

    Response performRequest(Request request) throws NetworkException;
}
