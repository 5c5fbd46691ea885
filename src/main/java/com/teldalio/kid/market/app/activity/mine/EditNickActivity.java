/*
 * Lets the user change their nickname. The save button's background changes as the text changes. A
 * click validates the trimmed text, and a valid value goes to the server through an enqueued call.
 * On a successful reply, the account model cached in UserSession takes the new name, the screen
 * closes, and an IdEvent with the nickname is posted on the default EventBus. Only one save
 * request is kept: a new one cancels the previous one, and onDestroy cancels whatever is still
 * pending.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import app.event.IdEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

/**
 * Description: 修改昵称
 */

public class EditNickActivity extends BaseActivity {

    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.btn_save)
    TextView btnSave;

    /**
     * Trimmed text from the last save click, also used as the payload of the success event.
     */
    private String nickText;
    /**
     * Latest save request, kept so that a repeat click or onDestroy can cancel it.
     */
    private Call<ApiResult<String>> accountCall;
    private boolean nickSaved;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditNickActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "EditNickActivity");
        initToolbar();
        setTitle("修改昵称");

        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the look changes here and the button stays clickable, so onViewClicked
                // still checks for empty input. Whitespace-only text counts as empty, matching the
                // trim done on save.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    btnSave.setBackgroundResource(R.drawable.btn_bg_common_22);
                } else {
                    btnSave.setBackgroundResource(R.drawable.btn_gray);
                }
            }
        });

    }


    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        nickText = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(nickText)) {
            ToastUtils.showShort("昵称不能为空");
            return;
        }
        // Length is counted in Java chars after trimming: "ab" passes, a 17-char name fails, and a
        // character outside the BMP counts as two.
        if(nickText.length() < 2 || nickText.length()>16){
            ToastUtils.showShort("昵称必须在2-16个字符");
            return;
        }
        updateNick(nickText);
    }

    private void updateNick(final String nick) {
        // Cancelling first means only the newest nickname request can reach onResponse.
        if (accountCall != null && !accountCall.isCanceled()) {
            accountCall.cancel();
        }
        accountCall = ApiServiceHolder.get().appNetService().editNick(nick);
        accountCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // Retrofit gives a null body for non-2xx replies, and then nothing is shown or
                // saved.
                ApiResult<String> body = response.body();
                if (body != null) {
                    // The server message is shown whether or not the update succeeded.
                    ToastUtils.showShort(body.message);
                    if (body.success) {
                        AccountModel accountModel = UserSession.getAccountModel();
                        if (accountModel != null) {
                            accountModel.setNickName(nick);
                        }
                        // The model is written back even when none was cached, in which case null
                        // is stored again.
                        UserSession.setAccountModel(accountModel);
                        finish();
                        nickSaved = true;
                        EventBus.getDefault().post(new IdEvent(nickText));
                    }
                }
            }

            // Failures, including calls cancelled by a later save or by onDestroy, end here and
            // are ignored without a message.
            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late reply from updating the session or finishing an activity
        // that is already gone.
        if (accountCall != null && !accountCall.isCanceled()) {
            accountCall.cancel();
        }
        super.onDestroy();
    }
}
