package cn.garnetro.rongxie.rx99dai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.maiqiu.jizhang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1230;
  public static final String VERSION_NAME = "1.0.3";
  public static final boolean IS_TEST_BUILD = false;
  public static final boolean IS_DEMO_BUILD = false;
}
