/*
 * Wires the activity's views by id: the constructor looks up each required view under the given
 * root and assigns it to the activity's fields. Four views get DebouncingOnClickListener instances
 * that forward to onViewClicked. unbind reverses this by nulling the fields and detaching the four
 * listeners, and it throws if called twice.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldalio.kid.market.app.R;

public class ExplosionAddActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so it also marks whether unbind has already run.
   */
  private ExplosionAddActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View takePhotoMainView;
  private View releaseView;
  private View deleteView;
  private View backView;

  @UiThread
  public ExplosionAddActivity_ViewBinding(ExplosionAddActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplosionAddActivity_ViewBinding(final ExplosionAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.iv_take_photo_main, "field 'ivTakePhotoMain' and method 'onViewClicked'");
    target.ivTakePhotoMain = Utils.castView(view, R.id.iv_take_photo_main, "field 'ivTakePhotoMain'", ImageView.class);
    takePhotoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_img, "field 'recyclerViewImg'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The back view is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    ExplosionAddActivity target = this.target;
    // Clearing target before the other fields makes a second call fail fast instead of running on
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTakePhotoMain = null;
    target.ivDelete = null;
    target.recyclerViewImg = null;
    target.etRemark = null;
    target.tvRelease = null;
    target.toolbarTitle = null;

    // Detaching the listeners drops their references to the activity along with the views.
    takePhotoMainView.setOnClickListener(null);
    takePhotoMainView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
