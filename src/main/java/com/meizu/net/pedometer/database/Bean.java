/*
 * Gives database beans typed column getters (string, boolean, short, int, long, float, double,
 * blob and a null check), each addressed by column index. Each getter first calls
 * PatchProxy.proxy; when the returned result is marked isSupported, its value is cast and
 * returned. Otherwise the read is passed to the schema from getSchema, together with this bean and
 * the index. Subclasses supply that schema.
 */
package com.meizu.net.pedometer.database;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public abstract class Bean extends Entry{

    /**
     * Static, so code written in Bean always passes Bean's own field; a subclass that declares a
     * field with the same name hides it only for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The subclasses shown return one static schema per class, so every instance of a subclass
     * reads through the same object.
     */
    public abstract BeanSchema getSchema();

    public String getString(int columnIndex) {
        // The proxy gets the boxed index, a per-method id, and the parameter and return types. The
        // ids run from 132 here to 140 in isNull. Only when isSupported is set does its value
        // replace the schema lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 132, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSchema().getString(this, columnIndex);
    }

    public boolean getBoolean(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 133, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            // A primitive return unboxes the proxied object, so it must be a Boolean when
            // isSupported is set.
            return (Boolean) result.result;
        }
        return getSchema().getBoolean(this, columnIndex);
    }

    public short getShort(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 134, new Class[]{Integer.TYPE}, Short.TYPE);
        if (result.isSupported) {
            return (Short) result.result;
        }
        return getSchema().getShort(this, columnIndex);
    }

    public int getInt(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 135, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getSchema().getInt(this, columnIndex);
    }

    public long getLong(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 136, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getSchema().getLong(this, columnIndex);
    }

    public float getFloat(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 137, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return getSchema().getFloat(this, columnIndex);
    }

    public double getDouble(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 138, new Class[]{Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return getSchema().getDouble(this, columnIndex);
    }

    public byte[] getBlob(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 139, new Class[]{Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return getSchema().getBlob(this, columnIndex);
    }

    public boolean isNull(int columnIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnIndex)}, this, changeQuickRedirect, false, 140, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getSchema().isNull(this, columnIndex);
    }
}
