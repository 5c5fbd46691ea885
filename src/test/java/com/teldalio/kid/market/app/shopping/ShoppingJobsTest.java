/*
 * Robolectric end-to-end tests that drive the app's shopping screens. Each test builds an
 * activity, taps its views and follows each started intent with open or nextScreen. It then uses
 * waitFor to wait until server-backed text appears. The helpers all share one Robolectric
 * application: nextScreen takes started intents from a single queue, so successive open calls must
 * name the screens in the order they were launched. login writes UserSession straight from the
 * API's login response, so a test that needs an account calls it before building any screen. The
 * qrcode.frame system property points the scanner at an image file that qr writes.
 */
package com.teldalio.kid.market.app.shopping;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.category.CategoryFragment;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailVideoActivity;
import com.teldalio.kid.market.app.view.SampleCoverVideo;
import com.teldalio.kid.market.app.activity.home.ScanActivity;
import com.teldalio.kid.market.app.activity.home.WebActivity;
import com.teldalio.kid.market.app.activity.mine.GoodsCollectActivity;
import com.teldalio.kid.market.app.activity.mine.MyStockActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListFragment;
import com.teldalio.kid.market.app.activity.search.SearchActivity;
import com.teldalio.kid.market.app.activity.search.SearchBrandActivity;
import com.teldalio.kid.market.app.activity.shop.MyShopCodeActivity;
import com.teldalio.kid.market.app.activity.shop.PhotoViewActivity;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.GoodsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.session.UserSession;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shopping jobs: search, goods lists, scan, detail, favourites, share, cart, H5, stock, QR code. */
public class ShoppingJobsTest extends JobTest {

    /** Home search box -> hot words, suggestions while typing, results narrowed by the filter popup. */
    @Test
    public void searchFromHomeShowsHotWordsSuggestionsAndFilteredResults() {
        // setup() runs the whole create-start-resume lifecycle, so the home views exist before
        // they are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.et_search_key));
        // open fails the test here if the tap launched any screen other than SearchActivity, and
        // otherwise builds that screen from the launched intent.
        SearchActivity search = open(SearchActivity.class);
        waitFor(() -> visibleTexts(search).contains("运动鞋"));
        click(row(search.findViewById(R.id.id_flowlayout), "外套"));
        // The tapped hot word must reach the list screen unchanged as its keyword extra.
        assertEquals("外套", open(GoodsListActivity.class).getIntent().getStringExtra(GoodsListActivity.EXTRA_KEYWORD));

        ((EditText) search.findViewById(R.id.et_search_key)).setText("T恤");
        // Waiting for a suggestion title, rather than for the list to show, proves the suggestions
        // for the typed text were actually loaded.
        waitFor(() -> visibleTexts(search).contains("彩虹条纹长袖T恤"));
        assertTrue(search.findViewById(R.id.associative_recycler_view).isShown());
        click(search.findViewById(R.id.tv_filter));
        // The filter opens as a dialog, so it is reached through ShadowDialog and not through the
        // activity's view tree.
        Dialog filter = ShadowDialog.getLatestDialog();
        // A dialog's views live in its own window, so the text is read from the dialog's decor
        // view.
        waitFor(() -> shown(filter.getWindow().getDecorView()).contains("男童"));
        click(row(filter.findViewById(R.id.recycler_view_genders), "男童"));
        click(filter.findViewById(R.id.tv_sure));
        // Both conditions are awaited together, so the test passes only once the suggestions are
        // hidden and the filtered results are listed.
        waitFor(() -> !search.findViewById(R.id.associative_recycler_view).isShown()
                && visibleTexts(search).contains("纯棉小熊T恤"));
        // The suggestion that matched the typed text but not the chosen filter must no longer be
        // listed.
        assertFalse(visibleTexts(search).contains("彩虹条纹长袖T恤"));
    }

