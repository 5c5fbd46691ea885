/*
 * Drives the shopper's cart, checkout, payment, order list, tracking, return, address and message
 * screens end to end under Robolectric, with most tests first logging in a freshly registered
 * account through the API. API helpers seed state such as cart lines, addresses and placed or
 * shipped orders, and read it back to check what a screen sent. View helpers walk an activity's
 * window, or the latest dialog's window when given null, to find shown views by id or exact text.
 * Started activities are caught as intents and launched by hand with open or next, and finished
 * screens hand their results back through returnResult. Clicks idle the main looper, and userPause
 * spaces out clicks the app would otherwise drop.
 */
package com.teldalio.kid.market.app.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.LoginMainActivity;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.goods.PaySucceedActivity;
import com.teldalio.kid.market.app.activity.goods.SureOrderActivity;
import com.teldalio.kid.market.app.activity.message.MessageDetailActivity;
import com.teldalio.kid.market.app.activity.message.MessageListActivity;
import com.teldalio.kid.market.app.activity.mine.ReturnRecordNewActivity;
import com.teldalio.kid.market.app.activity.mine.receiveAddress.AddReceiveAddressActivity;
import com.teldalio.kid.market.app.activity.mine.receiveAddress.ReceiveAddressActivity;
import com.teldalio.kid.market.app.activity.order.ExpressShowActivity;
import com.teldalio.kid.market.app.activity.order.OrderActivity;
import com.teldalio.kid.market.app.activity.order.OrderDetailActivity;
import com.teldalio.kid.market.app.activity.order.OrderReturnActivity;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.CartModel;
import com.teldalio.kid.market.app.entity.OrderListModel;
import com.teldalio.kid.market.app.entity.ReceiveAddressModel;
import com.teldalio.kid.market.app.utils.popuwindow.PopPay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import app.session.UserSession;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Cart, order, Alipay, my orders, tracking, returns, addresses, messages. */
public class OrderJobsTest extends JobTest {

    private static MarketApiService api() {
        return ApiServiceHolder.get().appNetService();
    }

    /**
     * Wraps a JSON string as an application/json request body, the form the cart and order
     * endpoints take here.
     */
    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /** A new account (its cart, orders and addresses start empty), logged in as LoginMainActivity.success() does. */
    private static void loginNewUser() throws Exception {
        // nextInt gives 0 to 99999999 and %08d pads it to eight digits, so each number has eleven
        // digits; for example 4207 becomes 13600004207.
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        api().sendAuthCode(phone, 4).execute();
        // Registration needs the code that sendAuthCode issued for this same number, so the two
        // calls must run in this order; the result is the new account with its token.
        AccountModel model = api().register(phone, smsCode(phone), "", "abc12345", false).execute().body().result;
        // Session state is set directly rather than through the login screen, so screens built
        // afterwards start logged in.
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setAccountModel(model);
    }

    /** n pieces of g1 in a colour and size into the cart, as the goods popup adds them. */
    private static void addToCart(String colour, String size, int n) throws Exception {
        // Colour and size ids are prefixed with g1-, so addToCart("c1", "s2", 2) sends fMatColorID
        // g1-c1, fMeasureDetailID g1-s2 and fNum 2; the test fails unless the reply reports
        // success.
        assertTrue(api().addCart(json("{\"fMatID\":\"g1\",\"details\":[{\"fMatColorID\":\"g1-" + colour
                + "\",\"fMeasureDetailID\":\"g1-" + size + "\",\"fNum\":" + n + "}]}")).execute().body().success);
    }

    private static List<CartModel> cart() throws Exception {
        // The result is nested: callers read get(0).getCarts().get(0) for the first line of the
        // first entry.
        return api().getCartList().execute().body().result;
    }

    /** A new address that becomes the default. */
    private static void addAddress(String name) throws Exception {
        // Only the name varies between calls, so tests tell addresses apart by name; the street
        // and the city code 110100 sent here are what the address test later reads back.
        assertTrue(api().addReceiveAddress("", name, "13712345678", "北京市", "110000", "北京市", "110100", "东城区", "110101",
                "示例路9号", "1").execute().body().success);
    }

