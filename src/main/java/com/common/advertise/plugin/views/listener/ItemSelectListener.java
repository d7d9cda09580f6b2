/*
 * Reports a selected item as an int value with its position.
 */
package com.common.advertise.plugin.views.listener;

public interface ItemSelectListener {

    void onSelectedItem(int data, int position);
}
