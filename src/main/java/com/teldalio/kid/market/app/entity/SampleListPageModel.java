package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 *
 *  定制列表
 *
 * */
public class SampleListPageModel extends PageModel<SampleListModel>{
}
