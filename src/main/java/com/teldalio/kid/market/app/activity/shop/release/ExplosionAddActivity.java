/*
 * Builds a customized-goods listing from one main image, at most four extra pictures and a remark,
 * then posts it as JSON. Images come back either through onActivityResult from PictureSelector or
 * through takeSuccess from the TakePhoto base class. Each image is handed to uploadImage, which
 * sends it as a multipart JPEG. On success, uploadImage stores the returned absolutePath as
 * mainImagePath or inserts it into displayPaths. Which one is chosen depends on mainPicPending at
 * the moment the upload starts, and the taps that open each picker set that flag. displayPaths is
 * also the grid adapter's data, and it ends with the ADD_BTN_TAG entry while there is room.
 * submitCustomized needs a main image, sends the main image flagged 1 and the extras flagged 0,
 * and on success posts ExplosionRefreshEvent and finishes.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.CostomizedQueModel;
import com.teldalio.kid.market.app.entity.PicModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopTakePhoto;

import event.ExplosionRefreshEvent;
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
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类的功能描述：定制商品发布
 */
public class ExplosionAddActivity extends TakePhotoActivity {
    /**
     * The view fields are filled by ExplosionAddActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null by unbind in onDestroy.
     */
    @BindView(R.id.iv_take_photo_main)
    ImageView ivTakePhotoMain;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recycler_view_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Renders displayPaths directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;
    /**
     * Uploaded extra-picture URLs in display order, ending with ADD_BTN_TAG while fewer than four
     * pictures are held; the 3 is only the starting capacity.
     */
    private ArrayList<String> displayPaths = new ArrayList<>(3);
    private ArrayList<String> extraPaths = new ArrayList<>(3);
    /**
     * Rebuilt on each submit from displayPaths without the add-button entry.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>(3);
    /**
     * Decides whether the next upload result becomes the main image (true) or an extra picture
     * (false). It is read when each upload starts.
     */
    private boolean mainPicPending = false;
    /**
     * Entry in displayPaths that the grid draws as the add icon instead of loading it as an image
     * URL.
     */
    private static final String ADD_BTN_TAG = "add_btn";
    /**
     * The count includes the add-button entry: four pictures plus the button reach 5, the button
     * is dropped, and the grid holds four extras; the album picker is also capped at 5 - 1 = 4 per
     * pick.
     */
    private static final int MAX_PIC_COUNT = 5; //附图列表达到该长度时移除添加按钮
    /**
     * Empty means no main image yet; both the grid's add button and submitCustomized refuse to
     * proceed in that state.
     */
    private String mainImagePath = ""; //主图Url
    private XPopup twoBtnPopup; //双按钮弹窗
    private XPopup takePhotoPopup; //拍照和图库
    /**
     * Latest submit request, kept so that a new submit cancels the previous one before sending
     * again.
     */
    private Call<ApiResult<String>> uploadCall;
    /**
     * Replaced by the picker result in onActivityResult and passed back to PhotoAndFormatUtils on
     * the next extra-picture pick.
     */
    private List<LocalMedia> listMedia = new ArrayList<>();   //普通图相关
    private List<LocalMedia> mainMedia = new ArrayList<>();   //主图相关
    private Unbinder unbinder;


