/*
 * Typed API response whose payload is an AliPayInfoDataInfo.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.api.ApiResult;

public class AliPayInfoData extends ApiResult<AliPayInfoDataInfo> {

}
