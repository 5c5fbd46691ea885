/*
 * Hosts the app's main screen: a pager of five fragments (home, category, cart, money, mine) under
 * a tab bar made of five text labels. A tab changes either when a label is clicked, through
 * onViewClicked, or when a CountEvent arrives on EventBus. Both paths end in one select*Tab method
 * that highlights one label and moves the pager. onCreate registers for events, asks for
 * permissions whose result starts the push SDK, and checks for a forced upgrade. The back key
 * first leaves full-screen video, then needs two presses within two seconds to finish.
 */
package com.teldalio.kid.market.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.category.CategoryFragment;
import com.teldalio.kid.market.app.activity.home.HomeFragment;
import com.teldalio.kid.market.app.activity.mine.MyFragment;
import com.teldalio.kid.market.app.activity.money.MoneyFragment;
import com.teldalio.kid.market.app.activity.reserve.CartFragment;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.service.XiliPushService;
import com.teldalio.kid.market.app.utils.ActivityCollector;
import com.teldalio.kid.market.app.utils.StatusBarUtils;
import com.teldalio.kid.market.app.utils.popuwindow.PopUpdateQZ;
import com.teldalio.kid.market.app.view.NoScrollViewPager;
import com.zzhoujay.richtext.RichText;

import app.event.CheckEvent;
import app.event.CountEvent;
import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * Request code compared in onRequestPermissionsResult to tell this request apart from results
     * passed on to super.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    /**
     * Looked up in initData and handed out by getIvStatusBg; null before initData runs.
     */
    private ImageView ivStatusBg;

    /**
     * Holds the popup shown for a forced upgrade.
     */
    private XPopup upgradePopup;

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.tab_home_label)
    TextView tabHomeLabel;

    @BindView(R.id.tab_category_label)
    TextView tabCategoryLabel;

    @BindView(R.id.tab_reserve_label)
    TextView tabReserveLabel;

    @BindView(R.id.tab_shop_label)
    TextView tabShopLabel;

    @BindView(R.id.tab_me_label)
    TextView tabMeLabel;

    /**
     * 按返回键退出程序
     */
    private long lastBackPressTime = 0;

    /**
     * Last index received in a CountEvent; it is written here and not read elsewhere.
     */
    private int currentTab;
    /**
     * Service class passed to PushManager.initialize in both permission outcomes.
     */
    private Class pushService = XiliPushService.class;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setStatusBarWhite() {
        // Makes the status bar fully transparent (alpha 0) so the screen's own content can draw
        // beneath it.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    public ImageView getIvStatusBg() {
        return ivStatusBg;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any CountEvent or CheckEvent can be delivered; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // The grant result comes back later, in onRequestPermissionsResult.
        requestStoragePermissions();
        showUpgradeInfo();
    }

    private void requestStoragePermissions() {
        // Both permissions go in one request, so grantResults holds their outcomes in this order.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        }, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // The push SDK is started whether or not both permissions are granted; denial only
            // logs. A cancelled request gives an empty array and takes the else branch.
            if (grantResults.length == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                PushManager.getInstance().initialize(this.getApplicationContext(), pushService);
            } else {
                Log.e(TAG, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                            + "functions will not work");
                PushManager.getInstance().initialize(this.getApplicationContext(), pushService);
            }
        } else {
            // Results for other request codes go to the base implementation.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        ActivityCollector.addActivity(this, "MainActivity");
        ivStatusBg = findViewById(R.id.iv_status_bg);
        // Both branches set the same title; a CheckEvent later replaces it with a literal string.
        if (UserSession.getShopStatus() == 2){
            tabShopLabel.setText(R.string.title_money);
        }else{
            tabShopLabel.setText(R.string.title_money);
        }
        StatusBarUtils.darkMode(this);
        // Runs after the tab labels are bound, because initViewPager selects the home tab and
        // styles every label.
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with GSYVideoManager.onPause in onPause so video playback follows the activity's
        // visibility.
        GSYVideoManager.onResume(false);
    }

    private void showUpgradeInfo() {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // No pending upgrade means nothing is logged or shown.
        if (upgradeInfo == null) {
            return;
        }

        // This text only feeds the debug log below.
        StringBuilder info = new StringBuilder();
        info.append("id: ").append(upgradeInfo.id).append("\n");
        info.append("标题: ").append(upgradeInfo.title).append("\n");
        info.append("升级说明: ").append(upgradeInfo.newFeature).append("\n");
        info.append("versionCode: ").append(upgradeInfo.versionCode).append("\n");
        info.append("versionName: ").append(upgradeInfo.versionName).append("\n");
        info.append("发布时间: ").append(upgradeInfo.publishTime).append("\n");
        info.append("安装包Md5: ").append(upgradeInfo.apkMd5).append("\n");
        info.append("安装包下载地址: ").append(upgradeInfo.apkUrl).append("\n");
        info.append("安装包大小: ").append(upgradeInfo.fileSize).append("\n");
        info.append("弹窗间隔（ms）: ").append(upgradeInfo.popInterval).append("\n");
        info.append("弹窗次数: ").append(upgradeInfo.popTimes).append("\n");
        info.append("发布类型（0:测试 1:正式）: ").append(upgradeInfo.publishType).append("\n");
        info.append("弹窗类型（1:建议 2:强制 3:手工）: ").append(upgradeInfo.upgradeType);

        Log.d(TAG, "loadUpgradeInfo: " + info);
        // Only upgradeType 2, labelled forced in the log text, opens a popup; it cannot be
        // dismissed by touching outside or pressing back.
        if (upgradeInfo.upgradeType == 2) {
            upgradePopup = XPopup.get(this)
                    .asCustom(new PopUpdateQZ(this));
            upgradePopup.dismissOnTouchOutside(false);
            upgradePopup.dismissOnBackPressed(false);
            upgradePopup.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //视频全屏时先退出全屏
        if (keyCode == KeyEvent.KEYCODE_BACK && GSYVideoManager.backFromWindowFull(this)) {
            // Returning true consumes the key, so leaving full screen does not also count as an
            // exit press.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Every back press is consumed here, so the default finish never runs; handleBackPress
            // decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPress() {
        //2次点击退出
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // The initial 0 makes the first press always show the toast. For example, a press at
            // t=10000 shows it; one at 11500 is 1500 ms later, at most 2000, so the activity
            // finishes; one at 12500 would show the toast again and reset the timer.
            String exitMessage = getResources().getString(R.string.app_exit_message);
            Toast.makeText(MainActivity.this, exitMessage, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
    private void initViewPager() {
        // List order fixes pager positions 0–4, which the select*Tab methods and the CountEvent
        // mapping rely on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(CategoryFragment.newInstance());
        fragments.add(CartFragment.newInstance());
        fragments.add(MoneyFragment.newInstance());
        fragments.add(MyFragment.newInstance());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 5 keeps all five fragments alive, so switching tabs does not rebuild their
        // views.
        viewPager.setOffscreenPageLimit(5);

        selectHomeTab();

        // The listener does nothing; tab highlighting changes only through the select*Tab methods.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tab_home_label, R.id.tab_category_label, R.id.tab_reserve_label, R.id.tab_shop_label, R.id.tab_me_label})
    public void onViewClicked(View view) {
        // Each label id maps to the select method that styles all labels and moves the pager.
        switch (view.getId()) {
            case R.id.tab_home_label:
                selectHomeTab();
                break;
            case R.id.tab_category_label:
                selectCategoryTab();
                break;
            case R.id.tab_reserve_label:
                selectCartTab();
                break;
            case R.id.tab_shop_label:
                selectShopTab();
                break;
            case R.id.tab_me_label:
                selectMeTab();
                break;
            default:
                break;
        }
    }

    /**
     * Each select method updates all five labels so exactly one is selected and drawn in gray_000
     * while the rest use gray_464646, then it shows that tab's page.
     */
    private void selectHomeTab() {
        tabHomeLabel.setSelected(true);
        tabCategoryLabel.setSelected(false);
        tabReserveLabel.setSelected(false);
        tabShopLabel.setSelected(false);
        tabMeLabel.setSelected(false);
        tabHomeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_000));
        tabCategoryLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabReserveLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabShopLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabMeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        viewPager.setCurrentItem(0);
    }

    private void selectCategoryTab() {
        tabHomeLabel.setSelected(false);
        tabReserveLabel.setSelected(false);
        tabShopLabel.setSelected(false);
        tabMeLabel.setSelected(false);
        tabCategoryLabel.setSelected(true);


        tabHomeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabCategoryLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_000));
        tabReserveLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabShopLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabMeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));

        viewPager.setCurrentItem(1);
    }

    private void selectCartTab(){
        tabHomeLabel.setSelected(false);
        tabCategoryLabel.setSelected(false);
        tabReserveLabel.setSelected(true);
        tabShopLabel.setSelected(false);
        tabMeLabel.setSelected(false);


        tabHomeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabCategoryLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabReserveLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_000));
        tabShopLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabMeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));

        viewPager.setCurrentItem(2);
    }

    private void selectShopTab() {
        tabHomeLabel.setSelected(false);
        tabCategoryLabel.setSelected(false);
        tabReserveLabel.setSelected(false);
        tabShopLabel.setSelected(true);
        tabMeLabel.setSelected(false);


        tabHomeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabCategoryLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabReserveLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabShopLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_000));
        tabMeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));

        viewPager.setCurrentItem(3);
    }

    private void selectMeTab() {
        tabHomeLabel.setSelected(false);
        tabCategoryLabel.setSelected(false);
        tabReserveLabel.setSelected(false);
        tabShopLabel.setSelected(false);
        tabMeLabel.setSelected(true);


        tabHomeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabCategoryLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabReserveLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabShopLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_464646));
        tabMeLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_000));


        viewPager.setCurrentItem(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases RichText resources and stops event delivery before the base teardown; videos
        // are released after it.
        RichText.recycle();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
    /** 订阅事件源 */
    @Subscribe
    public void onHomeSwitchEvent(CountEvent event) {
        // Event counts map onto tabs with category skipped: 0 is home (page 0), 1 is cart (page
        // 2), 2 is shop (page 3), 3 is me (page 4). Any other value is stored but changes nothing.
        currentTab=event.count;
        switch (currentTab) {
            case 0:
                selectHomeTab();
                break;
            case 1:
                selectCartTab();
                break;
            case 2:
                selectShopTab();
                break;
            case 3:
                selectMeTab();
                break;
        }

    }
    @Subscribe
    public void onRefershHomeTabEvent(CheckEvent event) {
        if(event.getIscheck()==2){//2开店完成
            // These literal titles override the resource string set in initData; 2 marks a
            // finished shop setup.
            tabShopLabel.setText("店铺");
        }else{
            tabShopLabel.setText("开店");
        }

    }


    /**
     * Serves the prebuilt fragment list by position; its size sets the page count.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions come from the pager, which only asks for indexes below getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
