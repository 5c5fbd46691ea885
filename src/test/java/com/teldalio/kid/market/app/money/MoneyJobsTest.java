/*
 * Drives the app's money tab, member dashboard, records, ranking, contact and wallet screens under
 * Robolectric, against the same API service the screens call. Helpers create accounts and set up
 * server state through api(). login() fills the static UserSession, so it must run before any
 * screen that needs the account, and the last login wins. Screens are reached the way a user
 * reaches them: mainOnTab() opens a tab, click() taps a view, and next() builds whatever activity
 * that tap queued. Queued intents are consumed one per next() call, so each activity-starting tap
 * needs exactly one matching next(), in order.
 */
package com.teldalio.kid.market.app.money;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.mine.HuiyuanActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.AlipayListActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.BindAlipayActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.BindYHKActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.RetrievalRecordActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.RewardManageActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.TXListActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.WalletActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.WalletDetailListActivity;
import com.teldalio.kid.market.app.activity.mine.wallet.WalletTXActivity;
import com.teldalio.kid.market.app.activity.shop.CustomerManageActivity;
import com.teldalio.kid.market.app.activity.shop.InviteMerchantActivity;
import com.teldalio.kid.market.app.activity.shop.MyShopCodeActivity;
import com.teldalio.kid.market.app.activity.shop.RankingListActivity;
import com.teldalio.kid.market.app.activity.shop.contact.ContactActivity;
import com.teldalio.kid.market.app.activity.shop.withdrawal.CommissionRecordActivity;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.AlipayListModel;
import com.teldalio.kid.market.app.entity.BalanceModel;
import com.teldalio.kid.market.app.entity.GoodsModel;
import com.teldalio.kid.market.app.entity.RankingListModel;
import com.teldalio.kid.market.app.view.PassWordLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.session.UserSession;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Commission goods, posters, members, records, invitations, ranking, shop code, contact, wallet. */
public class MoneyJobsTest extends JobTest {

    /**
     * Every helper and test goes through the one service held by ApiServiceHolder, the same one
     * the screens use, so server state set up here is what the activities load.
     */
    private static MarketApiService api() {
        return ApiServiceHolder.get().appNetService();
    }

    /** Registers a new account (optionally invited by a referral code) and returns its phone. */
    private static String newUser(String referralCode) throws Exception {
        // Builds an 11-digit number: a fixed three-digit prefix plus eight zero-padded digits, so
        // nextInt returning 42 gives the prefix followed by 00000042.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        // register needs the SMS code, so it is requested first; this response is not checked.
        api().sendAuthCode(phone, 4).execute();
        // The password given here is the one login() sends; a null referral code registers an
        // uninvited account.
        assertTrue(api().register(phone, smsCode(phone), referralCode, "abc12345", false).execute().body().success);
        return phone;
    }

    /** Logs in and keeps the session as LoginMainActivity.success() does. */
    private static AccountModel login(String phone) throws Exception {
        // The empty third argument is sent as it stands; result is the account model the session
        // is filled from.
        AccountModel model = api().login(phone, "abc12345", "").execute().body().result;
        // These static settings outlive the activities of a test, so every screen built afterwards
        // sees this account until the next login() replaces them.
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setShopStatus(model.getIscheck());
        UserSession.setIsbindCardPwd(model.getIsbindCardPwd());
        UserSession.setAccountModel(model);
        return model;
    }

    /** A new account with this balance on the server, a bound Alipay account and, if asked, withdrawal password 123456. */
    private static String userWithBalance(double balance, boolean password) throws Exception {
        String phone = newUser(null);
        // The balance is written straight onto the stored user record found by its mobile field,
        // not through the API, before the account first logs in.
        record("users", "mobile", phone).addProperty("balance", balance);
        login(phone);
        // Binds an Alipay account under the user's own phone, which gives the withdrawal screens
        // and cardList() a first entry to use.
        assertTrue(api().saveOrUpdate(RequestBody.create(MediaType.parse("application/json"),
                "{\"fType\":2,\"userName\":\"王五\",\"alipay\":\"" + phone + "\"}")).execute().body().success);
        if (password) {
            // The reply is not checked; callers that need the password confirm it through the
            // later withdrawal.
            api().bindcardpwd("123456").execute();
        }
        // Logs in again so the session's bind-password flag and account model reflect the Alipay
        // account and password just set, not the state from the first login.
        login(phone);
        return phone;
    }

