/*
 * Base class for the app's fragments, tying ButterKnife bindings and permission requests to the
 * fragment's view lifecycle. onCreateView inflates the subclass layout without attaching it and
 * binds fields to it, and onViewCreated then marks the view alive and calls initViews.
 * onDestroyView unbinds, disposes the latest permission subscription and marks the view destroyed.
 * Callbacks that finish later can therefore check isViewDestroyed before touching views. The
 * empty-state helpers and the permission dispatch work as in BaseActivity.
 */
package com.teldalio.kid.market.app.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teldalio.kid.market.app.R;

import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

import permission.PermissionListener;

import com.jakewharton.rxbinding2.view.RxView;

public abstract class BaseFragment extends SupportFragment {

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View view = inflater.inflate(getLayoutId(), container, false);
    // A fresh binding for each view is needed because a fragment coming back from the back stack
    // gets a new view, and the old binding was released in onDestroyView.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Cleared only here, after the view exists, and set again in onDestroyView.
    viewDestroyed = false;
    initViews(view, savedInstanceState);
  }

  /**
   * Inflates empty_common_view with the RecyclerView's parent supplying layout params, without
   * attaching it. The button shows buttonText and runs onclickListener.
   */
  public View initEmptyView(RecyclerView recyclerView, @DrawableRes int drawableId,
      String content, String tip, String buttonText, View.OnClickListener onclickListener) {
    View inflate = getLayoutInflater()
        .inflate(R.layout.empty_common_view, (ViewGroup) recyclerView.getParent(), false);
    TextView txtEmpty = inflate.findViewById(R.id.btn_empty);
    txtEmpty.setOnClickListener(onclickListener);
    txtEmpty.setText(buttonText);
    ((ImageView) inflate.findViewById(R.id.iv_empty_img)).setBackgroundResource(drawableId);
    ((TextView) inflate.findViewById(R.id.tv_empty_name)).setText(content);
    ((TextView) inflate.findViewById(R.id.tv_empty_content)).setText(tip);
    return inflate;
  }

  public View initEmptyView(RecyclerView recyclerView, @DrawableRes int drawableId,
      String content, String tip, boolean hiddenButton) {
    View inflate = getLayoutInflater()
        .inflate(R.layout.empty_common_view, (ViewGroup) recyclerView.getParent(), false);
    TextView txtEmpty = inflate.findViewById(R.id.btn_empty);
    if (hiddenButton) {
      txtEmpty.setVisibility(View.GONE);
    }
    ((ImageView) inflate.findViewById(R.id.iv_empty_img)).setBackgroundResource(drawableId);
    ((TextView) inflate.findViewById(R.id.tv_empty_name)).setText(content);
    ((TextView) inflate.findViewById(R.id.tv_empty_content)).setText(tip);
    return inflate;
  }


  public View initEmptyView(RecyclerView recyclerView, @DrawableRes int drawableId,
      String content, String tip, boolean hiddenButton, int idColor) {
    View inflate = getLayoutInflater()
        .inflate(R.layout.empty_common_view, (ViewGroup) recyclerView.getParent(), false);
    RelativeLayout layout = inflate.findViewById(R.id.empty_common_view);
    // getContext() is null once the fragment is detached, so this overload must be called while
    // the fragment is attached.
    layout.setBackgroundColor(ContextCompat.getColor(getContext(), idColor));
    TextView txtEmpty = inflate.findViewById(R.id.btn_empty);
    if (hiddenButton) {
      txtEmpty.setVisibility(View.GONE);
    }
    ((ImageView) inflate.findViewById(R.id.iv_empty_img)).setBackgroundResource(drawableId);
    ((TextView) inflate.findViewById(R.id.tv_empty_name)).setText(content);
    ((TextView) inflate.findViewById(R.id.tv_empty_content)).setText(tip);
    return inflate;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  protected abstract int getLayoutId();

  protected abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

  private Unbinder unbinder;
  private Disposable permissionDisposable;

  /**
   * Starts true, so a fragment that has no view yet reports its view as destroyed.
   */
  private boolean viewDestroyed = true;
  private RxPermissions permissionHelper = null;

  /**
   * getName gives the fully qualified runtime class name, so a subclass reports its own name
   * rather than BaseFragment.
   */
  private String mSimpleName = getClass().getName();

  /**
   * 拿到有意义的Tag，例如子类的Tag、扩展式的Tag
   */
  @NonNull
  protected String getClassName() {
    return mSimpleName;
  }

  /**
   * RxPermissions is built from the fragment the first time it is needed. Each click asks for
   * every permission again and yields one combined result.
   */
  public void requirePermissionsWithClick(final View view,
      final PermissionListener permissionListener, final String... permissions) {

    if (permissionHelper == null) {
      permissionHelper = new RxPermissions(this);
      permissionHelper.setLogging(false);
    }


    permissionDisposable = RxView.clicks(view)
        .compose(permissionHelper.ensureEachCombined(permissions))
        .subscribe(permission -> dispatchClickPermissionResult(permissionListener, permission));


  }

  /**
   * The combined result is granted only when all permissions are granted. It is a rationale when
   * some denied permission may be asked for again with an explanation, and refused otherwise.
   */
  private static void dispatchClickPermissionResult(PermissionListener permissionListener,
      Permission permission) throws Exception {
    if (permission.granted) {
      permissionListener.granted(permission);
    } else if (permission.shouldShowRequestPermissionRationale) {
      permissionListener.shouldShowRequestPermissionRationale(permission);
    } else {
      permissionListener.refused(permission);
    }
  }

  public void requirePermissions(final PermissionListener permissionListener,
      final String... permissions) {

    if (permissionHelper == null) {
      permissionHelper = new RxPermissions(this);
      permissionHelper.setLogging(false);
    }

    // This subscription overwrites any earlier one, and onDestroyView disposes only the one held
    // here.
    permissionDisposable = permissionHelper.requestEachCombined(permissions)
        .subscribe(permission -> dispatchPermissionResult(permissionListener, permission));

  }

  private static void dispatchPermissionResult(PermissionListener permissionListener,
      Permission permission) throws Exception {
    if (permission.granted) {
      permissionListener.granted(permission);
    } else if (permission.shouldShowRequestPermissionRationale) {
      permissionListener.shouldShowRequestPermissionRationale(permission);
    } else {
      permissionListener.refused(permission);
    }
  }

  @CallSuper
  @Override
  public void onDestroyView() {
    // Released here rather than in onDestroy because the bound views belong to this view instance.
    if (unbinder != null) {
      unbinder.unbind();
    }

    if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
      permissionDisposable.dispose();
    }
    viewDestroyed = true;
    super.onDestroyView();
  }

  /**
   * True before the first onViewCreated and after each onDestroyView.
   */
  public boolean isViewDestroyed() {
    return viewDestroyed;
  }
}
