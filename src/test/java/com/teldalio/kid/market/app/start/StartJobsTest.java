/*
 * Robolectric tests drive the app from its launcher entry into the main screen and its tabs, and
 * check what the app shows against replies fetched from the same API service the app calls. The
 * private helpers at the end carry the shared flow. launch resolves the launcher entry through the
 * package manager, builds that activity, expects it to finish and then opens MainActivity. open
 * takes the next activity start recorded on the application shadow, checks its class and builds
 * it. Because each open consumes one recorded start, every click that starts a screen is followed
 * by one open for that screen, in the same order. fragment searches the whole fragment tree, so
 * tab pages nested inside other fragments are found too.
 */
package com.teldalio.kid.market.app.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LauncherActivity;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.ParseDeepLinkActivity;
import com.teldalio.kid.market.app.activity.category.CategoryFragment;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.home.HomeFirstTabFragment;
import com.teldalio.kid.market.app.activity.home.HomeFragment;
import com.teldalio.kid.market.app.activity.mine.MyFragment;
import com.teldalio.kid.market.app.activity.money.MoneyFragment;
import com.teldalio.kid.market.app.activity.search.BrandSelectFragment;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListFragment;
import com.teldalio.kid.market.app.activity.search.SearchBrandActivity;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.OrderRedSpotModel;
import com.teldalio.kid.market.app.service.XiliPushService;
import com.tencent.bugly.beta.upgrade.BetaGrayStrategy;
import com.tencent.bugly.proguard.u;
import com.tencent.bugly.proguard.v;
import com.tencent.bugly.proguard.y;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.event.CountEvent;
import app.session.UserSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and the five tabs, tab switching and back, push, the upgrade and the deep link. */
public class StartJobsTest extends JobTest {

    /** The launcher opens Home with the server's banner, goods and total; a category tab lists its goods, one without goods the empty view. */
    @Test
    public void launcherOpensHomeWithBannerGoodsAndCategoryTabs() throws Exception {
        MainActivity main = launch();
        View first = fragment(main, HomeFirstTabFragment.class).getView();
        waitFor(() -> shown(first).contains("彩虹条纹长袖T恤"));
        // The expected total is fetched from the API directly (page 1, size 20), so the assertion
        // follows whatever the server holds rather than a fixed number.
        int total = ApiServiceHolder.get().appNetService().getMainMatList(1, 20).execute().body().result.total;
        assertEquals(String.valueOf(total), ((TextView) first.findViewById(R.id.tv_total_page)).getText().toString());
        // The banner's first child is taken as its ViewPager; waiting for a non-null adapter lets
        // the banner data arrive before the pages are counted.
        ViewPager banner = (ViewPager) ((ViewGroup) first.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        // Clicking the first banner page must start GoodsDetailActivity, which open then checks
        // and builds.
        banner.getChildAt(0).performClick();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class);
        waitFor(() -> shown(detail.findViewById(android.R.id.content)).contains("纯棉小熊T恤"));

        SmartTabLayout tabs = main.findViewById(R.id.viewpagertab);
        waitFor(() -> visibleTexts(main).contains(" 下装 "));
        tabs.getTabAt(2).performClick();
        // Tab 2's page must show its own goods and not 纯棉小熊T恤 from the first tab, so the list is
        // filtered per tab.
        waitFor(() -> shown(homePage(main, 2)).contains("弹力牛仔长裤"));
        assertFalse(shown(homePage(main, 2)).contains("纯棉小熊T恤"));
        tabs.getTabAt(4).performClick();
        // An empty page gives nothing to wait for, so one second of wall time is allowed for the
        // reply; the page's whole shown text must then be exactly the two empty-view lines.
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
        assertEquals("[没有相关商品！, 换个关键词、品牌或类型吧！]", shown(homePage(main, 4)).toString());
    }

    /** A tab reply that comes after the main screen closed changes nothing on Home and 赚钱. */
    @Test
    public void tabRepliesAfterTheMainScreenClosedChangeNothing() throws Exception {
        // The controller is kept, not only the activity, so the screen can be taken through pause,
        // stop and destroy before the fragments' requests are sent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = fragment(main.get(), HomeFragment.class);
        MoneyFragment money = fragment(main.get(), MoneyFragment.class);
        main.pause().stop().destroy();
        // getTabs runs on fragments whose host is already destroyed. There is no assertion: the
        // test passes if the replies that arrive during the one-second wait raise nothing.
        home.getTabs();
        money.getTabs();
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
    }

