// Stand-in for the Weibo SDK's text of a message (not served).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String g;
}
