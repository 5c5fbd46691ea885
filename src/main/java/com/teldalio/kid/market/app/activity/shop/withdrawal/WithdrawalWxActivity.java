/*
 * Shows a balance string passed at launch, formatted by PhotoAndFormatUtils.doubleProcessStr,
 * under a toolbar titled 收入. Tapping tv_copy_wx passes a fixed text to InputAndDeviceUtils.copy
 * and then shows a confirmation toast. The status bar is made transparent over view_need_offset.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;

public class WithdrawalWxActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Kept as the raw string from the intent; only the displayed text is formatted.
     */
    private String balance;
    private static final String EXTRA_BALANCE_KEY="EXTRA_BALABCE";
    /**
     * The balance travels as a String extra under EXTRA_BALANCE_KEY, which initData reads back
     * with the same key.
     */
    public static void start(Context context,String balance){
        Intent intent = new Intent(context,WithdrawalWxActivity.class);
        intent.putExtra(EXTRA_BALANCE_KEY,balance);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar();
        setTitle("收入");
        ActivityCollector.addActivity(this,"WithdrawalWxActivity");
        balance = getIntent().getStringExtra(EXTRA_BALANCE_KEY);
        tvPrice.setText(PhotoAndFormatUtils.doubleProcessStr(balance));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_wx;
    }

    @Override
    protected void setStatusBarWhite() {
        // view_need_offset must be a RelativeLayout in this layout or the cast throws.
        StatusBarUtil.setTransparentForImageView(this, (RelativeLayout) findViewById(R.id.view_need_offset));
    }

    @OnClick({R.id.tv_copy_wx})
    void btnClick(View v) {
        // Only tv_copy_wx is bound to this method, so the switch has a single case.
        switch (v.getId()) {
            case R.id.tv_copy_wx:
                InputAndDeviceUtils.copy("需要微信号", this);
                ToastUtils.showShort("复制微信号成功");
                break;
        }
    }
}
