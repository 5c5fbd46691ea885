/*
 * Base activity for screens that react to Bluetooth events. It sets the subclass's layout, binds
 * views with ButterKnife, styles the status bar, reports page visits to the analytics agent, and
 * offers helpers for runtime permissions, the toolbar and empty-list placeholders. While the
 * activity is started, a broadcast receiver sends each Bluetooth adapter or device action to one
 * of the BluetoothCallback hooks. These hooks do nothing here, so subclasses override only the
 * ones they need. Subclasses supply the layout id and initData, which onCreate calls after the
 * views are bound.
 */
package com.teldalio.kid.market.app.activity.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.receiver.NetBroadcastReceiver;
import com.teldalio.kid.market.app.utils.ColorUtil;

import com.jakewharton.rxbinding2.view.RxView;

import bluetooth.BluetoothRegistry;

import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

import permission.PermissionListener;

import bluetooth.BluetoothCallback;

public abstract class BluetoothActivity extends SupportActivity implements BluetoothCallback {


    /**
     * Called at the end of onCreate, after the layout is set and the fields are bound, so
     * implementations can use the bound views.
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract int getLayoutId();
    /**
     * Created on the first permission request and reused by both request helpers.
     */
    private RxPermissions rxPermissions = null;

    public ImageView getIvBack() {
        return ivBack;
    }

