/*
 * Fixes PageModel's element type to BrandModel for pages of brand entries.
 */
package com.teldalio.kid.market.app.entity;

import com.teldalio.kid.market.app.base.PageModel;

public class BrandPageModel extends PageModel<BrandModel> {
}
