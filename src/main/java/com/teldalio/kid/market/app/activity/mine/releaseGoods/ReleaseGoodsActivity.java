/*
 * Lets the user pick a brand for a new product before moving on. The brand list is loaded from the
 * server into brandList, which the adapter renders. A row tap marks one BrandModel as checked and
 * stores its id in selectedBrandId, and the bottom button passes that id to
 * ReleaseGoodsClassifyActivity. Adding a brand posts the typed name and, on success, reloads the
 * whole list through getBrandList. The pending list request is kept in brandListCall so that a
 * newer load or onDestroy can cancel it.
 */
package com.teldalio.kid.market.app.activity.mine.releaseGoods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.BrandPageModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//发布商品界面
public class ReleaseGoodsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.right_action)
    TextView rightAction;

    @BindView(R.id.et_brand_name)
    EditText etBrandName;

    /**
     * Created in initBrandAdapter and given brandList itself, so clearing or filling brandList
     * changes what it shows once notifyDataSetChanged runs.
     */
    private BaseQuickAdapter<BrandModel, BaseViewHolder> brandAdapter;
    List<BrandModel> brandList = new ArrayList<>();
    /**
     * Stays null until a row is tapped and is not reset when the list reloads; the next-step
     * button refuses to continue while it is null or empty.
     */
    private String selectedBrandId;//选中的品牌id

    private int pageNum = 1;
    private int totalPage;
    private int pageSize = 20;

    
    /**
     * Entry point for other screens: ActivityCollector.removeAllActivity is called before the
     * intent is sent, and initData later registers the new instance under the name
     * "ReleaseGoodsActivity".
     */
    public static void start(Context context) {
        ActivityCollector.removeAllActivity();
        Intent intent = new Intent(context, ReleaseGoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_goods;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ReleaseGoodsActivity");
        initToolbar();
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setText("记录");
        setTitle("发布商品");
        // The adapter and its empty view are in place before the brand request is sent, so the
        // list has something to show while the reply is pending.
        initBrandAdapter();
        getBrandList();
    }

    private void initBrandAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new BaseQuickAdapter<BrandModel, BaseViewHolder>(R.layout.item_release_goods_brand, brandList) {
            @Override
            protected void convert(BaseViewHolder helper, BrandModel item) {
                RoundedImageView ivHead = helper.getView(R.id.iv_brand_logo);
                String image = item.getfUrl();
                String brandName = item.getfBrandName();
                // With no logo URL the image is hidden and a text placeholder shows the first
                // character of the brand name, e.g. "Blue" gives "B"; an empty or null name gives
                // an empty placeholder.
                if (TextUtils.isEmpty(image)) {
                    helper.setVisible(R.id.iv_brand_logo, false);
                    helper.setVisible(R.id.tv_img_name, true);
                    String name = !TextUtils.isEmpty(brandName) ? brandName.substring(0, 1) : "";
                    helper.setText(R.id.tv_img_name, name);
                } else {
                    helper.setVisible(R.id.iv_brand_logo, true);
                    helper.setVisible(R.id.tv_img_name, false);
                    // Glide loads the logo into the rounded image and falls back to
                    // img_default_list if loading fails.
                    Glide.with(ReleaseGoodsActivity.this).load(image).apply(new RequestOptions().error(R.drawable.img_default_list)).into(ivHead);
                }
                helper.setText(R.id.tv_brand, brandName);
                // The checked flag on the model, not on the view, decides the tick icon and text
                // colour, so recycled rows are redrawn correctly.
                if (item.isChecked()) {
                    helper.setBackgroundRes(R.id.check_box, R.drawable.ic_cart_gou);
                    helper.setTextColor(R.id.tv_brand, ContextCompat.getColor(ReleaseGoodsActivity.this, R.color.colorAccentPicker));
                } else {
                    helper.setBackgroundRes(R.id.check_box, R.drawable.ic_cart_no_gou);
                    helper.setTextColor(R.id.tv_brand, ContextCompat.getColor(ReleaseGoodsActivity.this, R.color.gray_333));
                }
            }
        };

        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrandModel brandModel = (BrandModel) adapter.getItem(position);
                if (brandModel != null) {
                    // Single selection: every model in brandList is unchecked before the tapped
                    // one is checked, and the full refresh redraws the row that lost its tick as
                    // well as the new one.
                    for (BrandModel _brandModel : brandList) {
                        _brandModel.setChecked(false);
                    }

                    selectedBrandId = brandModel.getfMatBrandID();
                    brandModel.setChecked(true);

                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter shows this whenever brandList is empty, including before the first reply and
        // when the server returns no records.
        View view = initEmptyView(mRecyclerView, R.mipmap.empty_order, "没有相关品牌！", "", true);

        brandAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(brandAdapter);
    }

    /**
     * The history text, the add-brand button, the status button and the next-step button all call
     * this method; the switch picks the action by view id.
     */
    @OnClick({R.id.right_action, R.id.tv_add_brand, R.id.tv_show_status, R.id.tv_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_action:
                ReleaseHistoryActivity.start(this);
                break;
            case R.id.tv_add_brand: //添加品牌
                addBrand();
                break;
            case R.id.tv_bottom: //下一步
                // Moving on requires a selected brand, and its id is the only data handed to the
                // classify screen.
                if (TextUtils.isEmpty(selectedBrandId)) {
                    ToastUtils.showLong("请先选择品牌");
                    return;
                }
                ReleaseGoodsClassifyActivity.start(ReleaseGoodsActivity.this, selectedBrandId);
                break;
            case R.id.tv_show_status: //展示状态
                ReleaseGoodsStatusActivity.start(this);
                break;
        }
    }

    private void addBrand() {
        // The name is trimmed, so input of only spaces counts as empty and is rejected with a
        // toast before any request is sent.
        String brandName = etBrandName.getText().toString().trim();
        if (TextUtils.isEmpty(brandName)) {
            ToastUtils.showShort("请先输入品牌名称");
            return;
        }

        KeyboardUtils.hideSoftInput(this);

        String addId = "";

        ApiServiceHolder.get().appNetService().getBrandAdd(addId, brandName).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                // A null body, as Retrofit returns for a non-2xx reply, is ignored. On success the
                // field is cleared and the full list is reloaded rather than the new brand being
                // inserted locally. On a failed result the server's message is shown.
                ApiResult result = response.body();
                if (result != null) {
                    if (result.success) {
                        String _selectedBrandId = (String) result.result;
                        etBrandName.setText("");
                        getBrandList();
                    } else {
                        ToastUtils.showShort(result.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    Call<ApiResult<BrandPageModel>> brandListCall;//品牌列表接口

    public void getBrandList() {
        // An earlier list request that is still pending is cancelled, so only the latest reply can
        // replace brandList, for example when two brands are added in quick succession.
        if (brandListCall != null && !brandListCall.isCanceled()) {
            brandListCall.cancel();
        }
        // Asks for page 1 with a page size of 5000, so at most one page of brands is ever loaded.
        brandListCall = ApiServiceHolder.get().appNetService().getBrandList(1, 5000);//所有品牌
        brandListCall.enqueue(new Callback<ApiResult<BrandPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<BrandPageModel>> call, Response<ApiResult<BrandPageModel>> response) {
                ApiResult result = response.body();

                if (result != null) {
                    if (result.success) {
                        BrandPageModel bpm = (BrandPageModel) result.result;
                        // brandList is cleared only when the page object is present; null or empty
                        // records then leave the list empty, and the empty view appears.
                        if (bpm != null) {
                            brandList.clear();
                            List<BrandModel> _brandList = bpm.records;
                            if (_brandList != null && _brandList.size() > 0) {
                                brandList.addAll(_brandList);
                            }
                            brandAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<BrandPageModel>> call, Throwable t) {
            }
        });
    }

    private Call<ApiResult<MyWalletPageModel>> walletListCall;

    @Override
    protected void onDestroy() {
        // Cancelling the pending list request here keeps its reply from refreshing the adapter of
        // a finished screen.
        if (brandListCall != null && !brandListCall.isCanceled()) {
            brandListCall.cancel();
        }
        super.onDestroy();
    }
}
