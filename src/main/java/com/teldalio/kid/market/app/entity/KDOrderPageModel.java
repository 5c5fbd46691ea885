package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 * 加载数据实体 Model
 */
public class KDOrderPageModel extends PageModel<KDOrderModel> {

}
