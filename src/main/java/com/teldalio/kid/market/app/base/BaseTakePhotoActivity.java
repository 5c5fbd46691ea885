/*
 * Abstract base activity built on TakePhotoActivity that gives every screen the same setup and
 * teardown. onCreate sets the layout from getLayoutId, binds views with ButterKnife, hides the
 * keyboard and then hands off to the subclass's initData, while setContentView applies a white
 * status bar with dark icons. Two permission helpers share one lazily created RxPermissions and
 * send each result to a PermissionListener as granted, rationale or refused. initToolbar must run
 * before setTitleBg, getToolbar or getIvBack can return or use the toolbar views. onDestroy
 * releases the view binding, the last permission subscription and the immersion bar.
 */
package com.teldalio.kid.market.app.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.receiver.NetBroadcastReceiver;
import com.teldalio.kid.market.app.utils.ColorUtil;

import io.reactivex.disposables.Disposable;

import org.devio.takephoto.app.TakePhotoActivity;

import permission.PermissionListener;

/**
 * It is a base activity
 */
public abstract class BaseTakePhotoActivity extends TakePhotoActivity implements NetBroadcastReceiver.NetChangeListener {
    /**
     * Created in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Holds only the subscription from the most recent permission call, because each call replaces
     * it; onDestroy disposes whichever one is stored.
     */
    private Disposable disposable;
    public  static NetBroadcastReceiver.NetChangeListener netChangeListener;
    /**
     * Created on first use by either permission method, then shared by both, with library logging
     * turned off.
     */
    private RxPermissions rxPermissions = null;
    /**
     * toolbarLayout, titleView and backImage are set only by initToolbar and stay null until then,
     * or if the layout lacks the matching id.
     */
    private LinearLayout toolbarLayout;//toolbar布局
    private TextView titleView;
    private ImageView backImage;

    /**
     * Returns null before initToolbar has run.
     */
    public ImageView getIvBack() {
        return backImage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up views in the
        // content view; initData runs last so subclasses see bound views.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        KeyboardUtils.hideSoftInput(this);
        initData(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs on every setContentView call, so any layout change reapplies the white status bar
        // and dark status-bar font.
        setStatusBarWhite();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onNetChange(int netMobile) {
        // Records the network value the receiver passes in; no other shown method reads it.
        netState = netMobile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause; the concrete class name is the page name,
        // so each subclass is reported as its own page.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
        NetworkUtils.isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }


    /**
     * Nothing is requested until the target view is clicked; every click asks for all given
     * permissions and emits one combined Permission, which handleClickPermissionResult routes to
     * the listener.
     */
    public void requirePermissionsWithClick(View target, final PermissionListener listener, final String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        // Replaces any previously stored subscription.
        disposable = RxView.clicks(target)
                .compose(rxPermissions.ensureEachCombined(permissions))
                .subscribe(permission -> {
                    handleClickPermissionResult(listener, permission);
                });
    }

    /**
     * Checks granted first, so a grant wins; otherwise a denial that still allows an explanation
     * goes to shouldShowRequestPermissionRationale, and any other denial (for example "don't ask
     * again") goes to refused. Declared throws Exception so listener exceptions can pass through
     * the Rx subscriber lambda.
     */
    private static void handleClickPermissionResult(PermissionListener lsn, Permission permission) throws Exception {
        if (permission.granted) {
            lsn.granted(permission);
        } else if (permission.shouldShowRequestPermissionRationale) {
            lsn.shouldShowRequestPermissionRationale(permission);
        } else {
            lsn.refused(permission);
        }
    }

    /**
     * Requests the permissions at once instead of on a click; the combined result takes the same
     * three-way routing.
     */
    public void requirePermissions(final PermissionListener listener, final String... permissions) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
            rxPermissions.setLogging(false);
        }
        disposable = rxPermissions.requestEachCombined(permissions)
                .subscribe(permission -> {
                    handlePermissionResult(listener, permission);
                });
    }

