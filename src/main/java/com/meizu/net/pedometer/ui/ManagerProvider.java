package com.meizu.net.pedometer.ui;

import com.meizu.net.pedometerprovider.manager.model.PedoAccount;

/**
 * Lets a host activity hand its PedoAccount to the personal-info fragments, which read it when
 * they attach.
 */
public interface ManagerProvider {
    PedoAccount getProfile();
}
