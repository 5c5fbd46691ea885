/*
 * Settings screen that shows the signed-in account's avatar, nickname, mobile number and WeChat
 * binding row from UserSession. Each row tap goes through onViewClicked, which opens another
 * screen, shows a popup, wipes caches or makes a network call. The screen registers with EventBus
 * in onCreate and unregisters in onDestroy. While it is registered, three subscribers refresh the
 * header when IdEvent, ContentEvent or LabelEvent arrive, and each sets accountChanged, which
 * decides whether onDestroy posts one AccountEvent. The logout and unbind popups share confirmPop,
 * and the customer-service popup lives in servicePop.
 */
package com.teldalio.kid.market.app.activity.mine.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.mine.AboutUsActivity;
import com.teldalio.kid.market.app.activity.mine.EditInfoActivity;
import com.teldalio.kid.market.app.activity.mine.EditNickActivity;
import com.teldalio.kid.market.app.activity.mine.receiveAddress.ReceiveAddressActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.popuwindow.CenterServicePop;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.AccountEvent;
import app.event.ContentEvent;
import app.event.IdEvent;
import app.event.LabelEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permission.PermissionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

/**
 * 设置页
 */
public class SettingsActivity extends BaseActivity {

    //弹窗
    private XPopup confirmPop;

    /**
     * Held as a field rather than a local because the permission listener, built inside the same
     * expression that creates the popup, must reach the popup later to dismiss it.
     */
    private XPopup servicePop;

    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_edit_nick)
    TextView tvEditNick;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.view_bind_wx_di)
    View viewBindWXDi;
    @BindView(R.id.ll_bind_wx)
    LinearLayout llBindWX;

    /**
     * Set by any of the three event subscribers and read once in onDestroy, so three edits in one
     * visit still produce a single AccountEvent.
     */
    private boolean accountChanged = false;

    /**
     * Plain launcher with no extras; the screen reads everything it shows from UserSession.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the start of onDestroy, so the @Subscribe handlers run
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setStatusBarWhite() {
        // Casts view_need_offset to ScrollView; the layout must declare it with that type or this
        // throws ClassCastException.
        StatusBarUtil.setTransparentForImageView(this, (ScrollView) findViewById(R.id.view_need_offset));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registered with ActivityCollector under its class name; the logout confirmation later
        // calls removeAllActivity on that collector.
        ActivityCollector.addActivity(this, "SettingsActivity");
        initToolbar();
        setTitle("设置");

        // With no account in the session, the header keeps the layout's placeholders and the
        // WeChat row keeps its layout visibility.
        AccountModel accountModel = UserSession.getAccountModel();
        if (accountModel != null) {
            Glide.with(this).load(accountModel.getAvatar()).apply(new RequestOptions()
                    .error(R.drawable.img_default_head)).into(userIcon);
            userName.setText(accountModel.getNickName());
            // For "1" the edit-nick label shows the nickname, but the click handler ignores taps
            // on it. For "0" the label keeps its layout text and opens the nickname editor. Any
            // other value, null included, keeps the layout text and ignores taps.
            if ("1".equals(accountModel.getFIsRealNameAuth())) {
                tvEditNick.setText(accountModel.getNickName());
            }
            // The userLevel view displays the mobile number, and onEditPhoneEvent updates it the
            // same way.
            userLevel.setText(accountModel.getMobile());

            // TextUtils.isEmpty treats null and "" alike, so the divider and WeChat row appear
            // only when an open id is present; a successful unbind() hides them again.
            if (TextUtils.isEmpty(accountModel.getWxOpenId())) {
                viewBindWXDi.setVisibility(View.GONE);
                llBindWX.setVisibility(View.GONE);
            } else {
                viewBindWXDi.setVisibility(View.VISIBLE);
                llBindWX.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_edit_nick, R.id.tv_edit_info, R.id.ll_account_security, R.id.ll_addr, R.id.ll_customer_service,
            R.id.ll_clear_cache, R.id.ll_about_us, R.id.btn_logout, R.id.rtv_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_nick:
                AccountModel accountModel = UserSession.getAccountModel();
                if (accountModel != null && "0".equals(accountModel.getFIsRealNameAuth()))
                    EditNickActivity.start(SettingsActivity.this);
                break;
            case R.id.tv_edit_info:
                EditInfoActivity.start(SettingsActivity.this);
                break;
            case R.id.ll_account_security:
                AccountSecurityActivity.start(SettingsActivity.this);
                break;
            case R.id.ll_addr:
                ReceiveAddressActivity.start(SettingsActivity.this);
                break;
            case R.id.ll_customer_service:
                // The listener handed to CenterServicePop requests CALL_PHONE. Every outcome
                // dismisses the popup, and only a grant places the call.
                servicePop = XPopup.get(SettingsActivity.this)
                        .asCustom(new CenterServicePop(SettingsActivity.this,
                                v -> requirePermissions(new PermissionListener() {
                                    // The lint check is silenced because this call is reached only
                                    // from the granted callback.
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void granted(Permission permission) {
                                        servicePop.dismiss();
                                        PhoneUtils.call("10000000000");
                                    }

                                    @Override
                                    public void shouldShowRequestPermissionRationale(Permission permission) {
                                        servicePop.dismiss();
                                    }

                                    @Override
                                    public void refused(Permission permission) {
                                        servicePop.dismiss();
                                    }
                                }, Manifest.permission.CALL_PHONE)
                        ));
                // Outside taps and Back do not close the popup; in this class only the permission
                // callbacks dismiss it.
                servicePop.dismissOnTouchOutside(false);
                servicePop.dismissOnBackPressed(false);
                servicePop.show();
                break;
            case R.id.ll_clear_cache:
                // Clears the utility library's default disk cache and the picture selector's cache
                // directory. The toast is shown without checking either result.
                CacheDiskUtils.getInstance().clear();
                PictureFileUtils.deleteCacheDirFile(this);
                ToastUtils.showShort("清除缓存成功");
                break;
            case R.id.ll_about_us:
                AboutUsActivity.start(SettingsActivity.this);
                break;
            case R.id.btn_logout:
                // On confirm, logout() only enqueues the server request and returns at once. The
                // session is then cleared, collected screens are removed and login is started
                // without waiting for the reply.
                confirmPop = XPopup.get(this)
                        .asCustom(new CenterTwoBtnPop(this, "您将退出当前账号，是否继续？", v -> {
                            //退出登录
                            logout();
                            confirmPop.dismiss();
                            // 退出登录
                            UserSession.logout();
                            // 清理页面
                            ActivityCollector.removeAllActivity(true);
                            LoginMainActivity.start(SettingsActivity.this, LoginMainActivity.FROM_MAIN);
                        })
                );
                confirmPop.show();
                break;
            case R.id.rtv_unbind:
                // Reassigns confirmPop, replacing the object from any earlier logout or unbind
                // popup. The popup is dismissed before unbind() is called, so the dialog closes
                // while the request is in flight.
                confirmPop = XPopup.get(this)
                        .asCustom(new CenterTwoBtnPop(this, "是否解绑微信授权？", "取消", "解绑", v -> {
                            confirmPop.dismiss();
                            unbind();
                        })
                );
                confirmPop.show();
                break;
        }
    }

    public void unbind() {
        // With a parsed body, success hides the divider and WeChat row and failure toasts the
        // server message. A null body leaves the screen unchanged; Retrofit leaves the body null
        // for non-2xx responses. A network failure also leaves the screen unchanged.
        ApiServiceHolder.get().appNetService().unbind().enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        viewBindWXDi.setVisibility(View.GONE);
                        llBindWX.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showShort(result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    public void logout() {
        // Both callbacks are empty, so the server's answer is never inspected; the caller clears
        // the local session itself.
        ApiServiceHolder.get().appNetService().logout().enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {

            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads the whole header from UserSession, so it depends on the editor having stored the new
     * account there before posting IdEvent. Unlike initData, it sets the edit-nick label whatever
     * the real-name flag is.
     */
    @Subscribe
    public void onEditNickEvent(IdEvent event) {
        accountChanged = true;
        AccountModel accountModel = UserSession.getAccountModel();
        if (accountModel != null) {
            Glide.with(this).load(accountModel.getAvatar()).apply(new RequestOptions()
                    .error(R.drawable.img_default_head)).into(userIcon);
            userName.setText(accountModel.getNickName());
            tvEditNick.setText(accountModel.getNickName());
            userLevel.setText(accountModel.getMobile());
        }
    }

    /**
     * Uses event.content directly as the avatar load source; a failed load falls back to the
     * default head drawable.
     */
    @Subscribe
    public void onEditAvatarEvent(ContentEvent event) {
        accountChanged = true;
        Glide.with(this).load(event.content).apply(new RequestOptions()
                .error(R.drawable.img_default_head)).into(userIcon);
    }

    /**
     * Only the mobile line changes, and event.label is shown as given.
     */
    @Subscribe
    public void onEditPhoneEvent(LabelEvent event) {
        accountChanged = true;
        userLevel.setText(event.label);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no handler runs during teardown, then posts AccountEvent at most
        // once per visit, and only if a subscriber ran.
        EventBus.getDefault().unregister(this);
        if (accountChanged) {
            EventBus.getDefault().post(new AccountEvent());
        }
        super.onDestroy();
    }
}
