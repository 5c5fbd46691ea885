/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener):
 * callers override onRefresh (pull down) and onLoadMore (list end reached). */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Implements no listener interface here, unlike the library's class.
 */
public class SimpleMultiPurposeListener {

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
