package com.teldalio.kid.market.app.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.mine.HuiyuanActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.GoodsColorActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.GoodsMaterialActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.GoodsSizeActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.ReleaseGoodsActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.ReleaseGoodsAddActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.ReleaseGoodsClassifyActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.ReleaseGoodsStatusActivity;
import com.teldalio.kid.market.app.activity.mine.releaseGoods.ReleaseHistoryActivity;
import com.teldalio.kid.market.app.activity.shop.release.ExplosionAddActivity;
import com.teldalio.kid.market.app.activity.shop.release.MarginRecordActivity;
import com.teldalio.kid.market.app.activity.shop.release.ReleaseActivity;
import com.teldalio.kid.market.app.activity.shop.release.SampleAddActivity;
import com.teldalio.kid.market.app.entity.ReleaseGoodsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.teldalio.kid.market.app.shop.ShopJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: releasing goods (R1), release history and review status (R2), customized goods, samples, deposits (P8). */
public class ReleaseJobsTest extends com.teldalio.kid.market.app.JobTest {

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text (scrolled to). */
    private static View rowWith(RecyclerView list, String text) {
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

    /** Lets time pass and draws the window (a pager scrolls and a lazy tab loads as it is drawn). */
    private static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app keeps GET replies 5 s: a list read again sooner shows the old reply. */
    static void cacheExpired(long since) throws InterruptedException {
        Thread.sleep(Math.max(0, since + 5100 - System.currentTimeMillis()));
    }

    /** The picker answers with a short video file. */
    private static void pickVideo(Activity activity) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File file = new File(activity.getCacheDir(), "clip" + System.nanoTime() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String release(String name) throws Exception {
        String json = "{\"fMatName\":\"" + name + "\",\"fMatCode\":\"R" + name.hashCode() + "\",\"fPrice\":\"99\",\"fCostPrice\":\"50\","
                + "\"fCommissionPrice\":\"9\",\"fMatBrandID\":\"b1\",\"fMaterialID\":\"mt1\",\"fMeasureID\":\"m1\",\"fMatTypeID\":\"c11\","
                + "\"pics\":[{\"fUrl\":\"/img/ffcc80.png\",\"fIsMain\":1}],\"colors\":[{\"fColorTypeID\":\"cl1\",\"fIsMain\":1}]}";
        return api().matSaveOrUpdate(RequestBody.create(MediaType.parse("application/json"), json)).execute().body().result;
    }

    @Test
    public void releaseGoodsFromTheMemberDashboard() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        click(main.findViewById(R.id.tab_shop_label));
        settle(main);
        click(main.findViewById(R.id.tv_user_manager));
        click(next(HuiyuanActivity.class).findViewById(R.id.tv_hy_publish));
        ReleaseGoodsActivity brands = next(ReleaseGoodsActivity.class);
        long opened = System.currentTimeMillis();
        click(brands.findViewById(R.id.tv_bottom));
        assertTrue(toast().contains("请先选择品牌"));
        String brand = "乐乐" + new Random().nextInt(100000);
        type(brands, R.id.et_brand_name, brand);
        cacheExpired(opened);
        click(brands.findViewById(R.id.tv_add_brand));
        waitFor(() -> rowWith(brands.findViewById(R.id.recycler_view), brand) != null);
        click(rowWith(brands.findViewById(R.id.recycler_view), brand));
        click(brands.findViewById(R.id.tv_bottom));
        ReleaseGoodsClassifyActivity classify = next(ReleaseGoodsClassifyActivity.class);
        click(row(classify, R.id.recycler_view, 0));
        click(row(classify, R.id.recycler_view_common, 0));
        ReleaseGoodsAddActivity form = next(ReleaseGoodsAddActivity.class);

        click(row(form, R.id.recycler_view_img, 0));
        pickPhoto(form);
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.recycler_view_img)).getAdapter().getItemCount() == 2);
        click(form.findViewById(R.id.rl_take_photo_main));
        pickVideo(form);
        waitFor(() -> form.findViewById(R.id.iv_add_video).getVisibility() == View.VISIBLE);
        type(form, R.id.et_mat_title, "小熊卫衣");
        type(form, R.id.et_mat_code, "X" + brand);
        type(form, R.id.et_mat_cost_price, "60");
        type(form, R.id.et_mat_retail_price, "128");
        type(form, R.id.et_mat_commission, "12");
        click(form.findViewById(R.id.tv_release));
        assertTrue(toast().contains("请选择尺码"));

        click(form.findViewById(R.id.ll_click_size));
        GoodsSizeActivity size = next(GoodsSizeActivity.class);
        click(row(size, R.id.recycler_view, 0));
        click(size.findViewById(R.id.tv_bottom));
        click(form.findViewById(R.id.ll_click_color));
        GoodsColorActivity color = next(GoodsColorActivity.class);
        click(row(color, R.id.recycler_view, 0).findViewById(R.id.check_box));
        click(row(color, R.id.recycler_view, 1).findViewById(R.id.tv_add_color));
        click(color.findViewById(R.id.tv_bottom));
        click(form.findViewById(R.id.ll_click_material));
        GoodsMaterialActivity material = next(GoodsMaterialActivity.class);
        click(row(material, R.id.recycler_view, 0));
        click(material.findViewById(R.id.tv_bottom));
        assertEquals("90-110 红色、蓝色 纯棉", text(form, R.id.iv_mat_size) + " " + text(form, R.id.iv_mat_color) + " " + text(form, R.id.iv_mat_material));

        click(form.findViewById(R.id.tv_release));
        waitFor(() -> dialogTexts().contains("您的商品发布成功。"));
        click(dialogView(R.id.tv_btn2));
        next(ReleaseGoodsActivity.class);
        ReleaseGoodsModel saved = api().getMatlList("1", "20", 0).execute().body().result.records.get(0);
        assertEquals("小熊卫衣", saved.getFMatName());
        assertEquals("128.0", String.valueOf(saved.getFPrice()));
        assertTrue(saved.getFVideoUrl().endsWith(".mp4"));
        assertEquals(1, saved.getPics().size());
        assertEquals(2, saved.getColors().size());
        assertEquals("90-110", saved.getFMeasureName());
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void releaseHistoryDeletesAndReviewStatusEditsARejectedGoods() throws Exception {
        loginNewUser();
        String approved = release("已通过的裙子");
        String rejected = release("被驳回的裤子");
        server.record("userMats", "fUserMatID", approved).addProperty("fIsCheck", 1);
        server.record("userMats", "fUserMatID", rejected).addProperty("fIsCheck", 2);
        server.record("userMats", "fUserMatID", rejected).addProperty("fRemark", "图片模糊");
        ReleaseGoodsActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        ReleaseGoodsActivity brands = next(ReleaseGoodsActivity.class);

        click(brands.findViewById(R.id.right_action));
        ReleaseHistoryActivity history = next(ReleaseHistoryActivity.class);
        View row = row(history, R.id.recycler_view, 0);
        assertTrue(texts(row).toString().contains("已通过的裙子"));
        assertFalse(shown(history).contains("被驳回的裤子"));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 10, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, row.getWidth() - 300, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, row.getWidth() - 300, row.getTop() + 5, 0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) menu.getContentView()).getChildAt(0));
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> server.record("userMats", "fUserMatID", approved) == null);

        click(brands.findViewById(R.id.tv_show_status));
        ReleaseGoodsStatusActivity status = next(ReleaseGoodsStatusActivity.class);
        waitFor(() -> shown(status).contains("审核失败"));
        click(rowWith(status.findViewById(R.id.recycler_view), "被驳回的裤子").findViewById(R.id.tv_btn));
        ReleaseGoodsAddActivity edit = next(ReleaseGoodsAddActivity.class);
        waitFor(() -> dialogTexts().contains("图片模糊"));
        click(dialogView(R.id.tv_btn2));
        assertTrue(shown(edit).contains("被驳回的裤子"));
        type(edit, R.id.et_mat_title, "改好的裤子");
        click(edit.findViewById(R.id.tv_release));
        waitFor(() -> "改好的裤子".equals(server.record("userMats", "fUserMatID", rejected).get("fMatName").getAsString()));
        assertEquals(0, server.record("userMats", "fUserMatID", rejected).get("fIsCheck").getAsInt());
    }

    @Test
    public void customizedGoodsSamplesAndTheUnpaidDeposit() throws Exception {
        login("13800000000");
        ReleaseActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        ReleaseActivity release = next(ReleaseActivity.class);
        long opened = System.currentTimeMillis();

        click(find(release.getWindow().getDecorView(), R.id.rrl_add));
        ExplosionAddActivity custom = next(ExplosionAddActivity.class);
        click(custom.findViewById(R.id.tv_release));
        assertTrue(toast().contains("请上传商品主图"));
        click(custom.findViewById(R.id.iv_take_photo_main));
        click(dialogView(R.id.tv_photo_album));
        pickPhoto(custom);
        String remark = "定制小熊卫衣" + new Random().nextInt(100000);
        type(custom, R.id.et_remark, remark);
        submitOnceUploaded(custom.findViewById(R.id.tv_release));
        waitFor(() -> dialogTexts().contains("您发布的定制商品已经上传成功。"));
        cacheExpired(opened);
        click(dialogView(R.id.tv_btn2));
        assertTrue(custom.isFinishing());
        waitFor(() -> shown(release).contains(remark));

        click(((SmartTabLayout) release.findViewById(R.id.viewpagertab)).getTabAt(1));
        settle(release);
        waitFor(() -> shown(release).contains("支付保证金"));
        click(find(release.getWindow().getDecorView(), R.id.rrl_add));
        click(dialogView(R.id.tv_yifu));
        SampleAddActivity sample = next(SampleAddActivity.class);
        String code = "S" + new Random().nextInt(100000);
        type(sample, R.id.et_mat_code, code);
        type(sample, R.id.et_mat_name, "样品卫衣");
        type(sample, R.id.et_yc, "50");
        type(sample, R.id.et_xw, "60");
        type(sample, R.id.et_color, "红色");
        type(sample, R.id.et_size, "110");
        type(sample, R.id.et_price, "88");
        type(sample, R.id.et_mobile, "13800000000");
        click(sample.findViewById(R.id.tv_release));
        assertTrue(toast().contains("请输入袖长"));
        type(sample, R.id.et_xc, "40");
        click(sample.findViewById(R.id.iv_take_photo_main));
        click(dialogView(R.id.tv_photo_album));
        pickPhoto(sample);
        submitOnceUploaded(sample.findViewById(R.id.tv_release));
        waitFor(sample::isFinishing);
        waitFor(() -> shown(release).contains("售价  ¥ 88.00"));
        assertEquals("样品卫衣", server.record("samples", "fMatCode", code).get("fMatName").getAsString());

        RecyclerView samples = (RecyclerView) find(release.getWindow().getDecorView(), R.id.recycler_view);
        click(rowWith(samples, "保证金  ¥ 200.00").findViewById(R.id.ty_show_zfbzj));
        click(dialogView(R.id.tv_sure));
        waitFor(() -> toast().contains("支付失败") || toast().contains("取消支付"));
        assertEquals(0, server.record("samples", "fMatSampleID", "sm1").get("fIsPay").getAsInt());

        click(release.findViewById(R.id.right_action));
        MarginRecordActivity records = next(MarginRecordActivity.class);
        waitFor(() -> shown(records).contains(code));
    }

    /** The first view with this id that is on screen. */
    private static View find(View root, int id) {
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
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
}
