/*
 * Public fields, no logic; unset strings are null and the timestamp is 0.
 */
package com.common.advertise.plugin.data;

// 带时间戳的名值数据存储类。
public class TimedValue {
    public String name;
    public String value;
    public long   timestamp;
}
