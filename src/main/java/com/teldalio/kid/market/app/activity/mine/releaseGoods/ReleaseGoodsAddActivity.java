/*
 * Lets a user create, view or edit one goods listing: a grid of pictures, one video, text and
 * price fields, and a size, colours and material chosen on separate screens. start packs the mode
 * and ids as intent extras. onCreate reads them back, and the view and edit modes fetch the saved
 * goods and fill the form; view mode also disables every input. Each picked file is uploaded in
 * its own multipart request, and the server URL that comes back is what picPaths and videoUrl
 * hold. The picker screens report back through EventBus BrandFilter events, and submitGoods checks
 * the fields and posts everything as one JSON body.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.ColorModel;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.MatQueModel;
import com.teldalio.kid.market.app.entity.PicModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import app.event.BrandFilter;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureConfig;

import io.reactivex.Observer;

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
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

/**
 * TakePhotoActivity delivers photos to takeSuccess, while PictureSelector returns the video and
 * gallery pictures through onActivityResult. The mode field decides what can be edited: MODE_VIEW
 * turns click handlers into no-ops or a close, MODE_EDIT also shows the server remark, and any
 * other value behaves like MODE_ADD.
 */
public class ReleaseGoodsAddActivity extends TakePhotoActivity {

    /**
     * Counts the add tile as one slot, so the grid holds at most four pictures while the tile is
     * present.
     */
    private static final int MAX_PIC_COUNT = 5;
    // Placeholder item in the picture list that acts as the "add picture" button
    private static final String ADD_BTN_TAG = "add_btn";
    /**
     * Passed as EXTRA_ARG2 by start and read back in onCreate, with MODE_ADD as the default when
     * the extra is missing.
     */
    public final static int MODE_ADD = 1;
    public final static int MODE_VIEW = 2;
    public final static int MODE_EDIT = 3;

    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;
    @BindView(R.id.rl_toolbar)
    LinearLayout rlToolbar;
    @BindView(R.id.view_di_mat_id)
    View viewDiMatId;
    @BindView(R.id.ll_mat_id)
    LinearLayout llMatId;
    @BindView(R.id.iv_mat_detail)
    TextView ivMatDetail;
    @BindView(R.id.iv_take_photo_main)
    ImageView ivTakePhotoMain;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.recycler_view_img)
    RecyclerView recyclerViewImg;
    @BindView(R.id.et_mat_title)
    EditText etMatTitle;
    @BindView(R.id.et_mat_code)
    EditText etMatCode;
    @BindView(R.id.et_mat_cost_price)
    EditText etMatCostPrice;
    @BindView(R.id.et_mat_retail_price)
    EditText etMatRetailPrice;
    @BindView(R.id.et_mat_commission)
    EditText etMatCommission;
    @BindView(R.id.ll_click_size)
    LinearLayout llClickSize;
    @BindView(R.id.iv_mat_size)
    TextView ivMatSize;
    @BindView(R.id.ll_click_color)
    LinearLayout llClickColor;
    @BindView(R.id.iv_mat_color)
    TextView ivMatColor;
    @BindView(R.id.ll_click_material)
    LinearLayout llClickMaterial;
    @BindView(R.id.iv_mat_material)
    TextView ivMatMaterial;
    @BindView(R.id.rl_btn_bottom)
    RelativeLayout rlBtnBottom;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_mat_title)
    TextView tvMatTitle;
    @BindView(R.id.tv_mat_code)
    TextView tvMatCode;
    @BindView(R.id.tv_mat_cost_price)
    TextView tvMatCostPrice;
    @BindView(R.id.tv_mat_retail_price)
    TextView tvMatRetailPrice;
    @BindView(R.id.tv_mat_commission)
    TextView tvMatCommission;
    @BindView(R.id.tv_mat_detail)
    TextView tvMatDetail;
    @BindView(R.id.tv_mat_size)
    TextView tvMatSize;
    @BindView(R.id.tv_mat_color)
    TextView tvMatColor;
    @BindView(R.id.tv_mat_material)
    TextView tvMatMaterial;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    private Unbinder unbinder;

    /**
     * Backs the picture grid and holds, in display order, server URLs plus at most one
     * ADD_BTN_TAG. The delete and upload code keep that tag last. Index 0 is sent as the main
     * picture on submit, and every change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> picPaths = new ArrayList<>(3);
    /**
     * Rebuilt from picPaths without the tag each time a picture is tapped, and used as the list
     * handed to the full-screen preview.
     */
    private ArrayList<LocalMedia> pickedMedia = new ArrayList<>(3);
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter;
    /**
     * Filled by submitGoods with the non-tag entries of picPaths; an empty result stops the
     * submit.
     */
    private ArrayList<String> uploadPaths = new ArrayList<>(3);
    private XPopup popupDialog;
    private boolean isVideoPicking = false;
    /**
     * Server URL of the video, set by a successful video upload or by the loaded detail. It is
     * sent as fVideoUrl, and together with videoMediaPath it decides whether tapping the main tile
     * previews the video or opens the picker.
     */
    private String videoUrl = "";
    /**
     * The measure and material ids and names come from the picker events or the loaded detail.
     * submitGoods requires both ids, and the ids are passed to GoodsSizeActivity and
     * GoodsMaterialActivity when they are opened.
     */
    private String measureName = "";
    private String measureId = "";
    /**
     * Selected colour titles joined with 、. submitGoods only checks it for emptiness to require a
     * colour; the ids that are sent come from selectedColors.
     */
    private String colorNames = "";
    private String colorIdText = "";
    private String materialName = "";
    private String materialId = "";
    /**
     * matId and userMatId are assigned only from the loaded detail, so an add-mode submit passes
     * userMatId empty and matId null.
     */
    private String matId;
    private String brandId = "";
    private String typeId = "";
    /**
     * Every colour offered to GoodsColorActivity, with its checked state; selectedColors holds the
     * chosen ones that submitGoods sends. A colour event replaces both lists outright.
     */
    private ArrayList<BrandModel> brandModels = new ArrayList<>();
    private ArrayList<BrandModel> selectedColors = new ArrayList<>();
    private int mode = MODE_ADD;
    /**
     * Path used to preview the video: the local file path after a gallery pick, or the server URL
     * after loading. It is set before the upload finishes, so a preview also needs videoUrl to be
     * non-empty.
     */
    private String videoMediaPath = "";
    private String userMatId = "";
    private String matModelId;
    /**
     * Kept so that a repeated load or onDestroy can cancel the pending detail request.
     */
    private Call<ApiResult<ReleaseGoodsModel>> matGetCall;
    /**
     * Cancelled when a new submit starts; a cancelled Retrofit call goes to onFailure, which is
     * empty, so only the latest save response is handled.
     */
    private Call<ApiResult<String>> matSaveCall;
    private ReleaseGoodsModel goodsModel;


    /**
     * Packs the arguments under the extra keys that onCreate reads back. matModelId is only used
     * by the view and edit modes, which fetch the goods with it and show it in the id row.
     */
    public static void start(Context context, String brandId, String typeId, int mode, String matModelId) {
        Intent intent = new Intent(context, ReleaseGoodsAddActivity.class);
        intent.putExtra("EXTRA_ID", brandId);
        intent.putExtra("EXTRA_ARG1", typeId);
        intent.putExtra("EXTRA_ARG2", mode);
        intent.putExtra("EXTRA_ARG3", matModelId);
        context.startActivity(intent);
    }


    /**
     * The views must be bound before anything touches them. setupPicGrid runs before the mode
     * switch because both the switch and the later detail callback add entries to picPaths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods_add);
        unbinder = ButterKnife.bind(this);

        // Pairs with the unregister in onDestroy; without it the BrandFilter events from the
        // picker screens would not reach onRefreshReleaseGoodsEvent.
        EventBus.getDefault().register(this);
        ActivityCollector.addActivity(this, "ReleaseGoodsAddActivity");
        KeyboardUtils.fixAndroidBug5497(this);

        // 初始化数据
        videoUrl = "";
        videoMediaPath = "";
        picPaths.clear();
        pickedMedia.clear();
        uploadPaths.clear();
        brandModels.clear();
        selectedColors.clear();

        // 状态栏白色
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // brandId and typeId from the intent are what an add-mode submit sends; the view and edit
        // modes overwrite them with the loaded goods.
        brandId = getIntent().getStringExtra("EXTRA_ID");
        typeId = getIntent().getStringExtra("EXTRA_ARG1");
        matModelId = getIntent().getStringExtra("EXTRA_ARG3");
        mode = getIntent().getIntExtra("EXTRA_ARG2", MODE_ADD);

        toolbarTitle.setText("发布商品");

        // Asks for storage write access for the media pickers. A refusal only shows a toast and
        // errors are ignored, so the form opens either way.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(ReleaseGoodsAddActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

        setupPicGrid();

        // Unknown mode values fall into the add case through default. Only the add case seeds the
        // add tile here; edit mode appends it after the detail loads, and view mode never gets
        // one.
        switch (mode) {
            case MODE_ADD:
            default:
                picPaths.add(ADD_BTN_TAG);
                ivDelete.setVisibility(View.GONE);
                break;

            // View mode fetches the goods, shows its id and disables every input; the release
            // button then acts as a close button in onViewClicked.
            case MODE_VIEW:
                loadGoodsDetail();
                viewDiMatId.setVisibility(View.VISIBLE);
                llMatId.setVisibility(View.VISIBLE);
                ivMatDetail.setText(matModelId);
                ivDelete.setVisibility(View.INVISIBLE);

                // 不可编辑
                ivTakePhotoMain.setEnabled(false);
                ivDelete.setEnabled(false);
                etMatTitle.setEnabled(false);
                etMatCode.setEnabled(false);
                etMatCostPrice.setEnabled(false);
                etMatRetailPrice.setEnabled(false);
                etMatCommission.setEnabled(false);
                llClickSize.setEnabled(false);
                llClickColor.setEnabled(false);
                llClickMaterial.setEnabled(false);
                tvRelease.setText("确定");
                break;

            // Edit mode fetches the goods and keeps the inputs enabled. The video delete icon is
            // shown at once, before any video is known.
            case MODE_EDIT:
                loadGoodsDetail();
                ivDelete.setVisibility(View.VISIBLE);
                viewDiMatId.setVisibility(View.VISIBLE);
                llMatId.setVisibility(View.VISIBLE);
                ivMatDetail.setText(matModelId);
                tvRelease.setText("提交审核");
                break;
        }
    }

    /**
     * A previous pending request is cancelled first, so only one detail response fills the form. A
     * successful body is stored in goodsModel and applied by fillGoodsForm, and an unsuccessful
     * one shows the server message. A missing body or a network failure leaves the form empty with
     * no notice.
     */
    private void loadGoodsDetail() {
        if (matGetCall != null && !matGetCall.isCanceled()) {
            matGetCall.cancel();
        }

        matGetCall = ApiServiceHolder.get().appNetService().getMatGet(matModelId);
        matGetCall.enqueue(new Callback<ApiResult<ReleaseGoodsModel>>() {
            @Override
            public void onResponse(Call<ApiResult<ReleaseGoodsModel>> call, Response<ApiResult<ReleaseGoodsModel>> response) {
                ApiResult<ReleaseGoodsModel> body = response.body();
                if (body != null) {
                    if (body.success) {
                        goodsModel = body.result;
                        fillGoodsForm();
                    } else {
                        ToastUtils.showShort(body.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ReleaseGoodsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Copies goodsModel into the visible fields and into the state submitGoods reads: ids, prices,
     * video, pictures and colours. It returns at once when goodsModel is null.
     */
    private void fillGoodsForm() {
        if (goodsModel == null) {
            return;
        }

        // Only edit mode shows a non-empty remark, in a dialog whose confirm action only dismisses
        // it.
        if (mode == MODE_EDIT && !TextUtils.isEmpty(goodsModel.getfRemark())) {
            popupDialog = XPopup.get(this).asCustom(new CenterTwoBtnPop(this, "驳回原因：\n" + "\n" + goodsModel.getfRemark(), true, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDialog.dismiss();
                }
            }));
            popupDialog.show();
        }

        // Replacing brandId and typeId makes a later submit keep the stored goods' brand and type
        // rather than the intent's.
        brandId = goodsModel.getFMatBrandID();
        typeId = goodsModel.getFMatTypeID();
        etMatTitle.setText(goodsModel.getFMatName());
        etMatCode.setText(goodsModel.getFMatCode());
        // The stored URL fills both video fields, so tapping the main tile previews the stored
        // video instead of opening the picker. Glide shows img_default_list when the URL cannot be
        // loaded.
        videoUrl = goodsModel.getFVideoUrl();
        videoMediaPath = goodsModel.getFVideoUrl();
        RequestOptions options = new RequestOptions().error(R.drawable.img_default_list);
        Glide.with(this).load(videoUrl).apply(options).into(ivTakePhotoMain);
        ivAddVideo.setVisibility(View.VISIBLE);

        // A picture whose fIsMain is 1 goes to index 0 and the rest are appended, so submitGoods,
        // which flags index 0 as main, keeps the same main picture. For example, A, B (main), C
        // arrive as [A], then [B, A], then [B, A, C].
        List<ReleaseGoodsModel.PicsBean> pics = goodsModel.getPics();
        if (pics != null && pics.size() > 0) {
            for (ReleaseGoodsModel.PicsBean picModel : pics) {
                if (picModel.getFIsMain() == 1) {
                    picPaths.add(0, picModel.getFUrl());
                } else {
                    picPaths.add(picModel.getFUrl());
                }
            }
            picAdapter.notifyDataSetChanged();
        }
        // In edit mode the add tile follows the loaded pictures while fewer than four are shown.
        if (mode == MODE_EDIT && picPaths.size() < MAX_PIC_COUNT - 1) {
            picPaths.add(ADD_BTN_TAG);
            picAdapter.notifyDataSetChanged();
        }

        // Prices are formatted by doubleProcess only for display; submitGoods later sends the
        // trimmed field text as typed.
        etMatRetailPrice.setText(PhotoAndFormatUtils.doubleProcess(goodsModel.getFPrice()));
        etMatCostPrice.setText(PhotoAndFormatUtils.doubleProcess(goodsModel.getFCostPrice()));
        etMatCommission.setText(PhotoAndFormatUtils.doubleProcess(goodsModel.getFCommissionPrice()));

        videoMediaPath = goodsModel.getFVideoUrl();
        videoUrl = goodsModel.getFVideoUrl();
        userMatId = goodsModel.getFUserMatID();
        matId = goodsModel.getFMatID();
        measureName = goodsModel.getFMeasureName();
        measureId = goodsModel.getFMeasureID();
        materialName = goodsModel.getFMaterialName();
        materialId = goodsModel.getFMaterialID();

        ivMatMaterial.setText(goodsModel.getFMaterialName());
        ivMatSize.setText(goodsModel.getFMeasureName());

        // 颜色初始化
        List<GoodsColorModel> colors = goodsModel.getColors();
        // The loaded colours replace any earlier list, all start checked and are the selection
        // until the user picks others. The entry whose fIsMain is 1 is marked as the first choice.
        brandModels.clear();
        if (colors != null && colors.size() > 0) {
            for (GoodsColorModel colorModel : colors) {
                BrandModel model = new BrandModel();
                model.setChecked(true);
                model.setId(colorModel.getFColorTypeID());
                model.setTitle(colorModel.getFColorTypeValue());
                model.setfUrl(colorModel.getfUrl());
                model.setFirstChecked(colorModel.getfIsMain() == 1);

                brandModels.add(model);
                // Each title is followed by 、, and the trailing separator is cut below the loop.
                colorNames += colorModel.getFColorTypeValue() + "、";
            }
        }
        // The new list holds the same BrandModel objects as brandModels, so the colour picker
        // receives two lists that share entries.
        selectedColors = new ArrayList<>(brandModels);

        if (!TextUtils.isEmpty(colorNames)) {
            colorNames = colorNames.substring(0, colorNames.length() - 1);
        }
        ivMatColor.setText(colorNames);
    }

    /**
     * Builds a four-column grid over picPaths and wires its two tap targets, the tile's delete
     * icon and the tile itself. Both handlers return at once in view mode.
     */
    private void setupPicGrid() {
        recyclerViewImg.setLayoutManager(new GridLayoutManager(this, 4));
        picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_explosion_pic, picPaths) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivPic = helper.getView(R.id.iv_pic);
                helper.addOnClickListener(R.id.delete);

                // The add tile shows the add icon and hides its delete icon. Real pictures show a
                // delete icon only outside view mode.
                if (item.equals(ADD_BTN_TAG)) {
                    helper.setVisible(R.id.delete, false);
                    Glide.with(ReleaseGoodsAddActivity.this).load(R.mipmap.icon_add_pic_main).into(ivPic);
                } else {
                    if (mode == MODE_VIEW) {
                        helper.setVisible(R.id.delete, false);
                    } else {
                        helper.setVisible(R.id.delete, true);
                    }
                    Glide.with(ReleaseGoodsAddActivity.this).load(item).into(ivPic);
                }
            }
        };
        recyclerViewImg.setAdapter(picAdapter);

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断可编辑状态
                if (mode == MODE_VIEW) {
                    return;
                }

                // After confirmation the tapped entry is removed, and the add tile is appended
                // again if it had been dropped at the limit, which keeps it last. For example,
                // [p1, p2, p3, p4] with index 1 deleted becomes [p1, p3, p4, add].
                popupDialog = XPopup.get(ReleaseGoodsAddActivity.this).asCustom(new CenterTwoBtnPop(ReleaseGoodsAddActivity.this, "确认删除该照片？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupDialog.dismiss();
                        picPaths.remove(position);
                        if (!picPaths.contains(ADD_BTN_TAG)) {
                            picPaths.add(picPaths.size(), ADD_BTN_TAG);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                }));
                popupDialog.show();
            }
        });

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断可编辑状态
                if (mode == MODE_VIEW) {
                    return;
                }

                // The picker is asked for MAX_PIC_COUNT minus the list size, which counts the tile
                // itself, so [p1, add] allows 3 more. The tap is refused while a video pick is in
                // progress, and it does nothing when no user is logged in.
                if (ADD_BTN_TAG.equals((String) adapter.getItem(position))) {
                    if (isVideoPicking == true) {
                        ToastUtils.showLong("请先等待商品视频上传完成！");
                        return;
                    }

                    if (!UserSession.isLogined()) {
                        return;
                    }

                    isVideoPicking = false;
                    PhotoAndFormatUtils.pickPhoto(ReleaseGoodsAddActivity.this, MAX_PIC_COUNT - picPaths.size(), null);
                } else {
                    // Because the add tile is always last, dropping it leaves each picture at its
                    // grid index, so position selects the tapped picture in pickedMedia. Every
                    // entry is described as a JPEG image.
                    pickedMedia.clear();
                    for (String itemPath : picPaths) {
                        if (!itemPath.equals(ADD_BTN_TAG)) {
                            pickedMedia.add(new LocalMedia(itemPath, 1, PictureMimeType.ofImage(), "image/jpeg"));
                        }
                    }

                    // 查看大图
                    PictureSelector.create(ReleaseGoodsAddActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, pickedMedia);
                }
            }
        });
    }

    /**
     * The picker screens are opened with the current selection and answer later through
     * onRefreshReleaseGoodsEvent, not through an activity result.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.rl_take_photo_main, R.id.tv_release, R.id.ll_click_size, R.id.ll_click_color, R.id.ll_click_material})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(this);
                onBackPressedSupport();
                break;

            // In view mode these rows are disabled in onCreate, so their clicks never arrive here.
            case R.id.ll_click_size:
                GoodsSizeActivity.start(this, measureId);
                break;
            case R.id.ll_click_color:
                GoodsColorActivity.start(this, brandModels, selectedColors);
                break;
            case R.id.ll_click_material:
                GoodsMaterialActivity.start(this, materialId);
                break;

            // Clearing both video fields and videoMedia makes the next tap on the main tile open
            // the video picker again, and submitGoods then sends an empty videoUrl.
            case R.id.iv_delete:
                videoUrl = "";
                videoMediaPath = "";
                videoMedia.clear();
                ivDelete.setVisibility(View.GONE);
                ivAddVideo.setVisibility(View.GONE);
                Glide.with(this).load(R.mipmap.icon_add_pic_main_video).into(ivTakePhotoMain);
                break;

            // The login check runs before the mode check. With both video fields set the tile only
            // previews, so a video must be deleted before it can be replaced.
            case R.id.rl_take_photo_main:
                if (!UserSession.isLogined()) {
                    return;
                }
                // 判断可编辑状态
                if (mode == MODE_VIEW) {
                    return;
                }

                if (!TextUtils.isEmpty(videoMediaPath) && !TextUtils.isEmpty(videoUrl)) {
                    // 预览视频
                    PictureSelector.create(this)
                            .externalPictureVideo(videoMediaPath);
                    return;
                }

                // Set before the gallery opens so onActivityResult treats the result as the video.
                // Tapping the add tile is refused while this is true; a cancelled gallery and every
                // video upload outcome reset it.
                isVideoPicking = true;
                // Exactly one video can be chosen, with the library's 60 second selection limit
                // and 12 second recording limit. The result returns under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewVideo(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .glideOverride(160, 160)
                        .freeStyleCropEnabled(true)
                        .openClickSound(false)
                        .minimumCompressSize(100)
                        .videoMaxSecond(60)
                        .videoQuality(0)
                        .recordVideoSecond(12)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // In view mode the button only closes the screen; otherwise the keyboard is hidden
            // before submitGoods checks and sends the form.
            case R.id.tv_release:
                if (mode == MODE_VIEW) {
                    finish();
                    return;
                }

                KeyboardUtils.hideSoftInput(this);
                submitGoods();
                break;
        }
    }

    /**
     * View mode closes at once. Other modes ask for confirmation first, because nothing typed is
     * stored anywhere until submit.
     */
    @Override
    public void onBackPressedSupport() {
        if (mode == MODE_VIEW) {
            finish();
            return;
        }

        popupDialog = XPopup.get(this).asCustom(new CenterTwoBtnPop(this, "离开后已填写内容不会保存，确认要离开吗？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
                finish();
            }
        }));
        popupDialog.show();
    }

    /**
     * Checks the form in a fixed order and stops at the first missing value with a toast:
     * pictures, title, code, cost price, retail price, commission, size, colour, material. It then
     * posts one JSON body built from MatQueModel. A failed result shows the server message, and a
     * missing body or a network failure is silent.
     */
    private void submitGoods() {
        if (matSaveCall != null && !matSaveCall.isCanceled()) {
            matSaveCall.cancel();
        }

        uploadPaths.clear();
        for (String path : picPaths) {
            if (!path.equals(ADD_BTN_TAG)) {
                uploadPaths.add(path);
            }
        }

        if (uploadPaths.size() == 0) {
            ToastUtils.showShort("请上传实拍图或效果图");
            return;
        }

        // The first picture is flagged 1 as main and the rest 0, so [a, b, c] give flags 1, 0, 0.
        ArrayList<PicModel> pics = new ArrayList<>();
        if (uploadPaths.size() > 0) {
            for (int i = 0; i < uploadPaths.size(); i++) {
                PicModel picModel = new PicModel(uploadPaths.get(i), i == 0 ? 1 : 0);
                pics.add(picModel);
            }
        }

        // Each field is trimmed and only checked for emptiness; the numbers are not parsed or
        // range-checked here.
        String matName = etMatTitle.getText().toString().trim();
        if (TextUtils.isEmpty(matName)) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        String matCode = etMatCode.getText().toString().trim();
        if (TextUtils.isEmpty(matCode)) {
            ToastUtils.showShort("请输入货号");
            return;
        }
        String costPrice = etMatCostPrice.getText().toString().trim();
        if (TextUtils.isEmpty(costPrice)) {
            ToastUtils.showShort("请输入成本价");
            return;
        }
        String price = etMatRetailPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort("请输入零售价");
            return;
        }
        String commission = etMatCommission.getText().toString().trim();
        if (TextUtils.isEmpty(commission)) {
            ToastUtils.showShort("请输入佣金");
            return;
        }
        if (TextUtils.isEmpty(measureId)) {
            ToastUtils.showShort("请选择尺码");
            return;
        }
        if (TextUtils.isEmpty(colorNames)) {
            ToastUtils.showShort("请选择颜色");
            return;
        }
        if (TextUtils.isEmpty(materialId)) {
            ToastUtils.showShort("请选择工艺材质");
            return;
        }

        MatQueModel matQueModel = new MatQueModel();
        matQueModel.setfUserMatID(userMatId);
        matQueModel.setfMatID(matId);
        matQueModel.setfMatCode(matCode);
        matQueModel.setfMatName(matName);
        matQueModel.setfMatBrandID(brandId);
        matQueModel.setfMaterialID(materialId);
        matQueModel.setfPrice(price);
        matQueModel.setfCostPrice(costPrice);
        matQueModel.setfCommissionPrice(commission);
        matQueModel.setfMeasureID(measureId);
        matQueModel.setfMatTypeID(typeId);
        matQueModel.setfVideoUrl(videoUrl);
        matQueModel.setPics(pics);

        // Each selected colour becomes a ColorModel with its id and image URL, and the one marked
        // first-checked is flagged as main.
        List<ColorModel> colors = new ArrayList<>();
        if (selectedColors != null && selectedColors.size() > 0) {
            for (BrandModel selectedColor : selectedColors) {
                ColorModel model = new ColorModel();
                model.setfColorTypeID(selectedColor.getId());
                model.setFUrl(selectedColor.getfUrl());
                model.setfIsMain(selectedColor.isFirstChecked() ? 1 : 0);
                colors.add(model);
            }
        }
        matQueModel.setColors(colors);

        Gson gson = new Gson();
        RequestBody requestBody;
        // The body is sent as application/json with Gson's default settings, under which null
        // fields such as an unset matId are left out.
        requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(matQueModel));

        matSaveCall = ApiServiceHolder.get().appNetService().matSaveOrUpdate(requestBody);
        matSaveCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null) {
                    if (body.success) {
                        // The dialog's confirm action dismisses it and starts
                        // ReleaseGoodsActivity; finish is not called at this point.
                        popupDialog = XPopup.get(ReleaseGoodsAddActivity.this).asCustom(new CenterTwoBtnPop(ReleaseGoodsAddActivity.this, "您的商品发布成功。", true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupDialog.dismiss();
                                ReleaseGoodsActivity.start(ReleaseGoodsAddActivity.this);
                            }
                        }));
                        popupDialog.show();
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

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Photos returned by the TakePhoto library are uploaded as pictures, one request per image.
     * Only compressed images are sent, read from their compressed file, and the others are
     * skipped. A missing file is logged and the loop continues with the rest.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        ArrayList<TImage> images = result.getImages();
        for (TImage image : images) {
            if (image.isCompressed()) {
                String outPutPath = image.getCompressPath();
                InputStream is;
                try {
                    Uri fileUri = Uri.fromFile(new File(outPutPath));
                    if (fileUri != null) {
                        is = getContentResolver().openInputStream(fileUri);
                        uploadImage(is, null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the stream as a picture by delegating with isVideo false.
     */
    public void uploadImage(InputStream is, Uri uri) {
        uploadImage(false, is, uri);
    }

    /**
     * Reads the whole stream into memory and posts it as the form field file, then uses the
     * returned absolutePath as the video URL or as a new picture. For a video, every outcome other
     * than success with a result clears isVideoPicking. If reading fails, the error is only logged
     * and no request is sent.
     */
    public void uploadImage(boolean isVideo, InputStream is, Uri uri) {
        Buffer buffer = new Buffer();
        try {
            buffer.readFrom(is);
            ByteString byteString = buffer.readByteString();

            MultipartBody.Builder builder = new MultipartBody.Builder();

            if (isVideo) {
                MediaType MEDIA_TYPE_MP4 = MediaType.parse("audio/mp4");
                // The part name is the MD5 hex of the bytes plus an extension, so uploading the
                // same file twice produces the same name.
                builder.addFormDataPart("file", byteString.md5().hex() + ".mp4", RequestBody.create(MEDIA_TYPE_MP4, byteString));
            } else {
                MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
                builder.addFormDataPart("file", byteString.md5().hex() + ".jpg", RequestBody.create(MEDIA_TYPE_JPEG, byteString));
            }

            ApiServiceHolder.get().appNetService().picfile(builder.build()).enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(Call<ApiResult<UploadImageModel>> call, Response<ApiResult<UploadImageModel>> response) {
                    ApiResult<UploadImageModel> body = response.body();
                    if (body != null) {
                        if (body.success) {
                            UploadImageModel result = body.result;
                            if (result != null) {
                                // The branch is chosen by the isVideo argument, so a picture
                                // upload that ends after the video tile was tapped stays a picture.
                                if (isVideo) {
                                    isVideoPicking = false;

                                    videoUrl = result.absolutePath;
                                    ivAddVideo.setVisibility(View.VISIBLE);
                                    ivDelete.setVisibility(View.VISIBLE);

                                    // 展示main pic : video
                                    RequestOptions options = new RequestOptions().error(R.drawable.img_default_list);
                                    Glide.with(ReleaseGoodsAddActivity.this).load(result.absolutePath).apply(options).into(ivTakePhotoMain);
                                } else {
                                    // Inserting at size minus one puts the URL before the add
                                    // tile. For example, [p1, p2, p3, add] becomes [p1, p2, p3,
                                    // p4, add], which reaches size 5, so the trailing tile is
                                    // removed and no more pictures can be added.
                                    picPaths.add(picPaths.size() - 1, result.absolutePath);
                                    if (picPaths.size() == MAX_PIC_COUNT) {
                                        picPaths.remove(picPaths.size() - 1);
                                    }
                                    picAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (isVideo) {
                                    isVideoPicking = false;
                                    ToastUtils.showLong("该视频太大，上传失败！");
                                } else {
                                    ToastUtils.showLong("图片上传失败！");
                                }
                            }
                        } else {
                            if (isVideo) {
                                isVideoPicking = false;
                                ToastUtils.showLong("该视频太大，上传失败！");
                            } else {
                                ToastUtils.showLong("图片上传失败！");
                            }
                        }
                    } else if (isVideo) {
                        isVideoPicking = false;
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<UploadImageModel>> call, Throwable t) {
                    if (isVideo) {
                        isVideoPicking = false;
                        ToastUtils.showLong("该视频太大，上传失败！");
                    } else {
                        ToastUtils.showLong("图片上传失败！");
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending detail request is cancelled before unbinding, so its callback cannot fill views
     * that ButterKnife has released.
     */
    @Override
    protected void onDestroy() {
        if (matGetCall != null && !matGetCall.isCanceled()) {
            matGetCall.cancel();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        ImmersionBar.with(this).destroy();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives picker results as BrandFilter events: flag 1 is a size, 2 a colour selection and 3
     * a material, and other flags are ignored. The subscription uses EventBus's default
     * posting-thread mode.
     */
    @Subscribe
    public void onRefreshReleaseGoodsEvent(BrandFilter filter) {
        int flag = filter.getFlag();
        switch (flag) {
            case 1:
                measureName = filter.getValue();
                measureId = filter.getId();
                ivMatSize.setText(measureName);
                break;
            case 2:
                // Both colour lists are replaced by the event's lists and the names are rebuilt
                // from scratch. A null or empty selection leaves colorNames empty, and submitGoods
                // then asks for a colour.
                brandModels = filter.getBrandModels();
                selectedColors = filter.getSelectedColorModels();
                colorNames = "";
                colorIdText = "";
                if (selectedColors != null && selectedColors.size() > 0) {
                    for (BrandModel selectedColor : selectedColors) {
                        colorNames += selectedColor.getTitle() + "、";
                    }
                }
                // Cuts the trailing separator: selecting titles A and B gives A、B、 and then A、B.
                if (!TextUtils.isEmpty(colorNames)) {
                    colorNames = colorNames.substring(0, colorNames.length() - 1);
                }
                ivMatColor.setText(colorNames);
                break;
            case 3:
                materialName = filter.getValue();
                materialId = filter.getId();
                ivMatMaterial.setText(materialName);
                break;
        }
    }

    /**
     * Latest PictureSelector results, one list for a video pick and one for a gallery picture
     * pick; iv_delete clears videoMedia.
     */
    private List<LocalMedia> videoMedia = new ArrayList<>();
    private List<LocalMedia> imageMedia = new ArrayList<>();

    /**
     * isVideoPicking, set when the main tile opened the gallery, picks the branch. A video is read
     * from its original path, which also becomes videoMediaPath, and is uploaded as a video after
     * a progress toast. Otherwise each picture is read from its compressed path and uploaded as a
     * picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Leaving the gallery without a choice ends a video pick, so pictures can be added again.
        if (resultCode != RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            isVideoPicking = false;
        }
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (isVideoPicking) {
                    videoMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : videoMedia) {
                        Log.i("123", "压缩---->" + media.getCompressPath());
                        Log.i("123", "原图---->" + media.getPath());
                        Log.i("123", "裁剪---->" + media.getCutPath());

                        Uri fileUri;
                        try {

                            if (isVideoPicking) {
                                videoMediaPath = "";
                                videoMediaPath = media.getPath();
                                fileUri = Uri.fromFile(new File(media.getPath()));
                            } else {
                                fileUri = Uri.fromFile(new File(media.getCompressPath()));
                            }

                            if (fileUri != null) {
                                // The opened stream is read in full by uploadImage; a missing file
                                // is logged and the loop moves on to the next item.
                                InputStream is = getContentResolver().openInputStream(fileUri);

                                if (isVideoPicking) {
                                    Toast.makeText(this, "视频正在上传中,请稍后...", 3).show();
                                    uploadImage(isVideoPicking, is, null);
                                } else {
                                    uploadImage(isVideoPicking, is, null);
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    imageMedia = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : imageMedia) {
                        Log.i("123", "压缩---->" + media.getCompressPath());
                        Log.i("123", "原图---->" + media.getPath());
                        Log.i("123", "裁剪---->" + media.getCutPath());

                        Uri fileUri;
                        try {

                            if (isVideoPicking) {
                                videoMediaPath = "";
                                videoMediaPath = media.getPath();
                                fileUri = Uri.fromFile(new File(media.getPath()));
                            } else {
                                // Pictures are read from the compressed path rather than the
                                // original, unlike the video branch.
                                fileUri = Uri.fromFile(new File(media.getCompressPath()));
                            }

                            if (fileUri != null) {
                                InputStream is = getContentResolver().openInputStream(fileUri);

                                if (isVideoPicking) {
                                    Toast.makeText(this, "视频正在上传中,请稍后...", 3).show();
                                    uploadImage(isVideoPicking, is, null);
                                } else {
                                    uploadImage(isVideoPicking, is, null);
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
