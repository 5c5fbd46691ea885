/*
 * Runs the shop owner's side of the app under Robolectric: applying for a shop and its review,
 * sharing, the commission and withdrawal screens, in-store orders with Bluetooth printing,
 * releasing and editing goods, and custom goods and samples with their deposit. Most screens are
 * opened through their static start methods with a bare Activity as caller, then built from the
 * intent that start recorded, as next does. Tests use either the fixed account 13800000000 or a
 * newly registered one, and they read and edit the server's stored records directly to set up
 * review states and to check what a screen saved. Because the app keeps GET replies for 5 s, tests
 * that need a list to show new data wait that out with cacheExpired before the list reloads.
 */
package com.teldalio.kid.market.app.shop;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.mine.HuiyuanActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.*;
import com.teldalio.kid.market.app.activity.print.BtService;
import com.teldalio.kid.market.app.activity.print.SalesOrderPrintData;
import com.teldalio.kid.market.app.activity.print.SearchBluetoothActivity;
import com.teldalio.kid.market.app.activity.shop.*;
import com.teldalio.kid.market.app.activity.shop.order.*;
import com.teldalio.kid.market.app.activity.shop.release.*;
import com.teldalio.kid.market.app.activity.shop.withdrawal.*;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;
import com.teldalio.kid.market.app.entity.ReleaseGoodsModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.session.UserSession;
import bluetooth.BluetoothConfig;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import printer.PrinterQueueHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Releasing goods and the shop screens, started as their callers start them. */
public class ShopJobsTest extends JobTest {

    static MarketApiService api() {
        return ApiServiceHolder.get().appNetService();
    }

    /** Logs in as LoginMainActivity.success() does. */
    static void login(String phone) throws Exception {
        // Besides the token and account, this also copies the shop status and rejection reason
        // into the session; after editing the user's record, call it again so screens see the
        // change, as the review test does.
        AccountModel model = api().login(phone, "abc12345", "").execute().body().result;
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setAccountModel(model);
        UserSession.setShopStatus(model.getIscheck());
        UserSession.setRejectReason(model.getRejectReason());
    }

    static String loginNewUser() throws Exception {
        // An eleven-digit number: for example nextInt 52 gives 13500000052.
        String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
        api().sendAuthCode(phone, 4).execute();
        // The registration reply is not read; login fetches the account afterwards.
        api().register(phone, server.smsCode(phone), "", "abc12345", false).execute();
        login(phone);
        return phone;
    }

