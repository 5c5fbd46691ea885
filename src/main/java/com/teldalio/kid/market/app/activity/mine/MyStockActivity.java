/*
 * Lists the user's stock twenty records at a time in a RecyclerView, optionally filtered by a
 * search key. A search from the keyboard action or the search button resets to page 1 and
 * refetches; a scroll that comes to rest at the bottom calls onLoadMoreRequested, which asks for
 * the next page only while the loaded count shows every page came back full. getStockList's
 * callback clears records on page 1, appends the page, and tells the adapter whether more may
 * follow.
 */
package com.teldalio.kid.market.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.StockModel;
import com.teldalio.kid.market.app.entity.StockPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的库存: paged list of the user's stock, searchable by goods code.
 */
public class MyStockActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;

    private BaseQuickAdapter<StockModel, BaseViewHolder> adapter;
    /**
     * The adapter is built over this same list instance, so records is changed in place and
     * notifyDataSetChanged redraws it; replacing the list object would detach it from the adapter.
     */
    private List<StockModel> records = new ArrayList<>();

    /**
     * 1-based page sent as a string together with pageSize; every new search sets it back to 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Empty until the user searches; the trimmed text is kept so later pages use the same filter
     * even if the box is edited in between.
     */
    private String searchKey = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, MyStockActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_stock;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "MyStockActivity");
        initToolbar();
        setTitle("我的库存");

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of search, done or an Enter key-down counts; returning true consumes the
                // action, false leaves other keys to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    KeyboardUtils.hideSoftInput(v);
                    pageNum = 1;
                    searchKey = etSearchKey.getText().toString().trim();
                    getStockList();
                    return true;
                }
                return false;
            }
        });
        initAdapter();
        pageNum = 1;
        getStockList();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<StockModel, BaseViewHolder>(R.layout.item_my_stock, records) {
            @Override
            protected void convert(BaseViewHolder helper, StockModel item) {
                RoundedImageView imageView = helper.getView(R.id.iv_goods_img);
                // Glide is tied to this activity, so loads stop with it; the default image serves
                // as both placeholder and error image.
                Glide.with(MyStockActivity.this).load(item.getFMainUrl()).apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.img_default_list)
                        .error(R.drawable.img_default_list)).into(imageView);
                helper.setText(R.id.tv_name, item.getFMatName());
                helper.setText(R.id.tv_code, "货号：" + item.getFMatCode());
                helper.setText(R.id.tv_size, item.getFMeasureName());
                helper.setText(R.id.tv_price, "¥ " + PhotoAndFormatUtils.doubleProcess(item.getFPrice()));

                // One "colour quantity" pair per detail, e.g. "红色 3  蓝色 2".
                String colors = "";
                List<StockModel.DetailsBean> details = item.getDetails();
                if (details != null) {
                    for (StockModel.DetailsBean detail : details) {
                        colors += detail.getFColorName() + " " + detail.getFNum() + "  ";
                    }
                }
                helper.setText(R.id.tv_color, colors.trim());
            }
        };
        // The next page is asked for when the list comes to rest at its end.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once nothing more can scroll downward, so this
                // fires when a scroll ends at the bottom; a list shorter than the screen also
                // qualifies.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    onLoadMoreRequested();
                }
            }
        });
        // The empty view shows 暂无库存 whenever records is empty, including after a search with no
        // matches.
        adapter.setEmptyView(initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "暂无库存", "", true));
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_search})
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                KeyboardUtils.hideSoftInput(this);
                pageNum = 1;
                searchKey = etSearchKey.getText().toString().trim();
                getStockList();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Another page is asked for only while every page so far came back full.
        if (records.size() >= pageNum * pageSize) {
            pageNum = pageNum + 1;
            getStockList();
        } else {
            adapter.loadMoreEnd();
        }
    }

    public void getStockList() {
        ApiServiceHolder.get().appNetService().getStockList(
                searchKey, String.valueOf(pageNum), String.valueOf(pageSize)).enqueue(new Callback<ApiResult<StockPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<StockPageModel>> call, Response<ApiResult<StockPageModel>> response) {
                ApiResult<StockPageModel> result = response.body();
                // A null body, as after a non-success HTTP status, leaves the list and adapter
                // unchanged.
                if (result == null) return;
                if (result.success) {
                    StockPageModel page = result.result;
                    if (page == null) {
                        return;
                    }
                    List<StockModel> list = page.records;
                    // Clearing happens when page 1 arrives rather than when the search starts, so
                    // old rows stay visible until the new ones replace them.
                    if (pageNum == 1) {
                        records.clear();
                    }
                    // An empty or missing page ends load-more; on page 1 that leaves records empty
                    // and the empty view shows.
                    if (list != null && list.size() > 0) {
                        records.addAll(list);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failure reported by the server the message is shown and load-more
                    // stops.
                    ToastUtils.showShort(result.message);
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<StockPageModel>> call, Throwable t) {
                // A network failure only shows a toast; records stay as they were.
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }
}
