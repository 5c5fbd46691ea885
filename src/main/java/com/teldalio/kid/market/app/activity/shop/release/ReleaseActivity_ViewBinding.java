/*
 * Binds ReleaseActivity's toolbar action TextView and clears it again on unbind.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
    private ReleaseActivity target;

    @UiThread
    public ReleaseActivity_ViewBinding(ReleaseActivity target) {
        // Searches the whole decor view for right_action, not just a sub-view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
        this.target = target;

        // Fails at bind time if right_action is missing or is not a TextView.
        target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseActivity target = this.target;
        // A second unbind throws; the field is nulled so the view is no longer referenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightAction = null;
    }
}
