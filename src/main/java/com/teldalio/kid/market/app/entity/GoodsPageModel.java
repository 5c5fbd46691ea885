/*
 * Fixes PageModel's generic element type to GoodsModel without adding any members.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class GoodsPageModel extends PageModel<GoodsModel>{
}