    static Activity from() {
        // A bare activity that has been set up, passed as the caller to the static start methods.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // A waitFor whose condition is already true serves as the settle step after every click.
        waitFor(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static View dialogView(int id) {
        // Asserting that the latest dialog is still showing keeps a closed dialog's view from
        // being used.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when no dialog has been shown, so contains checks fail rather than
        // throw.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** The latest toast's text (utilcode's ToastUtils shows its own view). */
    static String toast() {
        // Only the latest toast counts, and an empty string is returned when there is none.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).toString();
    }

    static List<String> texts(View view) {
        // Depth-first, collecting every TextView's text in tree order, shown or not.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static String shown(Activity activity) {
        return visibleTexts(activity).toString();
    }

    static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        // A view matches only when it is shown and has a visible rectangle on screen, so rows
        // scrolled out or clipped away are skipped.
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        View found = null;
        // The loop stops at the first match in child order; the result is null when nothing
        // matches.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }

    static View rowWith(RecyclerView list, String text) {
        // Scrolls to each adapter position so its holder is bound, then looks for the text
        // anywhere among the row's TextViews; returns null once the last position has been
        // checked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).toString().contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Answers the gallery the screen just opened with a photo (or a short video). */
    static void pick(Activity activity, boolean video) throws Exception {
        // Answers the next activity started for a result with this file.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Whether photo or video, the file holds a 40 × 30 JPEG, and only its extension differs;
        // the nanoTime name keeps each pick separate in the cache dir.
        File file = new File(activity.getCacheDir(), System.nanoTime() + (video ? ".mp4" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Clicks submit until it no longer answers with a toast (the uploads are done). */
    static void submitOnceUploaded(View button) {
        // Each round clears the toasts and clicks; while uploads are pending the click toasts and
        // the round repeats, and the first click that shows no toast both submits and ends the
        // loop.
        waitFor(() -> {
            ShadowToast.reset();
            button.performClick();
            return ShadowToast.getLatestToast() == null;
        });
    }

    /** The app keeps GET replies 5 s: a list read again sooner shows the old reply. */
    static void cacheExpired(long since) throws InterruptedException {
        // For example, with since at 1000 and the clock at 3000 it sleeps 3100 ms; the extra 100
        // ms passes the 5 s window, and max keeps the sleep at 0 when the window is already over.
        Thread.sleep(Math.max(0, since + 5100 - System.currentTimeMillis()));
    }

    @Test
    public void placeholderPagesCloseWithTheirButton() {
        // Both placeholder screens close through their own button.
        ShopEmptyActivity.start(from());
        ShopEmptyActivity empty = next(ShopEmptyActivity.class);
        assertTrue(shown(empty).contains("敬请期待"));
        click(empty.findViewById(R.id.btn_empty));
        assertTrue(empty.isFinishing());
        AboutShopActivity.start(from());
        AboutShopActivity about = next(AboutShopActivity.class);
        click(about.findViewById(R.id.btn_qwsj));
        assertTrue(about.isFinishing());
    }

    @Test
    public void shareMyShopShowsAndCopiesTheReferralCode() throws Exception {
        login("13800000000");
        ShareShopActivity.start(from());
        ShareShopActivity share = next(ShareShopActivity.class);
        // The fixed account's referral code, 100001, is shown on screen and copied to the
        // clipboard.
        assertTrue(shown(share).contains("邀请码：100001"));
        click(share.findViewById(R.id.tv_copy_code));
        assertEquals("100001", share.getSystemService(ClipboardManager.class).getText().toString());
        assertTrue(toast().contains("成功复制邀请码"));
        // The first share target in the dialog ends in a failure toast in this test environment.
        click(share.findViewById(R.id.tv_share_shop));
        click(dialogView(R.id.weixinghaoyou));
        assertTrue(toast().contains("WEIXIN 分享失败啦"));
    }

    @Test
    public void salesOrdersListTheCustomersPaidOrders() throws Exception {
        login("13800000000");
        SalesOrderActivity.start(from());
        SalesOrderActivity sales = next(SalesOrderActivity.class);
        // The sales list shows a known customer of the fixed account.
        waitFor(() -> shown(sales).contains("李妈妈"));
    }

    @Test
    public void applyForAShopThenUnderReviewOrRejectedWithTheReason() throws Exception {
        String phone = loginNewUser();
        SqdpStepActivity.start(from());
        click(next(SqdpStepActivity.class).findViewById(R.id.tv_btn));
        ApplyWithdrawalActivity form = next(ApplyWithdrawalActivity.class);
        assertTrue(shown(form).contains("实名认证"));
        type(form, R.id.et_dpmc, "小熊童装");
        type(form, R.id.et_name, "赵六");
        type(form, R.id.et_id_card, "11010519491231002X");
        // With the text fields filled but no ID photos, submitting toasts for the front photo
        // first.
        click(form.findViewById(R.id.tv_btn));
        assertTrue(toast().contains("请上传身份证正面图片"));
        // Both ID photo slots are filled from the album, each through the photo dialog.
        for (int id : new int[]{R.id.iv_idcard_zheng, R.id.iv_idcard_fan}) {
            click(form.findViewById(id));
            click(dialogView(R.id.tv_photo_album));
            pick(form, false);
        }
        // Once the uploads are done, submitting closes the form and opens the under-review screen,
        // and the user record holds the shop name and ischeck 1.
        submitOnceUploaded(form.findViewById(R.id.tv_btn));
        waitFor(form::isFinishing);
        assertTrue(shown(next(UnderReviewActivity.class)).contains("正在审核中"));
        assertEquals("小熊童装", server.record("users", "mobile", phone).get("shopname").getAsString());
        assertEquals(1, server.record("users", "mobile", phone).get("ischeck").getAsInt());

        // Setting ischeck 3 and a reason on the record, then logging in again, puts the rejection
        // into the session, and the fail screen then shows that reason.
        server.record("users", "mobile", phone).addProperty("ischeck", 3);
        server.record("users", "mobile", phone).addProperty("rejectReason", "照片不清晰");
        login(phone);
        ApplyFailActivity.start(from());
        ApplyFailActivity fail = next(ApplyFailActivity.class);
        assertTrue(shown(fail).contains("根据代理规则，抱歉，您的申请未通过。未通过原因为：照片不清晰"));
        // The fail screen's second button starts the application form again.
        click(fail.findViewById(R.id.btn_empty2));
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ApplyWithdrawalActivity> retry = Robolectric.buildActivity(ApplyWithdrawalActivity.class, again).setup();
        assertTrue(shown(retry.get()).contains("实名认证"));

        // leaving while a photo uploads
        click(retry.get().findViewById(R.id.iv_idcard_zheng));
        click(dialogView(R.id.tv_photo_album));
        pick(retry.get(), false);
        // The form is torn down right after the pick, while the upload is still pending; the wait
        // below lets one second of wall time pass so the late reply arrives within the test.
        retry.pause().stop().destroy();
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
    }

    @Test
    public void commissionBalanceScreens() throws Exception {
        login("13800000000");
        WithdrawalActivity.start(from());
        WithdrawalActivity balance = next(WithdrawalActivity.class);
        // The balance is read from the API and formatted with doubleProcess, then looked for on
        // screen with the 元 suffix.
        String amount = PhotoAndFormatUtils.doubleProcess(api().balance().execute().body().result.getAllAmount());
        waitFor(() -> shown(balance).contains(amount + "元"));
        // The copy button on this screen puts a fixed text on the clipboard and toasts.
        WithdrawalWxActivity.start(from(), "12.5");
        WithdrawalWxActivity wx = next(WithdrawalWxActivity.class);
        click(wx.findViewById(R.id.tv_copy_wx));
        assertEquals("需要微信号", wx.getSystemService(ClipboardManager.class).getText().toString());
        assertTrue(toast().contains("复制微信号成功"));
        // The bind screen's button opens the same form class as the shop application, here under a
        // different heading.
        WalletBindActivity.start(from(), 12.5);
        click(next(WalletBindActivity.class).findViewById(R.id.tv_btn));
        assertTrue(shown(next(ApplyWithdrawalActivity.class)).contains("领取申请"));
    }

    private static ShopOrderActivity shopOrder(String customer) throws Exception {
        // Given a name, a customer is created first through saveOrUpdate with a null id; given
        // null, the list is only opened.
        if (customer != null) {
            api().saveOrUpdate(null, customer, "13712345678", "北京市北京市东城区", "示例路1号", "").execute();
        }
        ShopOrderActivity.start(from());
        ShopOrderActivity list = next(ShopOrderActivity.class);
        // A null customer skips the wait.
        waitFor(() -> customer == null || shown(list).contains(customer));
        return list;
    }

    private static KDOrderModel lastOrder(String customer) throws Exception {
        // Takes the first billing found for the customer's name, then the first order under that
        // billing.
        String id = api().billingList(1, 20, customer).execute().body().result.records.get(0).getfUserBillingID();
        return api().getKDOrderList(id, "1", "20", null).execute().body().result.records.get(0);
    }

    /** The customer's row -> the discount dialog -> the goods of the in-store list. */
    private static ShopGoodsActivity goodsFor(ShopOrderActivity list, String discount) {
        // The list's first row opens the discount dialog, and tv_btn2 confirms the discount typed.
        click(((RecyclerView) list.findViewById(R.id.listView)).findViewHolderForAdapterPosition(0).itemView);
        ((EditText) dialogView(R.id.et_zhe)).setText(discount);
        click(dialogView(R.id.tv_btn2));
        ShopGoodsActivity goods = next(ShopGoodsActivity.class);
        waitFor(() -> find(goods, R.id.iv_add) != null);
        return goods;
    }

    /** n pieces of the first colour (in each of the goods' four sizes), then the order dialog, paid in full. */
    private static void addAndOpenOrderDialog(ShopGoodsActivity goods, int n) {
        for (int i = 0; i < n; i++) {
            click(find(goods, R.id.iv_add));
        }
        // Each plus tap adds one piece in each of the four sizes, so n = 2 shows 8 pieces.
        assertTrue(shown(goods).contains("已加入：" + 4 * n + "件"));
        click(goods.findViewById(R.id.btn_cart_pay));
        // rb_yfk is the paid-in-full choice in the order dialog.
        click(dialogView(R.id.rb_yfk));
    }

    private static void pickInList(int position) {
        // Clicks the alert dialog's list item at position, passing an item view freshly made by
        // the adapter.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(() -> true);
    }

    @Test
    public void inStoreOrderForANewCustomerWithDiscount() throws Exception {
        loginNewUser();
        ShopOrderActivity list = shopOrder(null);
        // The time the customer list was first opened, so cacheExpired can wait out its cached
        // reply before the list reloads.
        long opened = System.currentTimeMillis();
        click(list.findViewById(R.id.tv_add_btn));
        // The add-customer screen is started for a result and built from that request's intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, started.intent).setup().get();
        type(add, R.id.addRAdrEtName, "孙七");
        // A six-digit phone, so the first save is refused with the mobile-error toast.
        type(add, R.id.addRAdrEtPhone, "137123");
        type(add, R.id.addRAdrEtDetailAd, "幸福路8号");
        click(add.findViewById(R.id.addRAdrLlArea));
        // Area picks 1, 0 and 1 in three successive lists give the region text asserted below.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pickInList(1);
        pickInList(0);
        pickInList(1);
        assertTrue(shown(add).contains("上海市上海市徐汇区"));
        click(add.findViewById(R.id.tv_sure));
        assertTrue(toast().contains(add.getString(R.string.toast_mobile_error)));
        type(add, R.id.addRAdrEtPhone, "13712345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ClickUtils' double-tap guard
        click(add.findViewById(R.id.tv_sure));
        waitFor(add::isFinishing);
        // The cache window is over before the list gets its result, so the reload shows the new
        // customer; the result carries no data.
        cacheExpired(opened);
        shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        waitFor(() -> shown(list).contains("上海市上海市徐汇区幸福路8号"));

        // A discount of 12 is outside 0 to 9.9 and is refused with a toast.
        click(((RecyclerView) list.findViewById(R.id.listView)).findViewHolderForAdapterPosition(0).itemView);
        ((EditText) dialogView(R.id.et_zhe)).setText("12");
        click(dialogView(R.id.tv_btn2));
        assertTrue(toast().contains("折扣只能输入0-9.9"));
        // A discount of 8 prices the goods at 31.20, that is 39.00 × 0.8.
        ShopGoodsActivity goods = goodsFor(list, "8");
        assertTrue(shown(goods).contains("孙七") && shown(goods).contains("¥31.20"));
        // Checking out with nothing added only toasts.
        click(goods.findViewById(R.id.btn_cart_pay));
        assertTrue(toast().contains(goods.getString(R.string.toast_kd_num_empty)));
        // Two taps make 8 pieces, and 8 × 31.20 = 249.60, the stored order total.
        addAndOpenOrderDialog(goods, 2);
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> toast().contains("开单成功"));
        KDOrderModel order = lastOrder("孙七");
        assertEquals(8, order.getFNum());
        assertEquals(249.6, order.getFTotalAmount(), 0.001);
    }

    @Test
    public void printingTheOrderFirstPicksAPairedPrinterThenWritesItsBytes() throws Exception {
        // With no printer address remembered, the first order with printing on has to go through
        // the device search.
        BluetoothConfig.address = null;
        loginNewUser();
        // Bluetooth is reported on, with one bonded device, so the search screen has one entry at
        // position 0.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        ShopGoodsActivity goods = goodsFor(shopOrder("周八"), "");
        addAndOpenOrderDialog(goods, 1);
        // switch_lydy turns on printing for this order.
        click(dialogView(R.id.switch_lydy));
        click(dialogView(R.id.tv_btn2));
        // The first submit only asks for a printer and opens the search screen; picking the device
        // finishes that screen.
        assertTrue(toast().contains("请连接蓝牙..."));
        SearchBluetoothActivity search = next(SearchBluetoothActivity.class);
        ListView devices = search.findViewById(R.id.lv_devices);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        assertTrue(search.isFinishing());

        // The second submit places the order.
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> toast().contains("开单成功"));
        // The print job is the next started service, and handleIntent runs BtService on it
        // directly.
        Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BtService.class, print).handleIntent();
        KDOrderModel order = lastOrder("周八");
        // The expected bytes are rebuilt by SalesOrderPrintData from the same screen, order and
        // customer, so the test compares against the app's own encoding.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (byte[] bytes : new SalesOrderPrintData(goods, "", order, "周八", 58, 255).getPrintData(58)) {
            expected.write(bytes);
        }
        // PrinterQueueHelper's private socket field is read by reflection, and the wait ends once
        // the queue has set it.
        Field socket = PrinterQueueHelper.class.getDeclaredField("socket");
        socket.setAccessible(true);
        PrinterQueueHelper queue = PrinterQueueHelper.getQueue(goods);
        waitFor(() -> socket.get(queue) != null);
        PipedInputStream sink = shadowOf((BluetoothSocket) socket.get(queue)).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Drains the shadow socket's output sink as bytes arrive, until at least as many bytes as
        // expected have come.
        waitFor(() -> {
            while (sink.available() > 0) {
                printed.write(sink.read());
            }
            return printed.size() >= expected.size();
        });
        assertArrayEquals(expected.toByteArray(), printed.toByteArray());
        // Decoded as GBK, the printed bytes hold the customer and order-code line.
        assertTrue(new String(printed.toByteArray(), "GBK").contains("客户：周八 单号：" + order.getFKOrderCode()));
    }

    @Test
    public void customersOrdersAndReorderFromAnEmptyList() throws Exception {
        loginNewUser();
        // A new customer has no orders yet, so the detail screen shows its empty state.
        ShopOrderActivity list = shopOrder("吴九");
        click(find(list, R.id.tv_detail));
        ShopOrderDetailActivity empty = next(ShopOrderDetailActivity.class);
        waitFor(() -> shown(empty).contains("暂无开单"));
        // The empty state's button starts a new order for the same customer.
        click(find(empty, R.id.btn_empty));
        ShopGoodsActivity reorder = next(ShopGoodsActivity.class);
        assertTrue(shown(reorder).contains("吴九"));
        waitFor(() -> find(reorder, R.id.iv_add) != null);
        addAndOpenOrderDialog(reorder, 1);
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> toast().contains("开单成功"));

        click(find(list, R.id.tv_detail));
        ShopOrderDetailActivity detail = next(ShopOrderDetailActivity.class);
        // Searching by goods code finds the order: one style, 4 pieces, and 156.00 = 4 × 39.00.
        type(detail, R.id.et_search_key, "A1001");
        click(detail.findViewById(R.id.tv_search));
        String code = lastOrder("吴九").getFKOrderCode();
        waitFor(() -> shown(detail).contains(code));
        assertTrue(shown(detail).contains("共1款,4件,合计 ¥ 156.00"));
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the adapter holds more than position items and that row's holder is bound;
        // the list must use a BaseQuickAdapter, or the cast fails.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > position && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle(Activity activity) {
        // Advances the clock one second, then draws the whole window into a bitmap of its size;
        // the window needs a nonzero size, or createBitmap fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Goods released as ReleaseGoodsAddActivity releases them. */
    private static String release(String name) throws Exception {
        String json = "{\"fMatName\":\"" + name + "\",\"fMatCode\":\"R1\",\"fPrice\":\"99\",\"fCostPrice\":\"50\",\"fCommissionPrice\":\"9\","
                + "\"fMatBrandID\":\"b1\",\"fMaterialID\":\"mt1\",\"fMeasureID\":\"m1\",\"fMatTypeID\":\"c11\","
                + "\"pics\":[{\"fUrl\":\"/img/ffcc80.png\",\"fIsMain\":1}],\"colors\":[{\"fColorTypeID\":\"cl1\",\"fIsMain\":1}]}";
        // Returns the saved goods' id from the result.
        return api().matSaveOrUpdate(RequestBody.create(MediaType.parse("application/json"), json)).execute().body().result;
    }

    @Test
    public void releaseGoodsFromTheMemberDashboard() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // its permission request
        click(main.findViewById(R.id.tab_shop_label));
        settle(main);
        click(main.findViewById(R.id.tv_user_manager));
        click(next(HuiyuanActivity.class).findViewById(R.id.tv_hy_publish));
        ReleaseGoodsActivity brands = next(ReleaseGoodsActivity.class);
        // The time the brand list opened, so the new brand's reload can wait out the cached list.
        long opened = System.currentTimeMillis();
        click(brands.findViewById(R.id.tv_bottom));
        assertTrue(toast().contains("请先选择品牌"));
        String brand = "乐乐" + new Random().nextInt(100000);
        type(brands, R.id.et_brand_name, brand);
        // The brand list is re-read after the add, so the cache window must be over before the
        // click.
        cacheExpired(opened);
        click(brands.findViewById(R.id.tv_add_brand));
        // The random suffix keeps the brand apart from any earlier run's brands; rowWith scrolls
        // the list until it finds the brand.
        waitFor(() -> rowWith(brands.findViewById(R.id.recycler_view), brand) != null);
        click(rowWith(brands.findViewById(R.id.recycler_view), brand));
        click(brands.findViewById(R.id.tv_bottom));
        ReleaseGoodsClassifyActivity classify = next(ReleaseGoodsClassifyActivity.class);
        // The first entry in each of the two category lists opens the goods form.
        click(row(classify, R.id.recycler_view, 0));
        click(row(classify, R.id.recycler_view_common, 0));
        ReleaseGoodsAddActivity form = next(ReleaseGoodsAddActivity.class);

        click(form.findViewById(R.id.rl_take_photo_main));
        // The first main-photo request is answered as cancelled, and the form must stay usable
        // after it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The first image cell picks a photo; then the main slot is tapped while that upload is
        // pending and answered with the file named .mp4.
        click(row(form, R.id.recycler_view_img, 0));
        pick(form, false);
        click(form.findViewById(R.id.rl_take_photo_main)); // while the picture still uploads
        pick(form, true);
        // The image list ends with 2 items, and the video button shows once the video is in.
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.recycler_view_img)).getAdapter().getItemCount() == 2);
        waitFor(() -> form.findViewById(R.id.iv_add_video).getVisibility() == View.VISIBLE);
        type(form, R.id.et_mat_title, "小熊卫衣");
        type(form, R.id.et_mat_code, "X1");
        type(form, R.id.et_mat_cost_price, "60");
        type(form, R.id.et_mat_retail_price, "128");
        type(form, R.id.et_mat_commission, "12");
        // With every text filled but no size chosen, release toasts for the size.
        click(form.findViewById(R.id.tv_release));
        assertTrue(toast().contains("请选择尺码"));
        click(form.findViewById(R.id.ll_click_size));
        GoodsSizeActivity size = next(GoodsSizeActivity.class);
        click(row(size, R.id.recycler_view, 0));
        click(size.findViewById(R.id.tv_bottom));
        click(form.findViewById(R.id.ll_click_color));
        GoodsColorActivity color = next(GoodsColorActivity.class);
        // The first colour is checked and the second added through its own button.
        click(row(color, R.id.recycler_view, 0).findViewById(R.id.check_box));
        click(row(color, R.id.recycler_view, 1).findViewById(R.id.tv_add_color));
        click(color.findViewById(R.id.tv_bottom));
        click(form.findViewById(R.id.ll_click_material));
        GoodsMaterialActivity material = next(GoodsMaterialActivity.class);
        click(row(material, R.id.recycler_view, 0));
        click(material.findViewById(R.id.tv_bottom));
        // The summary texts join the picks: first size, both colours, first material.
        assertEquals("90-110 红色、蓝色 纯棉", text(form, R.id.iv_mat_size) + " " + text(form, R.id.iv_mat_color) + " " + text(form, R.id.iv_mat_material));

        click(form.findViewById(R.id.tv_release));
        waitFor(() -> dialogTexts().contains("您的商品发布成功。"));
        click(dialogView(R.id.tv_btn2));
        next(ReleaseGoodsActivity.class);
        // The release list's first record has the name, the price 128 as 128.0, the size, a video
        // URL ending in .mp4, one picture and the two colours.
        ReleaseGoodsModel saved = api().getMatlList("1", "20", 0).execute().body().result.records.get(0);
        assertEquals("小熊卫衣 128.0 90-110", saved.getFMatName() + " " + saved.getFPrice() + " " + saved.getFMeasureName());
        assertTrue(saved.getFVideoUrl().endsWith(".mp4"));
        assertEquals(1, saved.getPics().size());
        assertEquals(2, saved.getColors().size());
    }

