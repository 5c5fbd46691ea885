/*
 * Bottom sheet that pays an order or purchase list through Alipay. Confirming sends the order id,
 * code and amount to the backend. A successful reply carries an order-info string; the popup then
 * dismisses and the Alipay SDK runs on a worker thread. The SDK's result map comes back to
 * payHandler as a message, and its resultStatus picks a toast, and on success the success screen.
 * The context must be an Activity, because it is cast to one for the SDK and for finishing the
 * host.
 */
package com.teldalio.kid.market.app.utils.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.PaySucceedActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.PayResult;

import app.session.UserSession;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：从底部弹出的 PopupWindow
 */

public class PopPay extends BottomPopupView implements View.OnClickListener {
    private static final int MSG_PAY_RESULT = 1; //支付宝支付回调

    /**
     * The chosen type is stored in UserSession before paying and passed on to the success screen.
     * Only TYPE_CART closes the host activity after success.
     */
    public static final int TYPE_ORDER = 1; //下单
    public static final int TYPE_CART = 2;//加入采购单

    private int payType = TYPE_CART;

    private String orderId; //对应的 订单or采购单ID
    private String orderCode; //订单编号
    private String amount; //付款金额
    ImageView zfbCheckIcon;

    public PopPay(@NonNull Context context, String orderId, String orderCode, String amount, int payType) {
        super(context);
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.amount = amount;
        this.payType = payType;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        zfbCheckIcon = (ImageView) findViewById(R.id.iv_check_zfb);
        zfbCheckIcon.setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.paywayRlAliPay).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_check_zfb:
            case R.id.paywayRlAliPay:
                // Alipay is the only method shown, so tapping its row or icon just sets the check
                // mark, and nothing clears it.
                zfbCheckIcon.setImageResource(R.drawable.ic_add_cart_gou);
                break;
            case R.id.tv_sure:
                submitPayAli(orderId,orderCode,amount);
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * 提交支付宝支付
     *
     * @param orderId   对应的 订单or采购单ID
     * @param orderCode 订单编号
     * @param amount    付款金额
     */
    public void submitPayAli(String orderId, String orderCode, String amount) {
        ApiServiceHolder.get().appNetService().submitPayAli(orderId, orderCode, amount)
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        // A null body, as on an HTTP error, leaves the popup open without a
                        // message. So does a successful reply with empty order info.
                        ApiResult<String> body = response.body();
                        if (body != null) {
                            if (body.success == true) {
                                String orderInfo = body.result;

                                if (!TextUtils.isEmpty(orderInfo)) {
                                    dismiss();
                                    startAliPay(orderInfo);
                                }

                            } else {
                                ToastUtils.showShort(body.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        // Made with the no-argument Handler constructor, so it delivers on the looper of the
        // thread that created this popup. That is how the worker thread's result reaches the
        // thread that shows toasts.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:  //支付完成
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // These status codes come from the SDK's result map. Any code other than 9000,
                    // 8000 or 6001 falls to the generic failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为9000则代表支付成功
                        ToastUtils.showShort("支付成功");
                        // Posting queues the start of PaySucceedActivity behind this message, so
                        // for TYPE_CART the finish below runs first.
                        payHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PaySucceedActivity.actionStart(getContext(), amount, orderId, payType);
                            }
                        });
                        if (payType == TYPE_CART) {
                            ((Activity) getContext()).finish();
                        }
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 8000 为支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort("取消支付");
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                    break;
            }
        }
    };

    private void startAliPay(final String orderInfo) {
        UserSession.setPayType(payType);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on this new thread
                // rather than the UI thread.
                PayTask payTask = new PayTask((Activity) getContext());
                Map<String, String> result = payTask.payV2(orderInfo, true);

                // The result map travels as msg.obj under MSG_PAY_RESULT, the only what value
                // payHandler handles.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pay_way;
    }
}
