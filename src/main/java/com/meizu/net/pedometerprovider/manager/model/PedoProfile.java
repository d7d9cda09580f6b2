package com.meizu.net.pedometerprovider.manager.model;

/**
 * The step library's profile: the uid that the stored step rows belong to.
 */
public class PedoProfile {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
