/*
 * Runs the contact screen, which does two things: it lets the user leave their own phone number,
 * and it lets them call a related user stored on the session account. initData reads that account
 * once into the account field, and it shows the related user's mobile and avatar only when a
 * mobile is present. onViewClicked handles both actions by view id. For btn_save, it checks the
 * typed number and passes it to advisorySaveOrUpdate. That method posts the number as JSON through
 * Retrofit and, on success, opens a dialog whose confirm button closes the screen. For tv_mobile,
 * it opens a confirm dialog that requests CALL_PHONE before dialling.
 */
package com.teldalio.kid.market.app.activity.shop.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permission.PermissionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    /**
     * Shown and hidden together with tvMobile and civAvatar in initData.
     */
    @BindView(R.id.tv_lxndtjr)
    TextView tvLxndtjr;
    /**
     * Read once from UserSession in initData. When it is null, the three related-user views keep
     * their layout visibility, and tapping the mobile does nothing.
     */
    private AccountModel account;
    /**
     * Kept in a field so the confirm listener inside the dialog can dismiss it.
     */
    private XPopup resultPopup;
    /**
     * Replaced on every tap of the mobile. Each permission outcome dismisses it through this
     * field.
     */
    private XPopup callPopup;

    /**
     * Starts the screen with no extras, because everything shown comes from the session.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("联系我们");
        account = UserSession.getAccountModel();
        if (account != null) {
            String relUserMobile = account.getRelUserMobile();
            // A null or empty related mobile hides all three views. Any other value shows them and
            // starts loading the avatar.
            if (!TextUtils.isEmpty(relUserMobile)) {
                tvMobile.setText(relUserMobile);
                tvMobile.setVisibility(View.VISIBLE);
                civAvatar.setVisibility(View.VISIBLE);
                tvLxndtjr.setVisibility(View.VISIBLE);
                // If the avatar URL fails to load, the default head image is shown instead.
                RequestOptions option = new RequestOptions();
                option.error(R.drawable.img_default_head);
                Glide.with(this).load(account.getRelUserNameAvatar()).apply(option).into(civAvatar);
            } else {
                tvMobile.setVisibility(View.GONE);
                civAvatar.setVisibility(View.GONE);
                tvLxndtjr.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_save, R.id.tv_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The input is trimmed first, so surrounding spaces do not fail the format check.
                // An empty value and a badly formatted value each show a toast and return without
                // sending anything.
                String phoneStr = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort(R.string.toast_mobile_empty);
                    return;
                }
                if (!IdCardUtils.isPhoneNumber(phoneStr)) {
                    ToastUtils.showShort(R.string.toast_mobile_error);
                    return;
                }

                AdvisoryRequest request = new AdvisoryRequest();
                request.setfMobile(phoneStr);
                advisorySaveOrUpdate(request);
                break;
            case R.id.tv_mobile:
                // The number is only usable once initData has found an account, so the tap is
                // ignored without one.
                if (account == null) {
                    return;
                }
                // The dialog text joins the related user's name and mobile. Its confirm button
                // does not close it; the permission outcome does.
                callPopup = XPopup.get(ContactActivity.this)
                        .asCustom(new CenterTwoBtnPop(ContactActivity.this, "拨打电话给：" + account.getRelUserName() + "\n手机号为：" + account.getRelUserMobile(),
                                new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every one of the three outcomes dismisses the dialog, but only
                                // granted goes on to dial.
                                requirePermissions(new PermissionListener() {
                                    // Lint cannot see that the call below only runs after
                                    // CALL_PHONE is granted.
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void granted(Permission permission) {
                                        callPopup.dismiss();
                                        // PhoneUtils.call places the call directly, which is why
                                        // the permission is requested first.
                                        PhoneUtils.call(account.getRelUserMobile());
                                    }

                                    @Override
                                    public void shouldShowRequestPermissionRationale(Permission permission) {
                                        callPopup.dismiss();

                                    }

                                    @Override
                                    public void refused(Permission permission) {
                                        callPopup.dismiss();
                                    }
                                }, Manifest.permission.CALL_PHONE);
                            }
                        }));
                // Neither an outside touch nor the back key closes the dialog, so the user has to
                // pick one of its buttons.
                callPopup.dismissOnTouchOutside(false);
                callPopup.dismissOnBackPressed(false);
                callPopup.show();
                break;
        }
    }

    /**
     * Holds the latest save request so that a new save can cancel one that is still pending.
     */
    Call<ApiResult<String>> advisoryCall;

    public void advisorySaveOrUpdate(AdvisoryRequest request) {
        // If the save is tapped twice, the first call is cancelled. Retrofit then reports it to
        // onFailure, which does nothing, so only the second response can open the thanks dialog.
        if (advisoryCall != null && !advisoryCall.isCanceled()) {
            advisoryCall.cancel();
        }
        MediaType mediaType = MediaType.parse("application/json");
        // The request object is turned into a JSON body by Gson.
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(request));
        advisoryCall = ApiServiceHolder.get().appNetService().advisorySaveOrUpdate(body);
        advisoryCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // Retrofit gives a null body for a non-2xx status, and in that case nothing is
                // shown.
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        // The confirm button dismisses this dialog and then finishes the activity.
                        resultPopup = XPopup.get(ContactActivity.this)
                                .asCustom(new CenterTwoBtnPop(ContactActivity.this, "感谢您的支持，客服将会在72小时内与您联系", "取消", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        resultPopup.dismiss();
                                        finish();
                                    }
                                }));
                        resultPopup.show();
                    } else {
                        // When the server reports a failure, its own message is shown as a toast.
                        ToastUtils.showShort(result.message);
                    }
                }
            }

            // Network errors and cancelled calls end here without any feedback to the user.
            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Holds only the phone number. Its accessors are named differently from the field they read
     * and write.
     */
    class AdvisoryRequest {
        // Gson 按字段名序列化
        private String b;

        public String getfMobile() {
            return b;
        }

        public void setfMobile(String mobile) {
            this.b = mobile;
        }
    }
}
