/*
 * Binds CommissionRecordActivity's annotated view fields to views looked up by id under a root
 * view. Clicks from five views (btn_tzqb, ll_yjjl, ll_txjl, rl_date_filter, iv_back) all go to the
 * activity's onViewClicked(View). The constructor does every lookup and every listener hookup in
 * one pass. unbind reverses it by nulling the activity's fields and detaching the listeners. The
 * two calls must pair up: construct once after the layout exists, and unbind at most once.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.teldalio.kid.market.app.R;

/**
 * Holds the activity while bound and a separate reference to each clickable view. Those references
 * let unbind detach listeners even from views such as iv_back that have no matching field on the
 * activity.
 */
public class CommissionRecordActivity_ViewBinding implements Unbinder {
    private CommissionRecordActivity target;

    private View btnTzqbView;
    private View llYjjlView;
    private View llTxjlView;
    private View rlDateFilterView;
    private View ivBackView;

    @UiThread
    public CommissionRecordActivity_ViewBinding(CommissionRecordActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommissionRecordActivity_ViewBinding(final CommissionRecordActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing under source or the view has the
        // wrong type, and names the field in the quoted description. One bad id stops the
        // constructor partway, leaving later fields and listeners unset.
        View view;
        target.viewNeedOffset = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'viewNeedOffset'", NestedScrollView.class);
        target.viewStatusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'viewStatusbar'");
        target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_title, "field 'mRlBg'", RelativeLayout.class);
        target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
        view = Utils.findRequiredView(source, R.id.btn_tzqb, "field 'btnTzqb' and method 'onViewClicked'");
        target.btnTzqb = Utils.castView(view, R.id.btn_tzqb, "field 'btnTzqb'", RoundTextView.class);
        btnTzqbView = view;
        // Every listener calls the same onViewClicked(v) and passes the clicked view, so the
        // activity must tell the five sources apart by v's id. The ButterKnife debouncing listener
        // suppresses a repeat click that arrives before clicks are re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPriceTx = Utils.findRequiredViewAsType(source, R.id.tv_price_tx, "field 'tvPriceTx'", TextView.class);
        target.tvTipsTx = Utils.findRequiredViewAsType(source, R.id.tips_tx, "field 'tvTipsTx'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvTips'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewTXJL = Utils.findRequiredViewAsType(source, R.id.recycler_view_txjl, "field 'recyclerViewTXJL'", RecyclerView.class);
        target.tvTxjl = Utils.findRequiredViewAsType(source, R.id.tv_txjl, "field 'tvTxjl'", TextView.class);
        target.viewTxjlDi = Utils.findRequiredView(source, R.id.view_txjl_di, "field 'viewTxjlDi'");
        target.tvYjjl = Utils.findRequiredViewAsType(source, R.id.tv_yjjl, "field 'tvYjjl'", TextView.class);
        target.viewYjjlDi = Utils.findRequiredView(source, R.id.view_yjjl_di, "field 'viewYjjlDi'");
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_yjjl, "field 'llYjjl' and method 'onViewClicked'");
        target.llYjjl = Utils.castView(view, R.id.ll_yjjl, "field 'llYjjl'", LinearLayout.class);
        llYjjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_txjl, "field 'llTxjl' and method 'onViewClicked'");
        target.llTxjl = Utils.castView(view, R.id.ll_txjl, "field 'llTxjl'", LinearLayout.class);
        llTxjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDateFilter = Utils.findRequiredViewAsType(source, R.id.tv_date_filter, "field 'tvDateFilter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_date_filter, "field 'rlDateFilter' and method 'onViewClicked'");
        target.rlDateFilter = Utils.castView(view, R.id.rl_date_filter, "field 'rlDateFilter'", RelativeLayout.class);
        rlDateFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_back is bound only for its click, so it is kept in ivBackView but never assigned to
        // an activity field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommissionRecordActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all twenty fields the constructor assigned on the activity, so it holds none of
        // these views after unbinding.
        target.viewNeedOffset = null;
        target.viewStatusbar = null;
        target.mRlBg = null;
        target.viewSpace = null;
        target.btnTzqb = null;
        target.tvPriceTx = null;
        target.tvTipsTx = null;
        target.tvPrice = null;
        target.tvTips = null;
        target.recyclerView = null;
        target.recyclerViewTXJL = null;
        target.tvTxjl = null;
        target.viewTxjlDi = null;
        target.tvYjjl = null;
        target.viewYjjlDi = null;
        target.toolbarTitle = null;
        target.llYjjl = null;
        target.llTxjl = null;
        target.tvDateFilter = null;
        target.rlDateFilter = null;

        // Each anonymous listener captures the activity, so clearing it keeps the views from
        // reaching the activity after unbinding.
        btnTzqbView.setOnClickListener(null);
        btnTzqbView = null;
        llYjjlView.setOnClickListener(null);
        llYjjlView = null;
        llTxjlView.setOnClickListener(null);
        llTxjlView = null;
        rlDateFilterView.setOnClickListener(null);
        rlDateFilterView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
