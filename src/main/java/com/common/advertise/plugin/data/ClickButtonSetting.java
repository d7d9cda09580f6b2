/*
 * Serializable pair of a button type and a button title, both of which appear in toString.
 */
package com.common.advertise.plugin.data;

import java.io.Serializable;

public class ClickButtonSetting implements Serializable {

    public String buttonType;
    public String buttonTitle;

    @Override
    public String toString() {
        return "ClickButtonSetting{" +
                "buttonType='" + buttonType + '\'' +
                ", buttonTitle=" + buttonTitle +
                '}';
    }
}
