/*
 * Lists seven click interaction kinds; ordinals follow declaration order.
 */
package com.common.advertise.plugin.data;

public enum ClickInteractionType {
    BUTTON,BUTTON_SHOCK, BUTTON_WITH_GUIDE, SLIDE_UP, SHAKE,BUTTION_OR_SHAKE,FLIP
}
