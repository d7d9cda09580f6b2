package com.common.advertise.plugin.data;

import java.io.Serializable;

import com.common.advertise.plugin.data.event.AdLink;

/**
 * Serializable holder for an ad's tracking links and a custom invoke URL. Its public fields are
 * set directly, and toString prints each one under a snake_case label.
 */
public class AdUrls implements Serializable {

    //广告三大 链接
    public AdLink impressionLink;
    /**
     * Serializing this object also serializes every non-null AdLink field, so AdLink must be
     * serializable for that to succeed.
     */
    public AdLink clickLink;
    public AdLink videoViewLink;

    //转化链接
    public AdLink conversionLink;
    public String customizedInvokeUrl;


    @Override
    public String toString() {
        return "QqUrls{" +
                "impression_link='" + impressionLink + '\'' +
                ", click_link='" + clickLink + '\'' +
                ", video_view_link='" + videoViewLink + '\'' +
                ", conversion_link='" + conversionLink + '\'' +
                ", customized_invoke_url='" + customizedInvokeUrl + '\'' +
                '}';
    }
}
