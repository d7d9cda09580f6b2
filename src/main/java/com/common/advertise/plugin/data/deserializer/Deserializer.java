package com.common.advertise.plugin.data.deserializer;

import com.common.advertise.plugin.data.request.ResponseDecoder;

/**
 * A {@link ResponseDecoder} of one of the SDK's protobuf requests.
 */
public interface Deserializer<T> extends ResponseDecoder<T> {
}
