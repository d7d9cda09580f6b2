package com.common.advertise.plugin.data;

/**
 * Plain holder for a gesture's down and up points, the view size and the shake readings. Values
 * are stored as given, with no checks, and unset fields stay 0.
 */
public class TouchInfo {
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int width;
    private int height;

    /**
     * Shake readings per axis, set separately from the touch points.
     */
    private int shakeX;
    private int shakeY;
    private int shakeZ;


    public int getShakeX() {
        return shakeX;
    }

    public void setShakeX(int shakeX) {
        this.shakeX = shakeX;
    }

    public int getShakeY() {
        return shakeY;
    }

    public void setShakeY(int shakeY) {
        this.shakeY = shakeY;
    }

    public int getShakeZ() {
        return shakeZ;
    }

    public void setShakeZ(int shakeZ) {
        this.shakeZ = shakeZ;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public int getUpY() {
        return upY;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getDownY() {
        return downY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public int getDownX() {
        return downX;
    }
}
