/*
 * Base holder for a label and an integer code, both protected so subclasses read them directly;
 * code defaults to 0.
 */
package com.meizu.net.pedometer.dao;

public class BaseRecord {
    protected String label;
    protected int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
