/*
 * Connects MainActivity's pager and five tab labels to the activity by resource id. Each label
 * gets a debouncing click listener that forwards to the activity's onViewClicked, which switches
 * tabs. unbind clears the fields and listeners and throws if it is called twice.
 */
package com.teldalio.kid.market.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means this binding has already been cleared.
   */
  private MainActivity target;

  /**
   * Each view* field keeps a label so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View viewTabHomeLabel;

  private View viewTabCategoryLabel;

  private View viewTabReserveLabel;

  private View viewTabShopLabel;

  private View viewTabMeLabel;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binding uses the decor view, so the activity's layout must already be set, since every
    // lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if view_pager is missing or is not a NoScrollViewPager; the quoted text names the
    // field in the error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // Each label is found once, cast for its field and given the listener, so the field and the
    // click target are the same view.
    view = Utils.findRequiredView(source, R.id.tab_home_label, "field 'tabHomeLabel' and method 'onViewClicked'");
    target.tabHomeLabel = Utils.castView(view, R.id.tab_home_label, "field 'tabHomeLabel'", TextView.class);
    viewTabHomeLabel = view;
    // The debouncing listener suppresses rapid repeat taps so one tap triggers a single tab
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_category_label, "field 'tabCategoryLabel' and method 'onViewClicked'");
    target.tabCategoryLabel = Utils.castView(view, R.id.tab_category_label, "field 'tabCategoryLabel'", TextView.class);
    viewTabCategoryLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_reserve_label, "field 'tabReserveLabel' and method 'onViewClicked'");
    target.tabReserveLabel = Utils.castView(view, R.id.tab_reserve_label, "field 'tabReserveLabel'", TextView.class);
    viewTabReserveLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_shop_label, "field 'tabShopLabel' and method 'onViewClicked'");
    target.tabShopLabel = Utils.castView(view, R.id.tab_shop_label, "field 'tabShopLabel'", TextView.class);
    viewTabShopLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_me_label, "field 'tabMeLabel' and method 'onViewClicked'");
    target.tabMeLabel = Utils.castView(view, R.id.tab_me_label, "field 'tabMeLabel'", TextView.class);
    viewTabMeLabel = view;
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
    MainActivity target = this.target;
    // unbind works only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.viewPager = null;
    target.tabHomeLabel = null;
    target.tabCategoryLabel = null;
    target.tabReserveLabel = null;
    target.tabShopLabel = null;
    target.tabMeLabel = null;

    // Removing the listeners breaks the references from the views back to the activity that each
    // listener captured.
    viewTabHomeLabel.setOnClickListener(null);
    viewTabHomeLabel = null;
    viewTabCategoryLabel.setOnClickListener(null);
    viewTabCategoryLabel = null;
    viewTabReserveLabel.setOnClickListener(null);
    viewTabReserveLabel = null;
    viewTabShopLabel.setOnClickListener(null);
    viewTabShopLabel = null;
    viewTabMeLabel.setOnClickListener(null);
    viewTabMeLabel = null;
  }
}
