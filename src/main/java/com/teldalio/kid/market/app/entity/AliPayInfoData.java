package com.teldalio.kid.market.app.entity;

/**
 * Response envelope whose payload is AliPayInfoDataInfo.
 */
public class AliPayInfoData extends BaseResult<AliPayInfoDataInfo> {

}
