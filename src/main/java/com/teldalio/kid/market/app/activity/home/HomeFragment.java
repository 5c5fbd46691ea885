/*
 * Hosts the home screen: a tab strip and pager found in the activity's layout, a search entry, a
 * scan button and a rotating toast card showing random city names. onCreate loads the city list
 * from an asset JSON file, starts the toast timer and requests the tab list. initViews sets up tab
 * rendering and listeners and builds the pager with only the fixed first tab; setupTabs rebuilds
 * it once the server's tabs arrive. showToast and hideToast schedule each other through one
 * Handler, so the card shows for five seconds and hides for five to nine.
 */
package com.teldalio.kid.market.app.activity.home;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundLinearLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions2.Permission;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.search.GoodsListFragment;
import com.teldalio.kid.market.app.activity.search.SearchActivity;
import com.teldalio.kid.market.app.api.ApiResult;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.base.BaseFragment;
import com.teldalio.kid.market.app.entity.HomeTabModel;
import com.teldalio.kid.market.app.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.event.GoodsEvent;

import cn.qqtheme.framework.util.ConvertUtils;

import permission.PermissionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    private SmartTabLayout tabLayout;
    private List<HomeTabModel> tabModels = new ArrayList<>();
    public static final String EXTRA_MAT_TYPE = "EXTRA_MAT_TYPE";
    private boolean firstLoad = true;
    //toast
    @BindView(R.id.civ_toast_avatar)
    CircleImageView civToastAvatar;
    @BindView(R.id.rll_toast)
    RoundLinearLayout rllToast;
    @BindView(R.id.tv_toast_name)
    TextView tvToastName;

    private List<City> cities = new ArrayList<>();

    /**
     * Scan needs the camera permission first, and nothing happens if it is refused; the search
     * field acts as a button that opens the search screen with an empty keyword.
     */
    @OnClick({R.id.btn_scan, R.id.et_search_key})
    void btnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                //扫一扫按钮点击事件
                //先获取照相机权限
                requirePermissions(new PermissionListener() {
                    @Override
                    public void granted(Permission permission) {
                        //进入扫描界面
                        ScanActivity.start(getActivity());
                    }

                    @Override
                    public void refused(Permission permission) {
                    }

                    @Override
                    public void shouldShowRequestPermissionRationale(Permission permission) {
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.et_search_key:
                //跳转搜索界面
                SearchActivity.start(getActivity(), "");
                break;
            default:
                break;
        }
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //模拟数据 Toast
        try {
            // Fills cities from the city_model.json asset; on an IO error the list stays empty.
            String citiesString = ConvertUtils.toString(getActivity().getAssets().open("city_model.json"));
            cities.clear();
            cities.addAll(JSON.parseArray(citiesString, City.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The first toast appears five seconds after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast();
            }
        }, 5000);
        // Tabs are requested in onCreate, before initViews; the reply rebuilds the pager only once
        // a view exists.
        getTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //显示toast
    void showToast(){
        // rllToast is null before views are bound or after they are released; then no toast is
        // shown and no next step is scheduled, which ends the cycle.
        if (rllToast != null) {
            rllToast.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.icon_toast_header).into(civToastAvatar);
            // Math.random() * size - 1 lies between -1 and size - 1 and the int cast truncates
            // toward zero, so the index runs from 0 to size - 2; with 10 cities it is 0 to 8.
            int index = (int) ((Math.random() * cities.size() - 1));
            // If the same index as last time comes up, the one before it is used instead, falling
            // to 3 when that would be below zero.
            if (lastToastIndex == index){
                lastToastIndex = index - 1;
                if (lastToastIndex < 0)
                    lastToastIndex = 3;
            }
            else{
                lastToastIndex = index;
            }
            City data = cities.get(lastToastIndex);
            String name = data.getAreaName();
            tvToastName.setText(name);
            // Hides the card again after five seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideToast();
                }
            }, 5000);
        }
    }

    /**
     * Handler that drives the toast cycle through delayed posts.
     */
    Handler handler = new Handler();

    //隐藏toast
    int lastToastIndex = 0;
    void hideToast(){
        if (rllToast == null)
            return;
        //设置有规律的toast
        int random = (int) (Math.random() * 10);
        if (random <= 5){
            random = 5;
        }
        rllToast.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast();
            }
        }, random * 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The tab strip and pager live in the activity's layout, not this fragment's, so the
        // activity must contain them.
        tabLayout = (SmartTabLayout) getActivity().findViewById(R.id.viewpagertab);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View view = inflater.inflate(R.layout.custom_data_view, container, false);

                TextView txt = (TextView) view.findViewById(R.id.textView);
                //第一个tab是logo
                ImageView img = (ImageView) view.findViewById(R.id.imageView);

                // If the tab layout is itself a TextView with no child of that id, the root is
                // used as the text.
                if (txt == null && TextView.class.isInstance(view)) {
                    txt = (TextView) view;
                }

                if (txt != null) {
                    // Position 0 is always the fixed first tab, drawn as an image instead of a
                    // title.
                    if (position == 0) {
                        //显示logo
                        txt.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                    } else {
                        //显示文字
                        txt.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        txt.setText(adapter.getPageTitle(position));
                    }


                }

                return view;
            }
        });

        // Tab taps and page swipes both go through selectTab, so the enlarged title follows
        // either.
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {

                selectTab(position);
            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

        });

        // Builds the pager with only the fixed first tab so the screen works before the server
        // tabs arrive.
        setupTabs(new ArrayList<>());
    }

    //选择第几个tab
    private void selectTab(int position) {
        //设置tab样式
        for (int i = 0; i < tabModels.size() + 1; i++) {
            // Loops over tabModels.size() + 1 tabs because the fixed first tab is not in
            // tabModels; the selected tab gets 17sp text and the others 15sp.
            TextView textView = (TextView) tabLayout.getTabAt(i).findViewById(R.id.textView);
            if(position != i) {
                textView.setTextSize(15f);
            } else {
                textView.setTextSize(17f);
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupTabs(List<HomeTabModel> pageTab) {
        // tabModels must match the pager's tabs after the fixed one, since selectTab counts from
        // it.
        tabModels = pageTab;
        FragmentPagerItems.Creator adapter = FragmentPagerItems.with(getActivity());
        //每次加载都添加第一个tab
        adapter.add(" 童趣 ", HomeFirstTabFragment.class);

        // Each server tab opens a goods list for its FCode, flagged as coming from home.
        for (HomeTabModel tab : pageTab) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MAT_TYPE_CODE", tab.getFCode());
            bundle.putBoolean("EXTRA_MAT_IS_FROM_HOME", true);

            adapter.add(" " + tab.getFTitle() + " ", GoodsListFragment.class, bundle);
        }

        // A new adapter is attached on every call, so a rebuild replaces the previous one and
        // returns the pager to the first tab.
        com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter mMatTypeAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(
                getChildFragmentManager(), adapter.create());
        NoScrollViewPager viewPager = (NoScrollViewPager) getActivity().findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(true);
        viewPager.setAdapter(mMatTypeAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    public void getTabs() {
        ApiServiceHolder.get().appNetService().getHomeTabs().enqueue(new Callback<ApiResult<List<HomeTabModel>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<HomeTabModel>>> call, Response<ApiResult<List<HomeTabModel>>> response) {
                ApiResult result = response.body();
                // A reply that comes once the view is gone changes nothing.
                if (result != null && getView() != null) {
                    if (result.success) {
                        List<HomeTabModel> load = (List<HomeTabModel>) (result.result);
                        if (load == null)
                            return;
                        setupTabs(load);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<HomeTabModel>>> call, Throwable t) {
                // A failed request leaves the pager as it was.
                ToastUtils.showShort(R.string.toast_system_error);
            }
        });
    }

    /**
     * 接收商品更新事件
     */
    @Subscribe
    public void onRefreshHomeEvent(GoodsEvent event) {
    }

}
