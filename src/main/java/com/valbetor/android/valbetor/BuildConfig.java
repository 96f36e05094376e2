package com.valbetor.android.valbetor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valbetor.android.valbetor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 298;
  public static final String VERSION_NAME = "2.9.0";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final int GUIDE_VERSION = 6;
  public static final String SERVER_ADDRESS = "https://sns.broker.example";
  public static final String SOCKET_SERVER = "sns.broker.example";
  public static final Boolean isFindLib = true;
  public static final Boolean isNewsLib = true;
  public static final Boolean isOaLib = true;
  public static final Boolean isQuoLib = true;
  public static final Boolean isTradeLib = true;
  public static final Boolean isUserLib = true;
}
