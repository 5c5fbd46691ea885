package com.teldalio.kid.market.app.api;

/*
 * 错误代码定义
 */
public enum RespCode {
  /**
   * OK
   */
  OK(1000),
  /**
   * Failure
   */
  FAILURE(1001),
  /**
   * unlogin
   */
  UNLOGIN(1100),
  /**
   * account does not exist
   */
  ACCOUNT_NOT_EXISTS(40001),
  /**
   * password is wrong
   */
  PASSWORD_WRONG(40002),
  /**
   * Captcha is needed
   */
  ERROR_CAPTCHA_NEEDED(40003),
  /**
   * Captcha is wrong
   */
  ERROR_CAPTCHA_WRONG(40004),
  /**
   * Unknown code
   */
  UNKNOWN(Integer.MIN_VALUE);

  private int code;

  RespCode(int code) {
    this.code = code;
  }

  /**
   * 根据code返回枚举
   *
   * @param code 服务端code
   * @return 对应code的枚举值，无则返回{@link #UNKNOWN}
   */
  public static RespCode getEnum(int code) {
    // Linear scan in declaration order. The first constant with an equal code wins, so codes must
    // stay unique.
    for (RespCode color : RespCode.values()) {
      if (color.getCode() == code) {
        return color;
      }
    }
    // Any code without a matching constant maps here instead of null.
    return UNKNOWN;
  }

  /**
   * 取对应值
   *
   * @return int
   */
  public int getCode() {
    return code;
  }
}
