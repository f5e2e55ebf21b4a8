package com.zennelin.live;

public final class BuildConfig {


  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zennelin.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "happy";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";

  public static final boolean TEST_FLAG = false;
  
}
