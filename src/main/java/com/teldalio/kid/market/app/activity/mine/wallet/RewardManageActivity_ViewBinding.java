/*
 * Connects RewardManageActivity to its layout. The constructor stores the three amount text views
 * in the activity's fields and sends clicks on the two rows and the withdraw button to
 * onViewClicked, passing the clicked View so that the method can tell the sources apart by id.
 * unbind undoes both steps and may run only once.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class RewardManageActivity_ViewBinding implements Unbinder {
    private RewardManageActivity target;

    private View sjjlView;
    private View tqjlView;
    private View txToWalletView;

    @UiThread
    public RewardManageActivity_ViewBinding(RewardManageActivity target) {
        // The window's decor view is used as the root, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardManageActivity_ViewBinding(final RewardManageActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout or the view has another
        // type, and the error names the field or method.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvSjjlPrice = Utils.findRequiredViewAsType(source, R.id.tv_sjjl_price, "field 'tvSjjlPrice'", TextView.class);
        target.tvTqjlPrice = Utils.findRequiredViewAsType(source, R.id.tv_tqjl_price, "field 'tvTqjlPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sjjl, "method 'onViewClicked'");
        sjjlView = view;
        // The debouncing listener ignores clicks that follow each other too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tqjl, "method 'onViewClicked'");
        tqjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tx_to_wallet, "method 'onViewClicked'");
        txToWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardManageActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes a second unbind throw instead
        // of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.tvSjjlPrice = null;
        target.tvTqjlPrice = null;

        // Removing the listeners drops the references they hold to target.
        sjjlView.setOnClickListener(null);
        sjjlView = null;
        tqjlView.setOnClickListener(null);
        tqjlView = null;
        txToWalletView.setOnClickListener(null);
        txToWalletView = null;
    }
}
