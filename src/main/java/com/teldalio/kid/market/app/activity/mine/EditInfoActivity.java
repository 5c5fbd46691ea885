/*
 * Collects a name and ID number, checks them locally, then sends them to the editUserName call; on
 * success it posts an IdEvent carrying the name and closes. One pending request at a time is kept
 * in infoCall, cancelled when a new one starts or the screen is destroyed.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.IdCardUtils;

import app.event.IdEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 实名认证（姓名、身份证号）
 */

public class EditInfoActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;

    /**
     * The last request sent; null until the first save click.
     */
    private Call<ApiResult<String>> infoCall;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "EditInfoActivity");
        initToolbar();
        setTitle("实名认证");
    }

    /**
     * Checks run in order and stop at the first failure, so an empty name is reported before an
     * empty or malformed ID number; both values are trimmed first, so spaces alone count as empty.
     */
    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        String name = etName.getText().toString().trim();
        String idcard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showShort("请输入身份证号码");
            return;
        }
        if (!IdCardUtils.verifyID(idcard)) {
            ToastUtils.showShort("请输入正确的身份证号码");
            return;
        }
        editUserName(name, idcard);
    }

    private void editUserName(final String name, String idcard) {
        // Cancelling the earlier call before starting another keeps only the newest request in
        // infoCall.
        if (infoCall != null && !infoCall.isCanceled()) {
            infoCall.cancel();
        }
        infoCall = ApiServiceHolder.get().appNetService().editUserName(name, idcard);
        infoCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                // A null body, as after a non-success HTTP status, shows nothing; otherwise the
                // server message is shown whether or not the save succeeded, and only success
                // posts the event and finishes.
                if (body != null) {
                    ToastUtils.showShort(body.message);
                    if (body.success) {
                        EventBus.getDefault().post(new IdEvent(name));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from calling finish or posting the event after the
        // screen is gone.
        if (infoCall != null && !infoCall.isCanceled()) {
            infoCall.cancel();
        }
        super.onDestroy();
    }
}