    /** Rule: blank input asks for no suggestions, and searching it opens the list of all goods. */
    @Test
    public void blankKeywordHidesSuggestionsAndListsAllGoods() {
        // The activity starts with an empty search-key extra, as a caller with no preset keyword
        // would.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app(), SearchActivity.class).putExtra("extra_search_key", "")).setup().get();
        EditText key = search.findViewById(R.id.et_search_key);
        key.setText("外套");
        waitFor(() -> search.findViewById(R.id.associative_recycler_view).isShown());
        // Text made only of spaces counts as blank.
        key.setText("  ");
        // There is no wait here, so the suggestions must be hidden as soon as the text changes.
        assertFalse(search.findViewById(R.id.associative_recycler_view).isShown());
        // This simulates the keyboard's search key rather than a button tap.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsListActivity all = open(GoodsListActivity.class);
        // A blank search passes an empty string as the keyword, not null.
        assertEquals("", all.getIntent().getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
        // Goods of several different types on the first tab show that no keyword filter was
        // applied.
        waitFor(() -> shown(tab(all, 0)).containsAll(Arrays.asList("纯棉小熊T恤", "防风连帽外套", "百褶半身裙")));
    }

    /** Category tab -> 上装 -> T恤: one tab per tag, each listing the server's goods of that type and tag. */
    @Test
    public void goodsListOfACategoryHasATabPerTag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_category_label));
        // The category page belongs to MainActivity, so its view is found through the fragment
        // manager.
        View category = pages(main, CategoryFragment.class).get(0);
        waitFor(() -> shown(category).contains("上装"));
        click(row(category.findViewById(R.id.recycler_view), "上装"));
        waitFor(() -> shown(category).contains("T恤"));
        click(row(category.findViewById(R.id.recycler_view_common), "T恤"));
        GoodsListActivity list = open(GoodsListActivity.class);
        // There is one tab per tag, so the expected tag titles must appear and the fourth tag must
        // not.
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("爆款", "新品", "活动")));
        assertFalse(visibleTexts(list).contains("高佣"));
        waitFor(() -> shown(tab(list, 0)).contains("纯棉小熊T恤"));
        assertFalse(shown(tab(list, 0)).contains("彩虹条纹长袖T恤"));
        // Tapping the tab view at index 2 brings up the page that tab(list, 2) returns, because
        // both follow the same order.
        click(((SmartTabLayout) list.findViewById(R.id.viewpagertab)).getTabAt(2));
        waitFor(() -> shown(tab(list, 2)).contains("彩虹条纹长袖T恤"));
        assertFalse(shown(tab(list, 2)).contains("纯棉小熊T恤"));
        // Tapping a row opens the detail screen, which must show the goods code expected for that
        // row.
        click(row(tab(list, 0).findViewById(R.id.recycler_view), "纯棉小熊T恤"));
        waitFor(() -> shown(open(GoodsDetailActivity.class)).contains("A1001"));
    }

    /** By brand: goods detail -> 进入品牌 -> a brand -> its goods. */
    @Test
    public void goodsListOfABrandFromTheBrandPage() {
        GoodsDetailActivity detail = detail("g1", "纯棉小熊T恤");
        click(detail.findViewById(R.id.tv_into_brand));
        SearchBrandActivity brands = open(SearchBrandActivity.class);
        View list = brands.findViewById(R.id.rv);
        waitFor(() -> shown(list).contains("彩虹童衣"));
        click(row(list, "彩虹童衣"));
        // Only the first tab is checked; it must hold the chosen brand's goods and not another
        // brand's.
        View hot = tab(open(GoodsListActivity.class), 0);
        waitFor(() -> shown(hot).contains("百褶半身裙"));
        assertFalse(shown(hot).contains("纯棉小熊T恤"));
    }

    /** Home scan button -> the camera sees a QR code of a goods code -> its detail opens; an unknown code shows the server's message. */
    @Test
    public void scanningACodeOpensItsGoodsAndAnUnknownCodeSaysSo() throws Exception {
        // With the camera permission already granted, the scanner can run; nextScreen still skips
        // any permission intents.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // qr returns the path of a PNG file, and this property hands that file to the scanner as
        // its camera frame.
        System.setProperty("qrcode.frame", qr("6900000000028"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.btn_scan));
        ScanActivity scan = open(ScanActivity.class);
        // The scanner closes itself once it has read a code.
        waitFor(scan::isFinishing);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class);
        waitFor(() -> shown(detail).contains("A1002"));

        System.setProperty("qrcode.frame", qr("0000000"));
        // This scanner is built directly rather than through open, so its intent carries no
        // extras.
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals("未找到该商品", toast());
        // A null result means no further screen was started, so an unknown code only shows the
        // server's message.
        assertNull(nextScreen());

        // opened for a result, the scanner hands the code back and opens nothing
        ScanActivity.startResult(main, true);
        ScanActivity asked = open(ScanActivity.class);
        waitFor(asked::isFinishing);
        // The property is cleared only after the last scanner has finished, so the frame stays
        // readable until then and later tests do not see it.
        System.clearProperty("qrcode.frame");
        // The result intent is whatever the scanner passed to setResult.
        assertEquals("0000000", shadowOf(asked).getResultIntent().getStringExtra(ScanActivity.EXTRA_RESULT));
        assertNull(nextScreen());
    }

    /** Goods detail shows the server's goods, brand and HTML detail; a tap on the picture opens the photo viewer. */
    @Test
    public void goodsDetailShowsTheGoodsAndItsPicturesOpenTheViewer() throws Exception {
        GoodsDetailActivity detail = detail("g1", "纯棉小熊T恤");
        // Each colour and size keeps a trailing space in the expected text, matching how the
        // detail screen joins the values.
        assertTrue(shown(detail).containsAll(Arrays.asList("纯棉小熊T恤", "纯棉", "红色 蓝色 ", "90 100 110 120 ", "小熊童装", "舒适纯棉")));
        assertTrue(shown(detail).toString().contains("纯棉短袖T恤，柔软透气。"));
        // The banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        click(pager.getChildAt(0));
        PhotoViewActivity photos = open(PhotoViewActivity.class);
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewpager)).getAdapter().getCount());  // all but the main one

        // A special offer without a finish time is over: no countdown is left to reload the goods.
        GoodsDetailActivity special = detail("g2", "彩虹条纹长袖T恤");
        // The handler and countdownRunnable fields are private, so reflection is used to check
        // that no countdown is still queued.
        Field handler = GoodsDetailActivity.class.getDeclaredField("handler");
        Field countdown = GoodsDetailActivity.class.getDeclaredField("countdownRunnable");
        handler.setAccessible(true);
        countdown.setAccessible(true);
        assertFalse(((Handler) handler.get(special)).hasCallbacks((Runnable) countdown.get(special)));
    }

    /** A goods with a video shows its cover in place of the pictures; tapping it plays the video full screen. */
    @Test
    public void goodsVideoPlaysFullScreen() {
        // Goods g6 has a video, so its cover should take the place of the picture banner.
        GoodsDetailActivity detail = detail("g6", "轻便运动鞋");
        assertTrue(detail.findViewById(R.id.rl_video_1).isShown());
        click(detail.findViewById(R.id.videoplayer));
        GoodsDetailVideoActivity video = open(GoodsDetailVideoActivity.class);
        // Only the end of the URL is checked, so the server base URL does not affect the test.
        assertTrue(video.getIntent().getStringExtra("EXTRA_VIDEO_URL").endsWith("/files/video-g6.mp4"));
        assertEquals("轻便运动鞋", ((SampleCoverVideo) video.findViewById(R.id.video_player)).getTitleTextView().getText().toString());
    }

    /** Collect a goods on its detail, find it in Mine -> My favourites, remove it there. */
    @Test
    public void collectedGoodsShowInFavouritesAndCanBeRemoved() throws Exception {
        // The login comes first so that the collect tap acts on the goods instead of opening the
        // login screen.
        login("13900000000");
        GoodsDetailActivity detail = detail("g5", "百褶半身裙");
        assertTrue(shown(detail).contains("收藏"));
        click(detail.findViewById(R.id.ll_collect));
        // A successful collect changes the label from 收藏 to 已收藏.
        waitFor(() -> shown(detail).contains("已收藏"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me_label));
        click(main.findViewById(R.id.tv_collect));
        GoodsCollectActivity favourites = open(GoodsCollectActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recycler_view);
        waitFor(() -> shown(list).contains("百褶半身裙"));
        // Removal takes four steps: the right action, the row's check box, the cancel button, then
        // the second button of the confirm dialog.
        click(favourites.findViewById(R.id.right_action));
        click(row(list, "百褶半身裙").findViewById(R.id.iv_check_box));
        click(favourites.findViewById(R.id.tv_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2));
        waitFor(() -> !shown(list).contains("百褶半身裙"));
        // The server side is checked as well: the first page of getListByPage, with 20 records per
        // page, must no longer include g5.
        for (GoodsModel g : service().getListByPage("1", "20").execute().body().result.records) {
            assertNotEquals("g5", g.getFMatID());
        }
    }

    /** Share a goods to WeChat: the first time asks first, then the share service's answer is told. */
    @Test
    public void sharingAGoodsToWeChatTellsTheShareResult() {
        GoodsDetailActivity detail = detail("g1", "纯棉小熊T恤");
        click(detail.findViewById(R.id.iv_share));
        // The first share asks for consent first; its second button accepts and then opens the
        // share targets.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.weixinghaoyou));
        // The toast text is polled until it matches, because the share service answers
        // asynchronously.
        waitFor(() -> "WEIXIN 分享失败啦".equals(toast()));
    }

    /** Detail -> 加入预定 -> quantities per colour and size -> the server's cart holds them; nothing chosen is refused. */
    @Test
    public void chosenQuantitiesAreAddedToTheCart() throws Exception {
        login("13900000000");
        GoodsDetailActivity detail = detail("g4", "弹力牛仔长裤");
        click(detail.findViewById(R.id.btn_yuding));
        Dialog pop = ShadowDialog.getLatestDialog();
        // Buying with no quantities chosen must be refused with the empty-quantity toast.
        click(pop.findViewById(R.id.tv_buy));
        assertEquals(app().getString(R.string.toast_goods_num_empty), toast());

        RecyclerView sizes = pop.findViewById(R.id.size_recycler_view);
        // The size rows load asynchronously, so the test waits for both rows before typing into
        // one.
        waitFor(() -> sizes.getChildCount() == 2);
        ((EditText) sizes.getChildAt(1).findViewById(R.id.item2)).setText("3");
        // The total updates straight from the typed text: typing 3 into one field gives a total
        // starting with "3 件".
        assertTrue(((TextView) pop.findViewById(R.id.tv_total_num)).getText().toString().startsWith("3 件"));
        // The server's count is read before buying, so goods already in the cart do not break the
        // check.
        int before = inCart("g4");
        click(pop.findViewById(R.id.tv_buy));
        waitFor(() -> "添加成功，商品在购物车等您~".equals(toast()));
        // The server's cart must grow by exactly the 3 pieces chosen, counted across every colour
        // and size line of g4.
        assertEquals(before + 3, inCart("g4"));
    }

    /** Rule: logged out, collecting and adding to the cart open the login screen instead. */
    @Test
    public void collectAndAddToCartAskForLoginWhenLoggedOut() {
        GoodsDetailActivity detail = detail("g1", "纯棉小熊T恤");
        // Each tap must start the login screen, and nextScreen consumes that intent before the
        // next tap.
        for (int id : new int[]{R.id.ll_collect, R.id.btn_yuding}) {
            click(detail.findViewById(id));
            Intent login = nextScreen();
            assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
            // The login intent must carry EXTRA_ID 117; the test does not use the value beyond
            // this check.
            assertEquals(117, login.getIntExtra("EXTRA_ID", 0));
        }
        // Neither action may open a dialog, such as the quantity popup, while logged out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The home banner's guide and Mine -> 成长值 open their H5 pages in the web screen. */
    @Test
    public void bannerAndGrowthLinkOpenTheirH5Pages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's adapter is set asynchronously, so the test waits for all three pages.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // The jump has no animation, so the page is current as soon as the looper runs.
        banner.setCurrentItem(2, false);
        waitFor(() -> true);
        // The pager keeps neighbouring pages laid out, so the page whose left edge equals the
        // scroll offset is the one on screen and the one tapped.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                click(banner.getChildAt(i));
            }
        }
        WebActivity guide = open(WebActivity.class);
        assertTrue(visibleTexts(guide).contains("新手指南"));
        // The guide URL is the server_url string resource followed by the banner's path.
        assertEquals(app().getString(R.string.server_url) + "h5/banner/bn3", loaded(guide));

        click(main.findViewById(R.id.tab_me_label));
        click(main.findViewById(R.id.show_vip_card_info));
        WebActivity growth = open(WebActivity.class);
        assertTrue(visibleTexts(growth).contains("成长值"));
        // The growth page URL is a fixed address and does not depend on server_url.
        assertEquals("http://api.shop.example/app/views/index.html#/growth", loaded(growth));
    }

    /** Mine -> 我的库存 lists the stock of the goods the user bought; searching by goods code narrows it. */
    @Test
    public void myStockListsBoughtGoodsAndSearchesByCode() throws Exception {
        // This account is used because the expected stock belongs to it.
        login("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me_label));
        click(main.findViewById(R.id.tv_my_kc));
        MyStockActivity stock = open(MyStockActivity.class);
        waitFor(() -> visibleTexts(stock).containsAll(Arrays.asList("纯棉小熊T恤", "防风连帽外套")));
        ((EditText) stock.findViewById(R.id.et_search_key)).setText("B2001");
        click(stock.findViewById(R.id.tv_search));
        waitFor(() -> !visibleTexts(stock).contains("纯棉小熊T恤"));
        assertTrue(visibleTexts(stock).contains("货号：B2001"));
    }

    /** Mine -> QR code shows the user's referral code and a QR code of the download link that carries it. */
    @Test
    public void myQrCodeCarriesTheReferralCode() throws Exception {
        login("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me_label));
        click(main.findViewById(R.id.img_qrcode));
        Activity code = open(MyShopCodeActivity.class);
        assertTrue(visibleTexts(code).contains("100001"));
        // The QR code is drawn as the view's background, so the bitmap comes from its
        // BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) code.findViewById(R.id.qr_code).getBackground()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Pixels are copied row by row, with a stride equal to the bitmap width, as ZXing's
        // luminance source expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the screen's bitmap back to text, so the check covers the exact encoded
        // link and the user's id inside it.
        assertEquals("http://api.shop.example/app/views/index.html/#/download?userid=100001", new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MarketApiService service() {
        // The API client is shared with the app, so server state changed here is what the screens
        // see, and the reverse.
        return ApiServiceHolder.get().appNetService();
    }

    /** Logs in as LoginMainActivity.success() does. */
    private static void login(String phone) throws Exception {
        // Every login uses the same password; only the phone number picks the account.
        AccountModel account = service().login(phone, "abc12345", "").execute().body().result;
        // The session is filled in the order that LoginMainActivity.success() is documented to
        // use.
        UserSession.setLogined(true);
        UserSession.setToken(account.getToken());
        UserSession.setShopStatus(account.getIscheck());
        UserSession.setAccountModel(account);
    }

    /** The goods detail as a goods row opens it, once loaded. */
    private static GoodsDetailActivity detail(String id, String name) {
        // The intent carries both the goods id and the name, as a tapped goods row would.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.EXTRA_GOODS_ID, id).putExtra("extra_goods_name", name)).setup().get();
        // The detail is returned only after the goods name appears, so callers can read the loaded
        // views straight away.
        waitFor(() -> shown(detail).contains(name));
        return detail;
    }

    /** Pieces of the goods in the logged-in user's cart on the server. */
    private static int inCart(String goodsId) throws Exception {
        // Carts are grouped by brand, so the stream flattens brands into carts, keeps the carts
        // for the goods, and sums FNum over their lines; it gives 0 when the goods is absent.
        return service().getCartList().execute().body().result.stream().flatMap(brand -> brand.getCarts().stream())
                .filter(cart -> goodsId.equals(cart.getFMatID())).flatMap(cart -> cart.getDetailList().stream())
                .mapToInt(CartModel.CartsBean.DetailListBean::getFNum).sum();
    }

    private static String loaded(WebActivity web) {
        // The WebView is the first child of fl_layout, and its shadow records the last URL it was
        // asked to load.
        return shadowOf((WebView) ((ViewGroup) web.findViewById(R.id.fl_layout)).getChildAt(0)).getLastLoadedUrl();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // This consumes one started intent and fails if there is none, because next would be null.
        Intent next = nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the very intent that was started, so its extras are the ones
        // the caller sent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The next screen started, past runtime permission requests. */
    private static Intent nextScreen() {
        Intent next;
        do {
            // Intents with no component, such as permission requests, are skipped; the loop
            // returns null once the queue is empty.
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // waitFor(() -> true) returns after a single pass, which lets the main looper run the work
        // the tap queued.
        waitFor(() -> true);
    }

    /** The views of the activity's fragments of the type. */
    private static List<View> pages(FragmentActivity activity, Class<?> type) {
        List<View> pages = new ArrayList<>();
        // A fragment that has no view yet adds null to the list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                pages.add(f.getView());
            }
        }
        return pages;
    }

    private static View tab(GoodsListActivity list, int index) {
        // Tab indexes follow the fragment manager's order of GoodsListFragment instances.
        return pages(list, GoodsListFragment.class).get(index);
    }

    private static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // This returns null when no toast has been shown; otherwise it reads the message text view
        // inside the toast.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A camera frame holding a QR code of the text. */
    private static String qr(String text) throws Exception {
        // The QR code is encoded as a 300 by 300 module matrix, matching the image size.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 300 * 300; i++) {
            // Each index i maps to column i % 300 and row i / 300; for example, i = 301 gives x =
            // 1 and y = 1. Set modules become black and all others white.
            image.setRGB(i % 300, i / 300, m.get(i % 300, i / 300) ? 0 : 0xffffff);
        }
        File file = File.createTempFile("frame", ".png");
        // The temporary file is deleted when the JVM exits, not when the test ends.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
