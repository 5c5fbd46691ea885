/*
 * Two-phase wiring for the application form. The constructor fills eleven of the activity's
 * fields, and four views, three of them also fields, get listeners that call onViewClicked with
 * the clicked view so one handler covers them. The four listener views are also kept here, and
 * unbind first nulls the activity's fields, then takes those listeners off. Each lookup must
 * succeed or binding stops with an exception.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;

/**
 * Binds ApplyWithdrawalActivity's form views into its fields and sends clicks on the two ID-card
 * images, the back button and the submit button to onViewClicked. unbind reverses both.
 */
public class ApplyWithdrawalActivity_ViewBinding implements Unbinder {
  private ApplyWithdrawalActivity target;

  /**
   * Kept only so unbind can remove the listener; ivBackView has no matching field in the activity.
   */
  private View ivIdcardZhengView;

  private View ivIdcardFanView;

  private View tvBtnView;

  private View ivBackView;

  @UiThread
  public ApplyWithdrawalActivity_ViewBinding(ApplyWithdrawalActivity target) {
    // Searches the activity's whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyWithdrawalActivity_ViewBinding(final ApplyWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    // etDPMC and etZfb each have a plain View beside them, viewDiDpmc and viewDiZfb, which are
    // found without a type check.
    target.etDPMC = Utils.findRequiredViewAsType(source, R.id.et_dpmc, "field 'etDPMC'", EditText.class);
    target.viewDiDpmc = Utils.findRequiredView(source, R.id.view_di_dpmc, "field 'viewDiDpmc'");
    target.etZfb = Utils.findRequiredViewAsType(source, R.id.et_zfb, "field 'etZfb'", EditText.class);
    target.viewDiZfb = Utils.findRequiredView(source, R.id.view_di_zfb, "field 'viewDiZfb'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks the type, so
    // anything but a RoundedImageView fails with the field named.
    view = Utils.findRequiredView(source, R.id.iv_idcard_zheng, "field 'ivIdcardZheng' and method 'onViewClicked'");
    target.ivIdcardZheng = Utils.castView(view, R.id.iv_idcard_zheng, "field 'ivIdcardZheng'", RoundedImageView.class);
    ivIdcardZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The other ID-card image follows the same pattern; both reach the same onViewClicked, which
    // tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_idcard_fan, "field 'ivIdcardFan' and method 'onViewClicked'");
    target.ivIdcardFan = Utils.castView(view, R.id.iv_idcard_fan, "field 'ivIdcardFan'", RoundedImageView.class);
    ivIdcardFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // tv_btn is both a field and a click target, like the two images.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // The copy lets this.target be cleared first; a second call finds null and throws.
    ApplyWithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopHint = null;
    target.etDPMC = null;
    target.viewDiDpmc = null;
    target.etZfb = null;
    target.viewDiZfb = null;
    target.etName = null;
    target.etIdCard = null;
    target.ivIdcardZheng = null;
    target.ivIdcardFan = null;
    target.toolbarTitle = null;
    target.tvBtn = null;

    // Each listener is removed through the field that is its only handle here, and then that field
    // is dropped.
    ivIdcardZhengView.setOnClickListener(null);
    ivIdcardZhengView = null;
    ivIdcardFanView.setOnClickListener(null);
    ivIdcardFanView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