    @Test
    public void releaseHistoryDeletesAndReviewStatusEditsARejectedGoods() throws Exception {
        loginNewUser();
        String approved = release("已通过的裙子");
        String rejected = release("被驳回的裤子");
        // Review states are set on the server records: 1 on one goods, 2 with a remark on the
        // other; the history list shows only the one set to 1.
        server.record("userMats", "fUserMatID", approved).addProperty("fIsCheck", 1);
        server.record("userMats", "fUserMatID", rejected).addProperty("fIsCheck", 2);
        server.record("userMats", "fUserMatID", rejected).addProperty("fRemark", "图片模糊");
        ReleaseGoodsActivity.start(from());
        ReleaseGoodsActivity brands = next(ReleaseGoodsActivity.class);

        click(brands.findViewById(R.id.right_action));
        ReleaseHistoryActivity history = next(ReleaseHistoryActivity.class);
        View row = row(history, R.id.recycler_view, 0);
        assertTrue(shown(history).contains("已通过的裙子") && !shown(history).contains("被驳回的裤子"));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        int[] moves = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // DOWN at 10 px inside the row's right edge at 0 ms, then MOVE and UP 290 px further
            // left, at 50 and 100 ms, all 5 px below the row's top.
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, moves[i], row.getWidth() - 10 - 290 * Math.min(i, 1), row.getTop() + 5, 0));
        }
        // The popup's first entry deletes after confirmation, and the approved record is then gone
        // from the server.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> server.record("userMats", "fUserMatID", approved) == null);

        click(brands.findViewById(R.id.tv_show_status));
        ReleaseGoodsStatusActivity status = next(ReleaseGoodsStatusActivity.class);
        waitFor(() -> shown(status).contains("审核失败"));
        click(rowWith(status.findViewById(R.id.recycler_view), "被驳回的裤子").findViewById(R.id.tv_btn));
        // The rejected goods' edit button opens the form, which first shows the rejection remark
        // in a dialog.
        ReleaseGoodsAddActivity edit = next(ReleaseGoodsAddActivity.class);
        waitFor(() -> dialogTexts().contains("图片模糊"));
        click(dialogView(R.id.tv_btn2));
        assertTrue(shown(edit).contains("被驳回的裤子"));
        // The edit form loads the stored goods with 2 items in its image list.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.recycler_view_img)).getAdapter().getItemCount());
        // The size and material screens keep the stored choice: once their rows load, the bottom
        // button alone finishes them.
        click(edit.findViewById(R.id.ll_click_size));
        GoodsSizeActivity size = next(GoodsSizeActivity.class);
        row(size, R.id.recycler_view, 0);
        click(size.findViewById(R.id.tv_bottom));
        assertTrue(size.isFinishing());
        click(edit.findViewById(R.id.ll_click_material));
        GoodsMaterialActivity material = next(GoodsMaterialActivity.class);
        row(material, R.id.recycler_view, 0);
        click(material.findViewById(R.id.tv_bottom));
        assertTrue(material.isFinishing());
        type(edit, R.id.et_mat_title, "改好的裤子");
        click(edit.findViewById(R.id.tv_release));
        // Re-releasing renames the record, sets fIsCheck back to 0 and keeps the colour cl1 that
        // release sent.
        waitFor(() -> "改好的裤子".equals(server.record("userMats", "fUserMatID", rejected).get("fMatName").getAsString()));
        assertEquals(0, server.record("userMats", "fUserMatID", rejected).get("fIsCheck").getAsInt());
        assertEquals("cl1", server.record("userMats", "fUserMatID", rejected).getAsJsonArray("colors").get(0).getAsJsonObject().get("fColorTypeID").getAsString());
    }

    @Test
    public void customizedGoodsSamplesAndTheUnpaidDeposit() throws Exception {
        login("13800000000");
        ReleaseActivity.start(from());
        ReleaseActivity release = next(ReleaseActivity.class);
        long opened = System.currentTimeMillis();
        // The add entry opens the custom-goods form, which refuses to release without a main
        // picture.
        click(find(release, R.id.rrl_add));
        ExplosionAddActivity custom = next(ExplosionAddActivity.class);
        click(custom.findViewById(R.id.tv_release));
        assertTrue(toast().contains("请上传商品主图"));
        click(custom.findViewById(R.id.iv_take_photo_main));
        click(dialogView(R.id.tv_photo_album));
        pick(custom, false);
        String remark = "定制小熊卫衣" + new Random().nextInt(100000);
        type(custom, R.id.et_remark, remark);
        // The remark carries a random suffix so that this run's goods can be told apart in the
        // list.
        submitOnceUploaded(custom.findViewById(R.id.tv_release));
        waitFor(() -> dialogTexts().contains("您发布的定制商品已经上传成功。"));
        // The window must be over before the dialog is confirmed, because closing the form makes
        // the list reload.
        cacheExpired(opened);
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> custom.isFinishing() && shown(release).contains(remark));

        // Tab 1 holds the samples; settle lays it out before its deposit text is looked for.
        click(((SmartTabLayout) release.findViewById(R.id.viewpagertab)).getTabAt(1));
        settle(release);
        waitFor(() -> shown(release).contains("支付保证金"));
        click(find(release, R.id.rrl_add));
        click(dialogView(R.id.tv_yifu));
        SampleAddActivity sample = next(SampleAddActivity.class);
        String code = "S" + new Random().nextInt(100000);
        // Eight fields are filled and the sleeve length et_xc is left out, so the first submit
        // toasts for it.
        int[] fields = {R.id.et_mat_code, R.id.et_mat_name, R.id.et_yc, R.id.et_xw, R.id.et_color, R.id.et_size, R.id.et_price, R.id.et_mobile};
        String[] values = {code, "样品卫衣", "50", "60", "红色", "110", "88", "13800000000"};
        for (int i = 0; i < fields.length; i++) {
            type(sample, fields[i], values[i]);
        }
        click(sample.findViewById(R.id.tv_release));
        assertTrue(toast().contains("请输入袖长"));
        type(sample, R.id.et_xc, "40");
        click(sample.findViewById(R.id.iv_take_photo_main));
        click(dialogView(R.id.tv_photo_album));
        pick(sample, false);
        // After the photo upload, submitting closes the form, the list shows the sample's price
        // 88.00, and the server keeps the sample under its code.
        submitOnceUploaded(sample.findViewById(R.id.tv_release));
        waitFor(() -> sample.isFinishing() && shown(release).contains("售价  ¥ 88.00"));
        assertEquals("样品卫衣", server.record("samples", "fMatCode", code).get("fMatName").getAsString());

        // The row showing a 200.00 deposit pays through the dialog; the payment fails, and sample
        // sm1 still has fIsPay 0.
        click(rowWith((RecyclerView) find(release, R.id.recycler_view), "保证金  ¥ 200.00").findViewById(R.id.ty_show_zfbzj));
        click(dialogView(R.id.tv_sure));
        waitFor(() -> toast().contains("支付失败"));
        assertEquals(0, server.record("samples", "fMatSampleID", "sm1").get("fIsPay").getAsInt());
        // The margin records screen lists the new sample's code.
        click(release.findViewById(R.id.right_action));
        MarginRecordActivity records = next(MarginRecordActivity.class);
        waitFor(() -> shown(records).contains(code));
    }
}
