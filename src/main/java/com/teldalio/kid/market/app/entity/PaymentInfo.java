package com.teldalio.kid.market.app.entity;

/**
 * 购物车结算时的支付信息（CartFragment 保存列表，未读取）。
 */
public class PaymentInfo {
}
