/*
 * Looks up the views of CustomerManageActivity's layout by id, assigns ten of them to the
 * activity's fields and routes clicks on eight of them to onViewClicked; unbind() reverses all of
 * it. Six of the click views are also fields, while iv_back and tv_search are held here only for
 * their listeners. Every lookup is required, so a layout missing any of these ids fails during
 * binding instead of later through a null field. Each click goes through a debouncing listener,
 * which drops clicks that arrive before the previous one's handling is re-enabled on the main
 * thread.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;

public class CustomerManageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind() and also serves as the already-unbound marker.
   */
  private CustomerManageActivity target;

  /**
   * These views are kept only so that unbind() can remove their click listeners.
   */
  private View llBtnAllView;

  private View tvBtnAllView;

  private View llBtnSjView;

  private View tvBtnSjView;

  private View llBtnPtsjView;

  private View tvBtnPtsjView;

  private View ivBackView;

  private View tvSearchView;

  @UiThread
  public CustomerManageActivity_ViewBinding(CustomerManageActivity target) {
    // Binding to the decor view searches the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerManageActivity_ViewBinding(final CustomerManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field description, if the id is missing or the
    // view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    // One lookup serves both the field and the listener: the view is cast for llBtnAll, and the
    // same instance gets the click handler.
    view = Utils.findRequiredView(source, R.id.ll_btn_all, "field 'llBtnAll' and method 'onViewClicked'");
    target.llBtnAll = Utils.castView(view, R.id.ll_btn_all, "field 'llBtnAll'", LinearLayout.class);
    llBtnAllView = view;
    // Forwards the clicked view itself, so onViewClicked can switch on its id; all eight listeners
    // call that same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_all, "field 'tvBtnAll' and method 'onViewClicked'");
    target.tvBtnAll = Utils.castView(view, R.id.tv_btn_all, "field 'tvBtnAll'", TextView.class);
    tvBtnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_sj, "field 'llBtnSj' and method 'onViewClicked'");
    target.llBtnSj = Utils.castView(view, R.id.ll_btn_sj, "field 'llBtnSj'", LinearLayout.class);
    llBtnSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sj, "field 'tvBtnSj' and method 'onViewClicked'");
    target.tvBtnSj = Utils.castView(view, R.id.tv_btn_sj, "field 'tvBtnSj'", TextView.class);
    tvBtnSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_ptsj, "field 'llBtnPtsj' and method 'onViewClicked'");
    target.llBtnPtsj = Utils.castView(view, R.id.ll_btn_ptsj, "field 'llBtnPtsj'", LinearLayout.class);
    llBtnPtsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_ptsj, "field 'tvBtnPtsj' and method 'onViewClicked'");
    target.tvBtnPtsj = Utils.castView(view, R.id.tv_btn_ptsj, "field 'tvBtnPtsj'", TextView.class);
    tvBtnPtsjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back and tv_search are not fields of the activity, so only the listener reference is kept
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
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
    // Copying target to a local lets this.target be cleared first. A repeat unbind() then throws,
    // while this call can still clear the activity's fields.
    CustomerManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.etSearchKey = null;
    target.tvPeopleNum = null;
    target.llBtnAll = null;
    target.tvBtnAll = null;
    target.llBtnSj = null;
    target.tvBtnSj = null;
    target.llBtnPtsj = null;
    target.tvBtnPtsj = null;

    // Each anonymous listener captures target, so removing the listeners breaks the references
    // from the views back to the activity.
    llBtnAllView.setOnClickListener(null);
    llBtnAllView = null;
    tvBtnAllView.setOnClickListener(null);
    tvBtnAllView = null;
    llBtnSjView.setOnClickListener(null);
    llBtnSjView = null;
    tvBtnSjView.setOnClickListener(null);
    tvBtnSjView = null;
    llBtnPtsjView.setOnClickListener(null);
    llBtnPtsjView = null;
    tvBtnPtsjView.setOnClickListener(null);
    tvBtnPtsjView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
