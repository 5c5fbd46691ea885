/*
 * Shows the shop tab, switching between a shop dashboard and a registration prompt based on the
 * shop status kept in UserSession. onLazyInitView registers for EventBus events and picks the
 * first view. Account events call loadUserIndex, which saves the server's status and picks the
 * view again. The dashboard's two requests fill today's order summary and the top three of a
 * ranking list; rank and summary refresh events repeat those requests. onDestroyView cancels the
 * pending account call and unregisters from EventBus, pairing with the registration.
 */
package com.teldalio.kid.market.app.activity.shop;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundLinearLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.message.MessageListActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.activity.shop.contact.ContactActivity;
import com.teldalio.kid.market.app.activity.shop.order.ShopOrderActivity;
import com.teldalio.kid.market.app.activity.shop.release.ReleaseActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.ApplyFailActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.CommissionRecordActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.UnderReviewActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.RankingListModel;
import com.teldalio.kid.market.app.entity.RankingListPageModel;
import com.teldalio.kid.market.app.entity.TodayUCRModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;
import com.teldalio.kid.market.app.utils.DensityUtils;

import app.event.AccountEvent;
import app.event.CheckEvent;
import app.event.RankRefreshEvent;
import app.event.UcrRefreshEvent;
import app.session.UserSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.right_action)
    ImageView rightAction;
    @BindView(R.id.rl_toolbar)
    LinearLayout mRlBg;
    @BindView(R.id.fl_wrz)
    RelativeLayout flWrz;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.rll_toast)
    RoundLinearLayout rllToast;

    /**
     * The first three ranking entries, cached between responses; getUCRankRecords fills them and
     * bindRankViews reads them.
     */
    private RankingListModel firstRank;
    private RankingListModel secondRank;
    private RankingListModel thirdRank;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_UCR_amount)
    TextView tvUCRAmount;
    @BindView(R.id.show_more)
    TextView showMore;

    /**
     * Created when the fragment is constructed, so its posted runnables run on that thread's
     * looper; showToast and hideToast schedule through it.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments itself.
     */
    public static ShopFragment newInstance() {
        Bundle bundle = new Bundle();
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the banner with one fixed text and schedules hideToast after 7 seconds. hideToast
     * schedules this method again after 5 seconds, so once either is called the banner keeps
     * cycling: visible 7 s, hidden 5 s.
     */
    void showToast(){
        // 显示
        rllToast.setVisibility(View.VISIBLE);
        tvName.setText("你好圣33333家的酸辣粉就\t >");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 2. 隐藏显示
                hideToast();
            }
        },7000L);
    }
    /**
     * Hides the banner and swaps its text before scheduling showToast 5 seconds later, so the next
     * showing already carries the new text.
     */
    void hideToast(){
        rllToast.setVisibility(View.GONE);
        tvName.setText("你好圣诞节疯狂的2222粉就\t >");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 1.显示
                showToast();
            }
        },5000L);
    }

    /**
     * Left empty; view setup happens in onLazyInitView.
     */
    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.INVISIBLE);
        if (UserSession.isLogined() && UserSession.getShopStatus() == 2) {
            showShopView();
        } else {
            showRegisterView();
        }
    }

    /**
     * Can run more than once, from onLazyInitView and from each loadUserIndex response that
     * reports status 2; each run replaces the listeners and sends both dashboard requests again.
     */
    private void showShopView() {
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShopCodeActivity.start(getContext());
            }
        });
        flWrz.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.title_shop);
        // Starts transparent because the content is at the top; the scroll listener below takes
        // over from here.
        mRlBg.setBackgroundResource(android.R.color.transparent);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar becomes opaque only after scrolling past 30 dp converted to pixels;
                // if dp2px returns 90, a scrollY of 91 turns it white and scrolling back to 90 or
                // less makes it transparent again.
                if (scrollY > DensityUtils.dp2px(getActivity(), 30.0f)) {
                    mRlBg.setBackgroundResource(R.color.white);
                } else {
                    mRlBg.setBackgroundResource(android.R.color.transparent);
                }
            }
        });
        getTodayUCR();
        getUCRankRecords();
    }

    /**
     * Shows the registration block instead of the scroll content and gives the toolbar an opaque
     * background, since no scroll listener manages it in this state.
     */
    private void showRegisterView() {
        rightAction.setVisibility(View.VISIBLE);
        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShopCodeActivity.start(getContext());
            }
        });
        flWrz.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.title_shop);
        mRlBg.setBackgroundResource(android.R.color.white);
    }

    /**
     * Bound to a single view id given as a literal resource number; opens the shop order screen.
     */
    @OnClick(2131297293)
    public void onViewClicked() {
        ShopOrderActivity.start(getContext());
    }

    @Override
    public void onDestroyView() {
        // Cancels the account request still in flight so its callback does not update views after
        // they are destroyed.
        if (userIndexCall != null && !userIndexCall.isCanceled())
            userIndexCall.cancel();
        // Matches the register call in onLazyInitView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onAccountEvent(AccountEvent event) {
        // The account is reloaded only for a logged-in user; for anyone else the event is ignored.
        if (UserSession.isLogined()) {
            loadUserIndex();
        }
    }

    @Subscribe
    public void onRefershRankRecordsEvent(RankRefreshEvent event) {
        // Rankings are refreshed only while the dashboard conditions hold, the same test
        // onLazyInitView uses.
        if(UserSession.isLogined()&& UserSession.getShopStatus()==2){
            getUCRankRecords();
        }
    }


    @Subscribe
    public void onRefershUCREvent(UcrRefreshEvent event) {
        // No login or status check here, unlike the rank event, so the summary request is sent
        // whenever the event arrives.
        getTodayUCR();
    }

    /**
     * Kept so a new loadUserIndex can cancel the previous one and onDestroyView can cancel the
     * last one.
     */
    Call<ApiResult<AccountModel>> userIndexCall;

    private void loadUserIndex() {
        // Cancelling the earlier call first means only the latest account response changes the
        // session and the view.
        if (userIndexCall != null && !userIndexCall.isCanceled()) userIndexCall.cancel();
        userIndexCall = ApiServiceHolder.get().appNetService().userIndex();
        userIndexCall.enqueue(new Callback<ApiResult<AccountModel>>() {
            @Override
            public void onResponse(Call<ApiResult<AccountModel>> call, Response<ApiResult<AccountModel>> response) {
                ApiResult<AccountModel> body = response.body();
                if (body != null && body.success) {
                    AccountModel resultModel = body.result;
                    if (resultModel != null) {
                        // The session is updated before the view is chosen, so later checks such
                        // as the tv_sqsj branch in onViewClicked see the new status.
                        UserSession.setShopStatus(resultModel.getIscheck());
                        UserSession.setIsbindCardPwd(resultModel.getIsbindCardPwd());
                        UserSession.setRejectReason(resultModel.getRejectReason());

                        // Same rule as in onLazyInitView: status 2 shows the dashboard, any other
                        // value the registration prompt.
                        if (resultModel.getIscheck() == 2) {
                            showShopView();
                        } else {
                            showRegisterView();
                        }
                       // Posted after the session is updated, so subscribers that read UserSession
                       // get the new status.
                       EventBus.getDefault().post(new CheckEvent(resultModel.getIscheck()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<AccountModel>> call, Throwable t) {
            }
        });
    }

    public void getReferralCode() {
        // A successful body's result is only checked for emptiness; nothing in this fragment is
        // updated from it.
        ApiServiceHolder.get().appNetService().getReferralCode().enqueue(new Callback<ApiResult<String>>() {

            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> body = response.body();
                if (body != null && body.success) {
                    String resultModel = body.result;
                    TextUtils.isEmpty(resultModel);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
            }
        });
    }

    /**
     * One handler for many views, listed by literal resource numbers; the switch maps each view id
     * to a screen, and ids with no matching case do nothing.
     */
    @OnClick({2131297066, 2131297392, 2131297446, 2131297265, 2131296790, 2131296791, 2131296792, 2131296793,
            2131296825, 2131296795, 2131296826, 2131297520, 2131296827, 2131296813, 2131296823, 2131296789, 2131296785,
            2131297301, 2131297395})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdrawal:
                CommissionRecordActivity.start(getContext(), 1);
                break;
            case R.id.tv_fxdp:
                ShareShopActivity.start(getContext());
                break;
            // These three ids share one destination.
            case R.id.ll_ty:
            case R.id.ll_jd:
            case R.id.ll_xzapp:
                ShopEmptyActivity.start(getContext());
                break;
            case R.id.tv_ljsj:
                AboutShopActivity.start(getContext());
                break;
            case R.id.tv_yqsj:
                InviteMerchantActivity.start(getContext());
                break;
            case R.id.ll_xsdd:
                SalesOrderActivity.start(getContext());
                break;
            case R.id.ll_khgl:
                CustomerManageActivity.start(getContext());
                break;
            case R.id.ll_lxwm:
                ContactActivity.start(getContext());
                break;
            case R.id.ll_xxtz:
                MessageListActivity.start(getContext());
                break;
            case R.id.tv_sjjx:
                // Opens the goods list with a fixed title, three empty strings and true as the
                // last argument.
                GoodsListActivity.start(getContext(), "店铺优选","","","",true);
                break;
            case R.id.tv_sqsj:
                // Status 0, 1 and 3 each open a different screen; status 2 or any other value
                // opens nothing.
                if (UserSession.getShopStatus() == 0) {
                    SqdpStepActivity.start(getContext());
                } else if (UserSession.getShopStatus() == 1) {
                    UnderReviewActivity.start(getContext());
                } else if (UserSession.getShopStatus() == 3) {
                    ApplyFailActivity.start(getContext());
                }
                break;
            case R.id.ll_sjkd:
                ShopOrderActivity.start(getContext());
                break;
            case R.id.ll_fb:
                ReleaseActivity.start(getContext());
                break;
            case R.id.show_more:
                RankingListActivity.start(getContext());
                break;
        }
    }

    public void getTodayUCR() {
        // Fills the three summary fields; an unsuccessful body, null result or failure leaves the
        // earlier text in place.
        ApiServiceHolder.get().appNetService().getTodayUCR().enqueue(new Callback<ApiResult<TodayUCRModel>>() {
            @Override
            public void onResponse(Call<ApiResult<TodayUCRModel>> call, Response<ApiResult<TodayUCRModel>> response) {
                ApiResult<TodayUCRModel> body = response.body();
                if (body != null && body.success) {
                    TodayUCRModel resultModel = body.result;
                    if (resultModel != null) {
                        // The order count is shown as a raw number plus a unit suffix; both
                        // amounts go through doubleProcessStr before their currency suffix is
                        // added.
                        tvOrderNum.setText(resultModel.getFOrderNum() + "笔");
                        tvOrderAmount.setText(PhotoAndFormatUtils.doubleProcessStr(resultModel.getFOrderAmount()) + "元");
                        tvUCRAmount.setText(PhotoAndFormatUtils.doubleProcessStr(resultModel.getFUCRAmount()) + "元");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<TodayUCRModel>> call, Throwable t) {
            }
        });
    }

    public void getUCRankRecords() {
        // Only the first three records of the response are used.
        ApiServiceHolder.get().appNetService().getUCRankRecords(1, 10).enqueue(new Callback<ApiResult<RankingListPageModel>>() {
            @Override
            public void onResponse(Call<ApiResult<RankingListPageModel>> call, Response<ApiResult<RankingListPageModel>> response) {
                ApiResult<RankingListPageModel> body = response.body();
                if (body != null && body.success) {
                    RankingListPageModel resultModel = body.result;
                    // A null result skips bindRankViews entirely, while a null records list still
                    // reaches it and rebinds the cached entries.
                    if (resultModel == null) return;
                    List<RankingListModel> records = resultModel.records;
                    if (records != null) {
                        // only the top three entries are shown
                        if (records.size() > 3) {
                            firstRank = records.get(0);
                            secondRank = records.get(1);
                            thirdRank = records.get(2);
                        } else {
                            int size = records.size();
                            switch (size) {
                                case 1:
                                    firstRank = records.get(0);
                                    break;
                                case 2:
                                    firstRank = records.get(0);
                                    secondRank = records.get(1);
                                    break;
                                case 3:
                                    firstRank = records.get(0);
                                    secondRank = records.get(1);
                                    thirdRank = records.get(2);
                                    break;
                            }
                        }
                    }
                    bindRankViews();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<RankingListPageModel>> call, Throwable t) {
            }
        });
    }


    /**
     * Each cached entry fills its own row of name, count and amount; a null entry leaves its row's
     * text as it was. The count gets a unit suffix, while the amount is set as returned, without
     * formatting.
     */
    private void bindRankViews() {
        if (firstRank != null) {
            tvName1.setText(firstRank.getFUserName());
            tvNum1.setText(firstRank.getFTotalNum() + "件");
            tvPrice1.setText(firstRank.getFTotalAmount());
        }

        if (secondRank != null) {
            tvName2.setText(secondRank.getFUserName());
            tvNum2.setText(secondRank.getFTotalNum() + "件");
            tvPrice2.setText(secondRank.getFTotalAmount());
        }

        if (thirdRank != null) {
            tvName3.setText(thirdRank.getFUserName());
            tvNum3.setText(thirdRank.getFTotalNum() + "件");
            tvPrice3.setText(thirdRank.getFTotalAmount());
        }
    }


}
