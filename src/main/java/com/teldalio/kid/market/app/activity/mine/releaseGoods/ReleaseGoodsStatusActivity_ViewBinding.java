/*
 * Binds the RecyclerView and SmartRefreshLayout fields of ReleaseGoodsStatusActivity by their
 * layout ids and clears them again on unbind.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class ReleaseGoodsStatusActivity_ViewBinding implements Unbinder {
    private ReleaseGoodsStatusActivity target;

    @UiThread
    public ReleaseGoodsStatusActivity_ViewBinding(ReleaseGoodsStatusActivity target) {
        // With no root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseGoodsStatusActivity_ViewBinding(ReleaseGoodsStatusActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it; a missing view or a wrong type fails with
        // an error naming the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseGoodsStatusActivity target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
