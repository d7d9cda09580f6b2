package com.meizu.net.pedometerprovider.manager.model;

/**
 * Steps counted at a time stamp. The time is an hour stamp yyyyMMddHH00 (month zero-based, as
 * DateUtil makes them); getDate is its day key yyyyMMdd.
 */
public class StepRecord {

    private final long time;
    private final int count;

    public StepRecord(long time, int count) {
        this.time = time;
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public long getDate() {
        return time / 10000;
    }

    public int getSteps() {
        return count;
    }
}
