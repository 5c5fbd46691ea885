/*
 * Fixes the generic PageModel base to ReleaseGoodsModel items and adds no members.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class ReleaseGoodsPageModel extends PageModel<ReleaseGoodsModel> {


}
