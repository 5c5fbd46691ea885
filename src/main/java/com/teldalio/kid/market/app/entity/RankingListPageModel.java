package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

/**
 *  业绩排行榜
 */
public class RankingListPageModel extends PageModel<RankingListModel> {
}
