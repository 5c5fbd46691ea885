/*
 * A read-only pair of an order status type and a tab title, both null unless they are filled from
 * outside, since there are no setters.
 */
package com.teldalio.kid.market.app.entity;

/**
 * 订单列表的一个标签页：订单状态 type 和标题。
 */
public class OrderTypeModel {

    private String type;
    private String title;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