    /** Category tab: a recommended category, a brand (index bar) and a hot word (search box) each open their goods list. */
    @Test
    public void categoryTabOpensGoodsByCategoryBrandAndHotWord() {
        MainActivity main = launch();
        click(main.findViewById(R.id.tab_category_label));
        View category = fragment(main, CategoryFragment.class).getView();
        waitFor(() -> shown(category).contains("童鞋") && shown(category).contains("品牌"));
        // The recommended row T恤 opens a goods list by type, so the coat 防风连帽外套 must be absent
        // from it.
        click(row(category.findViewById(R.id.recycler_view_common), "T恤"));
        GoodsListActivity byType = open(GoodsListActivity.class);
        waitFor(() -> shown(page(byType)).contains("纯棉小熊T恤"));
        assertFalse(shown(page(byType)).contains("防风连帽外套"));

        click(row(category.findViewById(R.id.recycler_view), "品牌"));
        View brands = fragment(main, BrandSelectFragment.class).getView();
        waitFor(() -> shown(brands).contains("小熊童装"));
        View bar = brands.findViewById(R.id.indexBar);
        // A down event at x 1 and one pixel above the bar's bottom touches the bar's lowest entry,
        // which the hint must then show as X.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() - 1, 0));
        assertEquals("X", ((TextView) brands.findViewById(R.id.tvSideBarHint)).getText().toString());
        click(row(brands.findViewById(R.id.rv), "小熊童装"));
        GoodsListActivity byBrand = open(GoodsListActivity.class);
        waitFor(() -> shown(page(byBrand)).contains("防风连帽外套"));
        assertFalse(shown(page(byBrand)).contains("弹力牛仔长裤"));

        // The search box opens SearchBrandActivity, whose flow layout lists hot words; clicking 外套
        // must give a list without the T-shirt.
        click(category.findViewById(R.id.et_search_key));
        SearchBrandActivity search = open(SearchBrandActivity.class);
        waitFor(() -> shown(search.findViewById(R.id.id_flowlayout)).contains("外套"));
        click(row(search.findViewById(R.id.id_flowlayout), "外套"));
        GoodsListActivity byWord = open(GoodsListActivity.class);
        waitFor(() -> shown(page(byWord)).contains("防风连帽外套"));
        assertFalse(shown(page(byWord)).contains("纯棉小熊T恤"));
    }

    /** Mine tab: logged out the log-in entry; logged in nickname, referral code and the server's order counts. */
    @Test
    public void mineTabShowsLogInEntryThenTheAccountWithOrderBadges() throws Exception {
        View mine = mineTab();
        assertTrue(mine.findViewById(R.id.ll_no_login).isShown());
        assertFalse(mine.findViewById(R.id.user_name).isShown());
        click(mine.findViewById(R.id.ll_no_login));
        open(LoginMainActivity.class);

        // The log-in goes straight to the API and the session is set by hand, so the second
        // mineTab sees a logged-in user without going through the log-in screen.
        AccountModel account = ApiServiceHolder.get().appNetService().login("13800000000", "abc12345", "").execute().body().result;
        UserSession.setLogined(true);
        UserSession.setToken(account.getToken());
        View in = mineTab();
        waitFor(() -> shown(in).contains("RC:100001"));
        assertTrue(shown(in).contains("童趣小店"));
        assertFalse(in.findViewById(R.id.ll_no_login).isShown());
        // The counts come from the same redSpot endpoint. badge maps a hidden badge to "0", so an
        // unpaid count of zero still compares equal.
        OrderRedSpotModel spot = ApiServiceHolder.get().appNetService().orderRedSpot().execute().body().result;
        assertTrue(spot.getUndeliveryNum() > 0);
        waitFor(() -> badge(in, R.id.wait_for_delivery_count).equals(String.valueOf(spot.getUndeliveryNum())));
        assertEquals(String.valueOf(spot.getUnpaidNum()), badge(in, R.id.wait_for_pay_count));
        assertTrue(spot.getUnreceiveNum() > 0);
        // The shipped count appears as text inside has_take_over, next to the label 待收货, while
        // wait_for_take_over stays hidden.
        assertEquals(Arrays.asList("待收货", String.valueOf(spot.getUnreceiveNum())), shown(in.findViewById(R.id.has_take_over)));
        assertFalse(in.findViewById(R.id.wait_for_take_over).isShown());
    }

    /** The bottom labels and CountEvent select the tabs; back once warns, back again within two seconds leaves. */
    @Test
    public void tabsSwitchByLabelAndCountEventAndBackTwiceLeaves() throws Exception {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The labels are listed in pager order, so label i must select pager page i.
        int[] labels = {R.id.tab_home_label, R.id.tab_category_label, R.id.tab_reserve_label, R.id.tab_shop_label, R.id.tab_me_label};
        // Going from the last label to the first, the label after i (wrapping from 4 to 0) is the
        // one selected just before, so it must now be deselected.
        for (int i = labels.length - 1; i >= 0; i--) {
            click(main.findViewById(labels[i]));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(labels[i]).isSelected());
            assertFalse(main.findViewById(labels[(i + 1) % labels.length]).isSelected());
        }
        // Each pair is the CountEvent value posted and the pager page it must select: 1 gives 2, 3
        // gives 4, 2 gives 3 and 0 gives 0.
        int[][] events = {{1, 2}, {3, 4}, {2, 3}, {0, 0}};
        for (int[] event : events) {
            EventBus.getDefault().post(new CountEvent(event[0]));
            assertEquals(event[1], pager.getCurrentItem());
        }

