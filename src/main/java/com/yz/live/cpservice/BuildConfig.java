package com.yz.live.cpservice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yz.live.cpservice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.0.0";
  @Deprecated public static final String APPLICATION_ID_LEGACY = "com.yz.live.cpservice";
}
