/*
 * Runs a camera barcode scanner and either returns the scanned text to the caller or looks the
 * code up on the server and opens the matching goods detail screen. startResult sets a flag in the
 * intent that initData reads into isResultMode, while start leaves it unset and so selects lookup
 * mode. The camera runs from onStart to onStop, and each decoded code arrives through the delegate
 * callback onScanQRCodeSuccess. In lookup mode one Retrofit call is kept in goodsCall; it is
 * cancelled before a new lookup and on destroy, and the activity finishes once a response arrives.
 */
package com.teldalio.kid.market.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫描/识别条形码
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * 扫描跳转Activity RequestCode
     */
    public static final int REQUEST_CODE_SCAN = 256;
    /**
     * 扫描结果 key
     */
    public static final String EXTRA_RESULT = "extra_result";
    /**
     * Also used as the key under which ActivityCollector registers this screen.
     */
    private static final String TAG = "ScanActivity";
    private static final String EXTRA_IS_RESULT = "extra_is_result";
    private QRCodeView qrCodeView;
    /**
     * Stays false when the intent carries no flag, which is the case for start.
     */
    private boolean isResultMode = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, ScanActivity.class);
        context.startActivity(starter);
    }

    /**
     * start for result
     *
     * @param activity activity
     * @param isResult is result
     */
    public static void startResult(Activity activity, boolean isResult) {
        Intent starter = new Intent(activity, ScanActivity.class);
        starter.putExtra(EXTRA_IS_RESULT, isResult);
        // The caller gets RESULT_OK with the code under EXTRA_RESULT in its onActivityResult for
        // REQUEST_CODE_SCAN.
        activity.startActivityForResult(starter, REQUEST_CODE_SCAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, TAG);
        initToolbar();
        setTitle("条形码扫描");

        isResultMode = getIntent().getBooleanExtra(EXTRA_IS_RESULT, false);

        // qrCodeView must be set here, because onStart, onStop and onDestroy all use it without a
        // null check.
        qrCodeView = (ZXingView) findViewById(R.id.zbarview);
        qrCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened, then the scan frame is drawn, then decoding starts. The whole
        // sequence repeats on each return from onStop, because onStop releases the camera.
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is released before super.onStop, so another app can take it while this screen
        // is hidden.
        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending lookup keeps its callback from opening the detail screen or
        // finishing an activity that is already destroyed.
        if (goodsCall != null && !goodsCall.isCanceled()) {
            goodsCall.cancel();
        }
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Gives a 200 ms vibration as feedback before looking up the scanned code, or before
        // handing it back under EXTRA_RESULT when opened through startResult.
        vibrate2();
        // In result mode the raw text goes back to the caller and no server lookup is made.
        if (isResultMode) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
            finish();
            return;
        }
        senderMailFind(result);
    }

    //震动
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the scan frame after another activity returns to this one.
        qrCodeView.showScanRect();
    }

    private Call<ApiResult<GoodsModel>> goodsCall;

    public void senderMailFind(String matCode) {
        // Only the latest scanned code's lookup is kept; an earlier one still pending is
        // cancelled.
        if (goodsCall != null && !goodsCall.isCanceled()) {
            goodsCall.cancel();
        }

        goodsCall = ApiServiceHolder.get().appNetService().getMatByCode(matCode);
        goodsCall.enqueue(new Callback<ApiResult<GoodsModel>>() {
            @Override
            public void onResponse(Call<ApiResult<GoodsModel>> call, Response<ApiResult<GoodsModel>> response) {
                // Retrofit gives a null body for non-2xx HTTP responses; then nothing is shown and
                // the activity just finishes.
                ApiResult<GoodsModel> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        GoodsModel matModel = apiResult.result;
                        if (matModel != null) {
                            // The detail screen is opened with the id and name of the goods found
                            // for the code.
                            GoodsDetailActivity.start(ScanActivity.this, matModel.getFMatID(), matModel.getFMatName());
                        }
                    } else {
                        ToastUtils.showLong(apiResult.message);
                    }
                }
                // Finishes after every response, whether it found goods, reported a server message
                // or had no body, so the scanner does not stay open behind the next screen.
                ScanActivity.this.finish();
            }

            // Network failures and cancelled calls end here and change nothing on screen.
            @Override
            public void onFailure(Call<ApiResult<GoodsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Required by the delegate interface; changes in light level are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }
}
