/*
 * Plain holder for a banner slot's code id and timeout, filled field by field by
 * BannerParams.Builder.build.
 */
package com.meizu.advertise.admediation.model.banner;

import com.meizu.advertise.admediation.spi.banner.BannerParams;

public class BannerParamsImpl implements BannerParams {

    public String codeId;
    public int timeout;

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }
}
