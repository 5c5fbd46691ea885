/*
 * Lets the user pick colors for a product from a list loaded from the server. The user can mark
 * one color as the main image, attach or delete a photo for each color, and add new colors by
 * name. start() passes the caller's earlier color lists, which getMeasureList merges onto the
 * freshly loaded rows. Row taps change flags on BrandModel objects in allBrands and
 * selectedBrands, then redraw. A picked or taken photo goes through uploadImage, and saveColor
 * then stores the returned path against the row remembered in currentBrandId. The bottom button
 * posts both lists in a BrandFilter event and closes the screen.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.BrandPageModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.PopTakePhoto;

import app.event.BrandFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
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
 * Extends TakePhotoActivity so that takeCancel, takeFail and takeSuccess receive the camera and
 * album results.
 */
public class GoodsColorActivity extends TakePhotoActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<BrandModel, BaseViewHolder> adapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The adapter's backing list, filled in place by getMeasureList. It must not be reassigned, or
     * notifyDataSetChanged would redraw a stale list.
     */
    List<BrandModel> allBrands = new ArrayList<>();
    /**
     * Replaced in onCreate by the caller's list, so its entries can be different instances from
     * the rows in allBrands. Code here therefore matches entries by getId(), not by reference.
     */
    List<BrandModel> selectedBrands = new ArrayList<>();
    private Unbinder unbinder;
    private int page = 1;
    private int pageSize = 20;
    private int totalPage;
    private String colorId;
    private String colorName;
    /**
     * Set when an upload starts and cleared when it answers, fails, or the photo pick is cancelled
     * or fails. While it is set, tapping a logo shows a toast instead of opening the photo popup.
     */
    private boolean uploading = false;
    /**
     * Action codes for saveColor. ACTION_ADD_COLOR sends only the typed name, with an empty id and
     * url. ACTION_SET_IMAGE sends an id and a url with an empty name.
     */
    private static final int ACTION_ADD_COLOR = 1;
    private static final int ACTION_SET_IMAGE = 2;
    /**
     * Id of the row whose empty logo was tapped last. It is read only when an upload response
     * arrives, so that response attaches its path to this row.
     */
    private String currentBrandId = "";
    private XPopup popup;
    /**
     * Handed to PhotoAndFormatUtils when the picker opens. onActivityResult replaces it with the
     * picker's result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The caller's earlier state for the rows. It is applied over every successful list load.
     */
    private ArrayList<BrandModel> initialModels;

    /**
     * The two extra keys must match the ones onCreate reads back.
     */
    public static void start(Context context, ArrayList<BrandModel> initialModels, ArrayList<BrandModel> selectedBrands) {
        Intent intent = new Intent(context, GoodsColorActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_MODEL", initialModels);
        intent.putParcelableArrayListExtra("EXTRA_ARG1", selectedBrands);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods_color);
        unbinder = ButterKnife.bind(this);
        ActivityCollector.addActivity(this, "GoodsColorActivity");
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initialModels = getIntent().getParcelableArrayListExtra("EXTRA_MODEL");
        // Swaps the empty default list for the caller's selection.
        selectedBrands = getIntent().getParcelableArrayListExtra("EXTRA_ARG1");
        toolbarTitle.setText("选择颜色");
        setupAdapter();
        // Until this request answers, allBrands is empty and the adapter shows the empty view set
        // in setupAdapter.
        getMeasureList();
    }

    private void setupAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BrandModel, BaseViewHolder>(R.layout.item_release_goods_brand_color, allBrands) {
            @Override
            protected void convert(BaseViewHolder holder, final BrandModel brand) {
                // BaseViewHolder.setGone shows the view when the flag is true. So the description
                // appears only on the main-image row, and the delete icon only when the row has a
                // photo url.
                holder.setGone(R.id.tv_brand_desc, brand.isFirstChecked());
                holder.setGone(R.id.iv_delete, !TextUtils.isEmpty(brand.getfUrl()));
                if (brand.isFirstChecked()) {
                    holder.setBackgroundRes(R.id.tv_add_color, R.mipmap.icon_color_dk);
                } else {
                    holder.setBackgroundRes(R.id.tv_add_color, R.mipmap.icon_color_gb);
                }
                holder.setText(R.id.tv_brand, brand.getTitle());
                RoundedImageView ivLogo = holder.getView(R.id.iv_brand_logo);
                String url = brand.getfUrl();
                // The placeholder and the error image are the same add-photo drawable, so a row
                // without a photo shows it as a prompt.
                Glide.with(GoodsColorActivity.this).load(url).apply(new RequestOptions().placeholder(R.mipmap.icon_color_add_pic).error(R.mipmap.icon_color_add_pic)).into(ivLogo);
                if (brand.isChecked()) {
                    holder.setImageResource(R.id.check_box, R.drawable.ic_add_cart_gou);
                    holder.setTextColor(R.id.tv_brand, ContextCompat.getColor(GoodsColorActivity.this, R.color.colorAccentPicker));
                } else {
                    holder.setImageResource(R.id.check_box, R.drawable.ic_add_cart_no_gou);
                    holder.setTextColor(R.id.tv_brand, ContextCompat.getColor(GoodsColorActivity.this, R.color.gray_333));
                }

                holder.setOnClickListener(R.id.check_box, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleBrand(brand);
                    }
                });

                // Toggles the main-image mark. At most one row may hold it.
                holder.setOnClickListener(R.id.tv_add_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop also counts this row. The extra brand.isFirstChecked() test
                        // below lets the current main row switch itself off. Example: rows A
                        // (main) and B. Tapping B shows the toast, while tapping A clears A's
                        // mark.
                        boolean allowed = true;
                        for (BrandModel model : allBrands) {
                            if (model.isFirstChecked()) {
                                allowed = false;
                            }
                        }
                        if (allowed || brand.isFirstChecked()) {
                            brand.setFirstChecked(!brand.isFirstChecked());
                            // Turning the mark on also selects the row, then rebuilds every row's
                            // checked flag from the ids in selectedBrands.
                            if (brand.isFirstChecked()) {
                                if (!brand.isChecked()) {
                                    brand.setChecked(true);
                                    selectedBrands.add(brand);
                                }
                                for (BrandModel model : allBrands) {
                                    model.setChecked(false);
                                }
                                for (BrandModel model : allBrands) {
                                    for (int i = 0; i < selectedBrands.size(); i++) {
                                        String id = selectedBrands.get(i).getId();
                                        if (id.equals(model.getId())) {
                                            model.setChecked(true);
                                        }
                                    }
                                }
                            }
                            // The selectedBrands entry may be a separate object with the same id,
                            // so the main flag is copied onto it too. The posted event then
                            // carries the flag.
                            for (BrandModel model : selectedBrands) {
                                if (model.getId().equals(brand.getId())) {
                                    model.setFirstChecked(brand.isFirstChecked());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("请先关闭其他主图");
                        }
                    }
                });

                // If the row has a photo, shows it full screen. Otherwise it remembers the row id
                // and offers camera or album, unless an upload is already running.
                holder.setOnClickListener(R.id.iv_brand_logo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(brand.getfUrl())) {
                            List<LocalMedia> selectedMedia = new ArrayList<>(1);
                            String imgUrl = brand.getfUrl();
                            LocalMedia media = new LocalMedia(imgUrl, 1, PictureMimeType.ofImage(), "image/jpeg");
                            selectedMedia.add(media);
                            PictureSelector.create(GoodsColorActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(0, selectedMedia);
                        } else {
                            if (!uploading) {
                                currentBrandId = brand.getId();
                                popup = XPopup.get(GoodsColorActivity.this)
                                        .asCustom(new PopTakePhoto(GoodsColorActivity.this, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (v.getId()) {
                                                    case R.id.tv_take_photo:
                                                        popup.dismiss();
                                                        PhotoAndFormatUtils.takePhotoAndCrop(GoodsColorActivity.this, selectedMedia);
                                                        break;
                                                    case R.id.tv_photo_album:
                                                        popup.dismiss();
                                                        PhotoAndFormatUtils.pickPhotoAndCrop(GoodsColorActivity.this, selectedMedia);
                                                        break;
                                                }
                                            }
                                        }));
                                popup.show();
                            } else {
                                ToastUtils.showShort("图片正在上传中，请稍后...");
                            }
                        }
                    }
                });

                // Confirming the delete clears the url locally and redraws first. It then sends
                // ACTION_SET_IMAGE with an empty url for this row.
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {

                    // Kept as a field of this listener so the nested confirm listener can dismiss
                    // the popup it belongs to.
                    private XPopup deletePopup;

                    @Override
                    public void onClick(View v) {
                        deletePopup = XPopup.get(GoodsColorActivity.this)
                                .asCustom(new CenterTwoBtnPop(GoodsColorActivity.this, "确认删除该图片？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deletePopup.dismiss();
                                        brand.setfUrl("");
                                        adapter.notifyDataSetChanged();
                                        saveColor(ACTION_SET_IMAGE, brand.getId(), "");
                                    }
                                }));
                        deletePopup.show();
                    }
                });

            }
        };
        // Inflated with the RecyclerView's parent for layout params only. The false argument keeps
        // it from being attached there.
        View inflate = getLayoutInflater().inflate(R.layout.empty_order, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(inflate);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds a row to selectedBrands or removes it. Unchecking also clears the main-image mark, and
     * the matching entry is found by id. Every row's checked flag is then rebuilt from
     * selectedBrands. Example: with [A] selected, tapping B gives [A, B]; tapping A then gives
     * [B], with A unchecked and B checked.
     */
    private void toggleBrand(BrandModel model) {
        if (model.isChecked()) {
            model.setChecked(false);
            model.setFirstChecked(false);
            BrandModel removeModel = null;
            for (BrandModel item : selectedBrands) {
                if (item.getId().equals(model.getId())) {
                    removeModel = item;
                }
            }
            if (removeModel != null) {
                selectedBrands.remove(removeModel);
            }
        } else {
            model.setChecked(true);
            selectedBrands.add(model);
        }
        // Flags are cleared and then re-derived by id. This keeps rows in step with selectedBrands
        // even when its entries are other instances.
        for (BrandModel brandModel : allBrands) {
            brandModel.setChecked(false);
        }
        for (BrandModel aModel : allBrands) {
            for (int i = 0; i < selectedBrands.size(); i++) {
                String id = selectedBrands.get(i).getId();
                if (id.equals(aModel.getId())) {
                    aModel.setChecked(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked item's compressed file is opened and uploaded. A missing file is logged and
        // skipped.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectedMedia) {
                    try {
                        InputStream inputStream;
                        Uri selectImageUri = Uri.fromFile(new File(media.getCompressPath()));
                        if (selectImageUri != null) {
                            inputStream = this.getContentResolver().openInputStream(selectImageUri);
                            // Each upload is saved against currentBrandId, the row tapped last.
                            uploadImage(inputStream, null);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Wired to the back, bottom and add buttons by GoodsColorActivity_ViewBinding.
     */
    @OnClick({R.id.iv_back, R.id.tv_bottom, R.id.tv_add_brand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_brand:
                saveColor(ACTION_ADD_COLOR, "", "");
                break;
            case R.id.tv_bottom:
                // At least one row must be checked. Both casts hold because each list is an
                // ArrayList, one built here and the other read from the intent.
                boolean allowSelect = false;
                for (BrandModel model : allBrands) {
                    if (model.isChecked()) {
                        allowSelect = true;
                    }
                }
                if (!allowSelect) {
                    ToastUtils.showLong("请先选择颜色");
                    return;
                }
                EventBus.getDefault().post(new BrandFilter(2, "", "", (ArrayList<BrandModel>) allBrands, (ArrayList<BrandModel>) selectedBrands));
                finish();
                break;
        }
    }

    /**
     * Every action calls getColorAdd(styleId, url, name). Only ACTION_ADD_COLOR reads and requires
     * the typed name. With any other action, the name stays empty. A network failure does nothing.
     * A reply that is not a success shows the server's message.
     */
    private void saveColor(final int action, final String styleId, final String url) {
        String name = "";
        if (action == ACTION_ADD_COLOR) {
            name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入颜色");
                return;
            }
        }
        // Hides the keyboard before the request so the list is visible when it redraws.
        KeyboardUtils.hideSoftInput(this);
        ApiServiceHolder.get().appNetService().getColorAdd(styleId, url, name).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // unbind() sets etName to null in onDestroy. This guard stops a late reply from
                // touching views after the screen is gone.
                if (etName == null) {
                    return;
                }
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.success) {
                        String id = body.result;
                        // A new color is not inserted locally. The input is cleared and the whole
                        // list is reloaded.
                        if (action == ACTION_ADD_COLOR) {
                            etName.setText("");
                            getMeasureList();
                        } else {
                            // The url is applied to the row matching styleId, which gets
                            // selected if it was not already.
                            for (BrandModel model : allBrands) {
                                if (model.getId().equals(styleId)) {
                                    model.setfUrl(url);
                                    if (styleId.equals(model.getId())) {
                                        if (!model.isChecked()) {
                                            model.setChecked(true);
                                            selectedBrands.add(model);
                                        }
                                    }
                                }
                            }
                            // Redraws the url set on the row whose id matches styleId. It also
                            // redraws that row's selection when it had not been selected before.
                            adapter.notifyDataSetChanged();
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
     * Held so a new load can cancel one that is still running, and so onDestroy can cancel it.
     */
    Call<ApiResult<BrandPageModel>> colorCall;

    public void getMeasureList() {
        if (colorCall != null) {
            if (!colorCall.isCanceled()) {
                colorCall.cancel();
            }
        }
        // Asks for page 1 with a size of 5000, so the whole list arrives in one page.
        colorCall = ApiServiceHolder.get().appNetService().getColorList(1, 5000);
        colorCall.enqueue(new Callback<ApiResult<BrandPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<BrandPageModel>> call, Response<ApiResult<BrandPageModel>> response) {
                ApiResult<BrandPageModel> body = response.body();
                if (body != null && body.success) {
                    BrandPageModel model = body.result;
                    if (model != null) {
                        // The list is cleared before refilling. If records is null or empty, the
                        // list stays empty and the empty view shows.
                        allBrands.clear();
                        List<BrandModel> models = model.records;
                        if (models != null && models.size() > 0) {
                            for (BrandModel fModel : models) {
                                // Server urls are blanked, so only entries from initialModels give
                                // rows a photo.
                                fModel.setfUrl("");
                            }
                            allBrands.addAll(models);
                            // Only checked entries of initialModels are applied. For each one, the
                            // row with the same id takes its checked flag, url, title and main
                            // flag. This also runs on the reload after a color is added.
                            if (initialModels != null && initialModels.size() > 0) {
                                for (BrandModel bModel : initialModels) {
                                    if (bModel.isChecked()) {
                                        for (BrandModel mModel : allBrands) {
                                            if (mModel.getId().equals(bModel.getId())) {
                                                mModel.setChecked(bModel.isChecked());
                                                mModel.setfUrl(bModel.getfUrl());
                                                mModel.setTitle(bModel.getTitle());
                                                mModel.setFirstChecked(bModel.isFirstChecked());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<BrandPageModel>> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a load that is still pending, so its callback does not touch the adapter after
        // destroy.
        if (colorCall != null) {
            if (!colorCall.isCanceled()) {
                colorCall.cancel();
            }
        }
        // Unbinding sets the view fields to null, which the guard in saveColor's callback checks.
        if (null != unbinder)
            unbinder.unbind();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 取消获取图片
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
        // Resets the upload flag so the photo popup can open again.
        uploading = false;
    }


    /**
     * 获取照片失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Resets the upload flag so the photo popup can open again.
        uploading = false;
    }


    private Call<ApiResult<MyWalletPageModel>> walletCall;

    /**
     * 获取照片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        // Only compressed images are uploaded. Each one is opened from its compress path and saved
        // against currentBrandId.
        for (TImage image : images) {
            if (image.isCompressed()) {
                String compressPath = image.getCompressPath();
                try {
                    InputStream inputStream;
                    Uri selectImageUri = Uri.fromFile(new File(compressPath));
                    if (selectImageUri != null) {
                        inputStream = this.getContentResolver().openInputStream(selectImageUri);
                        uploadImage(inputStream, null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole stream into memory and posts it as the multipart part "file". On success,
     * the result's absolutePath is saved as the url of the currentBrandId row through saveColor.
     * The upload flag is set here and cleared on either outcome of the request.
     */
    public void uploadImage(final InputStream inputStream, final Uri imageUri) {
        uploading = true;
        Buffer buffer = new Buffer();
        try {
            buffer.readFrom(inputStream);
            ByteString byteString = buffer.readByteString();
            MediaType mediaType = MediaType.parse("image/jpeg");
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            // The file name is the MD5 hex of the bytes plus ".jpg", so identical images always
            // get the same name.
            builder.addFormDataPart("file", byteString.md5().hex() + ".jpg", RequestBody.create(mediaType, byteString));
            ApiServiceHolder.get().appNetService().picfile(builder.build()).enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(Call<ApiResult<UploadImageModel>> call, Response<ApiResult<UploadImageModel>> response) {
                    ApiResult<UploadImageModel> body = response.body();
                    if (body != null && body.success) {
                        UploadImageModel model = body.result;
                        if (model != null) {
                            String relativePath = model.absolutePath;
                            saveColor(ACTION_SET_IMAGE, currentBrandId, relativePath);
                        }
                    }
                    uploading = false;
                }

                @Override
                public void onFailure(Call<ApiResult<UploadImageModel>> call, Throwable t) {
                    uploading = false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
