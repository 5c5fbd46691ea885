/*
 * Builds the app's MarketApiService. provideRemoteService creates a RetrofitClient for the
 * server_url resource, adds request and response handling to its OkHttp builder, installs the
 * built client and then asks for the service. When NetworkHelper reports no connection, requests
 * that carry an "Offline: true" header are served from the HTTP cache. The stored user token is
 * attached to each request, and a 401 reply sends the user back to the login screen.
 */
package com.teldalio.kid.market.app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.NetworkHelper;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import app.session.UserSession;

/**
 * ApiService的模块化配置
 *
 */
public class ApiServiceModule {
  /*no int fromDisk age so we prevent using cache*/
  private static final int NO_AGE = 0;
  /*offline cache is useful for a year but network is king*/
  private static final int ONE_YEAR_SECONDS = 60 * 60 * 24 * 365;
  /*public header for caching where we either want to cache explicitly or cache but check network first*/
  private static final String CACHE_NO_STORE_HEADER = "public, max-age=" + NO_AGE;
  /*used to read response from cache when offline*/
  private static final String CACHE_OFFLINE_HEADER = "public, only-if-cached, max-stale=" + ONE_YEAR_SECONDS;

  public MarketApiService provideRemoteService(final Context context) {
    String url = context.getString(R.string.server_url);
    RetrofitClient retrofitClient = new RetrofitClient(context, url);
    retrofitClient.setHttpClient(retrofitClient.clientBuilder
        .addNetworkInterceptor(new Interceptor() {
          @Override
          public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            // Boolean.valueOf gives true only for "true" in any letter case. A missing header is
            // null, which gives false, so the response is left untouched.
            boolean reload = Boolean.valueOf(request.header("Offline"));
            if (reload) {
              if (!NetworkHelper.isOnline(context)) {
                response = response.newBuilder()
                    .header("Cache-Control", CACHE_OFFLINE_HEADER)
                    .removeHeader("Pragma")
                    .build();
              } else {
                response = response.newBuilder()
                    .header("Cache-Control", CACHE_NO_STORE_HEADER)
                    .removeHeader("Pragma")
                    .build();
              }
            }

            return response;
          }
        })
        .addInterceptor(chain -> attachTokenAndCache(context, chain))
        .authenticator(new Authenticator() {

          // OkHttp calls this for a 401 reply. The toast tells the user that the account was
          // signed in on another device, every activity is closed and the login screen opens.
          // Returning null means no retry, so the 401 response goes back to the caller.
          @Override
          public Request authenticate(Route route, Response response) throws IOException {
            ToastUtils.showLong("您的账号在另外设备上面登录，请重新登录！");
            ActivityCollector.removeAllActivity(true);
            LoginMainActivity.start(context, LoginMainActivity.FROM_MAIN);
            return null;
          }
        })
        .build());
    return retrofitClient.create(MarketApiService.class);
  }

  private static Response attachTokenAndCache(Context context, Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    String usertoken = UserSession.getToken();
    if (!TextUtils.isEmpty(usertoken)) {
      builder.addHeader("token", usertoken);
      Log.d("token", "token-- set");
    }
    boolean offline = Boolean.valueOf(request.header("Offline"));
    // FORCE_CACHE makes OkHttp answer only from the cache, so when nothing is stored the call gets
    // a 504 response instead of going to the network.
    if (offline && !NetworkHelper.isOnline(context)) {
      builder.cacheControl(CacheControl.FORCE_CACHE);
    }
    return chain.proceed(builder.build());
  }

}
