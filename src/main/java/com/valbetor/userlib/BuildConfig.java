package com.valbetor.userlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.valbetor.userlib";
  public static final String BUILD_TYPE = "release";
}
