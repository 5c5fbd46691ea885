/*
 * Global slot for the object that supplies MarketApiService. get returns null until set is called,
 * and set replaces any earlier holder.
 */
package com.teldalio.kid.market.app.api;

/**
 * ApiService 相关，抽象类/接口，主要用于为service解耦
 */
public abstract class ApiServiceHolder {
  private static ApiServiceHolder instance;

  public static ApiServiceHolder get() {
    return instance;
  }

  public static void set(ApiServiceHolder instance) {
    ApiServiceHolder.instance = instance;
  }

  /**
   * 取得接口服务类 MarketApiService
   *
   * @return MarketApiService
   */
  public abstract MarketApiService appNetService();
}
