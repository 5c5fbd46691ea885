/*
 * Binds the generic PageModel to MarginListModel items; adds no members.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class MarginListPageModel extends PageModel<MarginListModel> {

}
