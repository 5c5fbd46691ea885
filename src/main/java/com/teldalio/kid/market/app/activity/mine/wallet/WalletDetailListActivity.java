/*
 * Shows a paged list of wallet records fetched from the backend, 20 per request, and adds more
 * pages as the user scrolls down. initData sets up the toolbar and the list, attaches the
 * load-more listener, and requests page 1. getAllBalance cancels any request still running, and
 * its callback replaces the list on page 1, appends later pages, or marks the end of the data. The
 * listener and the callback share pageIndex and pageSize, and load-more continues only while the
 * list holds at least pageSize rows.
 */
package com.teldalio.kid.market.app.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.MyWalletModel;
import com.teldalio.kid.market.app.entity.MyWalletPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import app.event.CountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletDetailListActivity extends BaseActivity {

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;

  private BaseQuickAdapter<MyWalletModel, BaseViewHolder> adapter;
  /**
   * This list backs the adapter and is only cleared and refilled in place, so the adapter always
   * sees the same list.
   */
  List<MyWalletModel> records = new ArrayList<>();
  private Call<ApiResult<MyWalletPageModel>> call;
  /**
   * Load-more threshold, set to pageIndex*20 after each appended page, so a page with fewer than
   * 20 rows stops further loading.
   */
  private int pageSize = 20;//总条数
  private int pageIndex = 1;//初始化页数
  private int totalPages = 1; //总页数
  private int itemCount = 0; //总条数

  public static void start(Context context) {
    Intent starter = new Intent(context, WalletDetailListActivity.class);
    context.startActivity(starter);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_wallet_detail_list;
  }

  @Override protected void initData(@Nullable Bundle savedInstanceState) {

    // Registered by name so the empty view's button can close it through removeAllActivity.
    ActivityCollector.addActivity(this, "WalletDetailListActivity");
    initToolbar();
    setTitle("钱包明细");
    initRecyclerView();

    // Pull-down refresh is turned off, so only the load-more path below is triggered by the user.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: page 1 returns 20 rows, 20 >= 20, so page 2 is requested. If page 2 returns 7
        // rows, pageSize becomes 40, and 27 < 40 ends loading.
        if (adapter.getData().size() >= pageSize) {
          pageIndex++;
          // Closes the footer after a fixed delay, whether or not the response has arrived.
          refreshLayout.finishLoadMore(1000);
          getAllBalance(pageIndex);
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData();
          adapter.loadMoreEnd();
        }
      }

      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1500);
        pageIndex = 1;
        getAllBalance(pageIndex);
      }
    });
    pageIndex = 1;
    getAllBalance(pageIndex);
  }

  private void initRecyclerView() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);
    adapter = new BaseQuickAdapter<MyWalletModel, BaseViewHolder>(R.layout.item_wallet_detail, records) {
      @Override protected void convert(BaseViewHolder helper, MyWalletModel item) {
        // Types outside 1 to 4 leave the name text as it is.
        int fType = item.getfType();
        switch (fType) {
          case 1:
            helper.setText(R.id.tv_name, "店铺收入");
            break;
          case 2:
            helper.setText(R.id.tv_name, "提现");
            break;
          case 3:
            helper.setText(R.id.tv_name, "充值");
            break;
          case 4:
            helper.setText(R.id.tv_name, "发布");
            break;
          default:
            break;
        }
        helper.setText(R.id.tv_date, item.getFCreateTime());
        Double mABCAmount = item.getFAmount();

        // A value of -1 marks money going out. Using abs keeps a single minus sign whether the
        // amount is stored as negative or positive, so -12.5 and 12.5 both show "-", the money
        // mark, then the formatted 12.5.
        if (item.getfIsIn() == -1) {
          helper.setText(R.id.tv_price,
              "-" + getString(R.string.app_money_mark) + " " + PhotoAndFormatUtils.doubleProcess(Math.abs(mABCAmount.doubleValue())));
        } else {
          helper.setText(R.id.tv_price,
              "+" + getString(R.string.app_money_mark) + " " + PhotoAndFormatUtils.doubleProcess(mABCAmount.doubleValue()));
        }
      }
    };
    View view = initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "暂无明细", "",
        "去逛逛", new View.OnClickListener() {
          @Override public void onClick(View v) {
            ActivityCollector.removeAllActivity();
            EventBus.getDefault().post(new CountEvent(0));
          }
        });
    adapter.setEmptyView(view);
    mRecyclerView.setAdapter(adapter);
  }

  public void getAllBalance(int page) {
    // Cancelling the earlier call means only the latest page's response changes the list.
    if (null != call && !call.isCanceled()) {
      call.cancel();
    }
    // This page size of 20 must match the 20 used in updateRecords, or the load-more threshold
    // will be off.
    call = ApiServiceHolder.get().appNetService().getAllBalance(page, 20);
    call.enqueue(new Callback<ApiResult<MyWalletPageModel>>() {
      @Override
      public void onResponse(Call<ApiResult<MyWalletPageModel>> call, Response<ApiResult<MyWalletPageModel>> response) {
        // Retrofit returns a null body for non-2xx responses, and then nothing changes.
        ApiResult<MyWalletPageModel> myWalletPageModelApiResult = response.body();
        if (null != myWalletPageModelApiResult) {
          if (myWalletPageModelApiResult.success) {
            MyWalletPageModel myWalletPageModel = myWalletPageModelApiResult.result;
            // A null result leaves both the list and pageIndex unchanged.
            if (null == myWalletPageModel) {
              return;
            }
            totalPages = myWalletPageModel.pages;
            List<MyWalletModel> records = myWalletPageModel.records;
            if (null != records && records.size() > 0) {
              updateRecords(records);
            } else {
              // An empty page 1 clears the list so the empty view shows, and an empty later page
              // ends load-more.
              if (pageIndex == 1) {
                WalletDetailListActivity.this.records.clear();
                adapter.notifyDataSetChanged();
              } else {
                adapter.loadMoreEnd();
                refreshLayout.finishLoadMoreWithNoMoreData();
              }
            }
          } else {
            if (null != adapter) {
              adapter.loadMoreEnd();
              refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (pageIndex == 1) {
              // This is the activity's field, because the local records exists only inside the
              // success branch.
              if (null != records) {
                records.clear();
                adapter.notifyDataSetChanged();
              }
            }
          }
        }
      }

      @Override public void onFailure(Call<ApiResult<MyWalletPageModel>> call, Throwable t) {
        // A cancelled call also ends up here, so the check keeps a replaced request from stepping
        // pageIndex back. A real failure on page 2 or later steps back, so the next load-more asks
        // for the same page again.
        if (!call.isCanceled() && pageIndex > 1) {
          pageIndex--;
        }
      }
    });
  }

  private void updateRecords(List<MyWalletModel> recordsList) {
    // Page 1 resets the threshold and replaces the rows, while later pages append and raise the
    // threshold to pageIndex*20.
    if (pageIndex == 1) {
      pageSize = 20;
      records.clear();
      records.addAll(recordsList);
    } else {
      pageSize = pageIndex * 20;
      records.addAll(recordsList);
      adapter.loadMoreComplete();
    }
    adapter.notifyDataSetChanged();
    itemCount = adapter.getItemCount();
  }

  @Override protected void onDestroy() {
    // Cancelling here stops a late response from touching views after the activity is destroyed.
    if (null != call && !call.isCanceled()) {
      call.cancel();
    }
    super.onDestroy();
  }
}
