// Stand-in for the Weibo SDK's authorisation listener (not served): error, authorised (with the
// token in a Bundle), cancelled.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
    void a(com.sina.weibo.sdk.c.b_2 exception);

    void a(Bundle values);

    void a();
}
