/*
 * Shows the user's bound payout accounts, Alipay and bank card, in a list and lets them add new
 * ones. cardList fetches the whole list and writes it into the shared cards list, which the
 * adapter displays. The activity is started with a sourceType: when it is 31, tapping a row posts
 * an AlipayListEvent carrying that row and closes the screen; otherwise rows are display only. The
 * two add rows open the bind screens. A successful bind posts a WalletChangedEvent, which this
 * activity receives through EventBus to reload the list. It registers with EventBus in initData
 * and unregisters in onDestroy.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AlipayListModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.NumberUtils;

import app.event.AlipayListEvent;
import app.event.WalletChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlipayListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private BaseQuickAdapter<AlipayListModel, BaseViewHolder> adapter;
    /**
     * The adapter is built on this same list object, so clearing it and calling
     * notifyDataSetChanged changes what is on screen directly.
     */
    private List<AlipayListModel> cards = new ArrayList<>();
    /**
     * Reset to 1 on refresh and raised on load more. It only decides whether an empty response
     * clears the list or just ends load more.
     */
    private int pageNum = 1;
    /**
     * Used as the load-more threshold: a list shorter than 20 rows is treated as complete.
     */
    private int pageSize = 20;

    private int sourceType;

    /**
     * sourceType travels under "EXTRA_ARG1". initData reads it back with a default of 0, which
     * leaves row taps inert.
     */
    public static void start(Context context, int sourceType) {
        Intent intent = new Intent(context, AlipayListActivity.class);
        intent.putExtra("EXTRA_ARG1", sourceType);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "AlipayListActivity");
        // Registration lets onRefreshAlipayEvent receive WalletChangedEvent. It must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("绑定账号");
        sourceType = getIntent().getIntExtra("EXTRA_ARG1", 0);
        initRecyclerView();
        pageNum = 1;
        cardList(pageNum);
    }

    private void initRecyclerView() {
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycler_view);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<AlipayListModel, BaseViewHolder>(R.layout.item_alipay_list, cards) {

            @Override
            protected void convert(BaseViewHolder holder, AlipayListModel item) {
                // An fType of 1 is rendered as a bank card with its bank name and masked number.
                // Every other value is rendered as Alipay, so the fType 2 records saved by
                // BindAlipayActivity show under the fixed Alipay label.
                if (item.getFType() != 1) {
                    holder.setText(R.id.tv_content, NumberUtils.numberHide(item.getAlipay()));
                    holder.setText(R.id.tv_name, "支付宝");
                } else {
                    holder.setText(R.id.tv_name, item.getBankName());
                    holder.setText(R.id.tv_content, NumberUtils.numberHide(item.getBankno()));
                }
            }
        };

        // When opened for picking a card, hand the chosen item back and close
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AlipayListModel item = (AlipayListModel) adapter.getItem(position);
            // Taps act only in picker mode, sourceType 31; a null item is ignored. The event is
            // posted before finish so the receiver gets the chosen account.
            if (item != null && sourceType == 31) {
                EventBus.getDefault().post(new AlipayListEvent(item));
                finish();
            }
        });
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(adapter);
    }

    /**
     * The generated binding routes clicks on both add rows to this method.
     */
    @OnClick({R.id.ll_add_zfb, R.id.ll_add_yhk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_yhk:
                BindYHKActivity.start(AlipayListActivity.this);
                break;
            case R.id.ll_add_zfb:
                BindAlipayActivity.start(AlipayListActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alipay_list;
    }

    @Override
    public void onRefresh() {
        // Load more is switched off so it cannot run alongside the refresh. The reload then starts
        // one second later on the main thread's Handler.
        adapter.setEnableLoadMore(false);
        pageNum = 1;
        new Handler().postDelayed(() -> {
            adapter.setEnableLoadMore(false);
            cardList(pageNum);
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with 20 rows loaded, pageNum becomes 2 and the list is fetched again; with
        // 7 rows, load more is marked as ended.
        if (adapter.getData().size() >= pageSize) {
            pageNum++;
            cardList(pageNum);
        } else {
            adapter.loadMoreEnd();
        }
    }

    // Always requests the whole list in one call; the page argument is not sent
    public void cardList(int page) {
        ApiServiceHolder.get().appNetService().cardList(1,5000).enqueue(new Callback<ApiResult<List<AlipayListModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<AlipayListModel>>> call, Response<ApiResult<List<AlipayListModel>>> response) {
                // A null body, such as from a failed HTTP status, leaves the list unchanged.
                ApiResult<List<AlipayListModel>> result = response.body();
                if(result != null){
                    if (result.success) {
                        List<AlipayListModel> goodsList = result.result;
                        // A non-empty result replaces the whole list instead of appending to it,
                        // because every call returns all accounts. A load more on page 2 that
                        // returns the same 20 rows therefore leaves 20 rows, not 40.
                        if (goodsList != null && goodsList.size() > 0) {
                            cards.clear();
                            cards.addAll(goodsList);
                            updateList(cards);
                        } else {
                            // On the first page an empty result clears the list so removed
                            // accounts disappear; on later pages it only ends load more.
                            if (pageNum == 1) {
                                cards.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }else {
                        // When the server reports failure, load more is ended, and on the first
                        // page the old rows are also cleared.
                        if(adapter != null){
                            adapter.loadMoreEnd();
                        }
                        if (pageNum == 1 && cards != null) {
                            cards.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<AlipayListModel>>> call, Throwable t) {
            }
        });
    }

    private void updateList(List<AlipayListModel> cards) {
        // Hands the adapter the same cards list it already holds, which resets its data and
        // redraws.
        adapter.setNewData(cards);
    }

    /**
     * On success this reloads the list; whenever a body arrives, it shows the server's message in
     * either case.
     */
    public void updateDefaultAddress(String sessionId) {
        ApiServiceHolder.get().appNetService().updateDefaultAddress(sessionId).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        cardList(pageNum);
                    }
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Works like updateDefaultAddress but calls delAddress: it reloads on success and shows the
     * server message whenever a body arrives.
     */
    public void deleteReceiveAddress(String sessionId) {
        ApiServiceHolder.get().appNetService().delAddress(sessionId).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        cardList(pageNum);
                    }
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Posted by BindAlipayActivity after a successful save. This handler runs on the posting
     * thread and reloads the list; the 0 argument is ignored by cardList.
     */
    @Subscribe
    public void onRefreshAlipayEvent(WalletChangedEvent walletChangedEvent) {
        cardList(0);
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so EventBus no longer calls into this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
