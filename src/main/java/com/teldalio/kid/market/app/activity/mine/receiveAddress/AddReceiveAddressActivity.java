/*
 * Lets the user add a new receiving address or edit an existing one, then submit it to the server.
 * initData reads the mode string, the optional model and the request code from the intent.
 * initView then looks up the views and, in edit mode with a model, copies the model's area names,
 * codes, address id and form fields into the screen. The picker callback overwrites the area
 * fields and addReceiveAddress sends them. Saving checks the form in a fixed order, posts the
 * address, and on a successful result returns RESULT_OK to the caller and finishes.
 */
package com.teldalio.kid.market.app.activity.mine.receiveAddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.ReceiveAddressModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.AddressPicker;
import com.teldalio.kid.market.app.utils.ClickUtils;
import com.teldalio.kid.market.app.utils.IdCardUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddReceiveAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by actionStart and initData. The request code travels under a
     * separate literal key.
     */
    public static final String EXTRA_RECEIVE_ADDRESS_MODEL = "extra_receive_address_model";
    public static final String EXTRA_ADD_OR_EDIT = "extra_add_or_edit";
    private LinearLayout llArea;
    private TextView tvArea;
    private EditText etDetailAddress, etName, etPhone;
    private SwitchCompat toggleDefault;

    /**
     * The mode string from the intent. initView and the save branch compare it with "edit" and
     * "add", so it must be non-null.
     */
    private String addOrEdit;

    private ReceiveAddressModel model;
    private int requestCode;

    /**
     * 1 while the default switch is on and 0 otherwise. It is sent to the server as a string.
     */
    public int isDefault = 0;

    /**
     * These are the starting area values, and the picker opens on them. In edit mode the names and
     * ids are replaced from the model. Otherwise they change only when something is picked.
     */
    private String provinceName = "北京市";
    private String provinceId = "110000";

    private String cityName = "北京市";
    private String cityId = "110000";

    private String countyName = "东城区";
    private String countyId = "110101";
    /**
     * Server id of the address being edited. It stays null in add mode, where an empty string is
     * sent instead.
     */
    private String addressId;
    /**
     * Set when an area is picked, or in edit mode by the model's area. Saving requires it.
     */
    private boolean areaSelected=false;

    /**
     * Started for a result so that the caller learns of a successful save through RESULT_OK under
     * the same requestCode.
     */
    public static void actionStart(Activity context, String addOrEdit, ReceiveAddressModel receiveAddressModel, int requestCode) {
        Intent intent = new Intent(context, AddReceiveAddressActivity.class);
        intent.putExtra(EXTRA_ADD_OR_EDIT, addOrEdit);
        intent.putExtra(EXTRA_RECEIVE_ADDRESS_MODEL, receiveAddressModel);
        intent.putExtra("EXTRA_ARG1", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_receive_adress;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "AddReceiveAddressActivity");
        initToolbar();
        Intent intent = getIntent();

        addOrEdit = intent.getStringExtra(EXTRA_ADD_OR_EDIT);
        model = intent.getParcelableExtra(EXTRA_RECEIVE_ADDRESS_MODEL);
        requestCode = intent.getIntExtra("EXTRA_ARG1", 0);

        initView();
    }

    private void initView() {
        findViewById(R.id.tv_sure).setOnClickListener(this);

        llArea = findViewById(R.id.addRAdrLlArea);
        llArea.setOnClickListener(this);
        tvArea = findViewById(R.id.addRAdrTvArea);

        etDetailAddress = findViewById(R.id.addRAdrEtDetailAd);
        etName = findViewById(R.id.addRAdrEtName);
        etPhone = findViewById(R.id.addRAdrEtPhone);

        toggleDefault = findViewById(R.id.toggleButton);
        // The listener is attached before edit mode sets the switch, so setChecked there also sets
        // isDefault from the model.
        toggleDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;

                }
            }
        });

        //若是编辑模式
        if (addOrEdit.equals("edit")) {
            // With a null model the form stays empty and areaSelected stays false, so the user
            // must still pick an area.
            setTitle(R.string.titleEditReceiveAddress);
            if (model != null) {
                provinceName = model.getFProviceName();
                cityName=model.getFCityName();
                countyName=model.getFDistrictName();
                provinceId = model.getFProviceCode();
                cityId = model.getFCityCode();
                countyId = model.getFDistrictCode();
                areaSelected = true;
                // The label joins the three names with no separator, which matches the label the
                // picker writes.
                String area = model.getFProviceName() + model.getFCityName() + model.getFDistrictName();
                addressId = model.getFReceiveAddressID();
                tvArea.setText(area);
                etDetailAddress.setText(model.getFDetailsAddress());
                etName.setText(model.getFReceiverName());
                // Moves the cursor to the end of the prefilled name.
                etName.setSelection(model.getFReceiverName().length());
                etPhone.setText(model.getFMobile());
                if (model.getFIsDefault()==1){
                    toggleDefault.setChecked(true);
                }else {
                    toggleDefault.setChecked(false);
                }
            }
        } else {
            setTitle(R.string.titleAddReceiveAddress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addRAdrLlArea:
                KeyboardUtils.hideSoftInput(AddReceiveAddressActivity.this);
                showPickerView();
                break;
            case R.id.tv_sure:
                if(!ClickUtils.noDoubleClick()){
                        return;
                }
                String area = tvArea.getText().toString();
                String detailAddress = etDetailAddress.getText().toString();
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();

                // Only the first failing check is shown, in this order: name given, phone given,
                // phone format by IdCardUtils, area picked, then detailed address given.
                if(TextUtils.isEmpty(name)){
                    ToastUtils.showShort("请输入收货人姓名");
                }else if(TextUtils.isEmpty(phone)){
                    ToastUtils.showShort("请输入联系电话");
                }else if(!IdCardUtils.isPhoneNumber(phone)){
                    ToastUtils.showShort(R.string.toast_mobile_error);
                }else if(!areaSelected){
                    ToastUtils.showShort("请选择省、市、区");
                }else if(TextUtils.isEmpty(detailAddress)){
                    ToastUtils.showShort("请填写详细地址");
                }else {
                    //添加..
                    if (addOrEdit.equals("add")) {
                        // Add mode sends an empty id and edit mode sends the stored addressId.
                        addReceiveAddress("",name, phone, detailAddress, isDefault);
                    } else {
                        addReceiveAddress(addressId,name, phone, detailAddress, isDefault);
                    }
                }

                break;
        }
    }


    public void addReceiveAddress(String valueFReceiveAddressID,String name, String mobile, String detailAds, int defaultStatus) {
        // The area names and ids come from fields rather than parameters. Since saving requires
        // areaSelected, they reflect either the edit-mode model or the latest pick.
        ApiServiceHolder.get().appNetService().addReceiveAddress(valueFReceiveAddressID,name, mobile, provinceName, provinceId, cityName, cityId, countyName, countyId, detailAds, String.valueOf(defaultStatus)).enqueue(new Callback<ApiResult<ReceiveAddressModel>>() {
            @Override
            public void onResponse(Call<ApiResult<ReceiveAddressModel>> call, Response<ApiResult<ReceiveAddressModel>> response) {
                ApiResult result = response.body();
                // A null body or an unsuccessful result keeps the screen open with the form as
                // entered.
                if (null == result) {
                    return;
                }
                if (result.success) {
                    Intent ad = new Intent();
                    // setResult comes before finish so that the caller's onActivityResult receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ReceiveAddressModel>> call, Throwable t) {

            }
        });
    }

    public void showPickerView() {
        // Both the province and county columns are shown. execute opens the picker on the current
        // names, so it starts on the defaults or on the last chosen area.
        AddressPicker picker = new AddressPicker(this);
        picker.setHideProvince(false);
        picker.setHideCounty(false);

        picker.setCallback(new AddressPicker.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                areaSelected = true;
                // When no county comes back, only the province and city change. The county name
                // and id keep their earlier values and are still sent on save.
                if (county == null) {
                    provinceName = province.getAreaName();
                    provinceId = String.valueOf(province.getId());

                    cityName = city.getAreaName();
                    cityId = String.valueOf(city.getId());

                    tvArea.setText(province.getAreaName() + city.getAreaName());
                } else {
                    provinceName = province.getAreaName();
                    provinceId = String.valueOf(province.getId());

                    cityName = city.getAreaName();
                    cityId = String.valueOf(city.getId());

                    countyName = county.getAreaName();
                    countyId = String.valueOf(county.getId());

                    tvArea.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                }

            }
        });
        picker.execute(provinceName,cityName,countyName);
    }
}
