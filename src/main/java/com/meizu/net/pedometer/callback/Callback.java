package com.meizu.net.pedometer.callback;

/**
 * A generic callback that passes a typed parameter.
 *
 * @param <T> type of callback argument
 */
public interface Callback<T> {

    /**
     * Receives the result; the interface itself places no limit on null values.
     */
    void onResult(final T value);
}
