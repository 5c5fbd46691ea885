/*
 * Shows a two-tab income screen: one list of commission records and one list of withdraw records,
 * each with a total amount at the top. initData starts every network request at once, and the
 * `type` field, set from the launch intent or by tapping a tab, decides which half is visible
 * through updateTabState. The list and withdraw requests are kept in fields, cancelled before
 * being reissued and again in onDestroy. The date filter changes `month`/`preMonth` and reloads
 * only the withdraw data. The empty-list button opens a popup that shares a download link to
 * WeChat through the UMeng share SDK.
 */
package com.teldalio.kid.market.app.activity.shop.withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.mine.wallet.WalletActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.CommissionRecordModel;
import com.teldalio.kid.market.app.entity.CommissionRecordPageModel;
import com.teldalio.kid.market.app.entity.WithdrawRecordsModel;
import com.teldalio.kid.market.app.entity.WithdrawRecordsPageModel;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.ColorUtil;
import com.teldalio.kid.market.app.utils.DateUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;
import com.teldalio.kid.market.app.utils.InputAndDeviceUtils;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.popuwindow.CenterTwoBtnPop;
import com.teldalio.kid.market.app.utils.popuwindow.SharePopupWindow;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionRecordActivity extends BaseActivity {
    /**
     * The two values of `type`. onViewClicked assigns the literals 1 and 2 directly, so these
     * constants must keep those values.
     */
    public static final int TYPE_COMMISSION = 1;
    public static final int TYPE_WITHDRAW = 2;

    /**
     * Intent extra key written by start and read in initData; a missing extra falls back to
     * TYPE_COMMISSION.
     */
    private static final String extraType = "EXTRA_TYPE";
    private static final String extraBalance = "EXTRA_BALABCE";
    @BindView(R.id.btn_tzqb)
    RoundTextView btnTzqb;
    @BindView(R.id.tips)
    TextView tvTips;
    @BindView(R.id.tips_tx)
    TextView tvTipsTx;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_statusbar)
    View viewStatusbar;
    @BindView(R.id.rl_toolbar_title)
    RelativeLayout mRlBg;
    @BindView(R.id.view_need_offset)
    NestedScrollView viewNeedOffset;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_tx)
    TextView tvPriceTx;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_txjl)
    RecyclerView recyclerViewTXJL;
    @BindView(R.id.rl_date_filter)
    RelativeLayout rlDateFilter;
    @BindView(R.id.tv_date_filter)
    TextView tvDateFilter;
    @BindView(R.id.tv_yjjl)
    TextView tvYjjl;
    @BindView(R.id.view_yjjl_di)
    View viewYjjlDi;
    @BindView(R.id.tv_txjl)
    TextView tvTxjl;
    @BindView(R.id.view_txjl_di)
    View viewTxjlDi;
    @BindView(R.id.ll_yjjl)
    LinearLayout llYjjl;
    @BindView(R.id.ll_txjl)
    LinearLayout llTxjl;
    @BindView(R.id.view_space)
    View viewSpace;
    /**
     * Kept so a repeated getOrderAmount can cancel the request still in flight before issuing a
     * new one.
     */
    Call<ApiResult<Double>> orderAmountCall;
    private BaseQuickAdapter<CommissionRecordModel, BaseViewHolder> commissionAdapter;
    private BaseQuickAdapter<WithdrawRecordsModel, BaseViewHolder> withdrawAdapter;
    /**
     * Each request handle is held so the next call of the same request, and onDestroy, can cancel
     * it.
     */
    private Call<ApiResult<WithdrawRecordsPageModel>> withdrawRecordsCall;
    private Call<ApiResult<CommissionRecordPageModel>> orderRecordsCall;
    private Call<ApiResult<String>> withdrawCall;

    /**
     * Backing lists handed to the adapters at construction. The response callbacks clear and
     * refill them in place, then call notifyDataSetChanged. Assigning a new list would leave the
     * adapter showing the old one.
     */
    List<CommissionRecordModel> commissionRecords = new ArrayList<>();
    List<WithdrawRecordsModel> withdrawRecords = new ArrayList<>();
    /**
     * Selected tab. updateTabState reads it, the date picker callback reads it, and each record
     * request captures the value it had when the request was issued.
     */
    private int type = TYPE_COMMISSION;
    private XPopup withdrawDialog;

    /**
     * `type` should be TYPE_COMMISSION or TYPE_WITHDRAW. Any other value makes updateTabState
     * change nothing, so the layout keeps its XML visibility.
     */
    public static void start(Context ctx, int type) {
        Intent intent = new Intent(ctx, CommissionRecordActivity.class);
        intent.putExtra(extraType, type);
        ctx.startActivity(intent);
    }

    @Override
    protected void setStatusBarWhite() {
        // Makes the status bar transparent and offsets `viewNeedOffset`, so the scrolling content
        // can sit under a toolbar that starts transparent.
        StatusBarUtil.setTransparentForImageView(this, viewNeedOffset);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_record;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "CommissionRecordActivity");
        // Must run before the requests below, because getOrderRecords and getWithdrawRecords
        // capture this value.
        type = getIntent().getIntExtra(extraType, TYPE_COMMISSION);
        toolbarTitle.setText("收入");
        getOrderAmount();
        String currentMonth = DateUtils.getCurrentMonth();
        tvDateFilter.setText(currentMonth + "月");
        // Hidden here, but updateTabState at the end of initData shows it again when the withdraw
        // tab is selected, so that later call decides.
        rlDateFilter.setVisibility(View.GONE);
        initCommissionRecycler();
        initWithdrawRecycler();
        // Toolbar and status-bar strip turn white once scrolled past 30dp and transparent again at
        // or below it. For example, at a density of 3 the threshold is 90px: scrollY 91 gives
        // white and 90 gives transparent.
        viewNeedOffset.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > DensityUtils.dp2px(CommissionRecordActivity.this, 30)) {
                    mRlBg.setBackgroundResource(R.color.white);
                    viewStatusbar.setBackgroundResource(R.color.white);
                } else {
                    mRlBg.setBackgroundResource(android.R.color.transparent);
                    viewStatusbar.setBackgroundResource(android.R.color.transparent);
                }
            }
        });

        // `year` and `monthInt` seed the date picker's initial selection. `month` joins the
        // current year and month with a hyphen, and `preMonth` is derived from it by DateUtils.
        // The pair is passed as the date range to the withdraw requests.
        year = DateUtils.getCurrentYear();
        monthInt = DateUtils.getCurrentMonthInt();
        month = DateUtils.getCurrentYear() + "-" + DateUtils.getCurrentMonth();
        preMonth = DateUtils.getPreMonth(month);
        // Both lists and the withdraw total load up front whatever the tab, so switching tabs
        // later shows data without another request.
        getOrderRecords(month, preMonth, type);
        getWithdrawRecords(month, preMonth, type);
        getWithdrawAmount(month, preMonth);
        // Runs last so the tab layout overrides the visibility changes made earlier in this
        // method.
        updateTabState();
    }

    /**
     * Each branch sets the same thirteen views (amounts, tips, spacer, wallet button, date filter,
     * both lists, both tab labels and underlines). The result therefore depends only on `type`,
     * not on which tab was shown before. The commission branch also hides the date filter, because
     * only withdraw data reacts to it.
     */
    private void updateTabState() {
        switch (type) {
            case TYPE_COMMISSION:
                tvPrice.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                tvPriceTx.setVisibility(View.GONE);
                tvTipsTx.setVisibility(View.GONE);
                viewSpace.setVisibility(View.GONE);
                btnTzqb.setVisibility(View.GONE);
                rlDateFilter.setVisibility(View.GONE);
                recyclerViewTXJL.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tvYjjl.setTextColor(ColorUtil.getColor(this, R.color.color_ffd903));
                viewYjjlDi.setVisibility(View.VISIBLE);
                tvTxjl.setTextColor(ColorUtil.getColor(this, R.color.gray_343434));
                viewTxjlDi.setVisibility(View.GONE);
                break;
            case TYPE_WITHDRAW:
                tvPrice.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
                tvPriceTx.setVisibility(View.VISIBLE);
                tvTipsTx.setVisibility(View.VISIBLE);
                viewSpace.setVisibility(View.VISIBLE);
                btnTzqb.setVisibility(View.VISIBLE);
                rlDateFilter.setVisibility(View.VISIBLE);
                tvTxjl.setTextColor(ColorUtil.getColor(this, R.color.color_ffd903));
                viewTxjlDi.setVisibility(View.VISIBLE);
                recyclerViewTXJL.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                viewYjjlDi.setVisibility(View.GONE);
                tvYjjl.setTextColor(ColorUtil.getColor(this, R.color.gray_343434));
                break;
        }
    }

    /**
     * Reports the share outcome with a toast that includes the platform name; nothing is shown
     * when sharing starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    private void initCommissionRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Both branches of the colour check set the amount colour, so a recycled row never keeps
        // the colour of a previous item. For example, -3.5 is drawn in the grey tone and 12.0 in
        // the yellow one.
        commissionAdapter = new BaseQuickAdapter<CommissionRecordModel, BaseViewHolder>(R.layout.item_commission_record, commissionRecords) {
            @Override
            protected void convert(BaseViewHolder helper, CommissionRecordModel item) {
                double fAmount = item.getfAmount();
                helper.setText(R.id.fAmount, "¥ " + PhotoAndFormatUtils.doubleProcess(fAmount));
                helper.setText(R.id.tv_status, "已付");
                helper.setGone(R.id.tv_status, true);
                if (fAmount < 0) {
                    helper.setTextColor(R.id.fAmount, ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_DDDDDD));
                } else {
                    helper.setTextColor(R.id.fAmount, ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_FFCF07));
                }
                helper.setText(R.id.fCreateTime, item.getfCreateTime());
                helper.setText(R.id.fCode, item.getfUserName());
                helper.setText(R.id.tv_num, item.getfNum() + "件");
            }
        };

        // Shown by the adapter while `commissionRecords` is empty; its button opens the share
        // popup.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_commission_record, null);
        emptyView.findViewById(R.id.btn_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
        commissionAdapter.setEmptyView(emptyView);
        // Nested scrolling is off so the list scrolls as part of the outer NestedScrollView, whose
        // scroll position drives the toolbar colour listener.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(commissionAdapter);
    }

    private void initWithdrawRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerViewTXJL.setLayoutManager(llm);
        // Reuses the commission row layout. The amount text and colour are reset to the default at
        // the start of every bind, so only code "3" needs to override them.
        withdrawAdapter = new BaseQuickAdapter<WithdrawRecordsModel, BaseViewHolder>(R.layout.item_commission_record, withdrawRecords) {
            @Override
            protected void convert(BaseViewHolder helper, WithdrawRecordsModel item) {
                double fAmount = item.getFAmount();
                helper.setGone(R.id.tv_status, true);
                RoundTextView status = helper.getView(R.id.tv_status);
                helper.setText(R.id.fAmount, "¥ " + PhotoAndFormatUtils.doubleProcess(fAmount));
                helper.setTextColor(R.id.fAmount, ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_FFCF07));
                // Only type code "3" differs: grey badge, grey amount and a leading minus sign.
                // Codes "1", "2", "4", "5" and any unrecognised code all get the yellow badge and
                // the same label.
                switch (item.getFTypeCode()) {
                    case "1":
                        status.getDelegate().setBackgroundColor(ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_ffd903));
                        status.setText("收入");
                        break;
                    case "2":
                        status.getDelegate().setBackgroundColor(ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_ffd903));
                        status.setText("收入");
                        break;
                    case "3":
                        status.getDelegate().setBackgroundColor(ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_DDDDDD));
                        helper.setTextColor(R.id.fAmount, ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_DDDDDD));
                        helper.setText(R.id.fAmount, "-¥ " + PhotoAndFormatUtils.doubleProcess(fAmount));
                        status.setText("退收入");
                        break;
                    case "4":
                        status.getDelegate().setBackgroundColor(ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_ffd903));
                        status.setText("收入");
                        break;
                    case "5":
                        status.getDelegate().setBackgroundColor(ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_ffd903));
                        status.setText("收入");
                        break;
                    default:
                        status.getDelegate().setBackgroundColor(ColorUtil.getColor(CommissionRecordActivity.this, R.color.color_ffd903));
                        status.setText("收入");
                        break;
                }
                helper.setText(R.id.fCreateTime, item.getFCreateTime());
                helper.setText(R.id.fCode, item.getFUserName());
                helper.setText(R.id.tv_num, item.getfNum() + "件");
            }
        };

        // A separate empty view is inflated for this adapter, because a single view cannot be
        // attached to two RecyclerViews.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_commission_record, null);
        emptyView.findViewById(R.id.btn_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup();
            }
        });
        withdrawAdapter.setEmptyView(emptyView);
        recyclerViewTXJL.setNestedScrollingEnabled(false);
        recyclerViewTXJL.setAdapter(withdrawAdapter);
    }

    /**
     * Held in a field so the popup's own click listener can dismiss it.
     */
    private XPopup sharePopup;

    /**
     * Last year and month picked. They reopen the picker at that position; invalid picker strings
     * fall back to the current date.
     */
    private int year, monthInt;

    private void showSharePopup() {
        sharePopup = XPopup.get(this).asCustom(new SharePopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the install check, so it closes even when WeChat
                // is missing and only a toast follows.
                sharePopup.dismiss();
                boolean installed = UMShareAPI.get(CommissionRecordActivity.this).isInstall(CommissionRecordActivity.this, SHARE_MEDIA.WEIXIN);
                if (installed) {
                    AccountModel model = UserSession.getAccountModel();
                    String url = "http://share.example/app/views/index.html/#/download";
                    // Append the referral code when the user has one
                    if (model != null && !TextUtils.isEmpty(model.getReferralCode())) {
                        url += "?userid=" + model.getReferralCode();
                    }

                    UMWeb web = new UMWeb(url);
                    web.setTitle(getString(R.string.share_download_title));
                    web.setDescription(getString(R.string.share_download_desc));
                    web.setThumb(new UMImage(CommissionRecordActivity.this, R.mipmap.icon_share_download));

                    // The popup's button id picks the target: the WeChat timeline or a WeChat
                    // chat. Any other id builds the link but shares nothing.
                    int id = v.getId();
                    if (id == R.id.pengyouquan) {
                        new ShareAction(CommissionRecordActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener)
                                .share();
                    } else if (id == R.id.weixinghaoyou) {
                        new ShareAction(CommissionRecordActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .share();
                    }
                } else {
                    ToastUtils.showShort(R.string.toast_uninstall_wx);
                }
            }
        }));

        sharePopup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(CommissionRecordActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.btn_tzqb, R.id.ll_yjjl, R.id.ll_txjl, R.id.rl_date_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_yjjl:
                // Tab taps switch only the visible half; no data is re-requested, because initData
                // already loaded both lists.
                type = 1;
                updateTabState();
                break;
            case R.id.ll_txjl:
                type = 2;
                updateTabState();
                break;
            case R.id.btn_tzqb:
                WalletActivity.start(this);
                break;
            case R.id.rl_date_filter:
                // The picker reports the year, month and combined date through separate callbacks.
                // The year and month callbacks only update the picker state and label; the
                // combined date callback triggers reloading.
                InputAndDeviceUtils.onYearMonthDayPicker(this, year, monthInt, new InputAndDeviceUtils.DatePickCallback() {

                    @Override
                    public void datePickerYMD(String date) {
                        // Stores the new range in the fields, then refetches only withdraw records
                        // and the withdraw total. The commission list and total keep their initial
                        // data, and nothing is refetched while the commission tab is shown.
                        String preMonth = DateUtils.getPreMonth(date);
                        CommissionRecordActivity.this.month = date;
                        CommissionRecordActivity.this.preMonth = preMonth;
                        if (type != TYPE_COMMISSION) {
                            getWithdrawRecords(month, preMonth, type);
                            getWithdrawAmount(month, preMonth);
                        }
                    }

                    @Override
                    public void datePickerM(String month) {
                        try {
                            // A non-numeric month resets `monthInt` to the current month, but the
                            // label still shows the raw picker string.
                            monthInt = Integer.valueOf(month);
                        } catch (Exception e) {
                            monthInt = DateUtils.getCurrentMonthInt();
                        }
                        tvDateFilter.setText(month + "月");
                    }

                    @Override
                    public void datePickerY(String year) {
                        try {
                            CommissionRecordActivity.this.year = Integer.valueOf(year);
                        } catch (Exception e) {
                            CommissionRecordActivity.this.year = DateUtils.getCurrentYear();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Cancels any pending request, then asks the server to withdraw. On success it opens the
     * wallet and closes this screen. On a failed result it shows a two-button dialog whose confirm
     * action also closes this screen. A null body or a network failure does nothing.
     */
    public void withdraw() {
        if (withdrawCall != null && !withdrawCall.isCanceled()) {
            withdrawCall.cancel();
        }
        withdrawCall = ApiServiceHolder.get()
                .appNetService()
                .withdraw();

        withdrawCall.enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (result != null) {
                    if (result.success) {
                        WalletActivity.start(CommissionRecordActivity.this);
                        CommissionRecordActivity.this.finish();
                    } else {
                        withdrawDialog = XPopup.get(CommissionRecordActivity.this).asCustom(new CenterTwoBtnPop(CommissionRecordActivity.this, "未达标用户，还不能提取收入〜", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                withdrawDialog.dismiss();
                                CommissionRecordActivity.this.finish();
                            }
                        }));
                        withdrawDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Current date range: set in initData and overwritten by datePickerYMD. getWithdrawRecords and
     * getWithdrawAmount receive `month` as the start of the range and `preMonth` as the end.
     */
    private String month;
    private String preMonth;

    /**
     * Requests page 0 with size 5000, so one page is expected to hold the whole range. A null
     * result page returns before clearing, so the old rows stay. Null or empty records clear the
     * list and let the adapter show its empty view. The `type` used for the check is the snapshot
     * passed by the caller, not the current field.
     */
    public void getWithdrawRecords(String month, String preMonth, int type) {
        if (withdrawRecordsCall != null && !withdrawRecordsCall.isCanceled()) {
            withdrawRecordsCall.cancel();
        }
        withdrawRecordsCall = ApiServiceHolder.get()
                .appNetService()
                .getWithdrawRecords(month, preMonth, 0, 5000);

        withdrawRecordsCall.enqueue(new Callback<ApiResult<WithdrawRecordsPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<WithdrawRecordsPageModel>> call, Response<ApiResult<WithdrawRecordsPageModel>> response) {
                ApiResult<WithdrawRecordsPageModel> result = response.body();
                if (result != null && result.success) {
                    WithdrawRecordsPageModel pageModel = result.result;
                    if (pageModel == null) return;

                    List<WithdrawRecordsModel> records = pageModel.records;
                    withdrawRecords.clear();
                    if (records != null && records.size() > 0) {
                        withdrawRecords.addAll(records);
                        if (type == TYPE_WITHDRAW) {
                            onRecordsLoaded();
                        }
                    }
                    withdrawAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<WithdrawRecordsPageModel>> call, Throwable t) {
            }
        });
    }

    /**
     * Requests page 1 with size 5000 and replaces `commissionRecords` with the result. A null page
     * keeps the old rows, and an empty page leaves the list empty so the empty view appears.
     */
    public void getOrderRecords(String month, String preMonth, int type) {
        if (orderRecordsCall != null && !orderRecordsCall.isCanceled()) {
            orderRecordsCall.cancel();
        }
        orderRecordsCall = ApiServiceHolder.get()
                .appNetService()
                .getOrderRecords(1, 5000);

        orderRecordsCall.enqueue(new Callback<ApiResult<CommissionRecordPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<CommissionRecordPageModel>> call, Response<ApiResult<CommissionRecordPageModel>> response) {
                ApiResult<CommissionRecordPageModel> result = response.body();
                if (result != null && result.success) {
                    CommissionRecordPageModel pageModel = result.result;
                    if (pageModel == null) return;

                    List<CommissionRecordModel> records = pageModel.records;
                    commissionRecords.clear();
                    if (records != null && records.size() > 0) {
                        commissionRecords.addAll(records);
                        onRecordsLoaded();
                    }
                    commissionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<CommissionRecordPageModel>> call, Throwable t) {
            }
        });
    }

    private void onRecordsLoaded() {
    }

    @Override
    protected void onDestroy() {
        if (orderRecordsCall != null && !orderRecordsCall.isCanceled()) {
            orderRecordsCall.cancel();
        }
        if (withdrawRecordsCall != null && !withdrawRecordsCall.isCanceled()) {
            withdrawRecordsCall.cancel();
        }
        if (withdrawCall != null && !withdrawCall.isCanceled()) {
            withdrawCall.cancel();
        }
        super.onDestroy();

    }

    /**
     * Cancels any earlier request, then shows the returned total in `tvPrice` through the shared
     * number formatter. A failed or missing result leaves the previous text.
     */
    public void getOrderAmount() {
        if (orderAmountCall != null && !orderAmountCall.isCanceled()) {
            orderAmountCall.cancel();
        }
        orderAmountCall = ApiServiceHolder.get()
                .appNetService()
                .getOrderAmount();
        orderAmountCall.enqueue(new Callback<ApiResult<Double>>() {

            @Override
            public void onResponse(Call<ApiResult<Double>> call, Response<ApiResult<Double>> response) {
                ApiResult<Double> result = response.body();
                if (result != null && result.success) {
                    double amount = result.result;
                    tvPrice.setText(PhotoAndFormatUtils.doubleProcess(amount));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Double>> call, Throwable t) {
            }
        });
    }

    /**
     * Last withdraw total received; tvPriceTx shows the same value.
     */
    private double withdrawAmount;
    /**
     * The call is not stored, so a second call cannot cancel the first. If two ranges are
     * requested quickly, whichever response arrives last sets `tvPriceTx`. The tip label is set
     * only after a successful response.
     */
    public void getWithdrawAmount(String timeFrom, String timeTo) {
        ApiServiceHolder.get()
                .appNetService()
                .getWithdrawAmount(timeFrom, timeTo)
                .enqueue(new Callback<ApiResult<Double>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Double>> call, Response<ApiResult<Double>> response) {
                        ApiResult<Double> result = response.body();
                        if (result != null && result.success) {
                            withdrawAmount = result.result;
                            tvPriceTx.setText(PhotoAndFormatUtils.doubleProcess(withdrawAmount));
                            tvTipsTx.setText("可提取收入");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Double>> call, Throwable t) {
                    }
                });
    }
}
