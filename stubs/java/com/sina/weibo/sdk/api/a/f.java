// Stand-in for the Weibo SDK's send-message request (not served): the message to send.
package com.sina.weibo.sdk.api.a;

public class f extends b_2 {
    public com.sina.weibo.sdk.api.b_2 c;
}
