package com.valbetor.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.valbetor.common";
  public static final String LIBRARY_PACKAGE_NAME = "com.valbetor.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 298;
  public static final String VERSION_NAME = "2.9.0";
  // Fields from build type: release
  public static final String MI_PUSH_ID = "MI-YOUR_PUSH_APP_ID";
  public static final String MI_PUSH_KEY = "MI-YOUR_PUSH_APP_KEY";
  public static final String CHECK_PHONE_KEY = "YOUR_CHECK_PHONE_KEY";
  public static final String QUOTATION_SERVER_KEY = "YOUR_QUOTATION_SERVER_KEY";
  public static final String SA_SERVER_URL = "https://analytics.example:8106/sa?project=production";
  public static final String SERVER_ADDRESS = "https://server.example";
  public static final String SERVER_ADDRESS_DEV = "https://server.example";
  public static final String SERVER_ADDRESS_PRE = "http://203.0.113.11";
  public static final String SERVER_ADDRESS_PRO = "https://server.example";
  public static final String SERVER_ADDRESS_TEST = "https://server.example";
  public static final String QUOTATION_SERVER_XML = "https://config.example/data/conf/android/product/android_hq_node_info.xml";
  public static final String QUOTATION_SERVER_XML_DEV = "https://config.example/data/conf/android/dev/android_hq_node_info.xml";
  public static final String QUOTATION_SERVER_XML_PRE = "https://config.example/data/conf/android/dev/android_hq_node_info.xml";
  public static final String QUOTATION_SERVER_XML_PRO = "https://config.example/data/conf/android/product/android_hq_node_info.xml";
  public static final String QUOTATION_SERVER_XML_TEST = "https://config.example/data/conf/android/test/android_hq_node_info.xml";
}
