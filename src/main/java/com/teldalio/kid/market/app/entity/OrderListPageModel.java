/*
 * Binds the generic PageModel to OrderListModel rows as a concrete paged type.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;


public class OrderListPageModel extends PageModel<OrderListModel> {

}
