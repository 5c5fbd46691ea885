/*
 * Finds the refresh layout and recycler view in the given root and stores them in TXListActivity's
 * fields. unbind clears both again and throws if it is called a second time.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class TXListActivity_ViewBinding implements Unbinder {
    private TXListActivity target;

    @UiThread
    public TXListActivity_ViewBinding(TXListActivity target) {
        // The decor view is used as the root, so the activity's layout must be in place before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TXListActivity_ViewBinding(TXListActivity target, View source) {
        this.target = target;

        // The lookup throws if either id is missing or the view found has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TXListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
    }
}
