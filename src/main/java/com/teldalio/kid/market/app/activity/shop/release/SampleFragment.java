/*
 * Lists records fetched from the sampleList service, with pull-to-refresh, and shows each record's
 * price, sales, deposit and review status. The row's action button opens the screen that matches
 * its status. initViews builds the adapter over the shared samples list, installs the refresh
 * listener and requests page 1. The response callback then replaces or extends samples and
 * notifies the adapter. A SampleAddEvent posted on EventBus reloads page 1, and the add button
 * offers two entries into SampleAddActivity.
 */
package com.teldalio.kid.market.app.activity.shop.release;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.ApplyFailActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.UnderReviewActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.SampleListModel;
import com.teldalio.kid.market.app.entity.SampleListPageModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopPay;
import com.teldalio.kid.market.app.utils.popuwindow.PopReleaseType;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import event.SampleAddEvent;

import app.session.UserSession;

import com.bumptech.glide.request.RequestOptions;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SampleFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.cb_cart_all)
    CheckBox cbCartAll;
    @BindView(R.id.tv_cart_price)
    TextView tvCartPrice;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * This is the same list object the adapter displays. Any change to it must be followed by a
     * notify call on the adapter.
     */
    private List<SampleListModel> samples=new ArrayList<>();
    /**
     * The page last requested. Callers set it before calling sampleList, and the callbacks lower
     * it again when a later page fails.
     */
    private int pageNum=1;
    /**
     * Threshold for allowing another load-more. It is reset to 20 after page 1, and set to n*20
     * after page n returns records.
     */
    private int pageSize=20;
    /**
     * Chooses which toast the pay button shows in btnClick.
     */
    boolean payEnabled=false;
    private int pendingCount;
    private double cashDepositTotal;
    private BaseQuickAdapter<SampleListModel, BaseViewHolder> adapter;
    /**
     * Kept in a field so that the click listener built inside btnClick can dismiss the popup that
     * contains it.
     */
    private XPopup popup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sample;
    }
    public static SampleFragment newInstance() {
        return new SampleFragment();
    }

    @Override
    protected void initViews(View root, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view lifetime registers
        // exactly once.
        EventBus.getDefault().register(this);
        // Must run before the first request and before the refresh listener is installed, because
        // both the response callback and onLoadMore dereference adapter.
        initRecyclerView();
        // Load-more is switched off, so the onLoadMore handler below only runs if it is switched
        // back on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh indicator after 1500 ms, regardless of when the request
                // actually returns.
                refreshLayout.finishRefresh(1500);
                pageNum = 1;
                sampleList(pageNum);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 2 returns records, pageSize is 40, so another page is
                // requested only if the adapter already holds at least 40 items.
                if (adapter.getData().size() >= pageSize) {
                    pageNum++;
                    refreshLayout.finishLoadMore(1000);
                    sampleList(pageNum);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    adapter.loadMoreEnd();
                }

            }
        });
        pageNum = 1;
        sampleList(pageNum);

    }
    @Subscribe
    public void onRefreshSampleAddEvent(SampleAddEvent event) {
        pageNum = 1;
        sampleList(pageNum);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so that no event reaches the fragment while its views are
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The parameter shadows the field, so the callbacks read and adjust the field through
     * SampleFragment.this. Callers must set the field to the same value first.
     */
    public void sampleList(int pageNum) {
        // The second argument is a fixed 5000 and does not depend on the pageSize field.
        ApiServiceHolder.get().appNetService().sampleList(pageNum,5000).enqueue(new Callback<ApiResult<SampleListPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<SampleListPageModel>> call, Response<ApiResult<SampleListPageModel>> response) {
                ApiResult<SampleListPageModel> apiResult = response.body();
                // A response with no body, for example from a non-2xx status, rolls a later page
                // back. Page 2 then falls back to 1, and the next load-more asks for page 2 again.
                if (apiResult == null && SampleFragment.this.pageNum > 1) {
                    SampleFragment.this.pageNum--;
                }
                if (apiResult != null) {
                    if (apiResult.success) {
                        List<SampleListModel> list = apiResult.result.records;
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list, and later pages append to it. Example:
                            // page 3 with records sets pageSize to 60 and adds them after the
                            // existing items.
                            if (SampleFragment.this.pageNum == 1) {
                                pageSize=20;
                                samples.clear();
                            } else {
                                pageSize=SampleFragment.this.pageNum*20;
                            }
                            samples.addAll(list);
                            adapter.notifyDataSetChanged();
                             setBottomViewData();
                        } else {
                            // An empty page 1 clears the list, so the adapter's empty view shows.
                            // An empty later page only ends load-more, which leaves the current
                            // rows in place.
                            if (SampleFragment.this.pageNum == 1) {
                                pageSize=20;
                                samples.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // When the server reports failure, load-more is ended. On page 1 the list
                        // is emptied as well, so no stale rows stay visible.
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                        if (SampleFragment.this.pageNum == 1) {
                            pageSize = 20;
                            if (samples != null) {
                                samples.clear();
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }

            }

            // On a network error the list keeps whatever it last showed, and a failed later page is
            // rolled back so the next load-more requests it again.
            @Override
            public void onFailure(Call<ApiResult<SampleListPageModel>> call, Throwable t) {
                if (!call.isCanceled() && SampleFragment.this.pageNum > 1) {
                    SampleFragment.this.pageNum--;
                }
            }
        });
    }

    private void initRecyclerView() {

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        // The adapter is built over samples itself rather than a copy, so clearing or adding to
        // samples is what changes the rows.
        adapter = new BaseQuickAdapter<SampleListModel, BaseViewHolder>(R.layout.item_sample_layout, samples) {


            @Override
            protected void convert(BaseViewHolder helper, SampleListModel item) {
                // Each row shows the price and the deposit, both formatted through doubleProcess,
                // along with the sales count and the related-goods count.
                helper.setText(R.id.tv_price, "售价  ¥ " + PhotoAndFormatUtils.doubleProcess(item.getFPrice()));
                String sale_num="销量 "+item.getFSaleNum();
                helper.setText(R.id.tv_sale_num,sale_num);
                String fIsPublish=item.getFIsPublish()+"件相关商品";
                helper.setText(R.id.tv_num_xg,fIsPublish);

                String bzj_price="保证金  ¥ " + PhotoAndFormatUtils.doubleProcess(item.getFCashDeposit());
                helper.setText(R.id.tv_bzj_price,bzj_price);

                // A single listener serves every status. It dispatches on the id that the switch
                // further down assigns to this button in the same convert call.
                RoundTextView btn_right = helper.getView(R.id.btn_right);
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int vId = v.getId();
                        switch (vId) {
                            case R.id.ty_show_shz:
                                //审核中
                                UnderReviewActivity.start(getContext(), true);
                                break;
                            case R.id.ty_show_shwtg:
                                ApplyFailActivity.start(getContext(), true,item.getfReason());
                                break;
                            case R.id.ty_show_zfbzj:
                                //支付保证金
                                double cashDeposit=item.getFCashDeposit();
                                if (cashDeposit>0){
                                    XPopup.get(getContext())
                                            .asCustom(new PopPay(getContext(),item.getFMatSampleID(), item.getFMatCode(), String.valueOf(cashDeposit),1))
                                            .show();
                                }else {
                                    ToastUtils.showShort("等待管理员设置保证金后在支付");
                                }
                                break;
                        }
                    }
                });

                RoundTextView tv_status = helper.getView(R.id.tv_status);

                // A paid record hides the action button whatever its review state, and it shows
                // the deposit line.
                if (item.getFIsPay()==1){
                    helper.setText(R.id.tv_status,"已支付保证金");
                    btn_right.setVisibility(View.GONE);
                    tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_ffd903));
                    // In this adapter, setGone with true makes the view visible, and with false
                    // hides it as GONE.
                    helper.setGone(R.id.tv_bzj_price,true);
                }else {
                    helper.setGone(R.id.tv_bzj_price,false);
                    // For an unpaid record, -1 leads to the failure screen with the reason, 0 and
                    // 1 lead to the review screen, and 2 leads to the deposit payment. Only state
                    // 2 shows the deposit line again.
                    int f_Ischeck=item.getfIsCheck();
                    switch (f_Ischeck){
                        case -1:
                            helper.setText(R.id.tv_status,"审核未通过");
                            btn_right.setVisibility(View.VISIBLE);
                            btn_right.setId(R.id.ty_show_shwtg);
                            tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_DDDDDD));
                            helper.setText(R.id.btn_right,"查看审核状态");
                            break;
                        case 0:
                        case 1:
                            helper.setText(R.id.tv_status,"审核中");
                            helper.setText(R.id.btn_right,"查看审核状态");
                            tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_ffd903));
                            btn_right.setVisibility(View.VISIBLE);
                            btn_right.setId(R.id.ty_show_shz);
                            break;
                        case 2:
                            helper.setText(R.id.tv_status,"已审核");
                            btn_right.setVisibility(View.VISIBLE);
                            btn_right.setId(R.id.ty_show_zfbzj);
                            tv_status.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_ffd903));
                            helper.setText(R.id.btn_right,"支付保证金");
                            helper.setGone(R.id.tv_bzj_price,true);
                            break;
                    }


                }
                // The default list image is used both while loading and when the image fails to
                // load.
                RoundedImageView main_img = helper.getView(R.id.main_img);
                Glide.with(getContext())
                        .load(item.getFUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.img_default_list)
                                .error(R.drawable.img_default_list))
                        .into(main_img);
                // The goods detail screen opens only when the record has a non-empty mat id;
                // otherwise the tap does nothing.
                helper.setOnClickListener(R.id.tv_num_xg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String matId = item.getfMatID();
                        if (!TextUtils.isEmpty(matId)) {
                            GoodsDetailActivity.start(getContext(), matId, "");

                        }
                    }
                });
            }
        };
        //空数据展示
        View view = initEmptyView(mRecyclerView, R.drawable.bg_empty_collect, "没有提样记录", "", true, R.color.background_color);
        // The adapter shows this view whenever samples is empty, such as after an empty page 1.
        adapter.setEmptyView(view);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The click bindings for both ids are installed by SampleFragment_ViewBinding.
     */
    @OnClick({R.id.rrl_add, R.id.btn_cart_pay})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cart_pay:
                if (payEnabled){
                    KeyboardUtils.hideSoftInput(getActivity());
                    ToastUtils.showLong("提交保证金");
                }else {
                    ToastUtils.showShort("等待审核通过后在提交保证金");
                }
                break;
            case R.id.rrl_add:
                // When the user is not logged in, the tap is ignored with no message.
                if (!UserSession.isLogined()) {
                    return;
                }
                popup = XPopup.get(getContext())
                        .asCustom(new PopReleaseType(getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int vId = v.getId();
                                // Each choice dismisses the popup first and then opens
                                // SampleAddActivity, with false for one option and true for the
                                // other.
                                if (vId == R.id.tv_kuzhi) {
                                    popup.dismiss();
                                    SampleAddActivity.start(getContext(),false);

                                } else if (vId == R.id.tv_yifu) {
                                    popup.dismiss();
                                    SampleAddActivity.start(getContext(), true);
                                }

                            }
                        }));
                popup.show();
                break;
            default:
                break;
        }

    }
    /**
     * Called after each non-empty page has been added to samples.
     */
    public void setBottomViewData(){
    }
}
