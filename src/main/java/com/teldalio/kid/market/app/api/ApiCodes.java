package com.teldalio.kid.market.app.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * api code
 */
public interface ApiCodes {

  /**
   * Source retention: the annotation is dropped at compile time and cannot be read at runtime.
   * SUCCESS here is the value ApiResult.isSuccess compares against.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface ApiCodeRetention {
  }

  /**
   * OK
   */
  int SUCCESS = 200;
  /**
   * Failure
   */
  int FAILURE = 1001;
  /**
   * unlogin
   */
  int UNLOGIN = 1100;
  /**
   * account does not exist
   */
  int ACCOUNT_NOT_EXISTS = 40001;
  /**
   * password is wrong
   */
  int PASSWORD_WRONG = 40002;
  /**
   * Captcha is needed
   */
  int ERROR_CAPTCHA_NEEDED = 40003;
  /**
   * Captcha is wrong
   */
  int ERROR_CAPTCHA_WRONG = 40004;

  /**
   * unknown
   */
  int UNKNOWN_CODE = Integer.MIN_VALUE;
}
