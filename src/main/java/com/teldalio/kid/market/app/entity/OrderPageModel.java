/*
 * Binds the generic PageModel to full OrderModel records as a concrete paged type.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class OrderPageModel extends PageModel<OrderModel> {
}
