/*
 * Exception carrying the name of a missing ad SDK component, both in its public field and in its
 * message.
 */
package com.meizu.advertise.admediation.exception;

public class AdComponentNotFoundException extends Exception {

    public String missComponentName;

    public AdComponentNotFoundException(String missComponentName) {
        super("ad component not found: sdkName = " + missComponentName);
        this.missComponentName = missComponentName;
    }


}
