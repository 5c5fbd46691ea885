/*
 * Shows a single-choice list of size ranges loaded from the server, lets the user add a range from
 * a minimum and a maximum value, and posts the chosen range on the EventBus before closing.
 * initData reads a preselected id from the intent, builds the adapter over the shared brands list,
 * then requests the list. Both the list callback and row taps write selectedId and selectedTitle
 * from the model's fMeasureID and fMeasureName, and the bottom button reads them. A successful add
 * reloads the list, and the held list call is cancelled by a newer request or by onDestroy.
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
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BrandModel;
import com.teldalio.kid.market.app.entity.BrandPageModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import app.event.BrandFilter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class GoodsSizeActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_hight)
    EditText etHight;
    @BindView(R.id.et_low)
    EditText etLow;

    /**
     * Id from the "EXTRA_ID" extra, compared with fMeasureID. It only picks the checked row while
     * selectedId is empty.
     */
    private String preselectedId;
    /**
     * Holds the most recent list request so that getMeasureList and onDestroy can cancel it.
     */
    Call<ApiResult<BrandPageModel>> call;

    /**
     * This same list instance is passed to the adapter, so refreshes modify it in place and then
     * notify the adapter.
     */
    List<BrandModel> brands = new ArrayList<>();

    private BaseQuickAdapter<BrandModel, BaseViewHolder> adapter;
    /**
     * Holds the fMeasureID of the chosen row. Empty or null blocks the bottom button.
     */
    private String selectedId;
    private String selectedTitle;

    private int pageNum = 1, pageSize = 20, totalCount;
    private Call<ApiResult<MyWalletPageModel>> walletCall;

    /**
     * A null id opens the screen with no row checked until the user taps one.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, GoodsSizeActivity.class);
        intent.putExtra("EXTRA_ID", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_goods_size;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "GoodsSizeActivity");

        initToolbar();
        // Read before the list request is enqueued, so the callback can check the matching row.
        preselectedId = getIntent().getStringExtra("EXTRA_ID");

        setTitle("选择码段");

        // The adapter is built before the first list request is enqueued, so the response callback
        // always has an adapter to notify.
        initAdapter();
        getMeasureList();
    }

    /**
     * 设置RecyclerView的Adapter
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BrandModel, BaseViewHolder>(R.layout.item_release_goods_brand_size, brands) {
            @Override
            protected void convert(BaseViewHolder holder, BrandModel item) {
                // Rows show fMeasureName, while selection is keyed on fMeasureID.
                holder.setText(R.id.tv_brand, item.getfMeasureName());

                if (item.isChecked()) {
                    holder.setBackgroundRes(R.id.check_box, R.drawable.ic_cart_gou);
                    holder.setTextColor(R.id.tv_brand, ContextCompat.getColor(GoodsSizeActivity.this, R.color.colorAccentPicker));
                } else {
                    holder.setBackgroundRes(R.id.check_box, R.drawable.ic_cart_no_gou);
                    holder.setTextColor(R.id.tv_brand, ContextCompat.getColor(GoodsSizeActivity.this, R.color.gray_333));
                }
            }
        };

        // Single choice: every row is unchecked, then only the tapped row is checked, and its id
        // and name become the selection.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrandModel item = (BrandModel) adapter.getItem(position);
                // A position with no item is ignored and leaves the current selection unchanged.
                if (item != null) {
                    for (BrandModel brand : brands) {
                        brand.setChecked(false);
                    }

                    selectedId = item.getfMeasureID();
                    selectedTitle = item.getfMeasureName();

                    item.setChecked(true);
                    // A full refresh is used because the previously checked row can be anywhere in
                    // the list.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The empty view appears whenever brands is empty, including after a reload with no
        // records.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_order, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_bottom, R.id.tv_add_brand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_brand:
                addSize();
                break;
            case R.id.tv_bottom:
                // selectedId is set by a tap, or by a row checked through preselectedId when no
                // tap came first.
                if (TextUtils.isEmpty(selectedId)) {
                    ToastUtils.showLong("请先选择码段");
                    return;
                }

                // Sends the selection with a first argument of 1, where the material screen sends
                // 3. The result goes back through the EventBus, so a receiver must be registered
                // before finish.
                EventBus.getDefault().post(new BrandFilter(1, selectedId, selectedTitle));
                finish();
                break;
        }
    }

    private void addSize() {
        // The minimum is checked first, so when both fields are empty only the minimum prompt
        // appears. Trimming makes input of only spaces count as empty.
        String low = etLow.getText().toString().trim();

        if (TextUtils.isEmpty(low)) {
            ToastUtils.showShort("请输入最小尺码");
            return;
        }

        // Only emptiness is checked here. Neither value is parsed, and the server receives both as
        // strings.
        String hight = etHight.getText().toString().trim();
        if (TextUtils.isEmpty(hight)) {
            ToastUtils.showShort("请输入最大尺码");
            return;
        }

        KeyboardUtils.hideSoftInput(this);

        // On success the list is reloaded instead of inserting the range locally, so the new row
        // shows the server's id and name.
        ApiServiceHolder.get().appNetService().getMeasureAdd(low, hight)
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        // Retrofit returns a null body for a non-2xx status, and in that case no
                        // message is shown.
                        ApiResult apiResult = response.body();
                        if (apiResult != null) {
                            if (apiResult.success) {
                                String s = (String) apiResult.result;

                                // 添加成功后，清空文字
                                etLow.setText("");
                                etHight.setText("");
                                // 添加成功后，重新请求列表刷新数据
                                getMeasureList();
                            } else {
                                // A rejected range leaves both fields filled and shows the
                                // server's message.
                                ToastUtils.showShort(apiResult.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * 请求尺码列表
     */
    public void getMeasureList() {
        // Cancelling the older request sends it to onFailure, which does nothing, so only the
        // newest response refills the list.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        // Requests page 1 with a page size of 5 * 1000 = 5000 and null for the third argument, so
        // the whole list comes in one request.
        call = ApiServiceHolder.get().appNetService().getMeasureList(1, 5 * 1000, null);
        call.enqueue(new Callback<ApiResult<BrandPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<BrandPageModel>> call, Response<ApiResult<BrandPageModel>> response) {
                ApiResult apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.success) {
                        BrandPageModel result = (BrandPageModel) apiResult.result;
                        if (result != null) {
                            // The clear happens only when a non-null result arrives, so a failed
                            // call keeps the rows already shown.
                            brands.clear();

                            List<BrandModel> records = result.records;
                            if (records != null && records.size() > 0) {
                                brands.addAll(records);

                                // Reloaded rows are new objects, so checkmarks are rebuilt from
                                // an earlier tap's selectedId, or from preselectedId when no row
                                // has been tapped; the checked row is the selection.
                                String checkedId = TextUtils.isEmpty(selectedId) ? preselectedId : selectedId;
                                // For example, with checkedId "12" and rows whose fMeasureID
                                // values are 10, 12 and 14, only row 12 is checked, and the
                                // selection takes its id and name.
                                if (!TextUtils.isEmpty(checkedId)) {
                                    for (BrandModel size : brands) {
                                        if (checkedId.equals(size.getfMeasureID())) {
                                            size.setChecked(true);
                                            selectedId = size.getfMeasureID();
                                            selectedTitle = size.getfMeasureName();
                                        }
                                    }
                                }
                            }
                            // Called even when records are empty, so the cleared list and the
                            // empty view are shown.
                            adapter.notifyDataSetChanged();
                        }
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
        // The pending list request is cancelled before teardown, so its callback does not touch
        // the adapter of a destroyed screen.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

        super.onDestroy();
    }
}
