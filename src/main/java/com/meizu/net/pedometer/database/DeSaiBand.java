/*
 * Persists a paired band or watch as a row of table DeSaiBand, holding a device type, a binding
 * state, a MAC and a uid. Column reads go through one static schema built from this class and
 * shared by all instances. The MAC serves as identity: equals and hashCode compare and hash it.
 * Changing the MAC on an instance already kept in a HashSet or HashMap leaves it under its old
 * hash.
 */
package com.meizu.net.pedometer.database;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.io.Serializable;

@Entry.Table(tableName = "DeSaiBand")
public class DeSaiBand extends Bean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final BeanSchema SCHEMA = new BeanSchema(DeSaiBand.class);

    @Override
    public BeanSchema getSchema() {
        return SCHEMA;
    }

    /**
     * Values for type; the column default of 0 matches TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BAND = 1;
    public static final int TYPE__WATCH = 2;

    @Column(name = "type", defaultValue = "0")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Values for state; the column default of 0 matches STATE_DEFAULT.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_BINDING = 1;
    public static final int STATE_UN_BIND = 2;

    @Column(name = "state", defaultValue = "0")
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Column(name = "mac")
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Column(name = "uid")
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Proxy id 150; when the proxy reports isSupported, its string replaces the built text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "DeSaiBand{type=" + this.type + ", state=" + this.state + ", mac=\'" + this.mac + '\'' + ", uid=\'" + this.uid + '\'' + '}';
        }
    }

    /**
     * Two bands are equal when they have the same class and equal MACs. Otherwise this falls back
     * to super.equals, because neither Entry nor Bean overrides it. A band whose MAC is unset
     * takes that fallback.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 151, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (obj == null) {
            return false;
        } else {
            // The exact class match means a subclass instance never equals a DeSaiBand. After it,
            // only this band's MAC is null-checked; if the other band's MAC is null, String.equals
            // gives false and the call goes on to super.equals.
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            else if (this.getMac() != null && this.getMac().equals(((DeSaiBand) obj).getMac()))
                return true;
            else return super.equals(obj);
        }
    }

    /**
     * Hashes only the MAC, which keeps it consistent with equals. An unset MAC hashes to 0.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 152, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Example: two bands whose MACs are equal strings hash alike, and two bands with no
            // MAC both hash to 0.
            return this.mac == null ? 0 : this.mac.hashCode() ;
        }
    }
}
