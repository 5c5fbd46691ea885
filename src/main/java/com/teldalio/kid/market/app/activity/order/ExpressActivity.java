/*
 * Shows a shipment's carrier name and waybill number, lets the user copy the waybill number, and
 * opens the detailed tracking screen. start packs its three arguments into intent extras, and
 * initData reads them back into the two text views and the two fields. btnClick then works only
 * from those fields.
 */
package com.teldalio.kid.market.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;

/**
 * 物流
 */
public class ExpressActivity extends BaseActivity {

    @BindView(R.id.tv_ydh)
    TextView tvYDH;
    @BindView(R.id.tv_name)
    TextView tvName;

    private String orderId;
    private String expressCode;

    /**
     * The type argument travels as EXTRA_ARG1 and becomes orderId, which is the value handed to
     * the tracking screen. expressName is shown as the carrier name, and orderNumber is shown and
     * copied as the waybill number.
     */
    public static void start(Context context, String type, String expressName, String orderNumber) {
        Intent intent = new Intent(context, ExpressActivity.class);
        intent.putExtra("EXTRA_ID", expressName);
        intent.putExtra("EXTRA_CODE", orderNumber);
        intent.putExtra("EXTRA_ARG1", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ExpressActivity");
        initToolbar();
        setTitle("物流信息");
        tvName.setText(getIntent().getStringExtra("EXTRA_ID"));
        expressCode = getIntent().getStringExtra("EXTRA_CODE");
        orderId = getIntent().getStringExtra("EXTRA_ARG1");
        // If EXTRA_CODE is absent, expressCode is null and string concatenation shows the literal
        // text "null" after the label.
        tvYDH.setText("运单编号：" + expressCode);
    }

    @OnClick({R.id.copy_no, R.id.tv_kuaidi_chaxuan})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.copy_no:
                InputAndDeviceUtils.copy(expressCode, this);
                ToastUtils.showShort("成功复制运单编号");
                break;
            case R.id.tv_kuaidi_chaxuan:
                // Passes the EXTRA_ARG1 value, not the waybill number, so the tracking screen can
                // look up the whole order itself.
                ExpressShowActivity.actionStart(this, orderId);
        }
    }
}
