package com.meizu.net.pedometer.bean;

/**
 * One period (day, week or month) of the history calendar: its steps, its bar title (time), its
 * list label (timeFormat), its yyyyMMdd key (originalTime) and whether its bar is the selected one.
 */
public class PedoCalendarBean {
    private int steps;
    private String time;
    private String timeFormat;
    private String originalTime;
    private boolean active;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getOriginalTime() {
        return originalTime;
    }

    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
