/*
 * Connects ReleaseGoodsAddActivity to its layout in one pass. Each required id is found under the
 * root view and cast to the type of the matching activity field. Seven views get debounced
 * listeners that all call the activity's single onViewClicked: delete, back, size, colour,
 * material, release and the main photo area. Those seven views are held here so that unbind can
 * remove their listeners. unbind nulls every field the constructor set and refuses a second call.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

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

import com.teldalio.kid.market.app.R;

public class ReleaseGoodsAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell whether the bindings are still
   * live.
   */
  private ReleaseGoodsAddActivity target;

  /**
   * Each of these holds a view that has a click listener, whether or not the activity also keeps
   * it as a field, so that unbind can reach it.
   */
  private View deleteView;
  private View backView;
  private View sizeView;
  private View colorView;
  private View materialView;
  private View releaseView;
  private View takePhotoView;

  @UiThread
  public ReleaseGoodsAddActivity_ViewBinding(ReleaseGoodsAddActivity target) {
    // The one-argument form searches the activity's window decor view, so it works only once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseGoodsAddActivity_ViewBinding(final ReleaseGoodsAddActivity target, View source) {
    this.target = target;

    // Every lookup here is required: if an id is missing from the layout, or the view has a
    // different type, the lookup throws an exception naming the quoted field, so the layout and
    // the fields must be kept in step.
    target.ivTakePhotoMain = Utils.findRequiredViewAsType(source, R.id.iv_take_photo_main, "field 'ivTakePhotoMain'", ImageView.class);
    View view;
    // The same View is assigned to the field, remembered for unbind and given the listener, so
    // ivDelete and deleteView refer to one object.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_img, "field 'recyclerViewImg'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted; viewDiMatId
    // is bound the same way.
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
    // Unlike in ReleaseGoodsActivity, right_action here is only a field and gets no click
    // listener.
    target.rightAction = Utils.findRequiredViewAsType(source, R.id.right_action, "field 'rightAction'", TextView.class);
    target.ivRightAction = Utils.findRequiredViewAsType(source, R.id.iv_right_action, "field 'ivRightAction'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ContentLoadingProgressBar.class);
    target.tvMatTitle = Utils.findRequiredViewAsType(source, R.id.tv_mat_title, "field 'tvMatTitle'", TextView.class);
    target.etMatTitle = Utils.findRequiredViewAsType(source, R.id.et_mat_title, "field 'etMatTitle'", EditText.class);
    target.tvMatCode = Utils.findRequiredViewAsType(source, R.id.tv_mat_code, "field 'tvMatCode'", TextView.class);
    target.etMatCode = Utils.findRequiredViewAsType(source, R.id.et_mat_code, "field 'etMatCode'", EditText.class);
    target.tvMatCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_mat_cost_price, "field 'tvMatCostPrice'", TextView.class);
    target.etMatCostPrice = Utils.findRequiredViewAsType(source, R.id.et_mat_cost_price, "field 'etMatCostPrice'", EditText.class);
    target.tvMatRetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_mat_retail_price, "field 'tvMatRetailPrice'", TextView.class);
    target.etMatRetailPrice = Utils.findRequiredViewAsType(source, R.id.et_mat_retail_price, "field 'etMatRetailPrice'", EditText.class);
    target.tvMatCommission = Utils.findRequiredViewAsType(source, R.id.tv_mat_commission, "field 'tvMatCommission'", TextView.class);
    target.etMatCommission = Utils.findRequiredViewAsType(source, R.id.et_mat_commission, "field 'etMatCommission'", EditText.class);
    target.tvMatSize = Utils.findRequiredViewAsType(source, R.id.tv_mat_size, "field 'tvMatSize'", TextView.class);
    // The iv_mat_* ids are cast to TextView, so the layout must hold a TextView or a subclass
    // under each of them for the lookup to succeed.
    target.ivMatSize = Utils.findRequiredViewAsType(source, R.id.iv_mat_size, "field 'ivMatSize'", TextView.class);
    target.tvMatColor = Utils.findRequiredViewAsType(source, R.id.tv_mat_color, "field 'tvMatColor'", TextView.class);
    target.ivMatColor = Utils.findRequiredViewAsType(source, R.id.iv_mat_color, "field 'ivMatColor'", TextView.class);
    target.tvMatMaterial = Utils.findRequiredViewAsType(source, R.id.tv_mat_material, "field 'tvMatMaterial'", TextView.class);
    target.ivMatMaterial = Utils.findRequiredViewAsType(source, R.id.iv_mat_material, "field 'ivMatMaterial'", TextView.class);
    target.tvMatDetail = Utils.findRequiredViewAsType(source, R.id.tv_mat_detail, "field 'tvMatDetail'", TextView.class);
    target.ivMatDetail = Utils.findRequiredViewAsType(source, R.id.iv_mat_detail, "field 'ivMatDetail'", TextView.class);
    target.ivAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    target.viewDiMatId = Utils.findRequiredView(source, R.id.view_di_mat_id, "field 'viewDiMatId'");
    target.llMatId = Utils.findRequiredViewAsType(source, R.id.ll_mat_id, "field 'llMatId'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_click_size, "field 'llClickSize' and method 'onViewClicked'");
    target.llClickSize = Utils.castView(view, R.id.ll_click_size, "field 'llClickSize'", LinearLayout.class);
    sizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_color, "field 'llClickColor' and method 'onViewClicked'");
    target.llClickColor = Utils.castView(view, R.id.ll_click_color, "field 'llClickColor'", LinearLayout.class);
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_material, "field 'llClickMaterial' and method 'onViewClicked'");
    target.llClickMaterial = Utils.castView(view, R.id.ll_click_material, "field 'llClickMaterial'", LinearLayout.class);
    materialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All seven listeners share one method, so onViewClicked receives the clicked view and must
    // tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBtnBottom = Utils.findRequiredViewAsType(source, R.id.rl_btn_bottom, "field 'rlBtnBottom'", RelativeLayout.class);
    // rl_take_photo_main has no field in the activity; only its listener is kept here, through
    // takePhotoView.
    view = Utils.findRequiredView(source, R.id.rl_take_photo_main, "method 'onViewClicked'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseGoodsAddActivity target = this.target;
    // Clearing target first makes any later call to unbind throw instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no view references after unbinding; the views
    // themselves are changed only by the listener removal below.
    target.ivTakePhotoMain = null;
    target.ivDelete = null;
    target.recyclerViewImg = null;
    target.toolbarTitle = null;
    target.viewTopStatusbar = null;
    target.ivBack = null;
    target.rightAction = null;
    target.ivRightAction = null;
    target.rlToolbar = null;
    target.progress = null;
    target.tvMatTitle = null;
    target.etMatTitle = null;
    target.tvMatCode = null;
    target.etMatCode = null;
    target.tvMatCostPrice = null;
    target.etMatCostPrice = null;
    target.tvMatRetailPrice = null;
    target.etMatRetailPrice = null;
    target.tvMatCommission = null;
    target.etMatCommission = null;
    target.tvMatSize = null;
    target.ivMatSize = null;
    target.tvMatColor = null;
    target.ivMatColor = null;
    target.tvMatMaterial = null;
    target.ivMatMaterial = null;
    target.tvMatDetail = null;
    target.ivMatDetail = null;
    target.ivAddVideo = null;
    target.viewDiMatId = null;
    target.llMatId = null;
    target.llClickSize = null;
    target.llClickColor = null;
    target.llClickMaterial = null;
    target.tvRelease = null;
    target.rlBtnBottom = null;

    // Listeners are removed from the seven stored views so that none of them can call
    // onViewClicked on the unbound activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    sizeView.setOnClickListener(null);
    sizeView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    materialView.setOnClickListener(null);
    materialView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
