/*
 * Fixes PageModel's type argument to CommissionRecordModel, so paged commission-record results
 * have a concrete class.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class CommissionRecordPageModel extends PageModel<CommissionRecordModel> {
}
