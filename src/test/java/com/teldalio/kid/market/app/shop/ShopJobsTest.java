package com.teldalio.kid.market.app.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.shop.*;
import com.teldalio.kid.market.app.activity.shop.withdrawal.*;
import com.teldalio.kid.market.app.api.ApiServiceHolder;
import com.teldalio.kid.market.app.api.MarketApiService;
import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.session.UserSession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, the shop screens started as ShopFragment starts them: P2, P6, P7, P9, X1 (and the helpers of this area). */
public class ShopJobsTest extends JobTest {

    static MarketApiService api() {
        return ApiServiceHolder.get().appNetService();
    }

    /** Logs in as LoginMainActivity.success() does. */
    static void login(String phone) throws Exception {
        AccountModel model = api().login(phone, "abc12345", "").execute().body().result;
        UserSession.setLogined(true);
        UserSession.setToken(model.getToken());
        UserSession.setAccountModel(model);
        UserSession.setShopStatus(model.getIscheck());
        UserSession.setRejectReason(model.getRejectReason());
    }

    static String loginNewUser() throws Exception {
        String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
        api().sendAuthCode(phone, 4).execute();
        api().register(phone, server.smsCode(phone), "", "abc12345", false).execute();
        login(phone);
        return phone;
    }

    /** The screen that starts the next one (ShopFragment's activity). */
    static Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What a click opened, started as Android would start it. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    /** The latest toast's text (utilcode's ToastUtils shows its own view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).toString();
    }

    static List<String> texts(View view) {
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

    /** The first view with this id that is on screen. */
    static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), id);
        }
        return found;
    }

    /** The list's row that shows the text, scrolled to. */
    static View rowWith(RecyclerView list, String text) {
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
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), System.nanoTime() + (video ? ".mp4" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Clicks submit until it no longer answers with a toast (the uploads are done). */
    static void submitOnceUploaded(View button) {
        waitFor(() -> {
            ShadowToast.reset();
            button.performClick();
            return ShadowToast.getLatestToast() == null;
        });
    }

    /** The app keeps GET replies 5 s: a list read again sooner shows the old reply. */
    static void cacheExpired(long since) throws InterruptedException {
        Thread.sleep(Math.max(0, since + 5100 - System.currentTimeMillis()));
    }

    @Test
    public void placeholderPagesCloseWithTheirButton() {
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
        assertTrue(shown(share).contains("邀请码：100001"));
        click(share.findViewById(R.id.tv_copy_code));
        assertEquals("100001", share.getSystemService(ClipboardManager.class).getText().toString());
        assertTrue(toast().contains("成功复制邀请码"));
        click(share.findViewById(R.id.tv_share_shop));
        click(dialogView(R.id.weixinghaoyou));
        assertTrue(toast().contains("WEIXIN 分享失败啦"));
    }

    @Test
    public void salesOrdersListTheCustomersPaidOrders() throws Exception {
        login("13800000000");
        SalesOrderActivity.start(from());
        SalesOrderActivity sales = next(SalesOrderActivity.class);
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
        type(form, R.id.et_id_card, "123");
        click(form.findViewById(R.id.tv_btn));
        assertTrue(toast().contains("请输入正确的身份证号码"));
        type(form, R.id.et_id_card, "11010519491231002X");
        click(form.findViewById(R.id.tv_btn));
        assertTrue(toast().contains("请上传身份证正面图片"));
        for (int id : new int[]{R.id.iv_idcard_zheng, R.id.iv_idcard_fan}) {
            click(form.findViewById(id));
            click(dialogView(R.id.tv_photo_album));
            pick(form, false);
        }
        submitOnceUploaded(form.findViewById(R.id.tv_btn));
        waitFor(form::isFinishing);
        assertTrue(shown(next(UnderReviewActivity.class)).contains("正在审核中"));
        assertEquals("小熊童装", server.record("users", "mobile", phone).get("shopname").getAsString());
        assertEquals(1, server.record("users", "mobile", phone).get("ischeck").getAsInt());

        server.record("users", "mobile", phone).addProperty("ischeck", 3);
        server.record("users", "mobile", phone).addProperty("rejectReason", "照片不清晰");
        login(phone);
        ApplyFailActivity.start(from());
        ApplyFailActivity fail = next(ApplyFailActivity.class);
        assertTrue(shown(fail).contains("根据代理规则，抱歉，您的申请未通过。未通过原因为：照片不清晰"));
        click(fail.findViewById(R.id.btn_empty2));
        assertTrue(shown(next(ApplyWithdrawalActivity.class)).contains("实名认证"));
    }

    @Test
    public void commissionBalanceScreens() throws Exception {
        login("13800000000");
        WithdrawalActivity.start(from());
        WithdrawalActivity balance = next(WithdrawalActivity.class);
        String amount = PhotoAndFormatUtils.doubleProcess(api().balance().execute().body().result.getAllAmount());
        waitFor(() -> shown(balance).contains(amount + "元"));
        WithdrawalWxActivity.start(from(), "12.5");
        WithdrawalWxActivity wx = next(WithdrawalWxActivity.class);
        click(wx.findViewById(R.id.tv_copy_wx));
        assertEquals("需要微信号", wx.getSystemService(ClipboardManager.class).getText().toString());
        assertTrue(toast().contains("复制微信号成功"));
        WalletBindActivity.start(from(), 12.5);
        click(next(WalletBindActivity.class).findViewById(R.id.tv_btn));
        assertTrue(shown(next(ApplyWithdrawalActivity.class)).contains("领取申请"));
    }
}
