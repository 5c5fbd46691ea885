/*
 * Assigns indexBar and recyclerView in InviteMerchantActivity from the window's views by id,
 * throwing if either is missing or of the wrong type. unbind() clears both fields and refuses to
 * run twice. No click listeners are bound here.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.teldalio.kid.market.app.R;

public class InviteMerchantActivity_ViewBinding implements Unbinder {
  private InviteMerchantActivity target;

  @UiThread
  public InviteMerchantActivity_ViewBinding(InviteMerchantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteMerchantActivity_ViewBinding(InviteMerchantActivity target, View source) {
    this.target = target;

    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndicatorSeekBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the marker field be cleared before the activity's fields, so a repeat
    // call throws.
    InviteMerchantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBar = null;
    target.recyclerView = null;
  }
}
