/*
 * Binds PaySucceedActivity's six annotated view fields to views found by id under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup fails with an exception when a required view is missing or has the wrong
 * type.
 */
package com.teldalio.kid.market.app.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.teldalio.kid.market.app.R;

public class PaySucceedActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private PaySucceedActivity target;

    @UiThread
    public PaySucceedActivity_ViewBinding(PaySucceedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySucceedActivity_ViewBinding(PaySucceedActivity target, View source) {
        this.target = target;
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // viewStatusbar is a plain View field, so it is found without a type check.
        target.viewStatusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'viewStatusbar'");
        target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_title, "field 'mRlBg'", RelativeLayout.class);
        target.showOrder = Utils.findRequiredViewAsType(source, R.id.show_order, "field 'showOrder'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySucceedActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPriceView = null;
        target.mRecyclerView = null;
        target.scrollView = null;
        target.viewStatusbar = null;
        target.mRlBg = null;
        target.showOrder = null;
    }
}
