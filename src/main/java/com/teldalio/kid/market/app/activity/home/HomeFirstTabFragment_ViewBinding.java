/*
 * Connects the home first tab's layout views to its fields and clears them again. The constructor
 * looks up each view by id in the given root and casts it, failing if one is absent or of the
 * wrong type; unbind nulls the target's fields and the stored target, so a second unbind throws.
 */
package com.teldalio.kid.market.app.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class HomeFirstTabFragment_ViewBinding implements Unbinder {
    private HomeFirstTabFragment target;

    @UiThread
    public HomeFirstTabFragment_ViewBinding(HomeFirstTabFragment target, View source) {
        this.target = target;

        target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
        target.tvTotalPage = Utils.findRequiredViewAsType(source, R.id.tv_total_page, "field 'tvTotalPage'", TextView.class);
        target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFirstTabFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentPage = null;
        target.tvTotalPage = null;
        target.llPage = null;
        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
