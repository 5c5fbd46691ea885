/*
 * Binds EditPhoneSureActivity's views and clicks, Butter Knife style. The constructor looks up the
 * number text and the code field and assigns them to the activity. It attaches debounced listeners
 * on the save button and the "code not received" link, and both forward to the same onViewClicked,
 * which switches on the view id. unbind clears the fields, detaches both listeners, and may be
 * called only once.
 */
package com.teldalio.kid.market.app.activity.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class EditPhoneSureActivity_ViewBinding implements Unbinder {
  private EditPhoneSureActivity target;

  private View viewSave;

  private View viewCodeNot;

  @UiThread
  public EditPhoneSureActivity_ViewBinding(EditPhoneSureActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneSureActivity_ViewBinding(final EditPhoneSureActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of the wrong type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along, so the shared handler can tell save apart from the link
        // by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_not, "method 'onViewClicked'");
    viewCodeNot = view;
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
    EditPhoneSureActivity target = this.target;
    // A second unbind fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;

    // Detaches both listeners so neither keeps a reference to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCodeNot.setOnClickListener(null);
    viewCodeNot = null;
  }
}
