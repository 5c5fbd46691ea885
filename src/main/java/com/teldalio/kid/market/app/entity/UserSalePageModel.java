/*
 * Specializes the generic PageModel to pages of UserSaleModel entries, adding no members.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class UserSalePageModel extends PageModel<UserSaleModel>{}
