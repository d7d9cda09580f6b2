package com.meizu.net.pedometer.database;

/**
 * Schema of a {@link Bean} class; the typed getters read the field of the given column (index in
 * the order of {@link EntrySchema}) from a bean.
 */
public class BeanSchema extends EntrySchema {

    public BeanSchema(Class<? extends Bean> clazz) {
        super(clazz);
    }

    private Object value(Bean bean, int columnIndex) {
        try {
            return fields[columnIndex].get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(Bean bean, int columnIndex) {
        Object value = value(bean, columnIndex);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(Bean bean, int columnIndex) {
        Object value = value(bean, columnIndex);
        return value instanceof Boolean ? (Boolean) value : getLong(bean, columnIndex) != 0;
    }

    public short getShort(Bean bean, int columnIndex) {
        return (short) getLong(bean, columnIndex);
    }

    public int getInt(Bean bean, int columnIndex) {
        return (int) getLong(bean, columnIndex);
    }

    public long getLong(Bean bean, int columnIndex) {
        Object value = value(bean, columnIndex);
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return value == null ? 0 : ((Number) value).longValue();
    }

    public float getFloat(Bean bean, int columnIndex) {
        return (float) getDouble(bean, columnIndex);
    }

    public double getDouble(Bean bean, int columnIndex) {
        Object value = value(bean, columnIndex);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    public byte[] getBlob(Bean bean, int columnIndex) {
        return (byte[]) value(bean, columnIndex);
    }

    public boolean isNull(Bean bean, int columnIndex) {
        return value(bean, columnIndex) == null;
    }
}
