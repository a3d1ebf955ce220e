package com.yz.live.calrovex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yz.live.calrovex";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.yz.live.calrovex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.0.0";
}
