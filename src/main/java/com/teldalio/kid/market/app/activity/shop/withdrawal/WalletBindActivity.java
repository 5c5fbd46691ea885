/*
 * Shows a price passed in at launch, formatted by PhotoAndFormatUtils.doubleProcess, and opens
 * ApplyWithdrawalActivity with false when tv_btn is tapped.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

/**
 * 描述：钱包余额页面
 */

public class WalletBindActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * The price travels as a double extra under the key EXTRA_ID, which initData reads back.
     */
    public static void start(Context context,double price){
        Intent intent = new Intent(context,WalletBindActivity.class);
        intent.putExtra("EXTRA_ID",price);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this,"WalletBindActivity");
        initToolbar();
        setTitle("我的钱包");
        // When the activity is started without the extra, the price defaults to 0 and the
        // formatted 0 is shown.
        double price = getIntent().getDoubleExtra("EXTRA_ID",0);
        tvPrice.setText(PhotoAndFormatUtils.doubleProcess(price));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_bind;
    }


    /**
     * Takes no view argument; the binding calls it only for tv_btn.
     */
    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        ApplyWithdrawalActivity.start(this,false);
    }
}
