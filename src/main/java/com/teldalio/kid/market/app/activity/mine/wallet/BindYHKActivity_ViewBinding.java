/*
 * Connects the BindYHKActivity fields and its click method to the views in its layout, and
 * releases them in unbind. The one-argument constructor looks views up under the activity's window
 * decor view. Each lookup throws when the id is missing or the view has the wrong type. The code
 * button and the save button each get a DebouncingOnClickListener that forwards to onViewClicked,
 * which drops rapid repeat clicks. Both views are kept so that unbind can clear their listeners.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class BindYHKActivity_ViewBinding implements Unbinder {
  private BindYHKActivity target;

  private View sendCodeView;

  private View saveButtonView;

  @UiThread
  public BindYHKActivity_ViewBinding(BindYHKActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindYHKActivity_ViewBinding(final BindYHKActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAliPay = Utils.findRequiredViewAsType(source, R.id.et_yhmc, "field 'etAliPay'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_yhk_code, "field 'etCode'", EditText.class);
    // send_code is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveButtonView = view;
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
    BindYHKActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etAliPay = null;
    target.etCode = null;
    target.sendCode = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
