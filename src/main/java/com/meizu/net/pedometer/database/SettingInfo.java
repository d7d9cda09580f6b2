/*
 * Maps a row of table settinginfo to a bean with a boolean flag and a uid. Columns are read
 * through one static schema built from this class and shared by all instances.
 */
package com.meizu.net.pedometer.database;

import com.meizu.savior.ChangeQuickRedirect;

import java.io.Serializable;

@Entry.Table(tableName = "settinginfo")
public class SettingInfo extends Bean implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;

    static final BeanSchema SCHEMA = new BeanSchema(SettingInfo.class);

    @Override
    public BeanSchema getSchema() {
        return SCHEMA;
    }

    /**
     * Stored under column addshutcat, whose name differs from the field's.
     */
    @Column(name = "addshutcat")
    private boolean shutcatAdd;


    public boolean isShutcatAdd() {
        return shutcatAdd;
    }

    public void setShutcatAdd(boolean shutcatAdd) {
        this.shutcatAdd = shutcatAdd;
    }

    @Column(name = "uid")
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
