// Stand-in for the policy SDK's tools (not served): the language of the policy pages to ask for
// is the device's, such as "en_US".
package com.meizu.flyme.policy.sdk.util;

import java.util.Locale;

public class PolicySdkToolsUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getLanguage() {
            return Locale.getDefault().toString();
        }
    }
}