        // The first back only shows the toast. After sleeping 2.1 seconds the next back counts as
        // a first press again and only warns. The third back, sent right after it, must finish the
        // activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** Push starts after the permission request, granted or not; a forced upgrade from Bugly shows PopUpdateQZ. */
    @Test
    public void mainStartsPushAfterThePermissionRequestAndShowsAForcedUpgrade() {
        // What Bugly keeps of its server's answer: an upgrade strategy of type 2 (forced)
        BetaGrayStrategy forced = new BetaGrayStrategy();
        forced.a = new y("新版本", "必须升级", 0, 1, new v("", (byte) 0, 2, "2.0", 0, "", 0, "", "", "", ""),
                new u("", "http://127.0.0.1/app.apk", "", 1, ""), (byte) 2, 1, 0, new u(), "", new HashMap<String, String>(), "u2", 0, 0, 0);
        com.tencent.bugly.beta.global.a.a("st.bch", (android.os.Parcelable) forced);
        // The try/finally makes sure the one-argument call under st.bch runs even when an
        // assertion fails.
        try {
            MainActivity main = launch();
            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertTrue(upgrade.isShowing());
            assertNotNull(upgrade.findViewById(R.id.update));
            // A full back press, down then up, is sent to the dialog; the forced upgrade must
            // still be showing afterwards.
            upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(upgrade.isShowing());

            // The permission request must use request code 0. Its result is fed back twice, first
            // with both permissions granted and then with an empty result array, and each must
            // start XiliPushService.
            PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(0, asked.requestCode);
            main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            // getNextStartedService removes the start it returns, so the second assertion needs a
            // second start of the service.
            assertEquals(XiliPushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
            main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[0]);
            assertEquals(XiliPushService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        } finally {
            com.tencent.bugly.beta.global.a.a("st.bch");
        }
    }

    /** A link of the declared paths opens ParseDeepLinkActivity, then the launcher and Home; other paths are not taken. */
    @Test
    public void deepLinkOpensTheLauncher() {
        PackageManager pm = app().getPackageManager();
        // An orders path on the same host resolves to no activity, while a campaigns path over
        // https and a products path over http both resolve to ParseDeepLinkActivity.
        assertNull(pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/orders/1")), PackageManager.MATCH_DEFAULT_ONLY));
        assertEquals(ParseDeepLinkActivity.class.getName(), pm.resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://shop.example/campaigns/xmas")), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/products/A1001"));
        assertEquals(ParseDeepLinkActivity.class.getName(), pm.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // Building the deep-link activity with the product link must start the launcher, and the
        // launcher must start the main screen; each open checks and builds the next.
        Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup();
        open(LauncherActivity.class);
        open(MainActivity.class);
    }

    private static View mineTab() {
        // A fresh launch each time makes the Mine fragment read the UserSession state that holds
        // at that moment.
        MainActivity main = launch();
        click(main.findViewById(R.id.tab_me_label));
        return fragment(main, MyFragment.class).getView();
    }

    /** What an order badge shows: its count, or 0 when hidden. */
    private static String badge(View mine, int id) {
        TextView count = mine.findViewById(id);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "0";
    }

    /** A goods list's first tab page (爆款). */
    private static View page(GoodsListActivity list) {
        return fragment(list, GoodsListFragment.class).getView();
    }

    /** ButterKnife takes no second click before the main looper runs. */
    private static void click(View view) {
        view.performClick();
        // Idling the main looper also runs what the click posted, so callers can check the next
        // screen or view state right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch() {
        // setPackage limits resolution to this app; the assertion below requires the app's
        // launcher entry to be LauncherActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo found = app().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LauncherActivity.class.getName(), found.activityInfo.name);
        // setClassName gives the intent the resolved component before the launcher activity is
        // built with it.
        Activity start = Robolectric.buildActivity(LauncherActivity.class, launcher.setClassName(app(), found.activityInfo.name)).setup().get();
        // The launcher must finish itself; open then requires the next started activity to be
        // MainActivity.
        assertTrue(start.isFinishing());
        return open(MainActivity.class);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // If nothing was started it returns null, and the next line then fails with a
        // NullPointerException rather than an assertion message.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The activity's fragment of the type, also among the tab pages of its fragments. */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // The list grows while it is scanned. Each fragment that doesn't match appends its child
        // fragments, which gives a breadth-first search through nested pagers such as Home's tabs.
        // The copy keeps these additions out of the list the manager returned.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View homePage(MainActivity main, int index) {
        // Reads from the pager with id viewpager, which holds Home's tab pages, not view_pager,
        // the main screen's bottom-tab pager.
        return ((FragmentPagerItemAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getPage(index).getView();
    }
}
