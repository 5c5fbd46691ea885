/*
 * Specializes the generic PageModel to pages of UserCustomerModel entries, adding no members.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class UserCustomerPageModel extends PageModel<UserCustomerModel>{}
