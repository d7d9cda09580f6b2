/*
 * Holds an integer kind and a text label; kind can be set but not read here.
 */
package com.meizu.net.pedometer.bean.sport;

public class SportItem {private int kind;

    private String label;

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