    /** An order of one piece from the cart, posted as SureOrderActivity posts it; its id. */
    private static String placeOrder() throws Exception {
        // One piece is added and then the first cart line is ordered, so the cart should hold
        // nothing else, or an older line may be ordered instead.
        addToCart("c2", "s3", 1);
        // Delivery id, recipient, address and phone are fixed; the returned id comes from the
        // orderAdd result.
        return api().orderAdd(json("{\"carts\":[{\"fShoppingCartID\":\"" + cart().get(0).getCarts().get(0).getFShoppingCartID()
                + "\"}],\"fDeliveryID\":\"d1\",\"fRecipient\":\"王五\",\"fAddress\":\"北京\",\"fMobile\":\"13712345678\"}"))
                .execute().body().result.getFOrderID();
    }

    /** The merchant ships the order (a back-office step, outside the app). */
    private static void ship(String orderId) {
        // Later API reads and screens rely on these edits to the order's record; the tracking test
        // checks the carrier name and the SF-prefixed code set here.
        JsonObject order = record("orders", "fOrderID", orderId);
        order.addProperty("fOrderStatus", 3);
        order.addProperty("fDeliveryTime", "2026-12-15 09:00:00");
        order.addProperty("fDeliveryName", "顺丰速运");
        order.addProperty("fLogisticsCode", "SF" + orderId);
    }

    private static List<OrderListModel> orders(String state) throws Exception {
        // Only the first page of up to 20 orders in the given state; in the asserts, a newly
        // placed order is in 1, a cancelled one in 0 and a received one in 4.
        return api().getOrderList(state, 1, 20).execute().body().result.records;
    }

