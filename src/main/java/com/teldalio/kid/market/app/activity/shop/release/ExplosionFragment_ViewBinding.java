/*
 * Connects ExplosionFragment to its layout. The constructor looks up the RecyclerView, the refresh
 * layout and the add button under the given root view. It stores the first two in the fragment's
 * fields and routes button clicks to btnClick; unbind reverses all of this.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class ExplosionFragment_ViewBinding implements Unbinder {
    private ExplosionFragment target;

    private View rrlAddView;

    @UiThread
    public ExplosionFragment_ViewBinding(final ExplosionFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Looked up as a plain View because only its click is used; the reference is kept so
        // unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.rrl_add, "method 'btnClick'");
        rrlAddView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps opens the add
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExplosionFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;

        rrlAddView.setOnClickListener(null);
        rrlAddView = null;
    }
}
