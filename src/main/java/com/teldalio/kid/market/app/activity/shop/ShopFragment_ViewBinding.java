/*
 * Wires ShopFragment to its layout in two phases. The constructor first looks up twenty-two views
 * and stores them in the fragment's fields. It then hooks twenty more views, kept only in this
 * object, to the fragment's onViewClicked. Nineteen of those listeners pass the clicked view so
 * one handler serves them all, while the first calls the no-argument overload. unbind must run
 * once, after the constructor, and undoes both phases; until then the listeners hold target, so
 * the views keep the fragment reachable.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.teldalio.kid.market.app.R;

/**
 * Binds ShopFragment's views by id and sends clicks on its entries to onViewClicked; the ids
 * written as numbers in ShopFragment keep their values through res/values/public.xml. unbind
 * reverses both.
 */
public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind is detected.
   */
  private ShopFragment target;

  /**
   * Each listener view is kept so unbind can take its listener off; the field name is the id it
   * was found with.
   */
  private View view2131297293;
  private View view2131297066;
  private View view2131297392;
  private View view2131297446;
  private View view2131297265;
  private View view2131296790;
  private View view2131296791;
  private View view2131296792;
  private View view2131296793;
  private View view2131296825;
  private View view2131296795;
  private View view2131296826;
  private View view2131297520;
  private View view2131296827;
  private View view2131296813;
  private View view2131296823;
  private View view2131296789;
  private View view2131296785;
  private View view2131297301;
  private View view2131297395;

  /**
   * Every lookup must succeed, or binding stops with an exception whose message carries the field
   * or method string given here.
   */
  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    // One local is reused for every listener view and reassigned before each block.
    View view;
    // findRequiredViewAsType both finds and casts, so a missing id or a view of another class
    // fails here rather than at first use.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", ImageView.class);
    // mRlBg is bound to rl_toolbar, and the layout must declare that view as a LinearLayout or the
    // cast fails.
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlBg'", LinearLayout.class);
    target.flWrz = Utils.findRequiredViewAsType(source, R.id.fl_wrz, "field 'flWrz'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // No type is given, so any View is accepted for viewTopStatusbar.
    target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
    target.rllToast = Utils.findRequiredViewAsType(source, R.id.rll_toast, "field 'rllToast'", RoundLinearLayout.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price3, "field 'tvPrice3'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvUCRAmount = Utils.findRequiredViewAsType(source, R.id.tv_UCR_amount, "field 'tvUCRAmount'", TextView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", TextView.class);
    // This block and the ones after look views up by number instead of through R.id; a layout
    // without a view of that id makes findRequiredView fail at bind time.
    view = Utils.findRequiredView(source, 2131297293, "method 'onViewClicked'");
    view2131297293 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one from any
    // debounced view is still pending, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the only listener that calls onViewClicked with no argument, so its handler
        // cannot see which view fired.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131297066, "method 'onViewClicked'");
    view2131297066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // From here on each listener passes v, the clicked view, so the shared onViewClicked(View)
        // can tell the nineteen sources apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297392, "method 'onViewClicked'");
    view2131297392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297446, "method 'onViewClicked'");
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297265, "method 'onViewClicked'");
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next four views use the same handler as well; each is kept in its own field only for
    // unbind.
    view = Utils.findRequiredView(source, 2131296790, "method 'onViewClicked'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296791, "method 'onViewClicked'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296792, "method 'onViewClicked'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296793, "method 'onViewClicked'");
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Registration order has no effect on behaviour, since each view gets its own listener
    // instance.
    view = Utils.findRequiredView(source, 2131296825, "method 'onViewClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296795, "method 'onViewClicked'");
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296826, "method 'onViewClicked'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Adding a click target takes a new field, a block like this one and a matching pair of lines
    // in unbind; without that pair the listener stays on the view.
    view = Utils.findRequiredView(source, 2131297520, "method 'onViewClicked'");
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296827, "method 'onViewClicked'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296813, "method 'onViewClicked'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296823, "method 'onViewClicked'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296789, "method 'onViewClicked'");
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296785, "method 'onViewClicked'");
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297301, "method 'onViewClicked'");
    view2131297301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last listener; after it, all fragment fields are set and every click target is live.
    view = Utils.findRequiredView(source, 2131297395, "method 'onViewClicked'");
    view2131297395 = view;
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
    // The local copy lets this.target be cleared first while the fields are still nulled through
    // the copy.
    ShopFragment target = this.target;
    // A second unbind lands here, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views once they are no longer bound.
    target.toolbarTitle = null;
    target.tvName1 = null;
    target.tvNum1 = null;
    target.tvPrice1 = null;
    target.tvName = null;
    target.ivBack = null;
    target.rightAction = null;
    target.mRlBg = null;
    target.flWrz = null;
    target.scrollView = null;
    target.viewTopStatusbar = null;
    target.rllToast = null;
    target.tvName2 = null;
    target.tvNum2 = null;
    target.tvPrice2 = null;
    target.tvName3 = null;
    target.tvNum3 = null;
    target.tvPrice3 = null;
    target.tvOrderNum = null;
    target.tvOrderAmount = null;
    target.tvUCRAmount = null;
    target.showMore = null;

    // The listener is removed before the field is dropped, because the field is this object's only
    // reference to that view, and the removed listener is what held target.
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297066.setOnClickListener(null);
    view2131297066 = null;
    view2131297392.setOnClickListener(null);
    view2131297392 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
    // Last pair; the pairs here must cover all twenty listener fields declared above.
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
  }
}
