/*
 * Holds one server reply (message, status code, payload and success flag) and passes it between
 * Android components as a Parcelable. The write order in writeToParcel must match the read order
 * in the Parcel constructor.
 */
package com.teldalio.kid.market.app.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端返回值
 */
public class ApiResult<T> implements Parcelable {

  /**
   * 提示信息
   */
  public String message;
  /**
   * 服务端code，定义参考 ApiCodes
   */
  public int code;
  /**
   * 实际返回数据
   */
  public T result;
  /**
   * 服务端code，如果成功为 true 否则 false。
   */
  public boolean success;

  /**
   * Success is judged only by code being equal to ApiCodes.SUCCESS (200), and the success field is
   * not read.
   */
  public boolean isSuccess() {
    return this.code == ApiCodes.SUCCESS;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.message);
    dest.writeInt(this.code);
    // writeValue accepts only types that Parcel knows and throws for others; readValue resolves
    // classes with ApiResult's class loader.
    dest.writeValue(this.result);
    dest.writeByte(this.success ? (byte) 1 : (byte) 0);
  }

  public ApiResult() {
  }

  protected ApiResult(Parcel in) {
    this.message = in.readString();
    this.code = in.readInt();
    this.result = (T) in.readValue(ApiResult.class.getClassLoader());
    this.success = in.readByte() != 0;
  }

  public static final Creator<ApiResult> CREATOR = new Creator<ApiResult>() {
    @Override
    public ApiResult createFromParcel(Parcel source) {
      return new ApiResult(source);
    }

    @Override
    public ApiResult[] newArray(int size) {
      return new ApiResult[size];
    }
  };

  /**
   * Maps code through RespCode.getEnum, so a code that matches no constant, such as 200, yields
   * RespCode.UNKNOWN.
   */
  public RespCode getCode() {
    return RespCode.getEnum(code);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
