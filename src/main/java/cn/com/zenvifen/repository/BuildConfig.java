package cn.com.zenvifen.repository;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.com.zenvifen.repository";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String SERVEL_H5_URL = "http://h5.wishlist.example/";
  // 后台地址可用系统属性改指到本机（运行与测试时指向 stubs/backend 的替身服务）
  public static final String SERVEL_URL = System.getProperty("wishlist.api.url", "http://api.wishlist.example/");
  public static final String OSS_ENDPOINT = System.getProperty("wishlist.oss.endpoint", "https://img.oss-host.example");
  public static final String WEIBO_API_URL = System.getProperty("wishlist.weibo.api.url", "https://api.weibo.com/");
}
