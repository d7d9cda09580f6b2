// Stand-in for the Weibo SDK's message (not served): a text and an image.
package com.sina.weibo.sdk.api;

public class b_2 {
    public TextObject a;
    public ImageObject b;
}