    /* 网络变化监听*/
    public static NetBroadcastReceiver.NetChangeListener networkListener;
    /**
     * Holds only the most recent permission subscription; onDestroy disposes it if it is still
     * active.
     */
    private /*Disposable*/ Disposable permissionSubscription;
    private Unbinder unbinder;                    //结合黄油刀库
    private int requestCode;                     //请求码
    /*ToolBar 布局 */
    private LinearLayout toolbarLayout;
    /* 通用Toolbar返回按钮*/
    private ImageView ivBack;//左侧按钮
    private TextView titleView;               //标题

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; the overridden setContentView also applies the status bar styling here.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);        //黄油刀注解
        KeyboardUtils.hideSoftInput(this);            //强制隐藏键盘
        initData(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Styling runs after every change of content, so a subclass that calls setContentView
        // again still gets it; initStatusBar sets the white bar first, and ImmersionBar's
        // dark-font setting is then applied on top.
        super.setContentView(layoutResID);
        /* 状态栏透明颜色插值 */
        initStatusBar();

        //强制黑色字符和浅色背景状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause; the concrete subclass name is
        // used so each screen is counted separately.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);

        NetworkUtils.isConnected();

    }


    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInput(this);//强制隐藏键盘
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }


    //==============================================================================================
    /*****
     * 申请权限封装
     ****/
    public void requirePermissionsWithClick(View view, PermissionListener listener, String... permissions) {
        // Created lazily and shared with requirePermissions; the permission library's logging is
        // turned off.
        if (this.rxPermissions == null) {
            this.rxPermissions = new RxPermissions(this);
            this.rxPermissions.setLogging(false);
        }
        // Permissions are requested on each click of the view, not right away; ensureEachCombined
        // folds the results into one Permission per click, which handleClickPermissionResult then
        // sorts.
        permissionSubscription = RxView
                .clicks(view)
                .compose(rxPermissions.ensureEachCombined(permissions))
                .subscribe(permission -> handleClickPermissionResult(listener, permission));
    }

    private static void handleClickPermissionResult(PermissionListener listener, Permission permission) throws Exception {
        // A combined result is granted only when every requested permission was granted; otherwise
        // it reports rationale if at least one permission can still be asked for, and refused if
        // none can.
        if (permission.granted) {
            listener.granted(permission);
        } else if (permission.shouldShowRequestPermissionRationale) {
            listener.shouldShowRequestPermissionRationale(permission);
        } else {
            listener.refused(permission);
        }
    }

    public void requirePermissions(PermissionListener listener, String... permissions) {
        if (this.rxPermissions == null) {
            this.rxPermissions = new RxPermissions(this);
            this.rxPermissions.setLogging(false);
        }
        // Unlike the click version, the request starts as soon as this is called, and one combined
        // result goes to handlePermissionResult.
        permissionSubscription = rxPermissions
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    handlePermissionResult(listener, permission);
                })
        ;
    }

    /**
     * The same three-way split as for clicks: granted is checked first, then rationale, then
     * refused.
     */
    private static void handlePermissionResult(PermissionListener listener, Permission permission) throws Exception {

        if (permission.granted) {
            listener.granted(permission);
        } else if (permission.shouldShowRequestPermissionRationale) {
            listener.shouldShowRequestPermissionRationale(permission);
        } else {
            listener.refused(permission);
        }
    }

    //==============================================================================================
    /*****
     * 一，取消黄油刀注解
     * 二，取消权限订阅
     * 三，销毁沉浸式状态栏
     ****/
    @Override
    @CallSuper
    protected void onDestroy() {
        // Unbinding first clears the view fields. Then any pending permission request is disposed
        // so no listener fires on a destroyed activity, and the status bar helper is released
        // before the framework teardown.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }

        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    //==============================================================================================
    /***
     * 透明状态栏背景插图
     * */
    protected void initStatusBar() {
        // Subclasses can override this to change the status bar colour; it is called from
        // setContentView before ImmersionBar sets dark icons.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }

    //==============================================================================================
    /*****
     * 返回按钮
     ****/
    @Override
    public void onBackPressedSupport() {

        FragmentManager fm = getSupportFragmentManager();
        // Fragments on the back stack are popped one at a time; only when the stack is empty does
        // the library's default back handling apply.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressedSupport();
        }
    }

    //==============================================================================================
    /**
     * 设置Activity标题，有titleView就设置titleView的text
     * @param title 即将设置的title
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView stays null until initToolbar has run, so before that only the window title
        // changes.
        if (titleView != null)
            titleView.setText(title);
    }

    @Override public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        if (titleView != null)
            titleView.setText(titleId);
    }

    /*****
     * 空布局设置
     **/

    public View initEmptyView(RecyclerView recyclerView, @DrawableRes int resId, String name, String content, String btnName, View.OnClickListener onClickListener) {
        // Inflated with the list's parent to get layout params, but not attached, so the caller
        // decides where the view goes.
        View view = getLayoutInflater().inflate(R.layout.empty_common_view, ((ViewGroup) recyclerView.getParent()), false);
        TextView btn = view.findViewById(R.id.btn_empty);
        btn.setOnClickListener(onClickListener);
        btn.setText(btnName);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty_img);
        ivEmpty.setBackgroundResource(resId);
        TextView tvName = view.findViewById(R.id.tv_empty_name);
        tvName.setText(name);
        TextView tvContent = view.findViewById(R.id.tv_empty_content);
        tvContent.setText(content);
        return view;
    }

    /**
     * Version without a click handler; when isNotShowBtn is true the button is removed from the
     * layout, otherwise it keeps the text set in the layout.
     */
    public View initEmptyView(RecyclerView recyclerView, @DrawableRes int resId, String name, String content, boolean isNotShowBtn) {
        View view = getLayoutInflater().inflate(R.layout.empty_common_view, ((ViewGroup) recyclerView.getParent()), false);
        TextView btn = view.findViewById(R.id.btn_empty);
        if (isNotShowBtn) {
            btn.setVisibility(View.GONE);
        }
        ImageView ivEmpty = view.findViewById(R.id.iv_empty_img);
        ivEmpty.setBackgroundResource(resId);
        TextView tvName = view.findViewById(R.id.tv_empty_name);
        tvName.setText(name);
        TextView tvContent = view.findViewById(R.id.tv_empty_content);
        tvContent.setText(content);
        return view;
    }

    public LinearLayout getToolbar() {
        return toolbarLayout;
    }

    /*****
     * 设置背景
     **/
    public void setTitleBg(int colorId) {
        // toolbarLayout is set only by initToolbar, so this must be called after it; the colour is
        // resolved through ColorUtil from colorId.
        toolbarLayout.setBackgroundColor(ColorUtil.getColor(this, colorId));
    }

    public void initToolbar(String title, Boolean isShowBack) {
        // Toolbar views are looked up by id in the current layout; a layout without them leaves
        // the fields null, and the null checks below then skip the title and the back button.
        toolbarLayout = (LinearLayout) findViewById(R.id.rl_toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow goes through the same onBackPressed path as the system back
                    // key.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 通常地操作
     */
    public void initToolbar() {
        // Empty title; setTitle can fill it in later, since titleView has now been found.
        initToolbar("", true);
    }

    public void initToolbar(int titleId, Boolean isShowBack) {
        initToolbar(getString(titleId), isShowBack);
    }

    /**
     * Each action is compared with the Bluetooth adapter and device constants and passed, with its
     * intent, to the matching hook; intents with no action, or with an action not listed here, are
     * ignored.
     */
    protected BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();

            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            }

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so events reach the hooks only between
        // these two calls.
        BluetoothRegistry.registerBluetoothReceiver(bluetoothReceiver, this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        BluetoothRegistry.unregisterBluetoothReceiver(bluetoothReceiver, this);

    }


    /**
     * The hooks are empty by default; a subclass overrides the ones it needs and reads details,
     * such as the device that was found, from the intent extras.
     */
    @Override
    public void btStartDiscovery(Intent intent) {

    }

    @Override
    public void btFinishDiscovery(Intent intent) {

    }

    @Override
    public void btStatusChanged(Intent intent) {

    }

    @Override
    public void btFoundDevice(Intent intent) {

    }

    @Override
    public void btBondStatusChange(Intent intent) {


    }

    @Override
    public void btPairingRequest(Intent intent) {

    }



}
