/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): what a refresh
 * listener may do with the layout that called it. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * The library's RefreshLayout has many more methods; only these three exist here.
     */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
