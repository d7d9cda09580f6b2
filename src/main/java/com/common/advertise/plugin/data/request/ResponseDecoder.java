package com.common.advertise.plugin.data.request;

import java.util.Map;

/**
 * Encodes the body of a data request from its parameters and decodes the response into an
 * object of the response class.
 *
 * @param <T> the response class
 */
public interface ResponseDecoder<T> {

    byte[] buildRequest(Map<String, String> parameters);

    T deserialize(byte[] data, Class<T> clazz);
}
