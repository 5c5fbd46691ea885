/*
 * Collects a person's name, an ID-card number and photos of both sides of the card, then submits
 * them in one of two modes chosen by a boolean extra. Real-name mode also asks for a shop name and
 * calls shopAudit. Claim mode asks for an account (etZfb) and calls commissionBind. Tapping a card
 * image records which side is being filled, and a popup opens the picker or the camera. The
 * returned image is uploaded, and the server's path is stored for that side. The submit button
 * checks the fields in a fixed order, and a successful reply opens UnderReviewActivity and closes
 * this screen.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.ApplyShopModel;
import com.teldalio.kid.market.app.entity.ApplyWithdrawalModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopTakePhoto;

import app.session.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyWithdrawalActivity extends TakePhotoActivity {


    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.et_dpmc)
    EditText etDPMC;
    @BindView(R.id.view_di_dpmc)
    View viewDiDpmc;
    @BindView(R.id.et_zfb)
    EditText etZfb;
    @BindView(R.id.view_di_zfb)
    View viewDiZfb;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_idcard_zheng)
    RoundedImageView ivIdcardZheng;
    @BindView(R.id.iv_idcard_fan)
    RoundedImageView ivIdcardFan;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * true -- 实名认证    false -- 领取申请
     */
    private boolean isRealName;

    /**
     * Passing true opens real-name mode and false opens claim mode. ApplyFailActivity opens this
     * screen with true.
     */
    public static void start(Context context, boolean isRealName) {
        Intent intent = new Intent(context, ApplyWithdrawalActivity.class);
        intent.putExtra("EXTRA_ARG1", isRealName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_withdrawal);
        ActivityCollector.addActivity(this, "ApplyWithdrawalActivity");
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setColorNoTranslucent(ApplyWithdrawalActivity.this, getResources().getColor(R.color.white));
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // A missing extra defaults to false, which selects claim mode. The mode decides which
        // input rows are visible and which request onViewClicked sends.
        isRealName = getIntent().getBooleanExtra("EXTRA_ARG1", false);
        // 实名认证
        if (isRealName) {
            toolbarTitle.setText("实名认证");
            tvTopHint.setText("请根据提示填写信息，即可完成实名认证：");
            etDPMC.setVisibility(View.VISIBLE);
            viewDiDpmc.setVisibility(View.VISIBLE);
            etZfb.setVisibility(View.GONE);
            viewDiZfb.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText("领取申请");
            tvTopHint.setText("请根据提示填写信息，即可完成领取申请：");
            etDPMC.setVisibility(View.GONE);
            viewDiDpmc.setVisibility(View.GONE);
            etZfb.setVisibility(View.VISIBLE);
            viewDiZfb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared between the click handler and the image callbacks. A tap sets it, and each image
     * result read later is uploaded for that side. Its initial value is the front side.
     */
    private int currentImageViewId = R.id.iv_idcard_zheng;
    /**
     * Set to the server path only after a successful upload. Until then, a blank value makes the
     * submit check stop.
     */
    private String idCardFrontUrl = "", idCardBackUrl = "";

    /**
     * Set true when an upload starts and set false only when the upload succeeds with a result.
     * The submit check uses them only to choose its message.
     */
    private boolean isFrontUploading = false;
    private boolean isBackUploading = false;

    @OnClick({R.id.iv_idcard_zheng, R.id.iv_idcard_fan, R.id.iv_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_idcard_zheng:
                // The side must be recorded before the popup opens, because the picker and camera
                // results do not report which view asked for them.
                currentImageViewId = R.id.iv_idcard_zheng;
                showPhotoPopup(view);//弹出PopuWindow
                break;
            case R.id.iv_idcard_fan:
                currentImageViewId = R.id.iv_idcard_fan;
                showPhotoPopup(view);//弹出PopuWindow
                break;
            case R.id.tv_btn:
                // All four fields are read in both modes, but the hidden field is checked only in
                // the mode that shows it.
                String dpmc = etDPMC.getText().toString().trim();
                String name = etName.getText().toString().trim();
                String zfb = etZfb.getText().toString().trim();
                String idcard = etIdCard.getText().toString().trim();
                // 实名认证
                if (isRealName && TextUtils.isEmpty(dpmc)) {
                    ToastUtils.showShort("请填写营业执照上的店铺名称");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                if (!isRealName && TextUtils.isEmpty(zfb)) {
                    ToastUtils.showShort("请输入支付宝账号");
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
                // A blank URL always blocks submission. The upload flag only switches the message
                // between "uploading" and "please upload".
                if (TextUtils.isEmpty(idCardFrontUrl)) {
                    if (isFrontUploading) {
                        ToastUtils.showShort("身份证正面图片正在上传中...");
                    } else {
                        ToastUtils.showShort("请上传身份证正面图片");
                    }
                    return;
                }
                // Once both URLs are present, claim mode calls submitWithdrawal and real-name mode
                // calls submitShopAudit, each with the trimmed field values.
                if (TextUtils.isEmpty(idCardBackUrl)) {
                    if (isBackUploading) {
                        ToastUtils.showShort("身份证反面图片正在上传中...");
                    } else {
                        ToastUtils.showShort("请上传身份证反面图片");
                    }
                    return;
                }
                // 申请领取
                if (!isRealName) {
                    submitWithdrawal(name, zfb, idcard, idCardFrontUrl, idCardBackUrl);
                } else {
                    submitShopAudit(name, dpmc, idcard, idCardFrontUrl, idCardBackUrl);
                }


                break;
        }
    }


    /**
     * 显示弹窗
     */
    private XPopup photoPopup;

    /**
     * Passed to the picker as the current selection and replaced by the picker's result list in
     * onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 显示相册、拍照的popuWindow
     */
    private void showPhotoPopup(View v) {
        // A new popup is built on each tap. Its listener dismisses the popup first and then starts
        // either the album picker or the camera, both through PhotoAndFormatUtils with cropping.
        photoPopup = XPopup.get(this).
                asCustom(new PopTakePhoto(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            //相册选择图片
                            case R.id.tv_photo_album:
                                photoPopup.dismiss();
                                PhotoAndFormatUtils.pickPhotoAndCrop(ApplyWithdrawalActivity.this, selectedMedia);
                                break;
                            //拍照
                            case R.id.tv_take_photo:
                                photoPopup.dismiss();
                                PhotoAndFormatUtils.takePhotoAndCrop(ApplyWithdrawalActivity.this, selectedMedia);
                                break;
                        }
                    }
                }));
        photoPopup.show();

    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An aspect of 1200 by 800 reduces to a 3:2 crop frame, wider than tall to fit an ID card.
        builder.setAspectX(1200).setAspectY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }


    /**
     * 接收到返回的图片集合
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectedMedia) {
                    try {
                        // Reads the compressed copy of each selected item. Every item goes to the
                        // side held in currentImageViewId, so with several items the reply
                        // processed last sets the URL.
                        Uri imageUri = Uri.fromFile(new File(localMedia.getCompressPath()));
                        if (imageUri != null) {
                            uploadImage(getContentResolver().openInputStream(imageUri), currentImageViewId);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cancels a pending submission. Upload calls are kept in local variables and are not
        // cancelled here, so their callback checks isDestroyed instead.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * 图片选择取消的回调
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only images marked as compressed are uploaded. An uncompressed image in the result is
        // skipped without a message.
        for (TImage image : result.getImages()) {
            if (image.isCompressed()) {
                String imgPath = image.getCompressPath();
                try {
                    Uri imageUri = Uri.fromFile(new File(imgPath));
                    if (imageUri != null) {
                        uploadImage(getContentResolver().openInputStream(imageUri), currentImageViewId);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 上传图片
     */
    public void uploadImage(InputStream inputStream, final int imgViewId) {
        // Any id other than the front view counts as the back side.
        if (imgViewId == R.id.iv_idcard_zheng) {
            isFrontUploading = true;
        } else {
            isBackUploading = true;
        }
        Buffer buffer = new Buffer();
        try {
            // Reads the whole stream into memory before the request is built.
            buffer.readFrom(inputStream);
            ByteString byteString = buffer.readByteString();
            MediaType mediaType = MediaType.parse("image/jpeg");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The part's file name is the MD5 of the bytes in hex plus ".jpg", so it is 32 hex
            // characters followed by ".jpg", 36 characters in all. Identical images get the same
            // name.
            builder.addFormDataPart("file", byteString.md5().hex() + ".jpg", RequestBody.create(mediaType, byteString));
            Call<ApiResult<UploadImageModel>> call = ApiServiceHolder.get().appNetService().picfile(builder.build());
            call.enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(Call<ApiResult<UploadImageModel>> call, Response<ApiResult<UploadImageModel>> response) {
                    ApiResult<UploadImageModel> body = response.body();
                    // A null body, an unsuccessful result or a null result leaves both the URL and
                    // the uploading flag unchanged. A reply after the screen is destroyed is dropped.
                    if (body == null || isDestroyed()) {
                        return;
                    }
                    if (body.success) {
                        UploadImageModel image = body.result;
                        if (image == null) {
                            return;
                        }
                        // imgViewId was captured when the upload started, so a later tap on the
                        // other side cannot redirect this reply.
                        if (imgViewId == R.id.iv_idcard_zheng) {
                            idCardFrontUrl = image.absolutePath;
                            Glide.with(ApplyWithdrawalActivity.this)
                                    .load(idCardFrontUrl)
                                    .apply(new RequestOptions()
                                            .error(R.drawable.img_default_head))
                                    .into(ivIdcardZheng);
                            isFrontUploading = false;
                        } else {
                            idCardBackUrl = image.absolutePath;
                            Glide.with(ApplyWithdrawalActivity.this)
                                    .load(idCardBackUrl)
                                    .apply(new RequestOptions()
                                            .error(R.drawable.img_default_head))
                                    .into(ivIdcardFan);
                            isBackUploading = false;
                        }
                    }
                }


                // A network failure leaves the side's uploading flag true and its URL unchanged,
                // so the submit check keeps reporting that the image is uploading until a later
                // upload succeeds.
                @Override
                public void onFailure(Call<ApiResult<UploadImageModel>> call, Throwable t) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the most recent submission request. Both submit methods reuse it, and onDestroy
     * cancels it.
     */
    Call<ApiResult<String>> call;


    /**
     * 申请领取的接口
     */
    private void submitWithdrawal(String name, String zfbNumber, String idCardCode, String idCardFrontUrl,
                                  String idCardBackUrl) {
        // A new submission cancels any earlier one that has not been cancelled, so at most one
        // submission request is pending.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        ApplyWithdrawalModel submitModel = new ApplyWithdrawalModel(name, zfbNumber, idCardCode,
                idCardFrontUrl, idCardBackUrl);
        // The model is serialized with Gson and sent as a JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(submitModel));
        call = ApiServiceHolder.get().appNetService().commissionBind(body);
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                // A reply without a body ends silently, so the user stays on the form.
                if (body == null) {
                    return;
                }
                if (body.success) {
                    // On success the review screen opens and this screen closes. Otherwise the
                    // server's message is shown and the form stays.
                    UnderReviewActivity.start(ApplyWithdrawalActivity.this);
                    finish();
                } else {
                    ToastUtils.showShort(body.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

    /**
     * 店铺实名认证的接口
     */
    private void submitShopAudit(String name, String shopName, String newShopId, String shopBackImg,
                                 String shopLicense) {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        ApplyShopModel submitModel = new ApplyShopModel(name, shopName, newShopId, shopBackImg, shopLicense);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(submitModel));
        // The service receives the shop name first and then the person's name. The caller's ID
        // number, front URL and back URL arrive here as newShopId, shopBackImg and shopLicense.
        call = ApiServiceHolder.get().appNetService().shopAudit(shopName, name, newShopId, shopBackImg, shopLicense);
        call.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body == null) {
                    return;
                }
                if (body.success) {
                    // Marks the shop status as 1 and clears the stored reject reason that
                    // ApplyFailActivity shows in agent mode.
                    UserSession.setShopStatus(1);
                    UserSession.setRejectReason("");
                    UnderReviewActivity.start(ApplyWithdrawalActivity.this);
                    finish();
                } else {
                    ToastUtils.showShort(body.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {

            }
        });
    }

}
