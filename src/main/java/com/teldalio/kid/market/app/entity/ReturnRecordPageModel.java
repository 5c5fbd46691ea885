package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 *
 *  退货记录 返回数据
 *
 * */

public class ReturnRecordPageModel extends PageModel<ReturnRecordModel> {
}
