/*
 * Describes the settings passed to AdProvider.init, with a nested builder that copies its fields
 * into an AdConfigImpl. A builder can start empty or be seeded from an existing config, then be
 * adjusted before build.
 */
package com.meizu.advertise.admediation.spi;

import com.meizu.advertise.admediation.config.AdConfigImpl;

public interface AdConfig {

    String getCodeId();

    String getAppId();

    boolean isCloseable();

    boolean isDebug();

    class Builder {
        public String codeId;
        public String appId;
        public boolean closeable;
        public boolean debug;

        /**
         * Copied into the config's appName field on build, not into a title field.
         */
        public String title;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdConfig build() {
            AdConfigImpl adConfig = new AdConfigImpl();
            adConfig.codeId = codeId;
            adConfig.appId = appId;
            adConfig.debug = debug;
            adConfig.closeable = closeable;
            adConfig.appName = title;
            return adConfig;
        }

        public Builder() {

        }

        /**
         * Title is not copied here, so a rebuilt config gets a null appName unless setTitle is
         * called again.
         */
        public Builder(AdConfig adConfig) {
            codeId = adConfig.getCodeId();
            appId = adConfig.getAppId();
            closeable = adConfig.isCloseable();
            debug = adConfig.isDebug();
        }
    }

}
