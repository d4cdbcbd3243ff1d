package com.jalvalor.alwayson;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalvalor.androidtv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "androidTV";
  public static final int VERSION_CODE = 1107140010;
  public static final String VERSION_NAME = "7.14.0.10";
  // Fields from the variant
  public static final boolean AVOD = true;
  public static final boolean LOG_DL = true;
  public static final String PARTNER_ID = "YOUR_PARTNER_ID";
  public static final String PARTNER_KEY = "YOUR_PARTNER_KEY";
  public static final String WEB_APP_BASE_URL = "https://media.example/cavendish/avod/androidtv/prod2";
  public static final String SERVICE_BASE_URL = "api-v1-us.service.example";
  public static final String AMZN_ID = "YOUR_AMAZON_ID";
  public static final String AMZN_DISPLAY_NAME = "StreamApp";
  public static final boolean QA = false;
  public static final String WEB_APP_URL = "https://media.example/cavendish/avod/androidtv/prod2/index.html";
  // Fields from the variant
  public static final String APP_CLASS_NAME = "com.jalvalor.alwayson";
}
