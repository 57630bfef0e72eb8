/*
 * Builds a new OkHttp client and Retrofit instance on each call. Interceptors added on this
 * builder go first, then HttpManager's global ones unless turned off, then an optional body
 * logger, and last a header interceptor over headers. Timeouts of zero or less fall back to
 * defaults. buildRetrofit uses the builder's converter and base url, or the defaults from
 * ClientFactories and HttpManager when these are unset.
 */
package com.zenvaro.http;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import factory.ClientFactories;

import retrofit2.Converter;
import retrofit2.Retrofit;

import interceptor.HeaderInterceptor;

/**
 * Builds OkHttp clients and Retrofit instances.
 */
public class HttpClientBuilder {


  private String baseUrl;
  private boolean loggingEnabled;
  private Converter.Factory converterFactory;
  /**
   * Global interceptors apply unless setUseGlobalInterceptors(false) is called.
   */
  private boolean useGlobalInterceptors = true;

  private int connectTimeout;
  private int readTimeout;
  private int writeTimeout;

  private List<Interceptor> interceptors;
  private final Map<String, Object> headers = new ArrayMap<>();

  private static void logMessage(String message) {
    Log.d("RetrofitClient", message);
  }

  private static String toJson(Object src) {
    return new Gson().toJson(src);
  }

  /**
   * Add interceptor.
   */
  public HttpClientBuilder addInterceptor(Interceptor interceptor) {
    // The list is created lazily, so it stays null while nothing has been added.
    if (null == interceptors) {
      interceptors = new ArrayList<>();
    }
    interceptors.add(interceptor);
    return this;
  }

  /**
   * Creates a service from a newly built Retrofit instance.
   */
  public <K> K create(Class<K> service) {
    // Each call builds a new OkHttpClient and Retrofit rather than reusing earlier ones.
    return buildRetrofit()
        .create(service);
  }

  OkHttpClient buildClient() {
    return buildOkHttpClient(loggingEnabled);
  }

  /**
   * Builds the OkHttp client.
   */
  public OkHttpClient buildOkHttpClient(boolean loggingEnabled) {
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    if (null != interceptors) {
      for (Interceptor interceptor : interceptors) {
        clientBuilder.addInterceptor(interceptor);
      }
    }
    // Global interceptors are read at build time, so any added to HttpManager later reach only
    // clients built after that.
    if (useGlobalInterceptors && null != HttpManager.globalInterceptors) {
      for (Interceptor interceptor : HttpManager.globalInterceptors) {
        clientBuilder.addInterceptor(interceptor);
      }
    }

    // The parameter, not the field, decides logging here; buildClient passes the field.
    if (loggingEnabled) {
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(msg -> logMessage(msg));
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      clientBuilder.addInterceptor(loggingInterceptor);
    }

    clientBuilder.addInterceptor(new HeaderInterceptor(headers));

    // For example, with no timeouts set (all 0) the client uses 20 s to connect, 20 s to read and
    // 10 s to write.
    int finalConnectTimeout = connectTimeout > 0 ? connectTimeout : 20;
    int finalReadTimeout = readTimeout > 0 ? readTimeout : 20;
    int finalWriteTimeout = writeTimeout > 0 ? writeTimeout : 10;

    clientBuilder.connectTimeout(finalConnectTimeout, TimeUnit.SECONDS);
    clientBuilder.readTimeout(finalReadTimeout, TimeUnit.SECONDS);
    clientBuilder.writeTimeout(finalWriteTimeout, TimeUnit.SECONDS);
    return clientBuilder.build();
  }


  public Retrofit buildRetrofit() {
    return new Retrofit.Builder()
        .client(buildClient())
        .addConverterFactory(null != converterFactory ? converterFactory : ClientFactories.converterFactory(true))
        .baseUrl(TextUtils.isEmpty(baseUrl) ? HttpManager.baseUrl : baseUrl)
        .build();
  }

  /**
   * Sets whether request logging is enabled.
   */

  public HttpClientBuilder setLoggingEnabled(boolean enabled) {
    loggingEnabled = enabled;
    return this;
  }

  public HttpClientBuilder setUseGlobalInterceptors(boolean useGlobalInterceptors) {
    this.useGlobalInterceptors = useGlobalInterceptors;
    return this;
  }

}
