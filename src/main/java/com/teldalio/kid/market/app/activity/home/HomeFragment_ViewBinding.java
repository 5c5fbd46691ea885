/*
 * Wires a HomeFragment's views from a given root view and sends taps on the search field and the
 * scan button to the fragment's btnClick, then undoes that wiring in unbind. The constructor looks
 * up each view by id and fails if one is missing. It assigns three views straight onto the
 * fragment's fields and keeps the two clickable views here, so unbind can detach their listeners.
 * unbind may succeed only once per binding.
 */
package com.teldalio.kid.market.app.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.teldalio.kid.market.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept only so unbind can remove the click listener, since the fragment has no field for this
     * view.
     */
    private View viewSearchKey;
    private View viewScan;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.rllToast = Utils.findRequiredViewAsType(source, R.id.rll_toast, "field 'rllToast'", RoundLinearLayout.class);
        target.civToastAvatar = Utils.findRequiredViewAsType(source, R.id.civ_toast_avatar, "field 'civToastAvatar'", CircleImageView.class);
        target.tvToastName = Utils.findRequiredViewAsType(source, R.id.tv_toast_name, "field 'tvToastName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_search_key, "method 'btnClick'");
        viewSearchKey = view;
        // The debouncing listener ignores repeat taps fired in quick succession, so a fast double
        // tap reaches btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Both views call the same btnClick and pass the tapped view, so the handler can
                // tell the search field from the scan button.
                target.btnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'btnClick'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target is cleared first, so a second unbind fails here instead of touching views that
        // are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rllToast = null;
        target.civToastAvatar = null;
        target.tvToastName = null;

        // Removing the listeners stops the anonymous classes, which capture the fragment, from
        // keeping it reachable through the views.
        viewSearchKey.setOnClickListener(null);
        viewSearchKey = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
    }
}