    /**
     * Reads the live balance from the server; callers compare it with a 1e-9 tolerance because it
     * is a double.
     */
    private static double balance() throws Exception {
        return api().getBalanceAmount().execute().body().result;
    }

    /** What a click opened, started as Android would start it. */
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call for the same
        // tap would see the next one instead.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity mainOnTab(int tab) {
        // A fresh MainActivity each call; the tab argument is the id of a tab label view, clicked
        // below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity asks for its permissions as it starts
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(tab).performClick();
        settle(main);
        return main;
    }

    /** Lets a pager finish scrolling to the page just picked: its scroll ends as a frame is drawn. */
    private static void settle(Activity activity) {
        // Runs main-looper tasks due within one second, including delayed ones, before the frame
        // is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // Drawing the whole decor view into an off-screen bitmap of its own size gives the pager
        // the frame its scroll needs to finish.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void click(View view) {
        view.performClick();
        // The condition holds at once, so waitFor returns after its first check; the click gets
        // whatever waitFor does before that check.
        waitFor(() -> true);
    }

    /** The latest toast's text (utilcode's ToastUtils shows its own view). */
    private static String toast() {
        // Throws a NullPointerException if no toast has been shown yet, since getLatestToast then
        // returns null.
        return texts(ShadowToast.getLatestToast().getView());
    }

    /** The popup on screen (a blank view when none is). */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A blank view makes findViewById return null and texts() return an empty string, so
        // asserts on a missing popup fail rather than read a closed one.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : new View(RuntimeEnvironment.getApplication());
    }

    /** The views of this type under root, in layout order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first, root before its children, children by index; subclasses count, so asking
        // for TextView also collects EditText and Button views.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Joins every TextView's text with a trailing bar, e.g. two labels A and B give "A|B|"; an
     * empty string when there are none.
     */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : views(root, TextView.class)) {
            out.append(view.getText()).append('|');
        }
        return out.toString();
    }

    /** The shown view with this id that is on screen, else the first shown one (further down a list). */
    private static View find(Activity activity, int id) {
        // Remembers the first shown match that lies off screen, in case no match is visible;
        // returns null when no view with the id is shown.
        View shown = null;
        for (View view : views(activity.getWindow().getDecorView(), View.class)) {
            if (view.getId() == id && view.isShown()) {
                // In a list whose rows each carry the id, the first row with a visible rectangle
                // wins over rows scrolled out of view.
                if (view.getGlobalVisibleRect(new Rect())) {
                    return view;
                }
                shown = shown == null ? view : shown;
            }
        }
        return shown;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the six digits into the password popup's box and confirms. */
    private static void enterPassword(String pwd) {
        PassWordLayout box = dialog().findViewById(R.id.rwl_code);
        // Text goes in through the box's input connection, as a keyboard would send it, rather
        // than being set on a child view.
        box.onCreateInputConnection(new EditorInfo()).commitText(pwd, 1);
        // dialog() is looked up again because the popup on screen may have changed since the box
        // was found.
        click(dialog().findViewById(R.id.tv_btn2));
    }

    private static HuiyuanActivity memberDashboard() {
        // The dashboard is reached from the shop tab's manager entry, as a user would.
        MainActivity main = mainOnTab(R.id.tab_shop_label);
        click(main.findViewById(R.id.tv_user_manager));
        return next(HuiyuanActivity.class);
    }

    private static WalletActivity wallet() {
        // The wallet is opened from the me tab.
        MainActivity main = mainOnTab(R.id.tab_me_label);
        click(main.findViewById(R.id.tv_wallet));
        return next(WalletActivity.class);
    }

    @Test
    public void moneyTabListsCommissionGoodsByCategoryAndSharesOne() throws Exception {
        // First page of twenty commission goods with no category; its first record is what the
        // default list must show.
        GoodsModel top = api().getShowcaseMatList("1", "20", null).execute().body().result.records.get(0);
        MainActivity main = mainOnTab(R.id.tab_shop_label);
        waitFor(() -> visibleTexts(main).contains(top.getFMatName()));
        // The cell shows the commission with the earn prefix and two decimals, e.g. 3.5 shows as
        // 3.50.
        assertTrue(visibleTexts(main).contains("可赚¥" + String.format("%.2f", top.getFCommissionPrice())));

        // Share button on the first visible row, then the popup's confirm button, then the
        // chat-friends target; the test expects the share to end in the failure toast.
        click(find(main, R.id.tv_share));
        click(dialog().findViewById(R.id.tv_btn2));
        click(dialog().findViewById(R.id.weixinghaoyou));
        assertTrue(toast().contains("WEIXIN 分享失败啦"));

        SmartTabLayout tabs = main.findViewById(R.id.money_viewpagertab);
        // Third category tab; settle() lets the pager finish its scroll before the list is
        // checked.
        click(tabs.getTabAt(2));
        settle(main);
        // The category filter must show its own item and drop one from the default list.
        waitFor(() -> visibleTexts(main).contains("弹力牛仔长裤") && !visibleTexts(main).contains("轻便运动鞋"));
    }

    @Test
    public void moneyBannerSavesAPosterAndSharesIt() throws Exception {
        login("13800000000");
        MainActivity main = mainOnTab(R.id.tab_shop_label);
        click(find(main, R.id.banner));
        // The gallery's adapter is set once the poster pages have loaded; saving before that would
        // have nothing to save.
        waitFor(() -> ((ViewPager) dialog().findViewById(R.id.gallery)).getAdapter() != null);
        click(dialog().findViewById(R.id.ll_bctp));
        assertTrue(toast().contains("成功保存到相册"));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Checks only the first file in the public pictures folder: its name prefix and that it is
        // not empty.
        assertTrue(saved != null && saved.length > 0 && saved[0].getName().startsWith("xili") && saved[0].length() > 0);

        click(dialog().findViewById(R.id.ll_pyq));
        // Sharing to moments closes the poster popup before reporting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(toast().contains("WEIXIN_CIRCLE 分享失败啦"));
    }

    @Test
    public void memberDashboardShowsTodaysFigures() throws Exception {
        login("13800000000");
        HuiyuanActivity dashboard = memberDashboard();
        waitFor(() -> text(dashboard, R.id.tv_money_order).endsWith("笔"));
        // The order count must match the server's figures for today, with its unit suffix.
        assertEquals(api().getTodayUCR().execute().body().result.getFOrderNum() + "笔", text(dashboard, R.id.tv_money_order));
        assertTrue(text(dashboard, R.id.tv_money_shouru).endsWith("元"));
    }

    @Test
    public void customersListTheUsersIInvitedAndSearchByName() throws Exception {
        String me = newUser(null);
        // login(me) runs first as the argument, so its referral code invites the second account.
        String customer = newUser(login(me).getReferralCode());
        login(me);
        HuiyuanActivity dashboard = memberDashboard();
        click(dashboard.findViewById(R.id.tv_hy_dangan));
        CustomerManageActivity customers = next(CustomerManageActivity.class);
        waitFor(() -> visibleTexts(customers).contains("ID:" + customer));
        // The count shows only the one invited account.
        assertEquals("1人", text(customers, R.id.tv_people_num));

        type(customers, R.id.et_search_key, "nobody");
        click(customers.findViewById(R.id.tv_search));
        // A name that matches no one empties the list and sets the count to zero.
        waitFor(() -> text(customers, R.id.tv_people_num).equals("0人"));
        assertFalse(visibleTexts(customers).contains("ID:" + customer));
        type(customers, R.id.et_search_key, customer);
        ((EditText) customers.findViewById(R.id.et_search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(customers, R.id.tv_people_num).equals("1人"));
    }

    @Test
    public void recordsShowMyCommissionsAndOpenTheWallet() throws Exception {
        login("13800000000");
        HuiyuanActivity dashboard = memberDashboard();
        click(dashboard.findViewById(R.id.tv_hy_shouru));
        CommissionRecordActivity records = next(CommissionRecordActivity.class);
        // The total is the server's order amount with two decimals.
        String total = String.format("%.2f", api().getOrderAmount().execute().body().result);
        waitFor(() -> visibleTexts(records).contains("李妈妈") && text(records, R.id.tv_price).equals(total));

        // Switches to the withdrawal records before tapping the wallet button, which must open the
        // wallet.
        click(records.findViewById(R.id.ll_txjl));
        click(records.findViewById(R.id.btn_tzqb));
        next(WalletActivity.class);
    }

    @Test
    public void withdrawalRecordsFollowThePickedMonth() throws Exception {
        userWithBalance(150, true);
        // The first bound card is the Alipay account userWithBalance() added.
        String card = api().cardList(0, 50).execute().body().result.get(0).getFCardID();
        // 150 minus 120 leaves 30 on the server before the screen loads.
        assertTrue(api().balanceWithdrew("120.0", card, "123456").execute().body().success);
        // Built directly with the commission type extra instead of through the dashboard.
        CommissionRecordActivity records = Robolectric.buildActivity(CommissionRecordActivity.class,
                new Intent().putExtra("EXTRA_TYPE", CommissionRecordActivity.TYPE_COMMISSION)).setup().get();
        click(records.findViewById(R.id.ll_txjl));
        // Both the row and the month total must show the 120 withdrawal made this month.
        waitFor(() -> visibleTexts(records).contains("¥ 120.00") && text(records, R.id.tv_price_tx).equals("120.00"));

        click(records.findViewById(R.id.rl_date_filter));
        View picker = dialog();
        // The first picker is set to last year; the withdrawal just made falls outside it, so the
        // row goes and the total drops to 0.00.
        views(picker, NumberPicker.class).get(0).setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text.
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        click(confirm.get(0));
        waitFor(() -> !visibleTexts(records).contains("¥ 120.00") && text(records, R.id.tv_price_tx).equals("0.00"));
    }

    @Test
    public void invitationsListTheUsersIInvited() throws Exception {
        String me = newUser(null);
        String invited = newUser(login(me).getReferralCode());
        login(me);
        HuiyuanActivity dashboard = memberDashboard();
        click(dashboard.findViewById(R.id.tv_hy_yaoqing));
        InviteMerchantActivity invitations = next(InviteMerchantActivity.class);
        // The list masks the phone: first three digits, four stars, last four; e.g. 13712345678
        // shows as 137****5678.
        waitFor(() -> visibleTexts(invitations).contains(invited.substring(0, 3) + "****" + invited.substring(7)));
        assertTrue(visibleTexts(invitations).contains("生效"));
    }

    @Test
    public void rankingShowsTheTopShopsAndOpensMyShopCode() throws Exception {
        AccountModel me = login("13800000000");
        MainActivity main = mainOnTab(R.id.tab_shop_label);
        click(main.findViewById(R.id.tv_rank));
        RankingListActivity ranking = next(RankingListActivity.class);
        // The top record from the server is what the first rank slot must show.
        RankingListModel first = api().getUCRankRecords(0, 50).execute().body().result.records.get(0);
        waitFor(() -> text(ranking, R.id.tv_name1).equals(first.getFUserName()));
        assertEquals(first.getFTotalNum() + "件", text(ranking, R.id.tv_num1));

        click(ranking.findViewById(R.id.iv_right_action));
        MyShopCodeActivity code = next(MyShopCodeActivity.class);
        assertEquals(me.getReferralCode(), text(code, R.id.tv_code));
        // A BitmapDrawable background shows a code image was generated and set.
        assertTrue(code.findViewById(R.id.qr_code).getBackground() instanceof BitmapDrawable);
        click(code.findViewById(R.id.btn_copy_code));
        assertTrue(toast().contains("成功复制链接"));
        ClipboardManager clipboard = (ClipboardManager) code.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the download path carrying the user's referral code.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("#/download?userid=" + me.getReferralCode()));
        click(code.findViewById(R.id.btn_share_code));
        click(dialog().findViewById(R.id.pengyouquan));
        assertTrue(toast().contains("WEIXIN_CIRCLE 分享失败啦"));
    }

    @Test
    public void contactRefusesAMalformedPhoneThenLeavesMine() throws Exception {
        login("13900000000");
        HuiyuanActivity dashboard = memberDashboard();
        click(dashboard.findViewById(R.id.tv_hy_kefu));
        ContactActivity contact = next(ContactActivity.class);
        assertEquals("13800000000", text(contact, R.id.tv_mobile));
        // Granted before the tap so the call intent starts directly rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact.findViewById(R.id.tv_mobile));
        click(dialog().findViewById(R.id.tv_btn2));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Action and number are checked in one assert.
        assertEquals(Intent.ACTION_CALL + " tel:13800000000", call.getAction() + " " + call.getDataString());

        // Ten digits are refused with the mobile error toast.
        type(contact, R.id.et_phone, "1381234567");
        click(contact.findViewById(R.id.btn_save));
        assertTrue(toast().contains(contact.getString(R.string.toast_mobile_error)));

        // A fresh valid 11-digit number, so the stored record is found only if this save reached
        // the server.
        String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
        type(contact, R.id.et_phone, phone);
        click(contact.findViewById(R.id.btn_save));
        waitFor(() -> record("advisories", "fMobile", phone) != null);
        // The refused number must never have been stored.
        assertNull(record("advisories", "fMobile", "1381234567"));
        waitFor(() -> texts(dialog()).contains("感谢您的支持，客服将会在72小时内与您联系"));
        // Confirming the thank-you popup closes the contact screen.
        click(dialog().findViewById(R.id.tv_btn2));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void walletShowsBalanceAndItsHistory() throws Exception {
        userWithBalance(300, true);
        String card = api().cardList(0, 50).execute().body().result.get(0).getFCardID();
        // 300 minus 100 leaves 200, which the wallet must show.
        assertTrue(api().balanceWithdrew("100.0", card, "123456").execute().body().success);
        WalletActivity wallet = wallet();
        waitFor(() -> text(wallet, R.id.tv_price).equals("200.00"));
        click(wallet.findViewById(R.id.tv_detail_list));
        WalletDetailListActivity history = next(WalletDetailListActivity.class);
        // The history must list the withdrawal.
        waitFor(() -> visibleTexts(history).contains("提现"));
    }

    @Test
    public void bindAnAlipayAccountAndABankCard() throws Exception {
        String phone = newUser(null);
        login(phone);
        WalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.tv_bind));
        AlipayListActivity accounts = next(AlipayListActivity.class);

        click(accounts.findViewById(R.id.ll_add_zfb));
        BindAlipayActivity alipay = next(BindAlipayActivity.class);
        type(alipay, R.id.et_name, "赵六");
        type(alipay, R.id.et_alipay, "zhao@example.com");
        click(alipay.findViewById(R.id.send_code));
        // Waits until a code exists for this phone before typing it.
        waitFor(() -> smsCode(phone) != null);
        type(alipay, R.id.et_code, smsCode(phone));
        click(alipay.findViewById(R.id.btn_save));
        waitFor(alipay::isFinishing);

        // RetrofitClient lets every GET answer be reused for 5 s: the list reloads from the server only after that
        Thread.sleep(5100);
        // Adds a bank card through the second entry on the same list screen.
        click(accounts.findViewById(R.id.ll_add_yhk));
        BindYHKActivity bank = next(BindYHKActivity.class);
        type(bank, R.id.et_name, "赵六");
        type(bank, R.id.et_yhmc, "示例银行");
        type(bank, R.id.et_yhk_code, "6222000011112222");
        click(bank.findViewById(R.id.btn_save));
        waitFor(bank::isFinishing);
        waitFor(() -> visibleTexts(accounts).containsAll(Arrays.asList("支付宝", "示例银行")));

        // Alipay is listed first and the bank card second; the card number is shown with spaces,
        // stripped before comparing.
        List<AlipayListModel> cards = api().cardList(0, 50).execute().body().result;
        assertEquals(2, cards.size());
        assertEquals("zhao@example.com", cards.get(0).getAlipay());
        assertEquals("6222000011112222", cards.get(1).getBankno().replace(" ", ""));
    }

    @Test
    public void setTheWithdrawalPasswordThenWithdrawAndSeeTheRecords() throws Exception {
        // No password, so the first withdrawal tap opens the password setup, and entering six
        // digits sets it and closes that screen.
        userWithBalance(150, false);
        WalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.btn_tx));
        WalletTXActivity first = next(WalletTXActivity.class);
        enterPassword("123456");
        waitFor(first::isFinishing);
        assertTrue(toast().contains("设置提现密码成功"));

        click(wallet.findViewById(R.id.btn_tx));
        WalletTXActivity tx = next(WalletTXActivity.class);
        // The form is used only after it shows the balance and the bound Alipay account.
        waitFor(() -> text(tx, R.id.tv_yue).equals("150.00") && text(tx, R.id.tv_name).startsWith("支付宝("));
        type(tx, R.id.payWayTvPrice, "100");
        click(tx.findViewById(R.id.btn_tx));
        enterPassword("123456");
        waitFor(() -> texts(dialog()).contains("正在处理中！"));
        // 150 minus 100 leaves 50 on the server.
        assertEquals(50.0, balance(), 1e-9);
        // The wallet underneath must refresh to the new balance.
        waitFor(() -> text(wallet, R.id.tv_price).equals("50.00"));

        // Opens the withdrawal list, where the new request is still in review.
        click(tx.findViewById(R.id.right_action));
        TXListActivity list = next(TXListActivity.class);
        waitFor(() -> visibleTexts(list).contains("审核中"));
    }

    @Test
    public void withdrawalRefusesTooMuchTooLittleAndAWrongPassword() throws Exception {
        userWithBalance(150, true);
        // Built directly, since the password already exists.
        WalletTXActivity tx = Robolectric.buildActivity(WalletTXActivity.class).setup().get();
        waitFor(() -> text(tx, R.id.tv_yue).equals("150.00") && text(tx, R.id.tv_name).startsWith("支付宝("));

        type(tx, R.id.payWayTvPrice, "200");
        // 200 exceeds the 150 balance and is refused.
        click(tx.findViewById(R.id.btn_tx));
        assertTrue(toast().contains("请提现的金额不能大于余额"));
        type(tx, R.id.payWayTvPrice, "50");
        // 50 is below the 100 minimum and is refused.
        click(tx.findViewById(R.id.btn_tx));
        assertTrue(toast().contains("每笔提现金额只能大于等于100元"));

        type(tx, R.id.payWayTvPrice, "100");
        click(tx.findViewById(R.id.btn_tx));
        // A wrong password must leave the balance at 150.
        enterPassword("654321");
        waitFor(() -> toast().contains("提现密码错误"));
        assertEquals(150.0, balance(), 1e-9);
    }

    @Test
    public void incomeMovesTheAwardIntoTheWalletAndListsExtractions() throws Exception {
        login("13800000000");
        BalanceModel before = api().getAwardAmount().execute().body().result;
        double balanceBefore = balance();
        // The account must hold a positive award for the extraction checks to mean anything.
        assertTrue(before.getRetrievableAward() > 0);
        WalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.tv_jlgl));
        RewardManageActivity income = next(RewardManageActivity.class);
        waitFor(() -> text(income, R.id.tv_price).equals(String.format("%.2f", before.getRetrievableAward())));

        click(income.findViewById(R.id.tv_tx_to_wallet));
        waitFor(() -> text(income, R.id.tv_price).equals("0.00"));
        assertTrue(toast().contains("已成功提取到钱包"));
        // The wallet balance grows by exactly the award extracted.
        assertEquals(balanceBefore + before.getRetrievableAward(), balance(), 1e-9);
        waitFor(() -> text(wallet, R.id.tv_price).equals(String.format("%.2f", balance())));
        // With nothing left, a second extraction is refused.
        click(income.findViewById(R.id.tv_tx_to_wallet));
        assertTrue(toast().contains("暂无可提取金额"));

        click(income.findViewById(R.id.ll_tqjl));
        RetrievalRecordActivity extractions = next(RetrievalRecordActivity.class);
        // Checks the string form of the visible texts, so the phrase may sit inside a longer
        // label.
        waitFor(() -> visibleTexts(extractions).toString().contains("本月累计申请提取"));
    }
}
