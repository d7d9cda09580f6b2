/*
 * Banner slot settings: code id and timeout from AdSlotParams, built by a nested builder that
 * copies both into a new BannerParamsImpl on each build call.
 */
package com.meizu.advertise.admediation.spi.banner;

import com.meizu.advertise.admediation.model.banner.BannerParamsImpl;
import com.meizu.advertise.admediation.spi.AdSlotParams;

public interface BannerParams extends AdSlotParams {

    class Builder {
        public String codeId;
        public int timeout;

        /**
         * A timeout that is never set stays at the int default of 0.
         */
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public BannerParams build() {
            BannerParamsImpl bannerPara = new BannerParamsImpl();
            bannerPara.codeId = codeId;
            bannerPara.timeout = timeout;
            return bannerPara;
        }
    }
}