    private static Intent nextIntent() {
        // Takes the oldest started-activity intent not yet read, or null when there is none; each
        // call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen a click asked for, started as Android would start it. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the click started a different screen, then builds that screen from the
        // same intent so its extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T next(Class<T> type) {
        return open(type, nextIntent());
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void returnResult(Activity caller, Intent request, Activity opened) {
        // The opened screen must be finishing first, because its result code and data are final
        // only then.
        waitFor(opened::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tab));
        // Clearing afterwards means nextIntent sees only what later clicks start, not anything
        // started during setup or by the tab switch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** A click, then what it posted (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's pace between two clicks (ClickUtils drops a second click within 500 ms). */
    private static void userPause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first: the root is tested first, then children in order; the first match wins, and
     * null means none.
     */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View root(Object screen) {
        // Anything other than an Activity, including null, selects the latest dialog's window,
        // which is how callers search a popup or dialog.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown view with this id on an activity, or on the latest dialog (screen null). */
    private static View find(Activity screen, int id) {
        return find(root(screen), v -> v.getId() == id && v.isShown());
    }

    private static View findText(Object screen, String text) {
        // The whole text must equal the given text, and only shown TextViews count.
        return find(root(screen), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) find(screen, id)).getText().toString();
    }

    /** Whether a toast of this test showed the text (utilcode's ToastUtils shows its own view; a late reply may toast after it). */
    private static boolean toasted(String text) {
        // Idling first lets a toast posted by the last click be counted.
        shadowOf(Looper.getMainLooper()).idle();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A substring match over each toast's view tree, across every toast shown so far, not
            // just the latest.
            if (find(toast.getView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null) {
                return true;
            }
        }
        return false;
    }

    /** The list row (a direct child of its RecyclerView) that holds the view. */
    private static View row(View inRow) {
        // Climbs parents until the parent is a RecyclerView; the view must lie inside one.
        return inRow.getParent() instanceof RecyclerView ? inRow : row((View) inRow.getParent());
    }

    private static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    /** Scrolls the order screen's list to its header (address) or footer (delivery, remark, pay). */
    private static void scroll(SureOrderActivity order, boolean toEnd) {
        // With 4 items, toEnd scrolls to position 3; the idle lets the list bind that row so
        // findViewById can reach its views.
        list(order, R.id.listView).scrollToPosition(toEnd ? list(order, R.id.listView).getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first delivery method, then pays: the Alipay popup opens. */
    private static void chooseDeliveryAndPay(SureOrderActivity order) {
        scroll(order, true);
        waitFor(() -> {
            click(order.findViewById(R.id.fDelivery)); // the delivery list may still be on its way ("暂无合作物流"): tap again
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // The first row of the delivery dialog's list picks the first method, and tv_sure confirms
        // it.
        click(((RecyclerView) find(null, R.id.recycler_view)).getChildAt(0));
        click(find(null, R.id.tv_sure));
        // The pause keeps goto_pay from being dropped as a second click too soon after tv_sure.
        userPause();
        click(order.findViewById(R.id.goto_pay));
        // Ends once the latest dialog is showing and holds the pay-option row.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && find(null, R.id.paywayRlAliPay) != null);
    }

    /** Picks the first province, city and county in the area picker's lists. */
    private static void pickArea(Activity screen) {
        click(screen.findViewById(R.id.addRAdrLlArea));
        // Three picks, one per level, each waiting for an alert dialog to be showing before taking
        // its first item.
        for (int i = 0; i < 3; i++) {
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        userPause();
    }

    @Test
    public void cartTabChangesQuantitySelectsChecksOutCollectsAndDeletes() throws Exception {
        loginNewUser();
        addToCart("c1", "s2", 2);
        MainActivity main = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> find(main, R.id.iv_add) != null);
        click(find(main, R.id.iv_add));
        // The line starts at 2 pieces, so one plus tap must bring the server's count to 3.
        waitFor(() -> cart().get(0).getCarts().get(0).getDetailList().get(0).getFNum() == 3);
        click(find(main, R.id.check_box));
        // Selecting the 3-piece line gives the total 117.00, that is 3 × 39.00.
        assertEquals("3件", text(main, R.id.tv_cart_num));
        assertEquals("合计：￥117.00", text(main, R.id.tv_cart_price));
        click(main.findViewById(R.id.btn_cart_pay));
        Intent checkout = nextIntent();
        assertEquals(SureOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // From the cart, checkout gets EXTRA_TYPE false; the buy-now test expects true.
        assertFalse(checkout.getBooleanExtra("EXTRA_TYPE", true));

        // The swipe runs along the row's vertical centre, from 5 px inside its right edge to 200
        // px inside, at 0, 10 and 20 ms, and opens the row's menu as a popup.
        View item = row(find(main, R.id.check_box));
        RecyclerView swipe = (RecyclerView) item.getParent();
        float y = item.getTop() + item.getHeight() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.getWidth() - 5, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, item.getWidth() - 200, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, item.getWidth() - 200, y, 0));
        // Clicking the popup's first entry must leave the list read by getListByPage holding
        // exactly one record.
        click(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        waitFor(() -> api().getListByPage("1", "20").execute().body().result.records.size() == 1);

        // The line is still selected, so delete asks for confirmation, and tv_btn2 confirms it.
        click(main.findViewById(R.id.right_action));
        click(find(null, R.id.tv_btn2));
        waitFor(() -> cart().isEmpty() && findText(main, "快去挑选喜欢的商品吧〜") != null);
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void cartIsEmptyLoggedOutAndRefusesCheckoutAndDeleteWithNothingSelected() throws Exception {
        // Logged out, the cart tab shows the empty text and hides the bottom bar.
        MainActivity out = mainOnTab(R.id.tab_reserve_label);
        assertNotNull(findText(out, "快去挑选喜欢的商品吧〜"));
        assertEquals(View.GONE, out.findViewById(R.id.ll_bottom).getVisibility());

        loginNewUser();
        addToCart("c1", "s2", 1);
        MainActivity main = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> find(main, R.id.iv_add) != null);
        // Nothing is selected, so checkout only toasts and starts no screen.
        click(main.findViewById(R.id.btn_cart_pay));
        assertTrue(toasted(main.getString(R.string.toast_cart_js)));
        assertNull(nextIntent());
        // Delete with nothing selected also only toasts, and the cart keeps its one line.
        click(main.findViewById(R.id.right_action));
        assertTrue(toasted("请先选择要删除的商品"));
        assertEquals(1, cart().size());
    }

    @Test
    public void orderFromCartWithDefaultAddressDeliveryAndRemarkOpensAlipay() throws Exception {
        loginNewUser();
        addAddress("王五");
        addToCart("c1", "s2", 2);
        MainActivity main = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> find(main, R.id.check_box) != null);
        // Select-all is used here instead of the line's own box.
        click(main.findViewById(R.id.cb_cart_all));
        click(main.findViewById(R.id.btn_cart_pay));
        SureOrderActivity order = next(SureOrderActivity.class);
        waitFor(() -> "王五".equals(text(order, R.id.tv_consignee)));
        // The remark field lives in the footer, so the list is scrolled there before the field is
        // filled.
        scroll(order, true);
        ((EditText) order.findViewById(R.id.fRemark)).setText("周末送");
        chooseDeliveryAndPay(order);
        // After the dialog closes, the delivery field shows the name of the method picked.
        assertEquals("快递配送", text(order, R.id.fDelivery));

        // Once the pay popup is open the order is already placed: the cart is empty, and the order
        // in state 1 carries the remark and the default recipient.
        assertTrue(cart().isEmpty());
        String id = orders("1").get(0).getFOrderID();
        assertEquals("周末送", api().detailOrder(id).execute().body().result.getFRemark());
        assertEquals("王五", api().detailOrder(id).execute().body().result.getFRecipient());
    }

    @Test
    public void buyNowFromAHomeRowOrdersTheTypedQuantityToAPickedAddress() throws Exception {
        loginNewUser();
        addAddress("甲");
        addAddress("乙");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(main, R.id.iv_add_yugou) != null);
        click(find(main, R.id.iv_add_yugou));
        // The popup's first size field has the id item0, and the 3 typed there becomes the
        // quantity bought.
        Predicate<View> firstSize = v -> v.getId() == R.id.item0 && v instanceof EditText && v.isShown();
        waitFor(() -> find(root(null), firstSize) != null);
        ((EditText) find(root(null), firstSize)).setText("3");
        click(find(null, R.id.tv_buy));
        Intent checkout = nextIntent();
        // Buy now starts checkout with EXTRA_TYPE true.
        assertTrue(checkout.getBooleanExtra("EXTRA_TYPE", false));
        SureOrderActivity order = open(SureOrderActivity.class, checkout);
        // The consignee shown is 乙, the address added last, which addAddress makes the default.
        waitFor(() -> "乙".equals(text(order, R.id.tv_consignee)));

        // The address list is started for a result; tapping the row for 甲 finishes it, and
        // returnResult hands the choice to checkout.
        click(order.findViewById(R.id.rl_address));
        Intent request = nextIntent();
        ReceiveAddressActivity pick = open(ReceiveAddressActivity.class, request);
        waitFor(() -> findText(pick, "甲") != null);
        click(row(findText(pick, "甲")));
        returnResult(order, request, pick);
        assertEquals("甲", text(order, R.id.tv_consignee));
        chooseDeliveryAndPay(order);

        OrderListModel placed = orders("1").get(0);
        // The order holds the 3 pieces typed in the popup and the recipient picked in the list.
        assertEquals(3, placed.getFMatNum());
        assertEquals("甲", api().detailOrder(placed.getFOrderID()).execute().body().result.getFRecipient());
    }

    @Test
    public void orderWithoutAddressIsRefusedUntilOneIsAddedThenNeedsADeliveryMethod() throws Exception {
        loginNewUser();
        addToCart("c1", "s2", 1);
        MainActivity main = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> find(main, R.id.check_box) != null);
        click(main.findViewById(R.id.cb_cart_all));
        click(main.findViewById(R.id.btn_cart_pay));
        SureOrderActivity order = next(SureOrderActivity.class);
        // With no address on the account, ll_add_address shows in place of a consignee.
        waitFor(() -> find(order, R.id.ll_add_address) != null);
        scroll(order, true);
        // Paying without an address only toasts.
        click(order.findViewById(R.id.goto_pay));
        assertTrue(toasted("请先设置收货地址"));

        scroll(order, false);
        click(order.findViewById(R.id.ll_add_address));
        Intent request = nextIntent();
        Activity add = open(AddReceiveAddressActivity.class, request);
        ((EditText) add.findViewById(R.id.addRAdrEtName)).setText("赵六");
        ((EditText) add.findViewById(R.id.addRAdrEtPhone)).setText("13712345678");
        ((EditText) add.findViewById(R.id.addRAdrEtDetailAd)).setText("示例路8号");
        click(add.findViewById(R.id.addRAdrLlArea));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Cancelling the first area dialog leaves the area unset, so the save below is refused
        // with a toast.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        userPause();
        click(add.findViewById(R.id.tv_sure));
        assertTrue(toasted("请选择省、市、区"));
        // With a full area, saving finishes the form, and its result goes back to checkout, which
        // then shows the new consignee.
        pickArea(add);
        click(add.findViewById(R.id.tv_sure));
        returnResult(order, request, add);
        waitFor(() -> "赵六".equals(text(order, R.id.tv_consignee)));
        scroll(order, true);
        userPause();
        // An address alone is not enough: paying with no delivery method toasts, and no order is
        // created.
        click(order.findViewById(R.id.goto_pay));
        assertTrue(toasted("请选择快递方式"));
        assertTrue(orders("0").isEmpty());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndOnlyAPaidResultOpensPaySucceed() throws Exception {
        loginNewUser();
        String id = placeOrder();
        MainActivity main = mainOnTab(R.id.tab_me_label);
        // The waiting-for-payment entry on the mine tab opens the order list.
        click(find(main, R.id.wait_for_pay));
        OrderActivity orders = next(OrderActivity.class);
        waitFor(() -> find(orders, R.id.wait_pay) != null);
        // The row's pay button opens the PopPay popup in a dialog.
        click(find(orders, R.id.wait_pay));
        PopPay pay = (PopPay) find(root(null), v -> v instanceof PopPay);
        // within its first seconds of the clock the SDK answers "repeated request" (5000); past them it
        // tries its service, which it cannot reach here (4000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(find(null, R.id.tv_sure));
        // Waits for a toast containing the pay word, then requires the failure one; the order
        // stays unpaid and no screen starts.
        waitFor(() -> toasted("支付"));
        assertTrue(toasted("支付失败"));
        assertEquals(1, orders("1").size());
        assertNull(nextIntent());

        // The popup's private payHandler is reached by reflection and sent message 1 with a
        // resultStatus of 9000, which the asserts below treat as a paid result.
        Field handler = PopPay.class.getDeclaredField("payHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(pay)).obtainMessage(1, Collections.singletonMap("resultStatus", "9000")).sendToTarget();
        assertTrue(toasted("支付成功"));
        // A paid result finishes the order list and opens the success screen; 39.00 matches the
        // single piece placeOrder ordered.
        assertTrue(orders.isFinishing());
        assertTrue(visibleTexts(next(PaySucceedActivity.class)).contains("实付 ¥39.00"));
    }

    @Test
    public void myOrdersCancelAWaitingOrderAndConfirmReceiptOfAShippedOne() throws Exception {
        loginNewUser();
        // Two orders: the first stays waiting, and the second is shipped.
        placeOrder();
        String shipped = placeOrder();
        ship(shipped);
        MainActivity main = mainOnTab(R.id.tab_me_label);
        click(find(main, R.id.all_orders));
        OrderActivity orders = next(OrderActivity.class);
        // Waits until both rows are bound: the waiting one with a cancel button, the shipped one
        // with confirm receipt.
        waitFor(() -> find(orders, R.id.cancel_order) != null && find(orders, R.id.confirm_receipt) != null);
        click(find(orders, R.id.cancel_order));
        click(find(null, R.id.tv_btn2));
        // The cancelled order moves to state 0, and no row offers cancel any more.
        waitFor(() -> orders("0").size() == 1 && find(orders, R.id.cancel_order) == null);

        // Clicking the row itself rather than its button opens the order detail.
        click(row(find(orders, R.id.confirm_receipt)));
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> find(detail, R.id.confirm_receipt) != null);
        click(detail.findViewById(R.id.confirm_receipt));
        click(find(null, R.id.tv_btn2));
        // Confirming receipt moves the order to state 4 and changes the detail's state text.
        waitFor(() -> orders("4").size() == 1 && detail.getString(R.string.order_state_comment).equals(text(detail, R.id.tv_state)));
    }

    @Test
    public void trackingAShippedOrderShowsItsCarrierAndTrace() throws Exception {
        loginNewUser();
        String id = placeOrder();
        ship(id);
        MainActivity main = mainOnTab(R.id.tab_me_label);
        click(find(main, R.id.has_take_over));
        OrderActivity orders = next(OrderActivity.class);
        // The shipped entry opens the order list on page index 3.
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> find(orders, R.id.check_logistics) != null);
        click(find(orders, R.id.check_logistics));
        Activity express = next(ExpressShowActivity.class);
        // The carrier name and the SF-prefixed number are the values ship stored for this order.
        waitFor(() -> visibleTexts(express).contains("顺丰速运 已揽收"));
        assertTrue(visibleTexts(express).contains("快递公司：顺丰速运"));
        assertTrue(visibleTexts(express).contains("快递单号：SF" + id));
    }

    @Test
    public void returnWithAPhotoIsSentAndListedInReturnRecords() throws Exception {
        loginNewUser();
        MainActivity main = mainOnTab(R.id.tab_me_label);
        // Typing a goods code and tapping tv_sure loads that goods' colours into the form.
        click(find(main, R.id.tv_my_th));
        OrderReturnActivity form = next(OrderReturnActivity.class);
        ((EditText) form.findViewById(R.id.et_huohao)).setText("A1001");
        click(form.findViewById(R.id.tv_sure));
        waitFor(() -> list(form, R.id.recycler_view_color).getChildCount() > 0);
        click(list(form, R.id.recycler_view_color).getChildAt(0));
        ((EditText) form.findViewById(R.id.et_num)).setText("2");
        ((EditText) form.findViewById(R.id.et_remark)).setText("顺丰 SF123");

        // The first photo cell opens a picker dialog; choosing the album starts a gallery request,
        // answered below with its own intent.
        click(list(form, R.id.rv_list).getChildAt(0));
        click(find(null, R.id.tv_photo_album));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // An 8 × 8 PNG written to a temporary file is returned as the picked photo.
        File photo = File.createTempFile("return", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A picked photo adds a cell, so the grid grows from 1 child to 2.
        waitFor(() -> list(form, R.id.rv_list).getChildCount() == 2);
        userPause();
        click(form.findViewById(R.id.tv_return));
        click(find(null, R.id.tv_btn2));
        // Confirming the return finishes the form and toasts success.
        waitFor(form::isFinishing);
        assertTrue(toasted("售后申请成功"));

        click(find(main, R.id.tv_my_thjl));
        Activity records = next(ReturnRecordNewActivity.class);
        // The records total of 78.00 is 2 pieces × 39.00.
        waitFor(() -> visibleTexts(records).contains("共退2件,合计 ¥ 78.00"));
        assertTrue(visibleTexts(records).contains("纯棉小熊T恤"));
    }

    @Test
    public void addressesAreMadeDefaultEditedAndDeletedFromMine() throws Exception {
        loginNewUser();
        addAddress("甲");
        addAddress("乙");
        MainActivity main = mainOnTab(R.id.tab_me_label);
        click(find(main, R.id.tv_address));
        ReceiveAddressActivity list = next(ReceiveAddressActivity.class);
        waitFor(() -> findText(list, "甲") != null);
        // Making 甲 the default is checked against the server's default address.
        click(row(findText(list, "甲")).findViewById(R.id.receiveAddressTvSetNormal));
        waitFor(() -> "甲".equals(api().findDefaultAddress().execute().body().result.getFReceiverName()));

        // The edit form is started for a result and opens prefilled with the stored street.
        click(row(findText(list, "乙")).findViewById(R.id.receiveAddressLlEdit));
        Intent request = nextIntent();
        Activity edit = open(AddReceiveAddressActivity.class, request);
        assertEquals("示例路9号", ((EditText) edit.findViewById(R.id.addRAdrEtDetailAd)).getText().toString());
        ((EditText) edit.findViewById(R.id.addRAdrEtName)).setText("乙二");
        click(edit.findViewById(R.id.tv_sure));
        returnResult(list, request, edit);
        waitFor(() -> findText(list, "乙二") != null);

        // After 甲 is deleted only 乙二 remains, still with the city code addAddress sent.
        click(row(findText(list, "甲")).findViewById(R.id.receiveAddressLlDelete));
        waitFor(() -> findText(list, "甲") == null);
        List<ReceiveAddressModel> left = api().getReceiveAdrList().execute().body().result;
        assertEquals(1, left.size());
        assertEquals("乙二", left.get(0).getFReceiverName());
        assertEquals("110100", left.get(0).getFCityCode());
    }

    @Test
    public void messagesAskForLoginLoggedOutAndShowAMessageLoggedIn() throws Exception {
        // Logged out, the message list finishes at once and starts the login screen.
        MainActivity out = mainOnTab(R.id.tab_me_label);
        click(find(out, R.id.img_message));
        assertTrue(next(MessageListActivity.class).isFinishing());
        assertEquals(LoginMainActivity.class.getName(), nextIntent().getComponent().getClassName());

        loginNewUser();
        // Placing an order is what gives the list a message to show.
        placeOrder();
        MainActivity main = mainOnTab(R.id.tab_me_label);
        click(find(main, R.id.img_message));
        Activity messages = next(MessageListActivity.class);
        // Opening the message's row shows its title and content in the detail screen.
        waitFor(() -> findText(messages, "订单已提交") != null);
        click(row(findText(messages, "订单已提交")));
        Activity message = next(MessageDetailActivity.class);
        assertEquals("订单已提交", text(message, R.id.tv_name));
        assertTrue(text(message, R.id.tv_content).contains("已提交，请尽快付款。"));
    }
}
