/*
 * Records four window inset values, one per edge, which the constructor takes in left, right, top,
 * bottom order. No setters exist, and only toString exposes the values, printing bottom before
 * top.
 */
package com.meizu.net.pedometer.event;

public class WindowInsetsChangedEvent {public WindowInsetsChangedEvent(int leftInset, int rightInset, int topInset, int bottomInset) {
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.bottomInset = bottomInset;
        this.topInset = topInset;
    }

    @Override
    public String toString() {
        return "WindowInsetsChangedEvent{" +
                "leftInset=" + leftInset +
                ", rightInset=" + rightInset +
                ", bottomInset=" + bottomInset +
                ", topInset=" + topInset +
                '}';
    }

    private int leftInset;
    private int rightInset;
    private int bottomInset;
    private int topInset;
}
