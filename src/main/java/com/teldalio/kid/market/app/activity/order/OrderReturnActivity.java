/*
 * Lets a user file an after-sales return for an item looked up by its goods number. Typing a
 * number triggers getByfMatCode, which fills the color grid, size text, unit price and total.
 * Picked or taken photos go through uploadImage, and the returned server paths are added to
 * picPaths, which backs the picture grid. submitReturn checks the form, builds an OrderReturnModel
 * from goodsModel, the checked color, num, price, amount and picPaths, and then asks for
 * confirmation. Confirming calls addReturn, which posts the model as JSON and closes the screen on
 * success.
 */
package com.teldalio.kid.market.app.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lxj.xpopup.core.BottomPopupView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.GoodsColorModel;
import com.teldalio.kid.market.app.entity.GoodsMeasuresModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.OrderReturnModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.DateUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterReturnRulesPop;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;

import com.lxj.xpopup.util.XPopupUtils;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe: 申请售后页面
 */
public class OrderReturnActivity extends TakePhotoActivity {

  private static final String EXTRA_ORDER_ID = "extra_order_id";

  /**
   * Opens the screen with an empty intent, so every field starts blank and the goods number must
   * be entered by hand.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, OrderReturnActivity.class);
    context.startActivity(intent);
  }

  private static final String TAG = "OrderReturnActivity";
  private Unbinder unbinder;

  @BindView(R.id.view_top_statusbar)
  View viewTopStatusbar;
  @BindView(R.id.rl_toolbar)
  LinearLayout rlToolbar;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.right_action)
  TextView rightAction;

  @BindView(R.id.et_huohao)
  EditText etHuohao;
  @BindView(R.id.recycler_view_color)
  RecyclerView recyclerViewColor;
  @BindView(R.id.tv_mat_size)
  TextView tvMatSize;
  @BindView(R.id.et_price)
  TextView etPrice;
  @BindView(R.id.et_num)
  EditText etNum;
  @BindView(R.id.et_return_price)
  TextView etReturnPrice;
  @BindView(R.id.et_remark)
  EditText etRemark;
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.tv_return)
  TextView tvReturn;

  /**
   * Same RecyclerView as rvList; initPicList looks it up again by id and drives it with
   * picAdapter.
   */
  private RecyclerView picRecyclerView;
  private BaseQuickAdapter<String, BaseViewHolder> picAdapter;

  private BaseQuickAdapter<GoodsColorModel, BaseViewHolder> colorAdapter;

  private static final int MAX_PIC_COUNT = 3;
  /**
   * Backing list of picAdapter, so the adapter sees changes once notifyDataSetChanged is called.
   * It holds uploaded server paths plus at most one ADD_BTN_TAG entry, kept last, which renders as
   * the add-photo tile.
   */
  private ArrayList<String> picPaths = new ArrayList<>(MAX_PIC_COUNT);
  private ArrayList<String> tempPaths = new ArrayList<>(MAX_PIC_COUNT);
  private ArrayList<String> selectedPaths = new ArrayList<>(MAX_PIC_COUNT);
  private static final String ADD_BTN_TAG = "add_btn";
  /**
   * Piece count parsed from etNum; it falls back to 1 when the text is not an integer, and it
   * multiplies price into amount.
   */
  private Integer num = 1;

  /**
   * Passed to the photo helpers and replaced by the result list in onActivityResult.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();

  /**
   * Held so a newer lookup, or onDestroy, can cancel an older goods request that is still in
   * flight.
   */
  Call<ApiResult<GoodsModel>> goodsCall;
  Call<ApiResult<String>> returnCall;

  List<GoodsColorModel> colorModels = new ArrayList<>();
  /**
   * Filled with the goods' measures only when the goods has no FMeasureName of its own.
   */
  List<GoodsMeasuresModel> initColorList = new ArrayList<>();
  private XPopup deletePopup;
  private XPopup notFoundPopup;
  private XPopup returnPopup;
  /**
   * Unit price and total from the last successful lookup or quantity edit; submitReturn sends both
   * as strings.
   */
  private double price;
  private double amount;

