/*
 * Shows the user's delivery addresses as a list fetched from the server, and lets them add, edit,
 * delete or choose a default address. initData reads the caller's request code, builds the list
 * and starts the first fetch. Every later change (delete, set default, or a RESULT_OK from the
 * add/edit screen) triggers a refetch rather than editing the list locally. When opened with
 * request code 30, tapping a row returns that address to the caller instead of doing nothing.
 * addressList is the single list shared by the adapter and the fetch callback.
 */
package com.teldalio.kid.market.app.activity.mine.receiveAddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.ReceiveAddressModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiveAddressActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Starts the screen without a "requestCode" extra, so requestCode stays 0 and row taps do not
     * return a result.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ReceiveAddressActivity.class);
        context.startActivity(starter);
    }

    /**
     * Backing list handed to the adapter at construction; the fetch callback clears and refills
     * this same instance.
     */
    private List<ReceiveAddressModel> addressList = new ArrayList<>();
    private BaseQuickAdapter<ReceiveAddressModel, BaseViewHolder> adapter;
    /**
     * Page counter that starts at 1; fetch callbacks read this field, not their parameter, to tell
     * a first-page load from a later one.
     */
    private int pageIndex = 1;//当前页
    /**
     * Used only as the threshold for load-more: a list shorter than this is treated as complete.
     */
    private int pageSize = 20;//每页个数
    /**
     * Taken from the launching intent, defaulting to 0; only the value 30 enables selection mode
     * on row tap.
     */
    private int requestCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_adress;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "ReceiveAddressActivity");
        // Must be read before initRecyclerView, because the row click listener checks it.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        initToolbar();
        setTitle("收货地址");

        initRecyclerView();
        // Reset so the first fetch's callback takes the page-1 branches, which clear the list on
        // an empty or failed result.
        pageIndex = 1;
        getReceiveAdrList(pageIndex);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ReceiveAddressModel, BaseViewHolder>(R.layout.item_receive_adress, addressList) {
            @Override
            protected void convert(final BaseViewHolder helper, final ReceiveAddressModel model) {
                CheckBox cbLeft = (CheckBox) helper.getView(R.id.rAdrCb);
                // Only 1 marks the default address; any other value, such as 0, shows the
                // unchecked box and the "set default" label.
                if (model.getFIsDefault() == 1) {
                    cbLeft.setChecked(true);
                    helper.setText(R.id.receiveAddressTvSetNormal, R.string.receive_address_default);
                } else {
                    cbLeft.setChecked(false);
                    helper.setText(R.id.receiveAddressTvSetNormal, R.string.receive_address_set_default);
                }
                helper.setText(R.id.receiveAddressTvConsignee, model.getFReceiverName());
                helper.setText(R.id.receiveAddressTvMobile, model.getFMobile());
                // Joins province, city, district and detail with no separator between them.
                helper.setText(R.id.receiveAddressTvAdress, model.getFProviceName() + model.getFCityName() + model.getFDistrictName() + model.getFDetailsAddress());

                helper.getView(R.id.receiveAddressLlEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 20 marks an edit; onActivityResult ignores the code and
                        // refetches on any RESULT_OK.
                        AddReceiveAddressActivity.actionStart(ReceiveAddressActivity.this, "edit", model, 20);
                    }
                });
                helper.getView(R.id.receiveAddressLlDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteReceiveAddress(model.getFReceiveAddressID());
                    }
                });
                cbLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox and the label next to it both send the same server call;
                        // the checkbox's visual toggle is overwritten once the refetch rebinds the
                        // row.
                        updateDefaultAddress(model.getFReceiveAddressID());
                    }
                });
                helper.getView(R.id.receiveAddressTvSetNormal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDefaultAddress(model.getFReceiveAddressID());
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (requestCode == 30) {
                    Intent intent = new Intent();
                    // The model is cast to Parcelable to fit putExtra, so ReceiveAddressModel must
                    // implement it or this throws ClassCastException.
                    intent.putExtra("SURE_ORDER_ADDRESS", (Parcelable) addressList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        //缺省图
        View emptyView = getLayoutInflater().inflate(R.layout.empty_address, (ViewGroup) recyclerView.getParent(), false);
        View reload = emptyView.findViewById(R.id.tv_btn);
        reload.setOnClickListener(this);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        //底部按钮
        View footerView = getLayoutInflater().inflate(R.layout.footer_address, (ViewGroup) recyclerView.getParent(), false);
        View tvAdd = footerView.findViewById(R.id.receiveAddressTvAdd);
        tvAdd.setOnClickListener(this);
        // The footer's add button and the empty view's button share onClick, so both open the add
        // screen.
        adapter.setFooterView(footerView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receiveAddressTvAdd:
            case R.id.tv_btn:
                // Passes no model and request code 21.
                AddReceiveAddressActivity.actionStart(ReceiveAddressActivity.this, "add", null, 21);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers both the add (21) and edit (20) screens, since requestCode is not checked; any
        // other result code leaves the list as it is.
        if (resultCode == RESULT_OK) {
            pageIndex = 1;
            getReceiveAdrList(pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        // 加载数据时不允许加载更多
        adapter.setEnableLoadMore(false);
        pageIndex = 1;
        // Refetches page 1 after a 1000 ms delay on a Handler tied to the calling thread, keeping
        // load-more off until the fetch runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setEnableLoadMore(false);
                getReceiveAdrList(pageIndex);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // With 12 addresses, 12 < 20, so load-more ends at once; only with 20 or more does
        // pageIndex go up and a new fetch start.
        if (adapter.getData().size() >= pageSize) {
            pageIndex++;
            getReceiveAdrList(pageIndex);
        }else{
            adapter.loadMoreEnd();
        }
    }

    /**
     * 收货地址
     */
    public void getReceiveAdrList(int pageIndex) {
        ApiServiceHolder.get().appNetService().getReceiveAdrList()
                .enqueue(new Callback<ApiResult<List<ReceiveAddressModel>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<List<ReceiveAddressModel>>> call, Response<ApiResult<List<ReceiveAddressModel>>> response) {
                        ApiResult<List<ReceiveAddressModel>> body = response.body();
                        if (body != null) {
                            // A server-side failure stops load-more and, if on page 1, empties the
                            // list so the empty view shows.
                            if (!body.success) {
                                if(adapter != null){
                                    adapter.loadMoreEnd();
                                }
                                if (ReceiveAddressActivity.this.pageIndex == 1 && addressList != null) {
                                    addressList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                List<ReceiveAddressModel> list = body.result;
                                if (list != null && list.size() > 0) {
                                    // A non-empty result replaces the whole list rather than
                                    // appending to it, whatever the page number.
                                    addressList.clear();
                                    addressList.addAll(list);
                                    setAddressData(addressList);
                                } else {
                                    // An empty result on page 1 clears the list; on a later page
                                    // it only marks load-more as finished.
                                    if (ReceiveAddressActivity.this.pageIndex == 1) {
                                        addressList.clear();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<List<ReceiveAddressModel>>> call, Throwable t) {

                    }
                });
    }

    /**
     * 设置列表数据
     *
     * @param list
     */
    private void setAddressData(List<ReceiveAddressModel> list) {
        // Passes addressList, the same instance the adapter already holds, and lets the adapter
        // refresh its rows.
        adapter.setNewData(list);
    }

    /**
     * 设为默认收货地址
     *
     * @param addressID
     */
    public void updateDefaultAddress(String addressID) {
        ApiServiceHolder.get().appNetService().updateDefaultAddress(addressID)
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        ApiResult<String> body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // On success the list is refetched so the default flag shown for
                                // each row comes from the server.
                                getReceiveAdrList(pageIndex);
                            }
                            // The server's message is shown whenever a body arrives, on success
                            // and on failure alike.
                            ToastUtils.showShort(body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * 删除收货地址
     *
     * @param addressID
     */
    public void deleteReceiveAddress(String addressID) {
        ApiServiceHolder.get().appNetService().delAddress(addressID)
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        ApiResult<String> body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // Refetches with the current pageIndex, so the deleted row
                                // disappears only once the new list arrives.
                                getReceiveAdrList(pageIndex);
                            }
                            ToastUtils.showShort(body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable t) {

                    }
                });
    }
}
