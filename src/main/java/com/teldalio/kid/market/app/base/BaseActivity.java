/*
 * Base class for the app's screens. onCreate sets the subclass layout, which also paints the
 * status bar white and sets up immersion. It then binds ButterKnife fields, hides the keyboard and
 * only after that calls initData, so subclasses can use bound views there. Other hooks report page
 * time to the analytics agent, request runtime permissions through RxPermissions, wire a shared
 * toolbar and back handling, and inflate a common empty-state view for lists. onDestroy releases
 * the bindings, the latest permission subscription and the immersion state.
 */
package com.teldalio.kid.market.app.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.receiver.NetBroadcastReceiver;
import com.teldalio.kid.market.app.utils.ColorUtil;

import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

import permission.PermissionListener;

import com.jakewharton.rxbinding2.view.RxView;

public abstract class BaseActivity extends SupportActivity implements NetBroadcastReceiver.NetChangeListener {

  //网络状态管理
  public static NetBroadcastReceiver.NetChangeListener netChangeListener;
  /**
   * The last network type received through onNetChange.
   */
  private int netType;

  private Unbinder unbinder;
  /**
   * Created on the first permission request and shared by later ones, with its logging turned off.
   */
  private RxPermissions permissionHelper = null;

  protected abstract int getLayoutId();

  protected abstract void initData(@Nullable Bundle savedInstanceState);

  /**
   * Holds only the most recent permission subscription, because each request overwrites it, and
   * onDestroy disposes just this one.
   */
  private Disposable permissionDisposable;

  private LinearLayout toolbarLayout;
  private TextView titleView;
  private ImageView backIcon;

  public ImageView getIvBack() {
    return backIcon;
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before binding, because ButterKnife looks up views in the inflated
    // hierarchy, and initData runs last so the bound fields are ready.
    setContentView(getLayoutId());
    unbinder = ButterKnife.bind(this);
    KeyboardUtils.hideSoftInput(this);
    initData(savedInstanceState);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every call to setContentView(int), including calls from subclasses, applies the white status
    // bar and ImmersionBar's dark status-bar font again.
    setStatusBarWhite();
    /*初始化沉浸式*/
    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
  }

  /**
   * @param netType 网络类型
   */
  @Override
  public void onNetChange(int netType) {
    this.netType = netType;
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Page tracking uses the runtime class name, so each subclass is reported as its own page, and
    // the onPageEnd call in onPause closes this start.
    MobclickAgent.onPageStart(getClass().getName()); //统计页面
    MobclickAgent.onResume(this); //统计时长
    boolean isConnected = NetworkUtils.isConnected();
  }


  @Override
  protected void onPause() {
    super.onPause();
    KeyboardUtils.hideSoftInput(this);
    MobclickAgent.onPageEnd(getClass().getName()); //统计页面结束
    MobclickAgent.onPause(this);
  }

  /**
   * Each click on view requests all the permissions again and emits one combined result, which is
   * passed on to the listener.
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
   * granted means every permission was granted. Otherwise shouldShowRequestPermissionRationale is
   * true when at least one denied permission may still be asked for with an explanation. refused
   * covers the rest, for example a denial with "don't ask again".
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

  /**
   * Requests the permissions at once, without waiting for a click, and reports the combined result
   * through the same three-way dispatch.
   */
  public void requirePermissions(
      final PermissionListener permissionListener,
      final String... permissions) {

    if (permissionHelper == null) {
      permissionHelper = new RxPermissions(this);
      permissionHelper.setLogging(false);
    }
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
  protected void onDestroy() {

    // Unbinding nulls the bound fields, so a subclass must not touch them after it calls
    // super.onDestroy.
    if (unbinder != null) {
      unbinder.unbind();
    }

    if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
      permissionDisposable.dispose();
    }
    ImmersionBar.with(this).destroy();
    super.onDestroy();
  }

  protected void setStatusBarWhite() {
    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
  }

  /**
   * 返回事件，支持全局监听
   */
  @Override
  public void onBackPressedSupport() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Fragments on this activity's own back stack are popped one at a time before back leaves the
    // activity through the library's default handling.
    if (fragmentManager.getBackStackEntryCount() > 0) {
      fragmentManager.popBackStack();
    } else {
      super.onBackPressedSupport();
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    // titleView is found only in initToolbar, so before that call only the window title changes.
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Override
  public void setTitle(@StringRes int titleId) {
    super.setTitle(titleId);
    if (titleView != null) {
      titleView.setText(titleId);
    }
  }

  public View initEmptyView(RecyclerView recyclerView, @DrawableRes int drawableId,
      String content, String tip, String buttonText, View.OnClickListener onclickListener) {
    // The RecyclerView's parent supplies layout params for the inflated root. attachToRoot is
    // false, so the caller decides where to add the view.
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

  /**
   * Same empty view without a click listener. When hiddenButton is true the button is set to GONE,
   * so it takes no space.
   */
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
    // idColor is a color resource id, resolved through ContextCompat against this activity.
    layout.setBackgroundColor(ContextCompat.getColor(this, idColor));
    TextView txtEmpty = inflate.findViewById(R.id.btn_empty);
    if (hiddenButton) {
      txtEmpty.setVisibility(View.GONE);
    }
    ((ImageView) inflate.findViewById(R.id.iv_empty_img)).setBackgroundResource(drawableId);
    ((TextView) inflate.findViewById(R.id.tv_empty_name)).setText(content);
    ((TextView) inflate.findViewById(R.id.tv_empty_content)).setText(tip);
    return inflate;
  }

  public LinearLayout getToolbar() {
    return toolbarLayout;
  }


  /**
   * toolbarLayout stays null until initToolbar runs, so that must be called first.
   */
  public void setTitleBg(int color) {
    toolbarLayout.setBackgroundColor(ColorUtil.getColor(this, color));
  }

  /**
   * Looks up the toolbar, title and back icon by id in the current layout. A layout without the
   * title or the back icon just leaves those parts unset. The back icon acts like the system back
   * button.
   */
  public void initToolbar(String title, Boolean backVisible) {
    toolbarLayout = findViewById(R.id.rl_toolbar);
    titleView = findViewById(R.id.toolbar_title);
    if (titleView != null) {
      titleView.setText(title);
    }
    backIcon = findViewById(R.id.iv_back);
    if (backIcon != null) {
      backIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
    }
  }

  public void initToolbar() {
    initToolbar("", true);
  }

  public void initToolbar(int resId, Boolean backVisible) {
    initToolbar(getString(resId), backVisible);
  }
}
