package com.meizu.net.pedometer.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeiboTokenStoreTest {

    @Test
    public void aSavedTokenReadsBackAndNothingSavedReadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", WeiboTokenStore.readWeiboToken(context).b());
        assertEquals(0L, WeiboTokenStore.readWeiboToken(context).d());

        Bundle authorised = new Bundle();
        authorised.putString("uid", "42");
        authorised.putString("access_token", "token");
        authorised.putString("refresh_token", "refresh");
        authorised.putString("expires_in", "3600");
        WeiboTokenStore.saveWeiboToken(context, com.sina.weibo.sdk.a.b_2.a(authorised));

        com.sina.weibo.sdk.a.b_2 read = WeiboTokenStore.readWeiboToken(context);
        assertEquals("42", read.a());
        assertEquals("token", read.b());
        assertEquals("refresh", read.c());
        assertEquals(3600L, read.d());
    }
}
