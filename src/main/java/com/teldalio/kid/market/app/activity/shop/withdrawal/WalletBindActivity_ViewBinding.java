/*
 * Binds WalletBindActivity's tvPrice by id and routes tv_btn clicks to onViewClicked(). unbind
 * nulls tvPrice, removes the listener, and throws if called again.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class WalletBindActivity_ViewBinding implements Unbinder {
    private WalletBindActivity target;

    private View tvBtnView;

    @UiThread
    public WalletBindActivity_ViewBinding(WalletBindActivity target) {
        // Looks up views under the decor view, so the layout must be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletBindActivity_ViewBinding(final WalletBindActivity target, View source) {
        this.target = target;

        View view;
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // tv_btn is bound only for its click, so the view is kept here rather than on the
        // activity. A missing tv_btn throws after tvPrice is set but before any listener is
        // attached.
        view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
        tvBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;

        // Clears the listener that captured the activity.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
