/*
 * Fields are public, so records and pages are read directly; only total has a getter.
 */
package com.teldalio.kid.market.app.base;

import java.util.List;

/**
 * 分页数据：当前页的记录、总页数和总条数。
 */
public class PageModel<T> {

  public List<T> records;
  public int pages;
  public int total;

  public int getTotal() {
    return total;
  }
}
