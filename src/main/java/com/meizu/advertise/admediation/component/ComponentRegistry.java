/*
 * Holds one AdProvider for each ad network that could be instantiated, keyed by display name, in
 * an eagerly created shared instance. Construction tries every AdNetwork entry by reflection and
 * skips any that fail. It then records which loaded providers report ready, both as a list and as
 * a comma-joined string. Loaders look up providers through getComponent, using the sdkName from
 * the slot config.
 */
package com.meizu.advertise.admediation.component;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.exception.AdComponentNotFoundException;
import com.meizu.common.util.ReflectHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ComponentRegistry {
    public static ComponentRegistry instance = new ComponentRegistry();

    public final ArrayMap<String, AdProvider> components = new ArrayMap<>();
    public List<String> availableSdks;
    public String availableSdkNames;

    public ComponentRegistry() {
        loadComponents();
    }

    public final void loadComponents() {
        for (AdNetwork adNetwork : AdNetwork.values()) {
            String componentName = adNetwork.componentClassName;
            AdProvider component = null;
            try {
                // A missing class, a failing constructor, or a class that does not implement
                // AdProvider all land in the catch, and that network is left out of the map.
                component = (AdProvider) ReflectHelper.forName(componentName).constructor().newInstance();
            } catch (Exception e) {
                AdLogger.logError("component load failed!", e);
            }
            if (component != null) {
                components.put(adNetwork.displayName, component);
            }
        }
        refreshAvailableSdks();
    }

    public boolean isMzAd(String sdkName) {
        return TextUtils.equals(AdNetwork.MZAD.displayName, sdkName);
    }

    public final void refreshAvailableSdks() {
        List<String> availableSdks;
        availableSdks = new ArrayList<>();
        for (Map.Entry<String, AdProvider> entry : components.entrySet()) {
            String key = entry.getKey();
            AdProvider adComponent = entry.getValue();
            // Only providers loaded above are checked. The result reflects isReady at the time of
            // this call, so a later change needs another refresh.
            if (adComponent.isReady()) {
                availableSdks.add(key);
            }
        }
        availableSdks = Collections.unmodifiableList(availableSdks);
        this.availableSdks = availableSdks;
        StringBuilder sdkNamesBuilder = new StringBuilder();
        for (String sdkName : availableSdks) {
            sdkNamesBuilder.append(sdkName).append(",");
        }
        // Drops the trailing comma: ready names A and B give "A,B," and then "A,B". With none
        // ready, the string stays empty.
        if (sdkNamesBuilder.length() > 0) {
            sdkNamesBuilder.setLength(sdkNamesBuilder.length() - 1);
        }
        this.availableSdkNames = sdkNamesBuilder.toString();
    }

    public AdProvider getComponent(String sdkName) throws AdComponentNotFoundException {
        AdProvider component = components.get(sdkName);
        if (component == null) {
            throw new AdComponentNotFoundException(sdkName);
        }
        return component;
    }
}
