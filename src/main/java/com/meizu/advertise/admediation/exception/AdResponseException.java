package com.meizu.advertise.admediation.exception;

/**
 * A mediation config answer that can't be used: an error code, or no value.
 */
public class AdResponseException extends Exception {

    public AdResponseException(String message) {
        super(message);
    }
}
