/*
 * Builds a money screen fragment made of a toolbar, shortcut buttons, a share banner and a tabbed
 * pager of MoneyListFragment pages. Tab data is requested over the network as soon as the fragment
 * is created. Meanwhile initViews sets up the tab strip with only the fixed first tab. When the
 * reply arrives, setupPager rebuilds the adapter with one extra page per returned HomeTabModel,
 * and each of those pages receives that tab's code. The tabs field is shared by setupPager and
 * updateTabStyle, which restyles every tab header on clicks and page changes. Tapping the banner
 * opens a bottom share gallery whose visible page is rendered to a bitmap and shared to WeChat.
 */
package com.teldalio.kid.market.app.activity.money;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.activity.mine.HuiyuanActivity;
import com.teldalio.kid.market.app.activity.shop.RankingListActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.HomeTabModel;
import com.teldalio.kid.market.app.utils.BitmapUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopBottomShareGralley;
import com.teldalio.kid.market.app.view.NoScrollViewPager;
import com.teldalio.kid.market.app.view.gallery.ViewPagerGallery;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.event.GoodsEvent;
import app.session.UserSession;
import toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyFragment extends BaseFragment {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_top_statusbar)
    View viewTopStatusbar;
    @BindView(R.id.root_layout)
    View rootLayout;

    /**
     * Assigned in initViews by searching the host activity's view tree for money_viewpagertab, so
     * it is null until then. Both setupPager and updateTabStyle depend on it.
     */
    private SmartTabLayout tabLayout;
    /**
     * Rewritten in onCreate. With a referral code it carries that code as a userid query
     * parameter; otherwise it goes back to this plain form.
     */
    private String shareUrl = "http://api.store.example/app/views/index.html/#/download";
    /**
     * Holds only the server-supplied tabs. The pager always has one more page, the fixed first
     * one, which is why header loops run to tabs.size() + 1.
     */
    private List<HomeTabModel> tabs = new ArrayList<>();
    /**
     * Set on each banner tap before the gallery's click listener can run, so that listener can
     * dismiss it.
     */
    private XPopup bottomPopup;
    @BindView(R.id.money_viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.money_viewpagertab)
    SmartTabLayout viewpagertab;

    @BindView(R.id.right_action)
    TextView rightAction;
    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static MoneyFragment newInstance() {
        Bundle args = new Bundle();
        MoneyFragment fragment = new MoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled from the share gallery only when a share option is clicked, then read straight away
     * to pick the page to render.
     */
    List<View> views;
    ViewPagerGallery gallery;
    private PopBottomShareGralley shareGralley;

    /**
     * Dispatches the five bound views by id. The debounced listeners in the binding class are what
     * call it.
     */
    @OnClick({
            R.id.tv_pintuan,
            R.id.tv_rank,
            R.id.tv_guard,
            R.id.tv_user_manager,
            R.id.banner
    })
    void btnClick(View view) {
        switch (view.getId()) {
            case R.id.banner:
                // A new gallery and listener are built on every banner tap, so views and gallery
                // always come from the gallery currently shown.
                shareGralley = new PopBottomShareGralley(Objects.requireNonNull(getActivity()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the WeChat check, so it closes even when
                        // WeChat is missing and only a toast follows.
                        bottomPopup.dismiss();
                        if (UMShareAPI.get(Objects.requireNonNull(getActivity())).isInstall(Objects.requireNonNull(getActivity()), SHARE_MEDIA.WEIXIN)) {
                            // Defaults to 0 when the gallery is null. With three pages and the
                            // second one showing, getCurrentItem returns 1 and views.get(1) is
                            // rendered.
                            int index = 0;
                            views = shareGralley.getViews();
                            gallery = shareGralley.getGallery();
                            if (gallery != null) {
                                index = gallery.getCurrentItem();
                            }
                            View view0 = null;
                            if (views != null) {
                                view0 = views.get(index);
                            }
                            UMImage image = null;
                            if (view0 != null) {
                                // The chosen gallery page is drawn into a bitmap that becomes the
                                // shared image, while the thumbnail is always a fixed app icon.
                                Bitmap resource = BitmapUtils.loadBitmapFromView(view0);
                                image = new UMImage(Objects.requireNonNull(getActivity()), resource);
                                //缩略图
                                UMImage thumb = new UMImage(Objects.requireNonNull(getActivity()), R.mipmap.icon_share_download);
                                image.setThumb(thumb);
                            }

                            // The two option ids map to WeChat's moments feed and a direct chat.
                            // Both report back through shareListener, and any other id does
                            // nothing.
                            switch (v.getId()) {
                                case R.id.ll_pyq:
                                    new ShareAction(Objects.requireNonNull(getActivity()))
                                            .withMedia(image)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(shareListener).share();
                                    break;
                                case R.id.ll_wxhy:
                                    new ShareAction(Objects.requireNonNull(getActivity()))
                                            .withMedia(image)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener).share();
                                    break;
                            }
                        } else {
                            ToastUtils.showShort(R.string.toast_uninstall_wx);
                        }
                    }
                });
                bottomPopup = XPopup.get(getActivity()).asCustom(shareGralley);
                bottomPopup.show();
                break;
            case R.id.tv_user_manager:
                HuiyuanActivity.start(getContext());
                break;
            case R.id.tv_guard:
                // Opens the guide page in WebActivity with a fixed title and address.
                WebActivity.start(getContext(), "新手指南", "http://api.store.example/app/views/index.html#/guide");
                break;
            case R.id.tv_pintuan:
                // This button only shows a placeholder toast.
                ToastHelper.showToast(getContext(), R.string.building_tip);
                break;
            case R.id.tv_rank:
                RankingListActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before the view exists, and its callback skips setupPager while
        // getView() is null.
        getTabs();
        Bitmap qrCode = null;
        AccountModel accountModel = UserSession.getAccountModel();
        String username = null;
        if (accountModel != null) {
            username = accountModel.getReferralCode();
        }
        // With a referral code, the QR encodes the link tagged with that code. If there is no code
        // or encoding returns null, the untagged link is encoded instead. The size is 175 dp
        // converted to pixels, drawn in black.
        if (!TextUtils.isEmpty(username)) {
            shareUrl = "http://api.store.example/app/views/index.html/#/download?userid=" + username;
            qrCode = QRCodeEncoder.syncEncodeQRCode(shareUrl, BGAQRCodeUtil.dp2px(Objects.requireNonNull(getActivity()), 175), Color.parseColor("black"));
        }
        if (qrCode == null) {
            shareUrl = "http://api.store.example/app/views/index.html/#/download";
            qrCode = QRCodeEncoder.syncEncodeQRCode(shareUrl, BGAQRCodeUtil.dp2px(Objects.requireNonNull(getActivity()), 175), Color.parseColor("black"));
        }
        BitmapDrawable bd = new BitmapDrawable(getResources(), qrCode);

    }

    /**
     * Start and success are ignored. Failure and cancel show a short toast prefixed with the
     * platform name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(platform + " 分享失败啦");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews. If the view is recreated, initViews registers
        // again, and EventBus throws on registering an object that is already registered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        toolbarTitle.setText(R.string.title_money);
        // INVISIBLE rather than GONE keeps the back arrow's space in the toolbar, so the title
        // does not shift.
        ivBack.setVisibility(View.INVISIBLE);

        tabLayout = getActivity().findViewById(R.id.money_viewpagertab);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each header inflates custom_data_view, shows its text and hides its image. Only position
        // 0 starts bold, matching updateTabStyle's initial state.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = inflater.inflate(R.layout.custom_data_view, container, false);
                TextView textView = view.findViewById(R.id.textView);
                ImageView imageView = view.findViewById(R.id.imageView);
                // Falls back to the inflated root when it is itself a TextView without a child of
                // that id.
                if (textView == null && TextView.class.isInstance(view)) {
                    textView = (TextView) view;
                }
                if (textView != null) {
                    if (position == 0)
                        textView.getPaint().setFakeBoldText(true);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    textView.setText(adapter.getPageTitle(position));
                }

                return view;
            }
        });
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                updateTabStyle(position);
            }
        });
        // Selecting a page restyles the headers and scrolls the outer NestedScrollView back to the
        // top, so a new page does not open at the old offset.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
                scrollView.scrollTo(0,0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts with an empty list so the fixed first tab is shown before the network reply
        // arrives.
        setupPager(new ArrayList<HomeTabModel>());

    }

    /**
     * Each header other than position gets 15 sp and loses bold, and the selected one gets 17 sp.
     * Bold is set only when the first tab is selected. For example, with two server tabs the loop
     * covers headers 0 to 2; for position 2, header 0 drops to 15 and plain while header 2 grows
     * to 17 without bold.
     */
    private void updateTabStyle(int position) {
        for (int i = 0; i < tabs.size() + 1; i++) {
            TextView textView = (TextView) tabLayout.getTabAt(i).findViewById(R.id.textView);
            if (position != i) {
                textView.setTextSize(15);
                textView.getPaint().setFakeBoldText(false);
            } else {
                textView.setTextSize(17);
                if (position == 0) {
                    textView.getPaint().setFakeBoldText(true);
                }
            }
        }
    }

    private void setupPager(List<HomeTabModel> tabs) {
        // Replaces tabs so that updateTabStyle walks the same header count as the new adapter.
        this.tabs = tabs;
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        // The fixed first page gets no bundle. Each server tab adds a page, in list order, whose
        // bundle holds its code under EXTRA_MAT_TYPE_CODE. All titles are padded with a space on
        // each side.
        creator.add(" 推荐 ", MoneyListFragment.class);
        for (HomeTabModel tab : tabs) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MAT_TYPE_CODE", tab.getFCode());
            creator.add(" " + tab.getFTitle() + " ", MoneyListFragment.class, bundle);
        }
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter adapterPager = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(
                getChildFragmentManager(), creator.create());
        NoScrollViewPager viewPager = getActivity().findViewById(R.id.money_viewpager);
        viewPager.setPagingEnabled(true);
        // The limit equals the page count, so every page stays alive once created; with 4 server
        // tabs it is 5.
        viewPager.setOffscreenPageLimit(tabs.size()+1);
        viewPager.setAdapter(adapterPager);
        // The adapter is set first because the tab strip builds its headers from the pager's
        // adapter when linked. setCurrentItem(0) then resets to the first page after each rebuild.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // Only when server tabs exist, the pager height becomes the root layout's measured height
        // minus the toolbar's and a further 50 dp. For example, a 1800 px root, a 150 px toolbar
        // and 50 dp at density 3 (150 px) give 1500 px.
        ViewGroup.LayoutParams para1 = viewPager.getLayoutParams();
        if (tabs.size() > 0 && null != para1) {
            para1.height = rootLayout.getMeasuredHeight() - rlToolbar.getMeasuredHeight() - (int) co.lujun.androidtagview.Utils.dp2px(getContext(), 50);
            viewpager.setLayoutParams(para1);
        }
    }

    @Subscribe
    public void onRefreshHomeEvent(GoodsEvent event) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money;
    }

    @BindView(R.id.tv_pintuan)
    TextView tvPintuan;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_guard)
    TextView tvGuard;
    @BindView(R.id.tv_user_manager)
    TextView tvUserManager;
    /**
     * Its measured height is subtracted from the pager height in setupPager.
     */
    @BindView(R.id.rl_toolbar)
    LinearLayout rlToolbar;
    @BindView(R.id.banner)
    ImageView banner;

    /**
     * A network failure shows a toast. A missing body, an unsuccessful result or a null list
     * leaves the current tabs untouched, and so does a reply that comes once the view is gone. An
     * empty list still rebuilds the pager, leaving only the fixed tab.
     */
    public void getTabs() {
        ApiServiceHolder.get().appNetService().getHomeTabs().enqueue(new Callback<ApiResult<List<HomeTabModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<HomeTabModel>>> call, Response<ApiResult<List<HomeTabModel>>> response) {
                ApiResult<List<HomeTabModel>> body = response.body();
                // setupPager touches tabLayout, rootLayout and the activity's pager, none of which
                // exist without a view.
                if (body != null && getView() != null) {
                    if (body.success) {
                        List<HomeTabModel> data = body.result;
                        if (data == null) {
                            return;
                        }
                        setupPager(data);

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<HomeTabModel>>> call, Throwable error) {
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    /**
     * An enclosing pager may deliver the hint before views are bound, which is why scrollView is
     * null-checked. Each time the fragment becomes visible, its content returns to the top.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }
    }
}
