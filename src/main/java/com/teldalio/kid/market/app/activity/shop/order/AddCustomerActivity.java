/*
 * Runs a form for adding or editing a customer, with name, phone, region, detail address and
 * avatar. A caller starts it with actionStart, passing a mode and an optional BillingModel; the
 * "edit" mode fills the form from that model. The region comes either from AddressPicker or from
 * sending pasted text to an external parsing service over OkHttp. The avatar is chosen with
 * PictureSelector, uploaded as multipart, and its returned URL is kept in imageUrl. On submit,
 * onClick checks the fields in a fixed order, and saveOrUpdate sends them through Retrofit; on
 * success it sets result code 5 and finishes. The callbacks and the submit path share state
 * through the fields billingId, fullAddress, imageUrl and the province, city and county names.
 */
package com.teldalio.kid.market.app.activity.shop.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.utils.ContextUtil;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AddressJXModel;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.UploadImageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.AddressPicker;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopTakePhoto;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Callback;

import app.session.UserSession;

/**
 * 客户录入
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatEditText addressInput;//地址粘贴框

    private LinearLayout areaLayout;

    //地址对应的名字和ID
    private String provinceName ="北京市" ;
    /**
     * These defaults are the picker's starting selection. They are also the fallback region: if
     * fullAddress is still empty at submit, it becomes provinceName + cityName + countyName joined
     * with no separator.
     */
    private String provinceCode ="110000";
    private String cityName ="北京市" ;
    private String cityCode = "110000";
    private String countyName = "东城区";
    private String countyCode ="110101";

    private boolean areaPicked = false;


    private TextView addressView, uploadTipText;

    private ImageView uploadTipIcon;

    private CircleImageView avatarView ;

    private EditText detailAddressEdit, nameEdit, phoneEdit;

    public static final String EXTRA_RECEIVE_ADDRESS_MODEL = "extra_receive_address_model";
    public static final String EXTRA_ADD_OR_EDIT = "extra_add_or_edit";

    public int targetPosition;
    /**
     * Must not be null, because initViews calls equals on it. Only "edit" fills the form, and both
     * modes submit through the same saveOrUpdate.
     */
    private String operationType;//操作类型
    private BillingModel billingModel;

    private XPopup photoPopup;

    /**
     * Stays empty until an upload succeeds, and is sent as it is at submit.
     */
    private String imageUrl ="";

    /**
     * Only address parsing or the submit fallback sets this. The picker changes the names but
     * never this field, so a parsed region wins over a later pick.
     */
    private String fullAddress ="";//完整地址：省市区

    /**
     * An empty id means a new customer. saveOrUpdate turns it into null before sending.
     */
    private String billingId="";

    /**
     * Passed to the photo helpers, then replaced by the picker's result in onActivityResult.
     */
    private  List<LocalMedia> selectedMedia = new ArrayList<>();//选择的媒体

    /**
     * The parameter named intent is the request code, so the caller's onActivityResult gets that
     * code with result code 5 after a successful save.
     */
    public static void actionStart(Activity activity, String addOrEdit, BillingModel receiveAddressModel, int intent) {
        Intent i = new Intent(activity, AddCustomerActivity.class);
        i.putExtra(EXTRA_ADD_OR_EDIT, addOrEdit);
        i.putExtra(EXTRA_RECEIVE_ADDRESS_MODEL, receiveAddressModel);
        activity.startActivityForResult(i,intent);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_add_customer;

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Registers this screen with ActivityCollector under the tag "AddCustomerActivity".
        ActivityCollector.addActivity(this,"AddCustomerActivity");

        initToolbar();

        Intent i = getIntent();
        operationType = i.getStringExtra(EXTRA_ADD_OR_EDIT);
        // In add mode this may be null. In edit mode it holds the customer being changed.
        billingModel = (BillingModel) i.getSerializableExtra(EXTRA_RECEIVE_ADDRESS_MODEL);

        // Runs after the extras are read, because initViews branches on operationType and
        // billingModel.
        initViews();
    }

    private void initViews() {

        findViewById(R.id.tv_sure).setOnClickListener(this);
        areaLayout = findViewById(R.id.addRAdrLlArea);
        areaLayout.setOnClickListener(this);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_addr_sure).setOnClickListener(this);

        addressView =  findViewById(R.id.addRAdrTvArea);
        avatarView =findViewById(R.id.civ_avatar);
        uploadTipText = findViewById(R.id.tv_sctx);//上传图片提示文字
        uploadTipIcon = findViewById(R.id.iv_sctx);
        addressInput =findViewById(R.id.et_address);
        detailAddressEdit = findViewById(R.id.addRAdrEtDetailAd);
        nameEdit = findViewById(R.id.addRAdrEtName);
        phoneEdit = findViewById(R.id.addRAdrEtPhone);
        // Edit mode fills every field and keeps the customer's id, which later makes saveOrUpdate
        // update rather than create.
        if (operationType.equals("edit")) {
            setTitle("编辑客户");
            if (billingModel!=null) {
                billingId = billingModel.getfUserBillingID();
                addressView.setText(billingModel.getfRegionName());
                addressView.setTextColor(ContextCompat.getColor(this, R.color.gray_343434));

                detailAddressEdit.setText(billingModel.getfDetailAddr());
                nameEdit.setText(billingModel.getfCustomerName());
                // Puts the cursor at the end of the name. This requires the model's customer name
                // to be non-null.
                nameEdit.setSelection(billingModel.getfCustomerName().length());
                phoneEdit.setText(billingModel.getfMobile());
            }
        } else {
            setTitle("添加客户");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                //避免重复点击
                if (ClickUtils.noDoubleClick()) {
                    String detailAddress = detailAddressEdit.getText().toString();
                    String name = nameEdit.getText().toString();
                    String phone = phoneEdit.getText().toString();

                    // With nothing picked or parsed, the three default names are used. For
                    // example, the initial values give the default province, city and county
                    // joined together.
                    if (TextUtils.isEmpty(fullAddress)){//如果用户没有选择省市区，则使用当前的省市区名称
                        fullAddress=provinceName+cityName+countyName;
                    }
                    // Checks run in a fixed order: phone empty, phone format, name, region, then
                    // detail address. The first failure shows a toast and stops.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("请输入手机号码");
                        return;
                    }
                    if (!IdCardUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort(R.string.toast_mobile_error);
                        return;
                    }

                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入客户姓名");
                        return;
                    }

                    // fullAddress was filled just above, so this fails only if the three names
                    // join to an empty string.
                    if (TextUtils.isEmpty(fullAddress)) {
                        ToastUtils.showShort("请选择省、市、区");
                        return;
                    }

                    if (TextUtils.isEmpty(detailAddress)) {
                        ToastUtils.showShort("请输入街道、门牌号等信息");
                        return;
                    }
                    // Both branches make the same call. Whether the server creates or updates is
                    // decided by billingId inside saveOrUpdate.
                    if (operationType.equals("add")) {
                        //新增客户
                        saveOrUpdate(name,phone,detailAddress);
                    }

                    else {
                        //编辑客户
                        saveOrUpdate(name,phone,detailAddress);

                    }
                }
                break;

            case R.id.addRAdrLlArea:

                areaPicked = true;

                //隐藏键盘
                KeyboardUtils.hideSoftInput(this);
                showPickerView();
                break;

            case R.id.tv_take_photo://拍照

                // Without a logged-in session, the photo button does nothing.
                if (!UserSession.isLogined()){
                    return;
                }

                // Each option dismisses the popup before starting the capture or album flow. The
                // chosen images come back through onActivityResult.
                photoPopup = XPopup.get(this)
                        .asCustom(new PopTakePhoto(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_take_photo:
                                        photoPopup.dismiss();
                                        PhotoAndFormatUtils.takePhotoAndCrop(AddCustomerActivity.this, selectedMedia);
                                        break;
                                    case R.id.tv_photo_album:
                                        photoPopup.dismiss();
                                        PhotoAndFormatUtils.pickPhotoAndCrop(AddCustomerActivity.this, selectedMedia);
                                        break;
                                }
                            }
                        }));
                photoPopup.show();


            break;


            //地址解析
            case R.id.tv_addr_sure:
                // The pasted text is trimmed, and if nothing is left, a toast is shown and no
                // request is made.
                String address = addressInput.getText().toString().trim();
                if (TextUtils.isEmpty(address)) { ToastUtils.showShort("请先粘贴或者输入要解析的地址"); return;}
                //解析地址
                parseAddress(address);
                break;

        }
    }

    /**
     * 解析地址
     *
     * @param address
     */
    private void parseAddress(String address) {

        // A fresh client is built for each parse and sends a single GET with the text as the str
        // query parameter. If the request fails, nothing is shown.
        OkHttpClient client = new OkHttpClient();
        // 地址作为查询参数编码后传递
        HttpUrl url = HttpUrl.parse("https://address.wlphp.com/index.php").newBuilder()
                .addQueryParameter("str", address)
                .build();
        Request request  =new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body or character stream ends the callback quietly.
                ResponseBody responseBody = response.body();
                if (responseBody !=null){
                    Reader charStream = responseBody.charStream();
                    if (charStream == null) return;

                    Gson gson = new Gson();
                    // Gson reads the whole response stream straight into AddressJXModel.
                    AddressJXModel addressJXModel = gson.fromJson(charStream, AddressJXModel.class);
                    if (addressJXModel != null) {

                        AddressJXModel.RsBean rs = addressJXModel.getRs();
                        if (rs!=null) {
                            AddressJXModel.RsBean.AddrBean addr = rs.getAddr();

                            // OkHttp runs this callback on a worker thread, so every change to the
                            // views is posted to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (addr!=null) {
                                        // The region becomes province + city + area with no
                                        // separator. The picker's name fields are not changed, so
                                        // the picker still opens on its earlier selection.
                                        fullAddress = addr.getProvince() + addr.getCity() + addr.getArea();
                                        detailAddressEdit.setText(addr.getDetail());
                                        addressView.setText(fullAddress);
                                        addressView.setTextColor(ContextCompat.getColor(AddCustomerActivity.this, R.color.gray_343434));
                                    }

                                    // Name and phone are replaced whenever rs is present, even
                                    // when addr is null.
                                    nameEdit.setText(rs.getName());
                                    phoneEdit.setText(rs.getPhone());

                                }
                            });
                        }


                    }
                }
            }
        });
    }



    /**
     * 新增或者更新客户
     * @param name
     * @param phone
     * @param detailAddress
     */
    public void saveOrUpdate(String name, String phone, String detailAddress) {

        // Turning an empty id into null means a new customer is sent with a null id rather than an
        // empty string.
        if (TextUtils.isEmpty(billingId)) billingId=null;

        // Repeats the region fallback because this public method can be called without going
        // through onClick.
        if (TextUtils.isEmpty(fullAddress)){//如果用户没有选择省市区，则使用当前的省市区名称
            fullAddress=provinceName+cityName+countyName;
        }

        ApiServiceHolder.get()
                .appNetService()
                .saveOrUpdate(
                        billingId,
                        name,

                        phone,
                        fullAddress,
                        detailAddress,
                        imageUrl
                )
                .enqueue(new Callback<ApiResult<String>>() {

                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<String>> call, retrofit2.Response<ApiResult<String>> response) {
                        ApiResult<String> apiResult = response.body();
                        if (apiResult != null && apiResult.success) {
                            String billingId = apiResult.result;

                            // This checks the field, not the local variable. After the null
                            // conversion above, a new customer shows the added message and an
                            // edited one shows the changed message.
                            if (TextUtils.isEmpty(AddCustomerActivity.this.billingId)) {
                                ToastUtils.showLong("客户新增成功~");
                            } else {
                                ToastUtils.showLong("客户修改成功~");
                            }

                            // Returns 5 rather than RESULT_OK, so the caller must check for 5.
                            setResult(5);
                            finish();

                        }
                    }

                    // A network failure leaves the form open and gives no feedback.
                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<String>> call, Throwable t) {
                    }
                });
    }


    //地址选择器

    public void showPickerView() {
        //实例化地址选择器
        AddressPicker picker = new AddressPicker(this);
        //是否不显示省级行政区
        picker.setHideProvince(false);
        //是否不显示区县行政区
        picker.setHideCounty(false);

        // If county is null, only province and city change. countyName and countyCode keep their
        // earlier values, so the submit fallback would still include the old county.
        picker.setCallback(new AddressPicker.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                if (county == null) {
                    AddCustomerActivity.this.provinceName = province.getAreaName();
                    AddCustomerActivity.this.provinceCode = String.valueOf(province.getId());
                    AddCustomerActivity.this.cityName = city.getAreaName();
                    AddCustomerActivity.this.cityCode = String.valueOf(city.getId());
                    addressView.setText(province.getAreaName() + city.getAreaName());
                } else {
                    AddCustomerActivity.this.provinceName = province.getAreaName();
                    AddCustomerActivity.this.provinceCode = String.valueOf(province.getId());
                    AddCustomerActivity.this.cityName = city.getAreaName();
                    AddCustomerActivity.this.cityCode = String.valueOf(city.getId());
                    AddCustomerActivity.this.countyName = county.getAreaName();
                    AddCustomerActivity.this.countyCode = String.valueOf(county.getId());
                    addressView.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }
                addressView.setTextColor(ContextCompat.getColor(AddCustomerActivity.this, R.color.gray_343434));

            }
        });
        // The picker opens on the current names, either the defaults or the last pick.
        String[] title = new String[]{provinceName,cityName,countyName};
        picker.execute(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful PictureConfig.CHOOSE_REQUEST result is handled, and every other result
        // is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // Each selected item is uploaded separately. With several items, the responses
                    // can arrive in any order, and imageUrl ends up holding whichever succeeds
                    // last.
                    for (LocalMedia media : selectedMedia) {
                        Log.i("123", "压缩---->" + media.getCompressPath());
                        Log.i("123", "原图---->" + media.getPath());
                        Log.i("123", "裁剪---->" + media.getCutPath());


                        try {

                            // The compressed file is uploaded, not the original or the cropped
                            // one.
                            Uri uri = Uri.fromFile(new File(media.getCompressPath()));
                            if (uri != null) {

                                // If the file cannot be opened, the exception is logged and that
                                // item is skipped.
                                InputStream inputStream = getContentResolver().openInputStream(uri);
                                uploadImage(inputStream, null);

                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    }


    //上传图片
    public void uploadImage(InputStream inputStream, Uri sourceUri) {

        // Reads the whole stream into memory and sends it as the form part "file" with type
        // image/jpeg. The file name is the MD5 hex of the bytes plus ".jpg", so the same image
        // always gets the same 32-character name.
        Buffer buffer = new Buffer();
        try {
            buffer.readFrom(inputStream);
            ByteString byteString = buffer.readByteString();

            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");

            MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
            RequestBody bodyFilepart = RequestBody.create(MEDIA_TYPE_PNG, byteString);
            String md5 = byteString.md5().hex();
            multiBuilder.addFormDataPart("file", md5 + ".jpg", bodyFilepart);

            MultipartBody multipartBody = multiBuilder.build();
            ApiServiceHolder.get().appNetService().picfile(multipartBody).enqueue(new Callback<ApiResult<UploadImageModel>>() {
                @Override
                public void onResponse(retrofit2.Call<ApiResult<UploadImageModel>> call, retrofit2.Response<ApiResult<UploadImageModel>> response) {

                    ApiResult<UploadImageModel> body = response.body();
                    // A null body or an unsuccessful result leaves the avatar and imageUrl
                    // unchanged.
                    if (body != null && body.isSuccess()) {
                        UploadImageModel uploadImageModel = body.result;
                        if (uploadImageModel != null) {
                            // This URL is what saveOrUpdate later sends as the customer's image.
                            imageUrl = uploadImageModel.absolutePath;
                            // If the image fails to load, the default head image is shown instead.
                            Glide.with(ContextUtil.getContext()).load(uploadImageModel.absolutePath).apply((new RequestOptions()).error(R.drawable.img_default_head)).into(avatarView);
                            // Once the avatar is in place, the upload tip text and icon are
                            // hidden.
                            avatarView.setVisibility(View.VISIBLE);
                            uploadTipText.setVisibility(View.GONE);
                            uploadTipIcon.setVisibility(View.GONE);
                        }

                    }

                }

                @Override
                public void onFailure(retrofit2.Call<ApiResult<UploadImageModel>> call, Throwable t) {


                }
            });
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