    private static void handlePermissionResult(PermissionListener lsn, Permission permission) throws Exception {
        if (permission.granted) {
            lsn.granted(permission);
        } else if (permission.shouldShowRequestPermissionRationale) {
            lsn.shouldShowRequestPermissionRationale(permission);
        } else {
            lsn.refused(permission);
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        // Disposing the last subscription stops late permission results from reaching listeners
        // after the activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    protected void setStatusBarWhite() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }

    @Override
    public void onBackPressedSupport() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments on the back stack are popped one per press; the activity's own back handling
        // runs only when the stack is empty.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initToolbar, only the window title changes.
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

    /**
     * Inflates the shared empty-state layout with the RecyclerView's parent for layout params but
     * without attaching it, so the caller decides where it goes. The image goes in as a background
     * rather than as the image source, and the button gets both its text and the click listener.
     */
    public View initEmptyView(RecyclerView view, @DrawableRes int img, String title, String temp, String btnText, View.OnClickListener onClickListener) {
        View rootview = getLayoutInflater().inflate(R.layout.empty_common_view, (ViewGroup) view.getParent(), false);
        TextView ivEmpty = (TextView) rootview.findViewById(R.id.btn_empty);
        ivEmpty.setOnClickListener(onClickListener);
        ivEmpty.setText(btnText);
        ImageView ivEmptyImg = (ImageView) rootview.findViewById(R.id.iv_empty_img);
        ivEmptyImg.setBackgroundResource(img);
        TextView tvEmptyName = (TextView) rootview.findViewById(R.id.tv_empty_name);
        tvEmptyName.setText(title);
        TextView tvEmpty = (TextView) rootview.findViewById(R.id.tv_empty_content);
        tvEmpty.setText(temp);
        return rootview;
    }

    /**
     * Variant with no click listener: isGone true hides the button, while false leaves it visible
     * with the layout's default text.
     */
    public View initEmptyView(RecyclerView view, @DrawableRes int img, String title, String temp, boolean isGone) {
        View rootview = getLayoutInflater().inflate(R.layout.empty_common_view, (ViewGroup) view.getParent(), false);
        TextView ivEmpty = (TextView) rootview.findViewById(R.id.btn_empty);
        if (isGone)
            ivEmpty.setVisibility(View.GONE);
        ImageView ivEmptyImg = (ImageView) rootview.findViewById(R.id.iv_empty_img);
        ivEmptyImg.setBackgroundResource(img);
        TextView tvEmptyName = (TextView) rootview.findViewById(R.id.tv_empty_name);
        tvEmptyName.setText(title);
        TextView tvEmpty = (TextView) rootview.findViewById(R.id.tv_empty_content);
        tvEmpty.setText(temp);
        return rootview;
    }

    /**
     * Called at the end of onCreate, after views are bound.
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    private int netState;

    public LinearLayout getToolbar() {
        return toolbarLayout;
    }

    /**
     * Requires initToolbar first, because toolbarLayout is only assigned there.
     */
    public void setTitleBg(int color) {
        toolbarLayout.setBackgroundColor(ColorUtil.getColor(this, color));
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * 初始化toolbar(有标题)
     */
    public void initToolbar(String title, Boolean isNavigation) {
        // findViewById returns null for an id the layout lacks; the title and back views are
        // null-checked, but toolbarLayout is stored as found.
        toolbarLayout = findViewById(R.id.rl_toolbar);
        titleView = findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        backImage = findViewById(R.id.iv_back);
        if (null != backImage) {
            backImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back arrow goes through onBackPressed like the hardware back key.
                    onBackPressed();
                }
            });
        }

    }

    /**
     * Sets up the toolbar with an empty title.
     */
    public void initToolbar() {
        initToolbar("", true);
    }

    /**
     * 初始化toolbar
     */
    public void initToolbar(int resId, Boolean isNavigation) {
        // Resolves the string resource and delegates to the String overload.
        initToolbar(getString(resId), isNavigation);
    }
}
