/*
 * Binds WithdrawalActivity's four view fields by id and routes clicks on iv_back, ll_yjsy and
 * ll_txjl to the activity's btnClick(View). That method tells the sources apart by the clicked
 * view's id. unbind nulls the fields, removes the three listeners, and may run only once.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    private WithdrawalActivity target;

    private View ivBackView;
    private View llYjsyView;
    private View llTxjlView;

    @UiThread
    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        // The decor view is the lookup root, so the content view must exist before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the id is absent or the view
        // has another type. ll_empty must be a RelativeLayout for its cast to pass.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPriceYj = Utils.findRequiredViewAsType(source, R.id.tv_price_yj, "field 'tvPriceYj'", TextView.class);
        target.llHasData = Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'llHasData'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
        // The three clickable views are bound for their clicks only, so they are held in this
        // binding's fields rather than on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'btnClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yjsy, "method 'btnClick'");
        llYjsyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_txjl, "method 'btnClick'");
        llTxjlView = view;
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
        WithdrawalActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvPriceYj = null;
        target.llHasData = null;
        target.llEmpty = null;

        // Removing each listener drops its captured reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llYjsyView.setOnClickListener(null);
        llYjsyView = null;
        llTxjlView.setOnClickListener(null);
        llTxjlView = null;
    }
}
