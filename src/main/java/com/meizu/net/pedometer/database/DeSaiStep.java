package com.meizu.net.pedometer.database;

/**
 * Hourly steps from a bound band in the "DeSaiStep" table, kept per uid and band mac.
 */
@Entry.Table(tableName = "DeSaiStep")
public class DeSaiStep extends Bean {

    static final BeanSchema SCHEMA = new BeanSchema(DeSaiStep.class);

    @Override
    public BeanSchema getSchema() {
        return SCHEMA;
    }

    @Column(name = "time")
    private long time;

    @Column(name = "count")
    private int count;

    @Column(name = "uid")
    private String uid;

    @Column(name = "mac")
    private String mac;
}
