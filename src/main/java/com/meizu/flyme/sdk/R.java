package com.meizu.flyme.sdk;

public final class R {

    public static final class string {
        public static final int app_name = 2131820633;

        private string() {
        }
    }
}
