package com.obrivik.java.android.ctis;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrivik.lilly.android.oncology";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 49;
  public static final String VERSION_NAME = "3.0";
  // Field from default config.
  public static final boolean DEBUG_FLAG = false;
}
