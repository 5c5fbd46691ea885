/*
 * Specializes the generic PageModel to pages of StockModel entries, adding no members.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class StockPageModel extends PageModel<StockModel>{

}
