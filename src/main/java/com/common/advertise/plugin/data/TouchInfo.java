package com.common.advertise.plugin.data;

/**
 * Plain holder for the values of the video tracking macros, such as __SCENE__ or __BEGIN_TIME__.
 * Values are stored as given, with no checks, and unset fields stay 0.
 */
public class TouchInfo {
    private int scene;
    private int type;
    private int behavior;
    private int status;
    private int playFirstFrame;
    private int playLastFrame;

    /**
     * Play times, set separately from the state values above.
     */
    private int beginTime;
    private int endTime;
    private int videoTime;


    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getPlayFirstFrame() {
        return playFirstFrame;
    }

    public void setPlayFirstFrame(int playFirstFrame) {
        this.playFirstFrame = playFirstFrame;
    }

    public int getPlayLastFrame() {
        return playLastFrame;
    }

    public void setPlayLastFrame(int playLastFrame) {
        this.playLastFrame = playLastFrame;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getStatus() {
        return status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getType() {
        return type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScene() {
        return scene;
    }
}
