/*
 * Connects MyShopCodeActivity's annotated fields and click handler to views found under a root
 * view. The constructor fills the five view fields and puts listeners on the three buttons, each
 * forwarding to btnClick; unbind reverses all of it. Each lookup uses a required-view helper, so
 * every id must exist in the layout.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyShopCodeActivity_ViewBinding implements Unbinder {
  private MyShopCodeActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View shareCodeView;

  private View copyCodeView;

  private View posterView;

  @UiThread
  public MyShopCodeActivity_ViewBinding(MyShopCodeActivity target) {
    // With no root given, the activity window's decor view is used, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopCodeActivity_ViewBinding(final MyShopCodeActivity target, View source) {
    this.target = target;

    View view;
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_code, "method 'btnClick'");
    shareCodeView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_code, "method 'btnClick'");
    copyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanshu_haibao, "method 'btnClick'");
    posterView = view;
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
    MyShopCodeActivity target = this.target;
    // A second unbind throws instead of running silently on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call fails on the check above.
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.tvMobile = null;
    target.tvCode = null;
    target.mQrCode = null;

    // Removing the listeners drops their reference to the activity held through target.
    shareCodeView.setOnClickListener(null);
    shareCodeView = null;
    copyCodeView.setOnClickListener(null);
    copyCodeView = null;
    posterView.setOnClickListener(null);
    posterView = null;
  }
}