  /**
   * Set only by a successful lookup and reset to null when a new lookup starts, so submitReturn
   * refuses to send until a result has arrived.
   */
  private GoodsModel goodsModel;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_return);
    ActivityCollector.addActivity(this, TAG);

    // Applied before ButterKnife binds the views, so the keyboard-resize workaround is in place
    // when the form is first shown.
    KeyboardUtils.fixAndroidBug5497(this);
    unbinder = ButterKnife.bind(this);
    initViews();
  }

  @Override
  protected void onDestroy() {
    // Stops a pending lookup from writing into views that ButterKnife is about to unbind.
    if (goodsCall != null) {
      goodsCall.cancel();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    ImmersionBar.with(this).destroy();
    super.onDestroy();
  }

  protected void initViews() {
    // Seeds the picture list with the add tile, so the grid opens with a single tappable cell.
    picPaths.add(ADD_BTN_TAG);
    rightAction.setVisibility(View.VISIBLE);
    rightAction.setText("规则");
    TextView titleView = (TextView) findViewById(R.id.toolbar_title);
    titleView.setText("我的售后");
    StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KeyboardUtils.hideSoftInput(OrderReturnActivity.this);
        finish();
      }
    });

    findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitReturn();
      }
    });

    initColorList();

    etHuohao.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME search or done action, or a hardware Enter key-down, starts the lookup;
        // returning true consumes the event so the editor does not act on it again.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          KeyboardUtils.hideSoftInput(v);
          // 搜索商品
          getByfMatCode(etHuohao.getText().toString().trim());
          return true;
        }
        return false;
      }
    });

    etNum.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Non-numeric or empty text, or a value too large for an int, makes Integer.valueOf throw,
        // and num falls back to 1; for example, clearing the field gives a total of one unit
        // price.
        try {
          num = Integer.valueOf(s.toString().trim());
        } catch (Exception e) {
          num = 1;
        }
        // Without a looked-up goods there is no price, so only num is updated.
        if (goodsModel != null) {
          price = goodsModel.getFPrice();
          etPrice.setText("¥ " + PhotoAndFormatUtils.doubleProcess(price));
          // price and amount are set here and after a lookup, and they are what submitReturn sends
          // as FPrice and FAmount. For example, a price of 25.5 with 3 pieces gives 76.5.
          amount = price * num;
          etReturnPrice.setText("¥ " + PhotoAndFormatUtils.doubleProcess(amount));
        }
      }
    });
    initPicList();
  }

  private void initPicList() {
    picRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

    // Three columns, so the add tile and up to two photos fit on one row.
    picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pic, picPaths) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {
        ImageView ivThumb = (ImageView) helper.getView(R.id.iv_pic);
        helper.addOnClickListener(R.id.delete);
        // The sentinel entry draws the add icon and hides its delete button; real entries load the
        // server path through Glide.
        if (item.equals(ADD_BTN_TAG)) {
          helper.setVisible(R.id.delete, false);
          Glide.with(OrderReturnActivity.this).load(R.mipmap.icon_add_img).into(ivThumb);
        } else {
          helper.setVisible(R.id.delete, true);
          Glide.with(OrderReturnActivity.this).load(item).into(ivThumb);
        }
      }
    };

    picRecyclerView.setAdapter(picAdapter);
    picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Deletion waits for confirmation; the listener captures position, so it removes whatever
        // item sits at that index when the button is pressed.
        deletePopup = XPopup.get(OrderReturnActivity.this).asCustom(new CenterTwoBtnPop(OrderReturnActivity.this, "确认删除该照片？", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            deletePopup.dismiss();
            picPaths.remove(position);
            // Removing a photo when the grid is full (two photos, no tile) brings the add tile
            // back at the end, e.g. [p1, p2] after deleting p1 becomes [p2, add].
            if (!picPaths.contains(ADD_BTN_TAG)) {
              picPaths.add(picPaths.size(), ADD_BTN_TAG);
            }
            picAdapter.notifyDataSetChanged();
          }
        }));
        deletePopup.show();
      }
    });

    picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String item = (String) adapter.getItem(position);
        // Only the add tile reacts to a plain tap; photo cells react only through their delete
        // child.
        if (ADD_BTN_TAG.equals(item)) {
          XPopup.get(OrderReturnActivity.this).asCustom(new PhotoPickPopup(OrderReturnActivity.this)).show();
        }
      }
    });
  }

  private void initColorList() {
    // Five color chips per row; the adapter shares colorModels, so lookups update it in place.
    recyclerViewColor.setLayoutManager(new GridLayoutManager(this, 5));
    colorAdapter = new BaseQuickAdapter<GoodsColorModel, BaseViewHolder>(R.layout.item_filtter_child, colorModels) {
      @Override
      protected void convert(BaseViewHolder helper, GoodsColorModel item) {
        if (item.isChecked()) {
          helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_radio2_filter_checked);
          helper.setGone(R.id.iv_gou, true);
        } else {
          helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_radio2_filter);
          helper.setGone(R.id.iv_gou, false);
        }
        helper.setText(R.id.tv_name, item.getFColorTypeValue());
      }
    };
    colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsColorModel item = (GoodsColorModel) adapter.getItem(position);
        if (item != null) {
          // Single choice with toggle-off: tapping the checked chip clears every chip, and tapping
          // another clears all and then checks only that one.
          if (item.isChecked()) {
            for (GoodsColorModel model : colorModels) {
              model.setChecked(false);
            }
          } else {
            for (GoodsColorModel model : colorModels) {
              model.setChecked(false);
            }
            item.setChecked(true);
          }
          adapter.notifyDataSetChanged();
        }
      }
    });
    // Turned off so the color grid scrolls with the surrounding page instead of on its own.
    recyclerViewColor.setNestedScrollingEnabled(false);
    recyclerViewColor.setAdapter(colorAdapter);
  }

  @OnClick({2131297400, 2131296970})
  void btnSure(View view) {
    // Branches on the clicked view's id: the rules view opens the rules popup, and the confirm
    // view runs a lookup after checking that the goods number is not empty.
    switch (view.getId()) {
      case R.id.right_action:
        // 打开规则弹窗
        XPopup.get(this).asCustom(new CenterReturnRulesPop(this)).show();
        break;
      case R.id.tv_sure:
        KeyboardUtils.hideSoftInput(this);
        String goodsNum = etHuohao.getText().toString().trim();
        if (TextUtils.isEmpty(goodsNum)) {
          ToastUtils.showShort("货号不能为空");
          return;
        }
        getByfMatCode(goodsNum);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only a successful PictureSelector result; each item is read from its compressed file
    // and uploaded.
    if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
      selectedMedia = PictureSelector.obtainMultipleResult(data);
      for (LocalMedia media : selectedMedia) {
        try {
          // Reads the compressed copy of each picked image, so the upload is the processed file
          // rather than the original.
          Uri uri = Uri.fromFile(new File(media.getCompressPath()));
          if (uri != null) {
            // 将uri转换成inputstream 调用uploadImage方法即可。
            uploadImage(getContentResolver().openInputStream(uri), null);
          }
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void submitReturn() {
    // Drops taps that ClickUtils treats as repeated, so one tap builds one confirmation popup.
    if (!ClickUtils.noDoubleClick()) {
      return;
    }
    // 这里需要判断商品用户是否选择了颜色
    String goodsNum = etHuohao.getText().toString().trim();
    String remark = etRemark.getText().toString().trim();

    // Checks run in this order: goods looked up, color chosen, quantity text present, remark
    // present, at least one photo; the first failure shows a toast and stops.
    if (goodsModel == null) {
      ToastUtils.showShort("请输入正确的商品货号");
      return;
    }

    // 获取选中的颜色ID
    String colorId = "";
    String colorName = "";
    boolean selected = false;
    // When the goods has no colors, nothing can be checked and the submission stops at the color
    // toast.
    if (colorModels.size() > 0) {
      for (GoodsColorModel colorModel : colorModels) {
        if (colorModel.isChecked()) {
          colorId = colorModel.getFMatColorID();
          colorName = colorModel.getFColorTypeValue();
          selected = true;
        }
      }
    }
    if (!selected) {
      ToastUtils.showShort("请选择颜色");
      return;
    }
    String number = etNum.getText().toString().trim();
    if (TextUtils.isEmpty(number)) {
      ToastUtils.showShort("请填写商品数量");
      return;
    }

    if (TextUtils.isEmpty(remark)) {
      ToastUtils.showShort("请输入快递名称和单号");
      return;
    }
    // Rebuilt from picPaths on each submit, leaving out the add-tile sentinel so only uploaded
    // paths remain.
    selectedPaths.clear();
    for (String path : picPaths) {
      if (!path.equals(ADD_BTN_TAG)) {
        selectedPaths.add(path);
      }
    }

    if (selectedPaths.size() == 0) {
      ToastUtils.showShort("请上传退货图片");
      return;
    }
    final OrderReturnModel model = new OrderReturnModel();
    model.setfMatName(goodsModel.getFMatName());
    model.setFMatID(goodsModel.getFMatID());
    model.setFUserID(UserSession.getUserId());
    model.setFMatCode(goodsNum);
    // num, not the raw etNum text, is sent, so a non-numeric quantity is sent as 1.
    model.setFNum(String.valueOf(num));
    model.setFPrice(String.valueOf(price));
    model.setFAmount(String.valueOf(amount));
    String sizeName = goodsModel.getFMeasureName();
    // Same size rule as the lookup: the goods' own FMeasureName, else a first-to-last range of its
    // measures, such as "90-130" for measures 90, 100 and 130.
    if (!TextUtils.isEmpty(sizeName)) {
      // 使用该名称
    } else {
      List<GoodsMeasuresModel> list = goodsModel.getMeasures();
      if (list != null && list.size() > 0) {
        sizeName = list.get(0).getFMeasureTypeValue() + "-" + list.get(list.size() - 1).getFMeasureTypeValue();
      }
    }
    model.setfMeasureName(sizeName);
    model.setfMatColorID(colorId);
    model.setfMatColorName(colorName);
    model.setFRemark(remark);
    // Only one or two photo paths are set, which matches the grid keeping at most two uploads.
    if (selectedPaths.size() == 1) {
      model.setFUrl1(selectedPaths.get(0));
    } else if (selectedPaths.size() == 2) {
      model.setFUrl1(selectedPaths.get(0));
      model.setFUrl2(selectedPaths.get(1));
    }
    model.setFCreateTime(DateUtils.formatWithYMDHms(System.currentTimeMillis()));
    // The confirmation names num as the stock reduction; only its confirm button sends the
    // request, through addReturn.
    returnPopup = XPopup.get(this).asCustom(new CenterTwoBtnPop(this, "确定要退货吗，您的库存将减少" + num + "件？", "取消", "确定退货", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addReturn(model);
      }
    }));
    returnPopup.show();
  }

  public void getByfMatCode(String goodsNum) {
    // Cancels an earlier lookup so a slower older response cannot overwrite the newer one;
    // Retrofit routes a cancelled call to onFailure, which does nothing here.
    if (goodsCall != null && !goodsCall.isCanceled()) {
      goodsCall.cancel();
    }
    // Cleared at once, so a submit made while the request is pending is rejected instead of using
    // the previous goods.
    goodsModel = null;
    goodsCall = ApiServiceHolder.get().appNetService().getByfMatCode(goodsNum);
    goodsCall.enqueue(new Callback<ApiResult<GoodsModel>>() {
      @Override
      public void onResponse(Call<ApiResult<GoodsModel>> call, Response<ApiResult<GoodsModel>> response) {
        ApiResult<GoodsModel> result = response.body();
        if (result != null) {
          if (result.success) {
            goodsModel = result.result;
            if (goodsModel != null) {
              List<GoodsColorModel> colorList = goodsModel.getColors();
              // The shared list is replaced in place, so the color adapter keeps its reference;
              // this also drops any earlier checked choice.
              colorModels.clear();
              if (colorList != null && colorList.size() > 0) {
                colorModels.addAll(colorList);
              }
              String sizeName = "";
              List<GoodsMeasuresModel> measuresModels = goodsModel.getMeasures();
              initColorList.clear();
              sizeName = goodsModel.getFMeasureName();
              if (TextUtils.isEmpty(sizeName)) {
                if (measuresModels != null && measuresModels.size() > 0) {
                  initColorList.addAll(measuresModels);
                  sizeName = measuresModels.get(0).getFMeasureTypeValue() + "-" + measuresModels.get(measuresModels.size() - 1).getFMeasureTypeValue();
                }
              }
              tvMatSize.setText(sizeName);
              etPrice.setText("¥ " + PhotoAndFormatUtils.doubleProcess(goodsModel.getFPrice()));
              price = goodsModel.getFPrice();
              // Uses the num already typed, so entering the quantity before the lookup still gives
              // the right total, e.g. price 12.0 with num 4 gives 48.0.
              amount = price * num;
              etReturnPrice.setText("¥ " + PhotoAndFormatUtils.doubleProcess(amount));
              colorAdapter.notifyDataSetChanged();
            }
          } else {
            // 商品没有找到，弹窗
            showNotFoundPopup();
          }
        } else {
          // A response with no parsable body, such as an HTTP error, gets the same not-found popup
          // as an unsuccessful result.
          showNotFoundPopup();
        }
      }

      @Override
      public void onFailure(Call<ApiResult<GoodsModel>> call, Throwable t) {

      }
    });
  }

  private void showNotFoundPopup() {
    // Confirming clears the goods-number field so a new number can be typed; goodsModel stays null
    // from the failed lookup.
    notFoundPopup = XPopup.get(OrderReturnActivity.this).asCustom(new CenterTwoBtnPop(OrderReturnActivity.this, "很抱歉，没有找到该货号的商品，\n请重新输入〜", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        etHuohao.setText("");
        notFoundPopup.dismiss();
      }
    }));
    notFoundPopup.show();
  }


  /**
   * Bottom sheet offering camera, album or cancel; each choice dismisses the sheet after handing
   * control to the photo helper.
   */
  class PhotoPickPopup extends BottomPopupView {

    public PhotoPickPopup(@NonNull Context context) {
      super(context);
    }

    @Override
    protected void onCreate() {
      super.onCreate();
      findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // selectedMedia is passed to the helper, and onActivityResult later replaces it with the
          // new pick.
          PhotoAndFormatUtils.takePhotoAndCrop(OrderReturnActivity.this, selectedMedia);
          PhotoPickPopup.this.dismiss();
        }
      });
      findViewById(R.id.tv_photo_album).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PhotoAndFormatUtils.pickPhotoAndCrop(OrderReturnActivity.this, selectedMedia);
          PhotoPickPopup.this.dismiss();
        }
      });

      findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PhotoPickPopup.this.dismiss();
        }
      });
    }

    @Override
    protected int getMaxHeight() {
      // Integer division happens before the multiply: a window 1920 pixels high gives 1920 / 3 * 2
      // = 1280.
      return XPopupUtils.getWindowHeight(getContext()) / 3 * 2;
    }

    @Override
    protected int getImplLayoutId() {
      return R.layout.pop_take_photo;
    }
  }

  /**
   * 获取失败回调
   *
   * @param msg
   */
  @Override
  public void takeFail(TResult result, String msg) {
    super.takeFail(result, msg);
  }

  /**
   * 图片回调方法，获得图片的地址
   *
   * @param result
   */
  @Override
  public void takeSuccess(TResult result) {
    // Callback from TakePhotoActivity; only images marked compressed are uploaded, so any others
    // in the result are skipped.
    super.takeSuccess(result);
    for (TImage image : result.getImages()) {
      if (image.isCompressed()) {
        String compressFilePath = image.getCompressPath();
        Uri uri = null;
        try {
          uri = Uri.fromFile(new File(compressFilePath));
          if (uri != null) {
            // 将uri转换成inputstream 调用uploadImage方法即可。
            uploadImage(getContentResolver().openInputStream(uri), null);
          }
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Reads the whole stream into memory, names the part with the MD5 hex of its bytes plus ".jpg",
   * and posts it as a multipart "file" part typed image/jpeg. Identical images therefore get the
   * same file name.
   */
  public void uploadImage(InputStream inputStream, Uri uri) {
    Buffer buffer = new Buffer();
    try {
      buffer.readFrom(inputStream);
      ByteString byteString = buffer.readByteString();
      MediaType mediaType = MediaType.parse("image/jpeg");
      MultipartBody.Builder builder = new MultipartBody.Builder();
      builder.addFormDataPart("file", byteString.md5().hex() + ".jpg", RequestBody.create(mediaType, byteString));
      Call<ApiResult<UploadImageModel>> call = ApiServiceHolder.get().appNetService().picfile(builder.build());
      call.enqueue(new Callback<ApiResult<UploadImageModel>>() {
        @Override
        public void onResponse(Call<ApiResult<UploadImageModel>> call, retrofit2.Response<ApiResult<UploadImageModel>> response) {
          ApiResult<UploadImageModel> result = response.body();
          if (result != null && result.isSuccess()) {
            UploadImageModel model = result.result;
            if (model != null) {
              // Each new path goes just before the last entry, which is the add tile. For example,
              // [add] becomes [p1, add], then [p1, p2, add], and at three entries the trailing
              // tile is removed, leaving [p1, p2].
              picPaths.add(picPaths.size() - 1, model.absolutePath);
              if (picPaths.size() == MAX_PIC_COUNT) {
                picPaths.remove(picPaths.size() - 1);
              }
              picAdapter.notifyDataSetChanged();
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
  public void takeCancel() {
    super.takeCancel();
  }

  /**
   * 新增售后申请
   *
   * @param model
   */
  public void addReturn(OrderReturnModel model) {
    // Cancels an earlier submission that is still pending before sending the new one.
    if (returnCall != null && !returnCall.isCanceled()) {
      returnCall.cancel();
    }
    // The model is serialized with Gson and sent as an application/json body.
    String modelJson = new Gson().toJson(model);
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), modelJson);
    returnCall = ApiServiceHolder.get().appNetService().addReturn(body);
    returnCall.enqueue(new Callback<ApiResult<String>>() {
      @Override
      public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
        // The confirmation popup stays open until the server answers, whether the request succeeds
        // or fails; only a successful result closes the screen.
        returnPopup.dismiss();
        ApiResult<String> result = response.body();
        if (result != null) {
          if (result.success) {
            ToastUtils.showShort("售后申请成功");
            finish();
          } else {
            ToastUtils.showShort(result.message);
          }
        }
      }

      @Override
      public void onFailure(Call<ApiResult<String>> call, Throwable t) {
        returnPopup.dismiss();
      }
    });
  }
}
