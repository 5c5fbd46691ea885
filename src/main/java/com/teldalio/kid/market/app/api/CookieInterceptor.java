/*
 * Adds the cookies held in UserSession to each outgoing request. A null set leaves the request
 * unchanged, and the log line never includes the cookie value.
 */
package com.teldalio.kid.market.app.api;

import android.util.Log;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.session.UserSession;

/**
 * 添加cookie信息，OkHttp请求拦截器
 *
 */
public class CookieInterceptor implements Interceptor {


  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();
    // addHeader appends rather than replaces, so n stored cookies produce n separate Cookie
    // headers.
    HashSet<String> preferences = UserSession.getCookie();
    if (preferences != null) {
      for (String cookie : preferences) {
        builder.addHeader("Cookie", cookie);
        Log.v("OkHttp", "Adding Header: Cookie");
      }
    }
    return chain.proceed(builder.build());
  }
}
