package com.teldalio.kid.market.app.shopping;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.MainActivity;
import com.teldalio.kid.market.app.activity.category.CategoryFragment;
import com.teldalio.kid.market.app.activity.goods.GoodsDetailActivity;
import com.teldalio.kid.market.app.activity.home.ScanActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListActivity;
import com.teldalio.kid.market.app.activity.search.GoodsListFragment;
import com.teldalio.kid.market.app.activity.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shopping jobs S3-S9, S19-S21: search, goods lists, scan, detail, favourites, share, cart, H5, stock, QR code. */
public class ShoppingJobsTest extends JobTest {

    /** S3: Home search box -> hot words, suggestions while typing, results narrowed by the filter popup. */
    @Test
    public void searchFromHomeShowsHotWordsSuggestionsAndFilteredResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.et_search_key).performClick();
        SearchActivity search = open(SearchActivity.class);
        waitFor(() -> visibleTexts(search).contains("童鞋"));
        ((EditText) search.findViewById(R.id.et_search_key)).setText("T恤");
        waitFor(() -> visibleTexts(search).contains("彩虹条纹长袖T恤"));
        assertTrue(search.findViewById(R.id.associative_recycler_view).isShown());

        search.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        row(filter.findViewById(R.id.recycler_view_genders), "男童").performClick();
        filter.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> !search.findViewById(R.id.associative_recycler_view).isShown());
        waitFor(() -> visibleTexts(search).contains("纯棉小熊T恤"));
        assertFalse(visibleTexts(search).contains("彩虹条纹长袖T恤"));
    }

    /** S3 rules: blank input asks for no suggestions; searching it opens the list of all goods; a hot word searches itself. */
    @Test
    public void blankKeywordHidesSuggestionsAndListsAllGoods() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("extra_search_key", "")).setup().get();
        EditText key = search.findViewById(R.id.et_search_key);
        key.setText("外套");
        waitFor(() -> search.findViewById(R.id.associative_recycler_view).isShown());
        key.setText("  ");
        assertFalse(search.findViewById(R.id.associative_recycler_view).isShown());
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GoodsListActivity all = open(GoodsListActivity.class);
        assertEquals("", all.getIntent().getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
        waitFor(() -> texts(page(all, 0)).contains("纯棉小熊T恤") && texts(page(all, 0)).contains("防风连帽外套"));

        waitFor(() -> visibleTexts(search).contains("外套"));
        row(search.findViewById(R.id.id_flowlayout), "外套").performClick();
        assertEquals("外套", open(GoodsListActivity.class).getIntent().getStringExtra(GoodsListActivity.EXTRA_KEYWORD));
    }

    /** S4: Category tab -> 上装 -> T恤: one tab per tag, each listing the server's goods of that type and tag. */
    @Test
    public void goodsListOfACategoryHasATabPerTag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_category_label).performClick();
        View category = fragment(main, CategoryFragment.class).getView();
        waitFor(() -> texts(category).contains("上装"));
        row(category.findViewById(R.id.recycler_view), "上装").performClick();
        waitFor(() -> texts(category).contains("T恤"));
        row(category.findViewById(R.id.recycler_view_common), "T恤").performClick();
        GoodsListActivity list = open(GoodsListActivity.class);
        waitFor(() -> texts(page(list, 0)).contains("纯棉小熊T恤") && texts(page(list, 2)).contains("彩虹条纹长袖T恤"));
        assertFalse(texts(page(list, 0)).contains("彩虹条纹长袖T恤"));
        assertFalse(texts(page(list, 2)).contains("纯棉小熊T恤"));
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("爆款", "新品", "活动")));
        assertFalse(visibleTexts(list).contains("高佣"));

        row(page(list, 0).findViewById(R.id.recycler_view), "纯棉小熊T恤").performClick();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class);
        waitFor(() -> visibleTexts(detail).contains("小熊童装"));
    }

    /** S5: Home scan button -> the camera sees a QR code of a goods code -> its detail opens; an unknown code shows the server's message. */
    @Test
    public void scanningACodeOpensItsGoodsAndAnUnknownCodeSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("qrcode.frame", qr("6900000000028"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_scan).performClick();
        ScanActivity scan = open(ScanActivity.class);
        waitFor(scan::isFinishing);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class);
        waitFor(() -> visibleTexts(detail).contains("彩虹条纹长袖T恤"));

        System.setProperty("qrcode.frame", qr("0000000"));
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals("未找到该商品", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the goods list's tab page at the given index. */
    private static View page(GoodsListActivity list, int index) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsListFragment) {
                pages.add(f);
            }
        }
        return pages.get(index).getView();
    }

    /** The list row (or tag) under parent that shows the text. */
    private static View row(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                while (v.getParent() != parent) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A camera frame holding a QR code of the text. */
    private static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
