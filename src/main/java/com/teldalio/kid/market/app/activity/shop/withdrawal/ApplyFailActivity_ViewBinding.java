/*
 * Connects ApplyFailActivity's fields and click handler to the views of its layout. The
 * constructor looks up each required id under a root view and assigns the result to the matching
 * field. It routes the three clickable views to the activity's btnClick and keeps those views so
 * their listeners can be removed later. unbind reverses all of this and may run only once per
 * binding.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ApplyFailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the binding as already released.
     */
    private ApplyFailActivity target;

    /**
     * Kept only so unbind can detach the click listeners it installed on these three views.
     */
    private View btnEmpty2View;
    private View tvDpqyView;
    private View btnEmptyView;

    @UiThread
    public ApplyFailActivity_ViewBinding(ApplyFailActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyFailActivity_ViewBinding(final ApplyFailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws an exception instead of leaving the
        // field null. The quoted text names the field in that error.
        target.tvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_empty_name, "field 'tvEmptyName'", TextView.class);
        target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        // Each clickable view is looked up, cast and stored in this same order, and then given a
        // listener that calls target.btnClick with the clicked view. btnClick tells the three
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_empty2, "field 'btnEmpty2' and method 'btnClick'");
        target.btnEmpty2 = Utils.castView(view, R.id.btn_empty2, "field 'btnEmpty2'", TextView.class);
        btnEmpty2View = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a fast double tap calls btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dpqy, "field 'tvDpqy' and method 'btnClick'");
        target.tvDpqy = Utils.castView(view, R.id.tv_dpqy, "field 'tvDpqy'", TextView.class);
        tvDpqyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_empty, "field 'btnEmpty' and method 'btnClick'");
        target.btnEmpty = Utils.castView(view, R.id.btn_empty, "field 'btnEmpty'", TextView.class);
        btnEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // Stored as a plain View, so no cast check is made for the status-bar placeholder.
        target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
        target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
        target.RlUnNet = Utils.findRequiredViewAsType(source, R.id.RlUnNet, "field 'RlUnNet'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyFailActivity target = this.target;
        // A second call to unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above already fails if a later step
        // throws.
        this.target = null;

        target.tvEmptyName = null;
        target.ivEmptyImg = null;
        target.tvEmptyContent = null;
        target.btnEmpty2 = null;
        target.tvDpqy = null;
        target.llBottom = null;
        target.btnEmpty = null;
        target.viewTopStatusbar = null;
        target.ivBack = null;
        target.toolbarTitle = null;
        target.rightAction = null;
        target.ivRightAction = null;
        target.rlToolbar = null;
        target.RlUnNet = null;

        // Removing the listeners drops the anonymous classes that still reference the activity, so
        // the views no longer hold it.
        btnEmpty2View.setOnClickListener(null);
        btnEmpty2View = null;
        tvDpqyView.setOnClickListener(null);
        tvDpqyView = null;
        btnEmptyView.setOnClickListener(null);
        btnEmptyView = null;
    }
}
