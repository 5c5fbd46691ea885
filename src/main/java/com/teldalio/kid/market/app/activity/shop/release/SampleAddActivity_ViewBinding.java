/*
 * Binds the views of the SampleAddActivity layout to the activity's fields and sends clicks on
 * four of them to target.onViewClicked. The constructor looks up each view by resource id under
 * the given source view. It casts each view to the field's type and stores it on the target. It
 * also keeps the four clickable views, so that unbind can later detach their listeners. unbind
 * clears every bound field on the target and may run only once; a second call throws.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;

public class SampleAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value here marks the bindings as already cleared.
   */
  private SampleAddActivity target;

  /**
   * This field and the next three store the clickable views only so that unbind can remove their
   * listeners. The target keeps its own typed references to them.
   */
  private View releaseView;

  private View backView;

  private View takePhotoMainView;

  private View deleteView;

  @UiThread
  public SampleAddActivity_ViewBinding(SampleAddActivity target) {
    // Uses the window's decor view as the search root, so any view anywhere in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleAddActivity_ViewBinding(final SampleAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, when
    // the id is absent under source or the view has the wrong class. A layout that lacks any one
    // of these views therefore fails while binding, not later when the field is used.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // Clickable views are found first and cast afterwards, so a lookup error names both the field
    // and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    releaseView = view;
    // The debouncing listener drops a click that arrives right after another debounced click. This
    // stops a fast double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked with the tapped view. That method has to
        // tell the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    target.viewTopStatusbar = Utils.findRequiredView(source, R.id.view_top_statusbar, "field 'viewTopStatusbar'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
    target.tvYcName = Utils.findRequiredViewAsType(source, R.id.tv_yc_name, "field 'tvYcName'", TextView.class);
    target.etYc = Utils.findRequiredViewAsType(source, R.id.et_yc, "field 'etYc'", EditText.class);
    target.rlYc = Utils.findRequiredViewAsType(source, R.id.rl_yc, "field 'rlYc'", RelativeLayout.class);
    target.tvXcName = Utils.findRequiredViewAsType(source, R.id.tv_xc_name, "field 'tvXcName'", TextView.class);
    target.etXc = Utils.findRequiredViewAsType(source, R.id.et_xc, "field 'etXc'", EditText.class);
    target.rlXc = Utils.findRequiredViewAsType(source, R.id.rl_xc, "field 'rlXc'", RelativeLayout.class);
    target.etSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'etSize'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvXwName = Utils.findRequiredViewAsType(source, R.id.tv_xw_name, "field 'tvXwName'", TextView.class);
    target.etXw = Utils.findRequiredViewAsType(source, R.id.et_xw, "field 'etXw'", EditText.class);
    target.rlXw = Utils.findRequiredViewAsType(source, R.id.rl_xw, "field 'rlXw'", RelativeLayout.class);
    target.etColor = Utils.findRequiredViewAsType(source, R.id.et_color, "field 'etColor'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_take_photo_main, "field 'ivTakePhotoMain' and method 'onViewClicked'");
    target.ivTakePhotoMain = Utils.castView(view, R.id.iv_take_photo_main, "field 'ivTakePhotoMain'", RoundedImageView.class);
    takePhotoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound as fields only. None of them gets a click listener here.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_img, "field 'recyclerViewImg'", RecyclerView.class);
    target.tvKcName = Utils.findRequiredViewAsType(source, R.id.tv_kc_name, "field 'tvKcName'", TextView.class);
    target.etKc = Utils.findRequiredViewAsType(source, R.id.et_kc, "field 'etKc'", EditText.class);
    target.rlKc = Utils.findRequiredViewAsType(source, R.id.rl_kc, "field 'rlKc'", RelativeLayout.class);
    target.tvDsName = Utils.findRequiredViewAsType(source, R.id.tv_ds_name, "field 'tvDsName'", TextView.class);
    target.etDs = Utils.findRequiredViewAsType(source, R.id.et_ds, "field 'etDs'", EditText.class);
    target.rlDs = Utils.findRequiredViewAsType(source, R.id.rl_ds, "field 'rlDs'", RelativeLayout.class);
    target.tvTwName = Utils.findRequiredViewAsType(source, R.id.tv_tw_name, "field 'tvTwName'", TextView.class);
    target.etTw = Utils.findRequiredViewAsType(source, R.id.et_tw, "field 'etTw'", EditText.class);
    target.etMatName = Utils.findRequiredViewAsType(source, R.id.et_mat_name, "field 'etMatName'", EditText.class);
    target.etMatCode = Utils.findRequiredViewAsType(source, R.id.et_mat_code, "field 'etMatCode'", EditText.class);
    target.rlTw = Utils.findRequiredViewAsType(source, R.id.rl_tw, "field 'rlTw'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleAddActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may
    // already have rebound them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target is marked unbound even though the field-clearing below is still
    // in progress.
    this.target = null;

    target.etRemark = null;
    target.tvRelease = null;
    target.viewTopStatusbar = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.rightAction = null;
    target.ivRightAction = null;
    target.rlToolbar = null;
    target.tvYcName = null;
    target.etYc = null;
    target.rlYc = null;
    target.tvXcName = null;
    target.etXc = null;
    target.rlXc = null;
    target.etSize = null;
    target.etMobile = null;
    target.tvXwName = null;
    target.etXw = null;
    target.rlXw = null;
    target.etColor = null;
    target.etPrice = null;
    target.ivTakePhotoMain = null;
    target.progress = null;
    target.ivDelete = null;
    target.recyclerViewImg = null;
    target.tvKcName = null;
    target.etKc = null;
    target.rlKc = null;
    target.tvDsName = null;
    target.etDs = null;
    target.rlDs = null;
    target.tvTwName = null;
    target.etTw = null;
    target.etMatName = null;
    target.etMatCode = null;
    target.rlTw = null;

    // Each anonymous listener captures the target. Removing the listeners keeps a view that
    // outlives the activity from holding it in memory.
    releaseView.setOnClickListener(null);
    releaseView = null;
    backView.setOnClickListener(null);
    backView = null;
    takePhotoMainView.setOnClickListener(null);
    takePhotoMainView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
