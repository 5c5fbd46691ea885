/*
 * Shows the user's return records as a paged, searchable list, and the adapter displays the
 * records list directly. initData wires the keyboard search action, builds the adapter and loads
 * page 1. The search button, the keyboard search and pull-to-refresh each reset pageNum to 1 and
 * reload, while load-more raises pageNum before fetching. getReturnList sends searchKey and
 * pageNum, then replaces records on page 1 or appends to them on later pages, and updates the
 * adapter's load-more state. pageNum and searchKey must be set before each getReturnList call,
 * because the request reads them when it is built.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import com.chad.library.adapter.base.BaseViewHolder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.shop.order.ShopOrderDetailActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.ReturnRecordNewModel;
import com.teldalio.kid.market.app.entity.ReturnRecordNewPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import app.event.CountEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReturnRecordNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;

    /**
     * The adapter wraps records itself, so the list refreshes by changing records and then calling
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<ReturnRecordNewModel, BaseViewHolder> adapter;
    private List<ReturnRecordNewModel> records = new ArrayList<>();

    private com.lxj.xpopup.XPopup popupView;

    /**
     * The page getReturnList requests next. Page 1 replaces the shown list and any later page
     * appends to it.
     */
    private int pageNum = 1;
    /**
     * Compared with the adapter's item count to decide whether another page may exist. The request
     * itself passes a literal 20, which equals this value.
     */
    private int pageSize = 20;
    /**
     * The trimmed search-field text from the last search, empty until the user searches.
     */
    private String searchKey = "";

    // Opens the order detail screen for the given billing record.
    public static void start(Context context, BillingModel model) {
        Intent starter = new Intent(context, ShopOrderDetailActivity.class);
        starter.putExtra("EXTRA_MODEL", model);
        context.startActivity(starter);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the return code, creation time, a summary of quantity and formatted
        // amount, the goods image, name, size, unit price, and the colour followed by the
        // quantity.
        adapter = new BaseQuickAdapter<ReturnRecordNewModel, BaseViewHolder>(R.layout.item_return_record_new, records) {
            @Override
            protected void convert(BaseViewHolder helper, ReturnRecordNewModel item) {
                helper.setText(R.id.tv_order_no, item.getFOrderReturnCode());
                helper.setText(R.id.tv_date, item.getFCreateTime());

                String sub = "共退" + item.getFNum() + "件,合计 ¥ " + PhotoAndFormatUtils.doubleProcess(item.getFAmount());
                helper.setText(R.id.tv_order_amount, sub);

                RoundedImageView imageView = helper.getView(R.id.iv_goods_img);
                // Glide ties the load to this activity's lifecycle. The default list drawable
                // shows while the image loads and if it fails.
                Glide.with(ReturnRecordNewActivity.this).load(item.getfMainUrl()).apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.img_default_list)
                        .error(R.drawable.img_default_list)).into(imageView);
                helper.setText(R.id.tv_name, item.getFMatName());
                helper.setText(R.id.tv_size, item.getFMeasureName());
                helper.setText(R.id.tv_price, "¥ " + PhotoAndFormatUtils.doubleProcess(item.getFPrice()));
                helper.setText(R.id.tv_color, item.getFMatColorName() + " " + item.getFNum());

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReturnRecordNewModel dataBean = (ReturnRecordNewModel) adapter.getItem(position);

            }
        });
        // The empty view's button clears the stacked activities through ActivityCollector and
        // posts a CountEvent with 0 on the default EventBus.
        View view = initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "暂无退货记录", "", "去逛逛", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.removeAllActivity();
                EventBus.getDefault().post(new CountEvent(0));
            }
        });
        adapter.setEmptyView(view);
        mRecyclerView.setAdapter(adapter);

    }


    @OnClick({R.id.tv_search})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The keyboard is hidden, then the page resets to 1 so that the new search key
                // replaces the list instead of appending to it.
                KeyboardUtils.hideSoftInput(this);
                pageNum = 1;
                searchKey = etSearchKey.getText().toString().trim();
                getReturnList();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled so that a scroll-triggered page fetch cannot run alongside the
        // refresh. The reload starts one second later on the main thread's Handler.
        adapter.setEnableLoadMore(false);
        pageNum = 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setEnableLoadMore(false);
                getReturnList();
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // A count below pageSize means the first page was already short, so no more pages are
        // fetched. For example, 20 items with pageSize 20 requests page 2, while 7 items ends
        // load-more. After page 2 the count stays at 20 or more, so paging stops only when a page
        // comes back empty.
        if (adapter.getData().size() >= pageSize) {
            pageNum = pageNum + 1;
            getReturnList();
        } else {
            adapter.loadMoreEnd();
        }
    }


    public void getReturnList() {
        ApiServiceHolder.get().appNetService().getReturnList(
                searchKey, pageNum, 20).enqueue(new Callback<ApiResult<ReturnRecordNewPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<ReturnRecordNewPageModel>> call, Response<ApiResult<ReturnRecordNewPageModel>> response) {
                // A null body, as Retrofit gives for an HTTP error status, leaves the list and the
                // load-more state unchanged.
                ApiResult result = response.body();
                if (result != null) {
                    if (result.success) {
                        ReturnRecordNewPageModel page = (ReturnRecordNewPageModel) result.result;
                        if (page == null) {
                            return;
                        }
                        List<ReturnRecordNewModel> list = page.records;

                        // An empty first page clears old results, so a search with no matches
                        // shows the empty view. An empty later page means paging has ended.
                        if (null == list || list.size() <= 0) {
                            if (pageNum == 1) {
                                records.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Page 1 replaces the list with its records; later pages are appended.
                            if (pageNum == 1) {
                                records.clear();
                            }
                            records.addAll(list);
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // A failed result stops load-more, and on page 1 it also empties the list.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                        if (pageNum == 1) {
                            if (null != records) {
                                records.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ReturnRecordNewPageModel>> call, Throwable t) {

            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ReturnRecordNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_record_new;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "MyStockActivity");
        initToolbar();
        setTitle("退货记录");

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done or a hardware Enter key-down each run the same reset-and-search as
                // the search button. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    KeyboardUtils.hideSoftInput(v);
                    pageNum = 1;
                    searchKey = etSearchKey.getText().toString().trim();
                    getReturnList();
                    return true;
                }
                return false;
            }
        });
        initAdapter();
        // The first load has an empty search key and requests page 1.
        pageNum = 1;
        getReturnList();
    }
}
