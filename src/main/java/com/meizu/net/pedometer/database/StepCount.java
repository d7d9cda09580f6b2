package com.meizu.net.pedometer.database;

/**
 * One hour of steps in the "stepcount" table: time is the hour stamp (yyyyMMddHH00, month
 * zero-based), begin and temp the step-counter values at the hour's start and last event, count
 * the hour's steps, status 0 while not yet uploaded and 1 after, uid the owning account (null
 * before login).
 */
@Entry.Table(tableName = "stepcount")
public class StepCount extends Bean {

    static final BeanSchema SCHEMA = new BeanSchema(StepCount.class);

    @Override
    public BeanSchema getSchema() {
        return SCHEMA;
    }

    @Column(name = "time")
    private long time;

    @Column(name = "begin")
    private int begin;

    @Column(name = "temp")
    private int temp;

    @Column(name = "count")
    private int count;

    @Column(name = "status")
    private int status;

    @Column(name = "uid")
    private String uid;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
