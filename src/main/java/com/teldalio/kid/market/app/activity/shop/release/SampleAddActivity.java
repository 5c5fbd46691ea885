/*
 * Collects a clothing sample's details, a main picture and extra pictures, then submits them as
 * one JSON request. Each picture is uploaded as soon as it is picked or taken. The server's
 * returned path is kept: in mainImagePath for the main picture, or in picPaths for the grid.
 * isTopType fixes which three measurement fields are shown, checked and sent. isMainImagePick is
 * set before a picker opens and is read when its uploads start, so it decides where each uploaded
 * path lands. A successful submit posts SampleAddEvent and closes the screen.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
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
import com.teldalio.kid.market.app.entity.PicModel;
import com.teldalio.kid.market.app.entity.SampleQueModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopTakePhoto;

import event.SampleAddEvent;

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
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.session.UserSession;

/**
 * Extends TakePhotoActivity so camera results can arrive through takeSuccess as well as through
 * onActivityResult from the picture selector.
 */
public class SampleAddActivity extends TakePhotoActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;
    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_toolbar)
    LinearLayout rlToolbar;
    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.recycler_view_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.iv_take_photo_main)
    RoundedImageView ivTakePhotoMain;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.et_mat_code)
    EditText etMatCode;
    @BindView(R.id.et_mat_name)
    EditText etMatName;
    @BindView(R.id.et_yc)
    EditText etYc;
    @BindView(R.id.et_xw)
    EditText etXw;
    @BindView(R.id.et_xc)
    EditText etXc;
    @BindView(R.id.et_kc)
    EditText etKc;
    @BindView(R.id.et_tw)
    EditText etTw;
    @BindView(R.id.et_ds)
    EditText etDs;
    @BindView(R.id.et_color)
    EditText etColor;
    @BindView(R.id.et_size)
    EditText etSize;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rl_yc)
    RelativeLayout rlYc;
    @BindView(R.id.rl_xw)
    RelativeLayout rlXw;
    @BindView(R.id.rl_xc)
    RelativeLayout rlXc;
    @BindView(R.id.rl_kc)
    RelativeLayout rlKc;
    @BindView(R.id.rl_tw)
    RelativeLayout rlTw;
    @BindView(R.id.rl_ds)
    RelativeLayout rlDs;
    @BindView(R.id.tv_yc_name)
    TextView tvYcName;
    @BindView(R.id.tv_xw_name)
    TextView tvXwName;
    @BindView(R.id.tv_xc_name)
    TextView tvXcName;
    @BindView(R.id.tv_kc_name)
    TextView tvKcName;
    @BindView(R.id.tv_tw_name)
    TextView tvTwName;
    @BindView(R.id.tv_ds_name)
    TextView tvDsName;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Grid adapter backed directly by picPaths, so every change to that list must be followed by a
     * notify call.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;
    /**
     * Uploaded extra picture paths, with ADD_BTN_TAG kept as the last entry while more pictures
     * may be added; the upload callback inserts before the last index on that basis.
     */
    private ArrayList<String> picPaths = new ArrayList<>(3);
    private ArrayList<String> extraPicPaths = new ArrayList<>(3);
    /**
     * Scratch list rebuilt on each submit from picPaths with the add cell filtered out.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>(3);
    /**
     * Most recent submit request, kept so a newer submit can cancel one still in flight.
     */
    Call<ApiResult<String>> sampleAddCall;
    /**
     * True while the main picture is being picked, false for grid pictures; uploadImage snapshots
     * it into forMain.
     */
    private boolean isMainImagePick = false;
    /**
     * Server path of the uploaded main picture; empty means none, which blocks both adding grid
     * pictures and submitting.
     */
    private String mainImagePath = "";
    /**
     * Size picPaths may reach after an insert before the add cell is dropped, giving at most four
     * extra pictures.
     */
    private static final int MAX_PIC_COUNT = 5;

    // Placeholder entry in the picture grid that shows the "add picture" cell
    private static final String ADD_BTN_TAG = "add_btn";
    /**
     * Shared by the delete-picture and leave-screen confirmations; the click listeners dismiss
     * whichever dialog was assigned last.
     */
    private XPopup dialogPopup;
    private XPopup takePhotoPopup;
    private boolean isTopType = true;
    /**
     * Media lists handed to PhotoAndFormatUtils when picking, and replaced with the latest
     * selector result in onActivityResult.
     */
    private List<LocalMedia> picMedia = new ArrayList<>();
    private List<LocalMedia> mainPicMedia = new ArrayList<>();

    /**
     * Launches the screen; isTopType true shows the length, chest and sleeve fields, false shows
     * the other three measurement fields.
     */
    public static void start(Context context, boolean isTopType) {
        Intent starter = new Intent(context, SampleAddActivity.class);
        starter.putExtra("EXTRA_ARG1", isTopType);
        context.startActivity(starter);
    }

    /**
     * Binds views, styles the status bar, seeds the grid with the add cell and switches field
     * visibility by the launch flag before building the grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sample);
        unbinder = ButterKnife.bind(this);
        ActivityCollector.addActivity(this, "SampleAddActivity");
        KeyboardUtils.fixAndroidBug5497(this);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The main-picture delete button stays hidden until a main picture upload succeeds.
        ivDelete.setVisibility(View.GONE);
        toolbarTitle.setText("提样");
        // Seeded before setupPicGrid so the grid first shows only the add cell.
        picPaths.add(ADD_BTN_TAG);

        // Falls back to the field's initial true when the extra is missing.
        isTopType = getIntent().getBooleanExtra("EXTRA_ARG1", isTopType);
        if (isTopType) {
            tvYcName.setVisibility(View.VISIBLE);
            rlYc.setVisibility(View.VISIBLE);
            tvXwName.setVisibility(View.VISIBLE);
            rlXw.setVisibility(View.VISIBLE);
            tvXcName.setVisibility(View.VISIBLE);
            rlXc.setVisibility(View.VISIBLE);
            tvKcName.setVisibility(View.GONE);
            rlKc.setVisibility(View.GONE);
            tvTwName.setVisibility(View.GONE);
            rlTw.setVisibility(View.GONE);
            tvDsName.setVisibility(View.GONE);
            rlDs.setVisibility(View.GONE);
        } else {
            tvYcName.setVisibility(View.GONE);
            tvXwName.setVisibility(View.GONE);
            tvXcName.setVisibility(View.GONE);
            tvKcName.setVisibility(View.VISIBLE);
            tvTwName.setVisibility(View.VISIBLE);
            tvDsName.setVisibility(View.VISIBLE);
            rlYc.setVisibility(View.GONE);
            rlXw.setVisibility(View.GONE);
            rlXc.setVisibility(View.GONE);
            rlKc.setVisibility(View.VISIBLE);
            rlTw.setVisibility(View.VISIBLE);
            rlDs.setVisibility(View.VISIBLE);
        }
        setupPicGrid();
    }

    /**
     * Four-column grid; the add cell shows an add icon without a delete button, uploaded paths
     * load through Glide with a delete button.
     */
    private void setupPicGrid() {
        recyclerViewImg.setLayoutManager(new GridLayoutManager(this, 4));

        picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_explosion_pic, picPaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivPic = helper.getView(R.id.iv_pic);
                helper.addOnClickListener(R.id.delete);
                // Tells the add cell apart by comparing with the tag value, so a real path equal
                // to it would be shown as the add cell.
                if (item.equals(ADD_BTN_TAG)) {
                    helper.setVisible(R.id.delete, false);
                    Glide.with(SampleAddActivity.this).load(R.mipmap.icon_add_pic).into(ivPic);
                } else {
                    helper.setVisible(R.id.delete, true);
                    Glide.with(SampleAddActivity.this).load(item).into(ivPic);
                }
            }
        };
        recyclerViewImg.setAdapter(picAdapter);
        // Delete-button taps ask for confirmation and remove the tapped entry only when the user
        // confirms.
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                dialogPopup = XPopup.get(SampleAddActivity.this)
                        .asCustom(new CenterTwoBtnPop(SampleAddActivity.this, "确认删除该照片？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogPopup.dismiss();
                                // Uses the position captured when the delete button was tapped, so
                                // the list must not change while the dialog is open.
                                picPaths.remove(position);
                                // Restores the add cell after deleting from a full grid. Example:
                                // [a,b,c,d] minus b gives [a,c,d], then [a,c,d,tag].
                                if (!picPaths.contains(ADD_BTN_TAG)) {
                                    picPaths.add(picPaths.size(), ADD_BTN_TAG);
                                }
                                picAdapter.notifyDataSetChanged();
                            }
                        }));
                dialogPopup.show();
            }
        });
        // Only taps on the add cell react; taps on uploaded pictures do nothing.
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ADD_BTN_TAG.equals(adapter.getItem(position))) {
                    // Grid pictures require a main picture first, so the main entry can always be
                    // sent with flag 1.
                    if (TextUtils.isEmpty(mainImagePath)) {
                        ToastUtils.showLong(R.string.toast_main_goods_img_upload);
                        return;
                    }
                    // When the session is not logged in, the tap is silently ignored.
                    if (!UserSession.isLogined()) {
                        return;
                    }
                    // Marks the upcoming selection as a grid picture so uploadImage appends it to
                    // picPaths instead of replacing the main picture.
                    isMainImagePick = false;
                    takePhotoPopup = XPopup.get(SampleAddActivity.this)
                            .asCustom(new PopTakePhoto(SampleAddActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_take_photo:
                                            takePhotoPopup.dismiss();
                                            PhotoAndFormatUtils.takePhotoAndCrop(SampleAddActivity.this, picMedia);
                                            break;
                                        case R.id.tv_photo_album:
                                            takePhotoPopup.dismiss();
                                            PhotoAndFormatUtils.pickPhotoAndCrop(SampleAddActivity.this, picMedia);
                                            break;
                                    }
                                }
                            }));
                    takePhotoPopup.show();
                }
            }
        });
    }


    /**
     * Handles the toolbar back button, main picture pick and delete, and the submit button.
     */
    @OnClick({R.id.iv_back, R.id.iv_take_photo_main, R.id.tv_release, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before the leave confirmation; confirming finishes the
                // activity without saving the form.
                KeyboardUtils.hideSoftInput(this);
                dialogPopup = XPopup.get(this)
                        .asCustom(new CenterTwoBtnPop(this, "离开后已填写内容不会保存，确认要离开吗？", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogPopup.dismiss();
                                finish();
                            }
                        }));
                dialogPopup.show();
                break;
            // Clears only the main picture; grid pictures stay, but the add cell and submit both
            // refuse until a new main picture is uploaded.
            case R.id.iv_delete:
                mainImagePath = "";
                ivDelete.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.icon_add_pic_main).into(ivTakePhotoMain);
                break;
            case R.id.iv_take_photo_main:
                // Set before the login check, so the flag changes even when the picker does not
                // open.
                isMainImagePick = true;
                if (!UserSession.isLogined()) {
                    return;
                }
                takePhotoPopup = XPopup.get(this)
                        .asCustom(new PopTakePhoto(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_take_photo:
                                        takePhotoPopup.dismiss();
                                        PhotoAndFormatUtils.takePhotoAndCrop(SampleAddActivity.this, mainPicMedia);
                                        break;
                                    case R.id.tv_photo_album:
                                        takePhotoPopup.dismiss();
                                        PhotoAndFormatUtils.pickPhotoAndCrop(SampleAddActivity.this, mainPicMedia);
                                        break;
                                }
                            }
                        }));
                takePhotoPopup.show();

                break;
            case R.id.tv_release:
                submitSample();
                break;
        }
    }

    /**
     * Only successful picture-selector results are handled; each chosen file's compressed path is
     * opened and uploaded separately, so several uploads may run at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // The flag picks which media list receives the result; the upload itself reads
                    // the flag again when it starts.
                    if (isMainImagePick) {
                        mainPicMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : mainPicMedia) {
                            try {
                                // Reads the compressed copy, not the original; a missing file is
                                // logged and that picture is skipped.
                                Uri uri = Uri.fromFile(new File(localMedia.getCompressPath()));
                                if (null != uri) {
                                    uploadImage(getContentResolver().openInputStream(uri), null);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        picMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : picMedia) {
                            try {
                                Uri uri = Uri.fromFile(new File(localMedia.getCompressPath()));
                                if (null != uri) {
                                    uploadImage(getContentResolver().openInputStream(uri), null);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reads and trims every field, checks them in a fixed order, builds the request model and
     * sends it.
     */
    private void submitSample() {
        String matCode = etMatCode.getText().toString().trim();
        String matName = etMatName.getText().toString().trim();
        String color = etColor.getText().toString().trim();
        String size = etSize.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        String yc = etYc.getText().toString().trim();
        String xw = etXw.getText().toString().trim();
        String xc = etXc.getText().toString().trim();
        String kc = etKc.getText().toString().trim();
        String tw = etTw.getText().toString().trim();
        String ds = etDs.getText().toString().trim();

        // Each check shows a toast for the first empty field and returns, so only one message
        // appears per tap. Remark is never checked and may be empty.
        if (TextUtils.isEmpty(matCode)) {
            ToastUtils.showShort("请输入货号");
            return;
        }
        if (TextUtils.isEmpty(matName)) {
            ToastUtils.showShort("请输入商品名称");
            return;
        }
        // Only the measurement group shown for this type is required; the hidden group's fields
        // are neither checked nor sent.
        if (isTopType) {
            if (TextUtils.isEmpty(yc)) {
                ToastUtils.showShort("请输入衣长");
                return;
            }
            if (TextUtils.isEmpty(xw)) {
                ToastUtils.showShort("请输入胸围");
                return;
            }
            if (TextUtils.isEmpty(xc)) {
                ToastUtils.showShort("请输入袖长");
                return;
            }
        } else {
            if (TextUtils.isEmpty(kc)) {
                ToastUtils.showShort("请输入裤长");
                return;
            }
            if (TextUtils.isEmpty(tw)) {
                ToastUtils.showShort("请输入臀围");
                return;
            }
            if (TextUtils.isEmpty(ds)) {
                ToastUtils.showShort("请输入档深");
                return;
            }
        }
        if (TextUtils.isEmpty(color)) {
            ToastUtils.showShort("请输入颜色");
            return;
        }
        if (TextUtils.isEmpty(size)) {
            ToastUtils.showShort("请输入尺码");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort("请输入单价");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入电话");
            return;
        }

        // The main picture is checked last, after all text fields pass.
        if (TextUtils.isEmpty(mainImagePath)) {
            ToastUtils.showShort("请上传商品主图");
            return;
        }
        // Cleared first so pictures from an earlier attempt are not sent twice.
        uploadedPaths.clear();
        for (String str : picPaths) {
            if (!str.equals(ADD_BTN_TAG)) {
                uploadedPaths.add(str);
            }
        }
        ArrayList<PicModel> pics = new ArrayList<>();
        // Main picture goes first with flag 1; grid pictures follow in grid order with flag 0.
        // Example: main m and grid [a,b,tag] give [(m,1),(a,0),(b,0)].
        pics.add(new PicModel(mainImagePath, 1));
        if (uploadedPaths.size() > 0) {
            for (String str : uploadedPaths) {
                pics.add(new PicModel(str, 0));
            }
        }
        SampleQueModel model = new SampleQueModel();
        // Type code sent to the server: "1" for the top layout, "2" for the other.
        model.setfType(isTopType ? "1" : "2");
        model.setfMatName(matName);
        model.setfMatCode(matCode);
        model.setfColor(color);
        model.setfPrice(price);
        model.setfSize(size);
        model.setMobile(mobile);
        model.setfRemark(remark);
        model.setPics(pics);
        if (isTopType) {
            model.setfClothesLength(yc);
            model.setfChestCircle(xw);
            model.setfSleeveLength(xc);
        } else {
            model.setfOutsideLength(kc);
            model.setfGearDeep(ds);
            model.setfHipline(tw);
        }

        // Cancels an unfinished earlier submit so that only the latest tap's response can finish
        // the screen.
        if (sampleAddCall != null && !sampleAddCall.isCanceled()) {
            sampleAddCall.cancel();
        }
        // Sends the model serialised by Gson as a JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(model));
        sampleAddCall = ApiServiceHolder.get().appNetService().sampleAdd(body);
        sampleAddCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                // A response without a parseable body is ignored and the form stays open.
                if (null == result) {
                    return;
                }
                // On success, other screens are told through EventBus before this one closes;
                // otherwise the server message is shown as a toast.
                if (result.success) {
                    EventBus.getDefault().post(new SampleAddEvent());
                    finish();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Camera path from TakePhotoActivity; only images the library marked as compressed are
     * uploaded, and others are skipped.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        for (TImage image : result.getImages()) {
            if (image.isCompressed()) {
                String path = image.getCompressPath();
                try {
                    Uri uri = Uri.fromFile(new File(path));
                    if (null != uri) {
                        uploadImage(getContentResolver().openInputStream(uri), null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream into memory, sends it as a JPEG multipart part named "file", and
     * stores the returned path according to forMain.
     */
    public void uploadImage(InputStream picInputStream, Uri uri) {
        Buffer buffer = new Buffer();
        try {
            // readFrom consumes the stream to its end; a read error is logged and nothing is sent.
            buffer.readFrom(picInputStream);
            ByteString content = buffer.readByteString();

            MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
            // The file name is the hex MD5 of the bytes plus ".jpg", so identical images get
            // identical names.
            String md5Base64 = content.md5().hex();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_JPEG, content);
            builder.addFormDataPart("file", md5Base64 + ".jpg", fileBody);
            // Captured now because the flag may change before the response arrives, for example if
            // the user opens the other picker.
            final boolean forMain = isMainImagePick;

            ApiServiceHolder.get().appNetService().picfile(builder.build()).enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(Call<ApiResult<UploadImageModel>> call, Response<ApiResult<UploadImageModel>> response) {
                    ApiResult<UploadImageModel> result = response.body();
                    // Null bodies, failed results and network failures leave both the main picture
                    // and the grid unchanged.
                    if (null == result) {
                        return;
                    }
                    if (result.success) {
                        UploadImageModel uploadModel = result.result;
                        // ButterKnife unbinding in onDestroy sets bound views to null, so a
                        // response arriving after the screen is gone is dropped here.
                        if (null != uploadModel && ivTakePhotoMain != null) {
                            // The target is chosen by isMainImagePick as it stood when the
                            // upload began, not when this response arrives.
                            if (forMain) {
                                mainImagePath = uploadModel.absolutePath;
                                ivDelete.setVisibility(View.VISIBLE);
                                Glide.with(SampleAddActivity.this).load(uploadModel.absolutePath).apply(new RequestOptions().error(R.drawable.img_default_list)).into(ivTakePhotoMain);
                            } else {
                                // Inserts just before the last entry, which is the add cell while
                                // the grid is not full. Example: [a,tag] becomes [a,b,tag].
                                picPaths.add(picPaths.size() - 1, uploadModel.absolutePath);
                                // Drops the last entry once the list reaches five. Example:
                                // [a,b,c,tag] plus d gives [a,b,c,d,tag], then [a,b,c,d] with no
                                // add cell.
                                if (picPaths.size() == MAX_PIC_COUNT) {
                                    picPaths.remove(picPaths.size() - 1);
                                }
                                picAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<UploadImageModel>> call, Throwable t) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds the views and releases the ImmersionBar state before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
