// Stand-in for the hidden-API unsealing library (not served). The host here seals no hidden API
// from the app, so there is nothing to unseal.
package me.weishu.a;

import android.content.Context;

public class b_2 {

    public static void a(Context context) {
    }
}
