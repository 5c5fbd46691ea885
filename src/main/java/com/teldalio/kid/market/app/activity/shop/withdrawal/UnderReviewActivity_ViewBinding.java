/*
 * Binds UnderReviewActivity's eight view fields by id under a root view and sends clicks on tv_btn
 * to the activity's btnClick(). unbind undoes the construction: it nulls those eight fields,
 * removes the tv_btn listener, and may run only once.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class UnderReviewActivity_ViewBinding implements Unbinder {
    private UnderReviewActivity target;

    private View tvBtnView;

    @UiThread
    public UnderReviewActivity_ViewBinding(UnderReviewActivity target) {
        // The decor view is the lookup root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnderReviewActivity_ViewBinding(final UnderReviewActivity target, View source) {
        this.target = target;

        // Each required lookup throws, citing the quoted field, if the id is absent or the view
        // has another type.
        View view;
        target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
        target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
        // tv_btn is both a field and the click source. The found view is cast for the field and
        // also kept in tvBtnView for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'btnClick'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        tvBtnView = view;
        // Calls btnClick() without passing the view, since that method takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick();
            }
        });
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnderReviewActivity target = this.target;
        // Throws on a second call because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTopStatusbar = null;
        target.ivBack = null;
        target.toolbarTitle = null;
        target.rightAction = null;
        target.ivRightAction = null;
        target.rlToolbar = null;
        target.tvBtn = null;
        target.tips = null;

        // Removing the listener drops its captured reference to the activity.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
    }
}
