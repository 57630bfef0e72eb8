/*
 * Holds process-wide HTTP settings and one shared Retrofit instance. create builds that instance
 * on the first call from the stored base url, debug flag, converter and global interceptors, and
 * reuses it afterwards. setBaseUrl, setDebugEnabled and addInterceptor therefore affect the shared
 * instance only if called before the first create. newClientBuilder returns a separate builder
 * with logging on.
 */
package com.zenvaro.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import factory.ClientFactories;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络框架
 */
public class HttpManager {

  protected static String baseUrl;
  /**
   * Every HttpClientBuilder reads this list at build time, unless that builder turns global
   * interceptors off.
   */
  protected static List<Interceptor> globalInterceptors = new ArrayList<>();
  private static Converter.Factory converterFactory;
  private static boolean debugEnabled = true;
  private static Retrofit retrofit;

  /**
   * Add interceptor.
   */
  public static void addInterceptor(Interceptor interceptor) {
    globalInterceptors.add(interceptor);
  }


  /**
   * Creates a service from the shared Retrofit instance.
   */
  public static <K> K create(Class<K> clazz) {
    if (retrofit == null) {
      if (converterFactory == null) {
        converterFactory = ClientFactories.converterFactory(true);
      }

      // debugEnabled decides body logging for the shared client. Settings changed after this point
      // do not rebuild it.
      retrofit = new Retrofit.Builder()
          .client(new HttpClientBuilder().buildOkHttpClient(debugEnabled))
          .addConverterFactory(converterFactory)
          .baseUrl(baseUrl)
          .build();
    }
    return retrofit.create(clazz);
  }

  public static <K> K getApiService(Class<K> clazz) {
    return create(clazz);
  }


  /**
   * New client builder.
   */
  public static HttpClientBuilder newClientBuilder() {
    return new HttpClientBuilder()
        .setLoggingEnabled(true);
  }

  public static HttpClientBuilder builder() {
    return newClientBuilder();
  }

  /**
   * Set base url.
   */
  public static void setBaseUrl(String url) {
    baseUrl = url;
  }

  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

}