    /**
     * Starts the screen with no extras, so it always opens empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExplosionAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen uses the activity_explosion layout.
        setContentView(R.layout.activity_explosion);
        unbinder = ButterKnife.bind(this);
        // Registers this screen with ActivityCollector under the key "ExplosionActivity".
        ActivityCollector.addActivity(this, "ExplosionActivity");
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        toolbarTitle.setText("定制");
        displayPaths.add(ADD_BTN_TAG);//添加 显示的"图片添加按钮"
        ivDelete.setVisibility(View.GONE); //先隐藏删除键
        initRecyclerView();
    }

    /**
     * 初始化附图列表
     */
    private void initRecyclerView() {
        // Four columns, so up to four extras plus the add cell wrap onto a second row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerViewImg.setLayoutManager(layoutManager);
        picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_explosion_pic, displayPaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
                // Clicks on the delete child are routed to the child-click listener below rather
                // than the item-click listener.
                helper.addOnClickListener(R.id.delete);
                if (item.equals(ADD_BTN_TAG)) {
                    helper.setVisible(R.id.delete, false);
                    Glide.with(ExplosionAddActivity.this).load(R.mipmap.icon_add_pic).into(ivPic);
                } else {
                    helper.setVisible(R.id.delete, true);
                    Glide.with(ExplosionAddActivity.this).load(item).into(ivPic);
                }
            }
        };
        recyclerViewImg.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //说明删除
                twoBtnPopup = XPopup.get(ExplosionAddActivity.this)
                        .asCustom(new CenterTwoBtnPop(ExplosionAddActivity.this, "确认删除该照片？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                twoBtnPopup.dismiss();
                                // Removing a picture always frees a slot, so the add entry is put
                                // back at the end if it had been dropped; for example [a,b,c,d]
                                // becomes [a,c,d,add] after deleting b.
                                displayPaths.remove(position);
                                if (!displayPaths.contains(ADD_BTN_TAG)) {
                                    displayPaths.add(displayPaths.size(), ADD_BTN_TAG);
                                }
                                picAdapter.notifyDataSetChanged();
                            }
                        }));
                twoBtnPopup.show();
            }
        });

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add cell reacts to a tap; tapping an uploaded picture does nothing.
                if (ADD_BTN_TAG.equals((String)adapter.getItem(position))){
                    // Extra pictures are accepted only after a main image has been uploaded.
                    if (TextUtils.isEmpty(mainImagePath)){
                        ToastUtils.showLong(R.string.toast_main_goods_img_upload);
                        return;
                    }
                    if (!UserSession.isLogined()) {
                        return;
                    }
                    // Cleared before the picker opens, so uploads started by this pick land in the
                    // grid.
                    mainPicPending = false;
                    takePhotoPopup = XPopup.get(ExplosionAddActivity.this).asCustom(new PopTakePhoto(ExplosionAddActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_photo_album: //相册
                                    takePhotoPopup.dismiss();
                                    // The album path allows up to four files in one pick; extra
                                    // results past the fourth picture are dropped in uploadImage.
                                    PhotoAndFormatUtils.pickPhoto(ExplosionAddActivity.this, MAX_PIC_COUNT - 1, listMedia);
                                    break;
                                case R.id.tv_take_photo: //拍照
                                    takePhotoPopup.dismiss();
                                    //拍照
                                    PhotoAndFormatUtils.takePhotoAndCrop(ExplosionAddActivity.this, listMedia);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }));
                    takePhotoPopup.show();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_take_photo_main, R.id.iv_delete, R.id.tv_release})
    public void onViewClicked(View view) {
        // Handles back, main-image pick, main-image removal and release for the four views bound
        // in ExplosionAddActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(this);
                // Leaving needs confirmation because nothing entered here is stored.
                twoBtnPopup = XPopup.get(this)
                        .asCustom(new CenterTwoBtnPop(this, "离开后已填写内容不会保存，确认要离开吗？", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                twoBtnPopup.dismiss();
                                ExplosionAddActivity.this.finish();
                            }
                        }));
                twoBtnPopup.show();
                break;
            case R.id.iv_take_photo_main:
                // Set before the login check, so any upload started after this tap is treated as a
                // main image.
                mainPicPending = true;
                if (!UserSession.isLogined()) {
                    return;
                }
                takePhotoPopup = XPopup.get(this).asCustom(new PopTakePhoto(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_photo_album: //相册
                                takePhotoPopup.dismiss();
                                // Both choices pass mainMedia, which onActivityResult later
                                // replaces with the picker's result.
                                PhotoAndFormatUtils.pickPhotoAndCrop(ExplosionAddActivity.this, mainMedia);
                                break;
                            case R.id.tv_take_photo: //拍照
                                takePhotoPopup.dismiss();
                                //拍照
                                PhotoAndFormatUtils.takePhotoAndCrop(ExplosionAddActivity.this, mainMedia);
                                break;
                            default:
                                break;
                        }
                    }
                }));
                takePhotoPopup.show();
                break;
            case R.id.iv_delete: //移除主图
                // Clearing the path blocks both the release and the grid's add cell again;
                // pictures already in the grid stay.
                mainImagePath = "";
                ivDelete.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.icon_add_pic_main).into(ivTakePhotoMain);
                break;
            case R.id.tv_release: //发布
                submitCustomized();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    //主图
                    if (mainPicPending) {
                        mainMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : mainMedia) {
                            try {
                                // Opening each file is wrapped in its own try, so a missing
                                // compressed file skips that image and the rest are still
                                // uploaded.
                                Uri uri = Uri.fromFile(new File(localMedia.getCompressPath()));
                                if (uri != null) {
                                    //上传图片
                                    uploadImage(getContentResolver().openInputStream(uri), null);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Every picked file is uploaded. Placing each one depends on
                        // mainPicPending when its upload starts.
                        listMedia = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : listMedia) {
                            try {
                                Uri uri = Uri.fromFile(new File(localMedia.getCompressPath()));
                                if (uri != null) {
                                    //上传图片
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

    private void submitCustomized() {
        // Calls cancel on the previous submit request, unless it is already cancelled, before
        // building a new one.
        if (uploadCall != null && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
        // An empty remark is allowed; only the main image is required.
        String remarkStr = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(mainImagePath)) {
            ToastUtils.showShort("请上传商品主图");
            return;
        }
        // Cleared because the field is reused across submits.
        selectedPaths.clear();
        for (String temp:displayPaths){
            if (!temp.equals(ADD_BTN_TAG)){
                selectedPaths.add(temp);
            }
        }
        ArrayList<PicModel> picList = new ArrayList<>();
        // The main image comes first with flag 1 and extras follow with flag 0; for example main m
        // with grid [a,b,add] gives [(m,1),(a,0),(b,0)].
        picList.add(new PicModel(mainImagePath, 1)); //主图
        if (selectedPaths.size() > 0) {
            for (String imgUrl : selectedPaths) { //其他图
                picList.add(new PicModel(imgUrl, 0));
            }
        }
        CostomizedQueModel costomizedModel = new CostomizedQueModel(remarkStr, picList);
        // The model is serialized with Gson and sent as an application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(costomizedModel));
        uploadCall = ApiServiceHolder.get().appNetService().customizedAdd(body);
        uploadCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> baseBean = response.body();
                // A null body, which Retrofit gives for non-2xx responses, ends the callback with
                // no message.
                if (baseBean != null) {
                    if (baseBean.success) {
                        // Only the dialog button posts the refresh event and closes the screen, so
                        // the user sees the confirmation first.
                        twoBtnPopup = XPopup.get(ExplosionAddActivity.this)
                                .asCustom(new CenterTwoBtnPop(ExplosionAddActivity.this, "您发布的定制商品已经上传成功。",true,"确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                twoBtnPopup.dismiss();
                                                //发送通知
                                                EventBus.getDefault().post(new ExplosionRefreshEvent());
                                                //发布成功之后 销毁该界面
                                                ExplosionAddActivity.this.finish();
                                            }
                                        }));
                        twoBtnPopup.show();

                    } else {
                        // Shows the server's message when it reports failure.
                        ToastUtils.showShort(baseBean.message);
                    }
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

    @Override
    public void takeSuccess(TResult result) {
        // TakePhoto results upload only images marked as compressed, using their compressed path;
        // where each result lands again depends on mainPicPending.
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        for (TImage image : images) {
            if (image.isCompressed()) {
                String path = image.getCompressPath();
                try {
                    Uri uri = Uri.fromFile(new File(path));
                    if (uri != null) {
                        //上传图片
                        uploadImage(getContentResolver().openInputStream(uri), null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传本地图片
     */
    public void uploadImage(InputStream inputStream, Uri uri) {
        Buffer buffer = new Buffer();
        // Read once before any network work; the callback below uses this copy, not the field.
        final boolean forMainPic = mainPicPending;
        try {
            // Drains the whole stream into memory, so the full image is held before the request is
            // built.
            buffer.readFrom(inputStream);
            ByteString byteString = buffer.readByteString();

            MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The part's file name is the MD5 hex of the bytes plus ".jpg", for example 32 hex
            // characters then ".jpg", so identical images get the same name; the media type is
            // always image/jpeg.
            builder.addFormDataPart("file", byteString.md5().hex() + ".jpg", RequestBody.create(MEDIA_TYPE_JPEG, byteString));

            ApiServiceHolder.get().appNetService().picfile(builder.build()).enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(Call<ApiResult<UploadImageModel>> call, Response<ApiResult<UploadImageModel>> response) {
                    // ivTakePhotoMain is nulled by unbind in onDestroy, so a response that arrives
                    // after the screen has closed is ignored.
                    if (ivTakePhotoMain == null) {
                        return;
                    }
                    ApiResult<UploadImageModel> apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.success) {
                            UploadImageModel imageModel = apiResult.result;
                            if (imageModel != null) {
                                // The flag was captured when the upload started, so opening the
                                // other picker in between does not change where this result lands.
                                if (forMainPic) { //主图
                                    mainImagePath = imageModel.absolutePath;
                                    ivDelete.setVisibility(View.VISIBLE);
                                    Glide.with(ExplosionAddActivity.this).load(imageModel.absolutePath)
                                            .apply(new RequestOptions().error(R.drawable.img_default_list))
                                            .into(ivTakePhotoMain);
                                } else { //非主图
                                    // With no add entry, four extras are already shown, and this
                                    // result is discarded.
                                    if (!displayPaths.contains(ADD_BTN_TAG)) {
                                        return;
                                    }
                                    // Inserts before the add entry: [a,b,c,add] becomes
                                    // [a,b,c,x,add], whose size 5 then drops the entry, leaving
                                    // [a,b,c,x].
                                    displayPaths.add(displayPaths.size() - 1, imageModel.absolutePath);
                                    if (displayPaths.size() == MAX_PIC_COUNT) {
                                        displayPaths.remove(displayPaths.size() - 1);
                                    }
                                    picAdapter.notifyDataSetChanged();
                                }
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

    @Override
    protected void onDestroy() {
        // Bindings are released before super.onDestroy, which turns any later upload callback into
        // the early return above.
        if (unbinder != null) {
            unbinder.unbind();
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
