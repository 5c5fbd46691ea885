package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 * 我的钱包数据加载模型
 */
public class MyWalletPageModel extends PageModel<MyWalletModel> {

}
