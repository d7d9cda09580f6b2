// Stand-in for the Weibo SDK's request (not served): its transaction id.
package com.sina.weibo.sdk.api.a;

public class b_2 {
    public String a;
}
