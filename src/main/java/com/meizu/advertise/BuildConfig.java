package com.meizu.advertise;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.meizu.advertise";
  public static final String BUILD_TYPE = "release";

  public static final boolean WEBVIEW = true;
  public static final boolean DEFAULT_WEAK_NETWORK_UPDATE = false;
  public static final boolean DEFAULT_STRONG_NETWORK_UPDATE = true;
  public static final long DEFAULT_UPDATE_CHECK_INTERVAL = 1000 * 60 * 60 * 3 * 8;
  public static final String VERSION_NAME = "10.1.4";
  public static final String PLUGIN_VERSION_NAME = "10.1.4";
  public static final String CONFIG_NAME = "MZ_AD_CONFIG";
  public static final String KEY_WEAK_NETWORK_UPDATE = "WEAK_NETWORK_UPDATE";
  public static final String KEY_STRONG_NETWORK_UPDATE = "STRONG_NETWORK_UPDATE";
  public static final String KEY_UPDATE_CHECK_INTERVAL = "UPDATE_CHECK_INTERVAL";
  public static final int VERSION_CODE = 10001004;
  public static final int PLUGIN_VERSION_CODE = 10001004;
  public static final String PLUGIN_PACKAGE_NAME = "com.common.advertise.plugin";
}
