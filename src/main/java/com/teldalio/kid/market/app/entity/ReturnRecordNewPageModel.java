package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 *
 *  新版退货返回数据类
 *
 * */

public class ReturnRecordNewPageModel extends PageModel<ReturnRecordNewModel> {
}
