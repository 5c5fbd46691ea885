package com.teldalio.kid.market.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.goods.SureOrderActivity;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.CartModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Random;

import app.session.UserSession;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: cart, order, Alipay, my orders, tracking, returns, addresses, messages (S10-S18). */
public class OrderJobsTest extends JobTest {

    private static MarketApiService api() {
        return ApiServiceHolder.get().appNetService();
    }

    /** Registers a new account (so the cart, orders and addresses start empty) and logs it in as LoginMainActivity does. */
    private static void loginNewUser() throws Exception {
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        api().sendAuthCode(phone, 4).execute();
        AccountModel model = api().register(phone, server.smsCode(phone), "", "abc12345", false).execute().body().result;
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setAccountModel(model);
    }

    private static void addToCart(String goodsId, String color, String size, int num) throws Exception {
        String json = "{\"fMatID\":\"" + goodsId + "\",\"details\":[{\"fMatColorID\":\"" + color
                + "\",\"fMeasureDetailID\":\"" + size + "\",\"fNum\":" + num + "}]}";
        assertTrue(api().addCart(RequestBody.create(MediaType.parse("application/json"), json)).execute().body().success);
    }

    private static List<CartModel> cart() throws Exception {
        return api().getCartList().execute().body().result;
    }

    /** What a click opened, started as Android would start it. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        waitFor(() -> true);
        return main;
    }

    /** The latest toast's text (utilcode's ToastUtils shows its own view). */
    private static String toast() {
        return texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    private static java.util.ArrayList<String> texts(View view) {
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view with this id under root whose subtree is shown. */
    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void cartTabChangesQuantitySelectsChecksOutAndDeletes() throws Exception {
        loginNewUser();
        addToCart("g1", "g1-c1", "g1-s2", 2);
        MainActivity main = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> find(main, R.id.iv_add) != null);

        find(main, R.id.iv_add).performClick();
        waitFor(() -> cart().get(0).getCarts().get(0).getDetailList().get(0).getFNum() == 3);
        find(main, R.id.check_box).performClick();
        waitFor(() -> true);
        assertEquals("3件", ((TextView) main.findViewById(R.id.tv_cart_num)).getText().toString());

        main.findViewById(R.id.btn_cart_pay).performClick();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertFalse(checkout.getBooleanExtra("EXTRA_TYPE", true));

        main.findViewById(R.id.right_action).performClick();
        dialogView(R.id.tv_btn2).performClick();
        waitFor(() -> cart().isEmpty() && visibleTexts(main).contains("快去挑选喜欢的商品吧〜"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void cartRefusesCheckoutAndDeleteWithNothingSelectedAndIsEmptyLoggedOut() throws Exception {
        MainActivity out = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> visibleTexts(out).contains("快去挑选喜欢的商品吧〜"));
        assertEquals(View.GONE, out.findViewById(R.id.ll_bottom).getVisibility());

        loginNewUser();
        addToCart("g1", "g1-c1", "g1-s2", 1);
        MainActivity main = mainOnTab(R.id.tab_reserve_label);
        waitFor(() -> find(main, R.id.iv_add) != null);
        main.findViewById(R.id.btn_cart_pay).performClick();
        assertTrue(toast().contains(main.getString(R.string.toast_cart_js)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        main.findViewById(R.id.right_action).performClick();
        assertTrue(toast().contains("请先选择要删除的商品"));
        assertEquals(1, cart().size());
    }
}
