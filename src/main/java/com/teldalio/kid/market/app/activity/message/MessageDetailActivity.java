/*
 * Shows one notification message: its title, its time, and a body that joins the content with the
 * phone number and invite time. For a logged-in user the message comes from the intent, or, if the
 * intent has none, from a server fetch by id. A user who is not logged in is sent to login and
 * this screen closes. model is the state both routes fill before bindData reads it. The one
 * pending request lives in call and is cancelled when replaced or on destroy.
 */
package com.teldalio.kid.market.app.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MessageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    CircleImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Holds the one fetch in flight, so a new fetch or onDestroy can cancel it.
     */
    Call<ApiResult<MessageModel>> call; //网络加载

    private MessageModel model; // 实体

    public static void start(Context context, MessageModel model) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("EXTRA_MODEL", model);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "MessageDetailActivity");
        initToolbar();
        setTitle("消息通知");

        // The model travels as a Serializable extra, so MessageModel must stay serializable.
        model = (MessageModel) getIntent().getSerializableExtra("EXTRA_MODEL");
        if (UserSession.isLogined()) {
            if (model != null) {
                bindData();
            } else {
                // Reached only when the intent has no model extra; the message is then fetched
                // using the id string stored under EXTRA_ID.
                getMessageGet(getIntent().getStringExtra("EXTRA_ID"));
            }
        } else {
            LoginMainActivity.start(this);
            finish();
        }
    }

    private void bindData() {
        tvName.setText(model.getFMsgTitle());
        String date = model.getFDatetime();
        tvDate.setText(date);

        String fInviteTime = model.getFInviteTime();
        // Example: content "Welcome", phone 12345 and invite time T render as three lines: the
        // content, then the phone label and 12345, then the invite-time label and T.
        tvContent.setText(model.getFMsgContent() + "\n手机号：" + model.getFPhone() + "\n邀请时间：" + fInviteTime);
    }

    public void getMessageGet(String id) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        call = ApiServiceHolder.get().appNetService().getMessageGet(String.valueOf(id));
        call.enqueue(new Callback<ApiResult<MessageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<MessageModel>> call, Response<ApiResult<MessageModel>> response) {
                ApiResult<MessageModel> apiResult = response.body();
                // A failed request or an empty result leaves the views as the layout set them,
                // with no error shown.
                if (apiResult != null && apiResult.success) {
                    model = apiResult.result;
                    if (model != null) {
                        bindData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<MessageModel>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late response from writing into views of a destroyed activity.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        super.onDestroy();
    }
}
