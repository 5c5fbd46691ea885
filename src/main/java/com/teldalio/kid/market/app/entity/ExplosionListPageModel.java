/*
 * Specializes PageModel for ExplosionListModel items and adds no members of its own.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class ExplosionListPageModel extends PageModel<ExplosionListModel> {
}
