/*
 * Callback contract for passing a jump URL, its ad data and page bundle onward.
 */
package com.common.advertise.plugin.web;

import android.os.Bundle;

import com.common.advertise.plugin.data.AdData2;

@Deprecated
public interface IWebJumpHandler {

    void onJump(String url, AdData2 mAdData, Bundle mWebData);

}
