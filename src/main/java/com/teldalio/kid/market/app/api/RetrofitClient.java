/*
 * Wraps a Retrofit instance and keeps its OkHttp and Retrofit builders as fields, so callers can
 * change them and rebuild. Service proxies returned by create are cached per interface class in an
 * LRU of three entries. setBaseUrl and setHttpClient rebuild Retrofit and empty that cache, so no
 * proxy keeps the old URL or client. Responses go into a 64 MiB HTTP cache in the external cache
 * directory when it is writable, and in the internal cache directory otherwise.
 */
package com.teldalio.kid.market.app.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.io.IOException;

import logger.AppLogger;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

  private Retrofit retrofit;
  /**
   * Public so callers can add interceptors, but changes take effect only after the built client is
   * passed to setHttpClient.
   */
  public OkHttpClient.Builder clientBuilder = null;
  private Retrofit.Builder retrofitBuilder = null;
  private static final long CACHE_SIZE_BYTES = 64 * 1024 * 1024;

  /*缓存service ，用于避免重复创建*/
  private final LruCache<Class, Object> serviceCache = new LruCache<Class, Object>(3);

 /**
  * This constructor builds no Retrofit, so setBaseUrl must run before create, because
  * Retrofit.Builder.build throws IllegalStateException when no base URL is set.
  */
 public RetrofitClient(Context context) {
    retrofitBuilder = new Retrofit.Builder()
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create());
    clientBuilder = new OkHttpClient.Builder();
    File cacheFile;
    File externalCacheDir = context.getExternalCacheDir();
    // External storage may be missing or read-only, so the app-private cache directory is the
    // fallback.
    if (externalCacheDir != null && externalCacheDir.exists() && externalCacheDir.canWrite()) {
      cacheFile = externalCacheDir;
    } else {
      cacheFile = context.getCacheDir();
    }
    Cache cache = new Cache(cacheFile, CACHE_SIZE_BYTES);
    clientBuilder.cache(cache);

    // No base url is known yet, so the Retrofit is built once setBaseUrl supplies one.
    retrofitBuilder.client(clientBuilder.build());
  }

  public RetrofitClient(final Context context, @NonNull final String apiHostUrl) {
    /*build retrofit builder*/
    if (retrofitBuilder == null) {
      retrofitBuilder = new Retrofit.Builder()
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .addConverterFactory(GsonConverterFactory.create());
    }

    File cacheFile;
    File externalCacheDir = context.getExternalCacheDir();
    if (externalCacheDir != null && externalCacheDir.exists() && externalCacheDir.canWrite()) {
      cacheFile = externalCacheDir;
    } else {
      cacheFile = context.getCacheDir();
    }
    Cache cache = new Cache(cacheFile, CACHE_SIZE_BYTES);
    if (clientBuilder == null) {
      // The logging interceptor is set to Level.NONE, so AppLogger receives nothing unless the
      // level is raised.
      clientBuilder = new OkHttpClient.Builder()
          .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
              AppLogger.d(message);
            }
          }).setLevel(HttpLoggingInterceptor.Level.NONE))
          .addNetworkInterceptor(new StethoInterceptor())
          .addNetworkInterceptor(cacheControlInterceptor)
          .cache(cache);

    }

    retrofit = retrofitBuilder
        .client(clientBuilder.build())
        .baseUrl(apiHostUrl)
        .build();
  }

  public void setBaseUrl(String url) {
    retrofit = retrofitBuilder.baseUrl(url).build();
    serviceCache.evictAll();
  }

  public void setBaseUrl(HttpUrl baseUrl) {
    retrofit = retrofitBuilder.baseUrl(baseUrl).build();
    serviceCache.evictAll();
  }

  public Retrofit getRetrofit() {
    return retrofit;
  }

  public void setHttpClient(OkHttpClient client) {
    if (client == null) {
      throw new NullPointerException("client == null");
    }
    retrofit = retrofitBuilder.client(client).build();
    serviceCache.evictAll();
  }

  /**
   * Returns the cached proxy for service if there is one. Otherwise it builds Retrofit when none
   * exists yet, creates the proxy and stores it. A fourth distinct interface evicts the least
   * recently used proxy, which is created again the next time it is requested.
   */
  public <T> T create(Class<T> service) {
    Object o = serviceCache.get(service);
    if (o == null) {
      if (retrofit != null) {
        o = retrofit.create(service);
      } else {
        retrofit = retrofitBuilder.build();
        o = retrofit.create(service);
      }
      serviceCache.put(service, o);
    }
    return (T) o;
  }

  /**
   * Interceptor that sets the Cache-Control header of responses.
   * <p>
   * Uses the request's own CacheControl if set, otherwise a max-age of five seconds.
   */
  Interceptor cacheControlInterceptor = new Interceptor() {
    @Override
    public Response intercept(Chain chain) throws IOException {

      Request request = chain.request();
      Response response = chain.proceed(request);

      String cacheControl;
      /*如果请求中设置了 CacheControl 首部，则使用该配置*/
      cacheControl = request.cacheControl().toString();
      // toString is empty when the request carries no cache directives, and that triggers the
      // default below.
      if (TextUtils.isEmpty(cacheControl)) {
        cacheControl = "public, max-age=5";
      }
      return response.newBuilder()
          .header("Cache-Control", cacheControl)
          .removeHeader("Pragma")
          .build();
    }
  };

}
