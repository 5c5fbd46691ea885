/*
 * Binds MarginRecordActivity's RecyclerView field from the activity's layout and clears it again
 * on unbind.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class MarginRecordActivity_ViewBinding implements Unbinder {
    private MarginRecordActivity target;

    @UiThread
    public MarginRecordActivity_ViewBinding(MarginRecordActivity target) {
        // When no root is given, the window's decor view is searched, so recycler_view may sit
        // anywhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarginRecordActivity_ViewBinding(MarginRecordActivity target, View source) {
        this.target = target;

        // Fails at bind time if recycler_view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarginRecordActivity target = this.target;
        // Calling unbind twice throws; nulling the field stops the activity from holding on to the
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
