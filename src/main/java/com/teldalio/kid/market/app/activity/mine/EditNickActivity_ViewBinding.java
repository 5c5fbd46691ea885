/*
 * Wires EditNickActivity to its layout. It looks up the nickname field and the save button in a
 * view tree, stores them in the activity's fields, and sends save clicks to onViewClicked through
 * a debouncing listener that drops rapid repeat taps. unbind undoes this and may run only once.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class EditNickActivity_ViewBinding implements Unbinder {
  private EditNickActivity target;

  private View saveView;

  @UiThread
  public EditNickActivity_ViewBinding(EditNickActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickActivity_ViewBinding(final EditNickActivity target, View source) {
    this.target = target;

    View view;
    target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
    // The required lookup throws, naming the field and method, if the layout has no btn_save.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNickActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNick = null;
    target.btnSave = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
