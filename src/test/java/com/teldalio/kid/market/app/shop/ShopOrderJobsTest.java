package com.teldalio.kid.market.app.shop;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.teldalio.kid.market.app.JobTest;
import com.teldalio.kid.market.app.R;
import com.teldalio.kid.market.app.activity.print.BtService;
import com.teldalio.kid.market.app.activity.print.SalesOrderPrintData;
import com.teldalio.kid.market.app.activity.print.SearchBluetoothActivity;
import com.teldalio.kid.market.app.activity.shop.order.*;
import com.teldalio.kid.market.app.entity.BillingModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import bluetooth.BluetoothConfig;
import printer.PrinterQueueHelper;

import static com.teldalio.kid.market.app.shop.ShopJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: an in-store order (P3), printing it (P4), a customer's orders and reorder (P5). */
public class ShopOrderJobsTest extends JobTest {

    private static ShopOrderActivity shopOrder(String customer) throws Exception {
        if (customer != null) {
            api().saveOrUpdate(null, customer, "13712345678", "北京市北京市东城区", "示例路1号", "").execute();
        }
        ShopOrderActivity.start(from());
        ShopOrderActivity list = next(ShopOrderActivity.class);
        waitFor(() -> customer == null || shown(list).contains(customer));
        return list;
    }

    private static KDOrderModel lastOrder(String customer) throws Exception {
        String id = api().billingList(1, 20, customer).execute().body().result.records.get(0).getfUserBillingID();
        return api().getKDOrderList(id, "1", "20", null).execute().body().result.records.get(0);
    }

    /** The customer's row -> the discount dialog -> the goods of the in-store list. */
    private static ShopGoodsActivity goodsFor(ShopOrderActivity list, String discount) {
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
        assertTrue(shown(goods).contains("已加入：" + 4 * n + "件"));
        click(goods.findViewById(R.id.btn_cart_pay));
        click(dialogView(R.id.rb_yfk));
    }

    private static void pickInList(int position) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor(() -> true);
    }

    @Test
    public void inStoreOrderForANewCustomerWithDiscount() throws Exception {
        loginNewUser();
        ShopOrderActivity list = shopOrder(null);
        long opened = System.currentTimeMillis();
        click(list.findViewById(R.id.tv_add_btn));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class, started.intent).setup().get();
        type(add, R.id.addRAdrEtName, "孙七");
        type(add, R.id.addRAdrEtPhone, "137123");
        type(add, R.id.addRAdrEtDetailAd, "幸福路8号");
        click(add.findViewById(R.id.addRAdrLlArea));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        pickInList(1);
        pickInList(0);
        pickInList(1);
        assertTrue(shown(add).contains("上海市上海市徐汇区"));
        click(add.findViewById(R.id.tv_sure));
        assertTrue(toast().contains(add.getString(R.string.toast_mobile_error)));
        type(add, R.id.addRAdrEtPhone, "13712345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(add.findViewById(R.id.tv_sure));
        waitFor(add::isFinishing);
        cacheExpired(opened);
        shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        waitFor(() -> shown(list).contains("上海市上海市徐汇区幸福路8号"));

        click(((RecyclerView) list.findViewById(R.id.listView)).findViewHolderForAdapterPosition(0).itemView);
        ((EditText) dialogView(R.id.et_zhe)).setText("12");
        click(dialogView(R.id.tv_btn2));
        assertTrue(toast().contains("折扣只能输入0-9.9"));
        ShopGoodsActivity goods = goodsFor(list, "8");
        assertTrue(shown(goods).contains("孙七") && shown(goods).contains("¥31.20"));
        click(goods.findViewById(R.id.btn_cart_pay));
        assertTrue(toast().contains(goods.getString(R.string.toast_kd_num_empty)));
        addAndOpenOrderDialog(goods, 2);
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> toast().contains("开单成功"));
        KDOrderModel order = lastOrder("孙七");
        assertEquals(8, order.getFNum());
        assertEquals(249.6, order.getFTotalAmount(), 0.001);
    }

    @Test
    public void printingTheOrderFirstPicksAPairedPrinterThenWritesItsBytes() throws Exception {
        BluetoothConfig.address = null;
        loginNewUser();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        ShopGoodsActivity goods = goodsFor(shopOrder("周八"), "");
        addAndOpenOrderDialog(goods, 1);
        click(dialogView(R.id.switch_lydy));
        click(dialogView(R.id.tv_btn2));
        assertTrue(toast().contains("请连接蓝牙..."));
        SearchBluetoothActivity search = next(SearchBluetoothActivity.class);
        ListView devices = search.findViewById(R.id.lv_devices);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        assertTrue(search.isFinishing());

        click(dialogView(R.id.tv_btn2));
        waitFor(() -> toast().contains("开单成功"));
        Intent print = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BtService.class, print).handleIntent();
        KDOrderModel order = lastOrder("周八");
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (byte[] bytes : new SalesOrderPrintData(goods, "", order, "周八", 58, 255).getPrintData(58)) {
            expected.write(bytes);
        }
        Field socket = PrinterQueueHelper.class.getDeclaredField("socket");
        socket.setAccessible(true);
        PrinterQueueHelper queue = PrinterQueueHelper.getQueue(goods);
        waitFor(() -> socket.get(queue) != null);
        byte[] printed = new byte[expected.size()];
        new DataInputStream(shadowOf((BluetoothSocket) socket.get(queue)).getOutputStreamSink()).readFully(printed);
        assertArrayEquals(expected.toByteArray(), printed);
        assertTrue(new String(printed, "GBK").contains("客户：周八 单号：" + order.getFKOrderCode()));
    }

    @Test
    public void customersOrdersAndReorderFromAnEmptyList() throws Exception {
        loginNewUser();
        ShopOrderActivity list = shopOrder("吴九");
        click(find(list, R.id.tv_detail));
        ShopOrderDetailActivity empty = next(ShopOrderDetailActivity.class);
        waitFor(() -> shown(empty).contains("暂无开单"));
        click(find(empty, R.id.btn_empty));
        ShopGoodsActivity reorder = next(ShopGoodsActivity.class);
        assertTrue(shown(reorder).contains("吴九"));
        waitFor(() -> find(reorder, R.id.iv_add) != null);
        addAndOpenOrderDialog(reorder, 1);
        click(dialogView(R.id.tv_btn2));
        waitFor(() -> toast().contains("开单成功"));

        click(find(list, R.id.tv_detail));
        ShopOrderDetailActivity detail = next(ShopOrderDetailActivity.class);
        type(detail, R.id.et_search_key, "A1001");
        click(detail.findViewById(R.id.tv_search));
        String code = lastOrder("吴九").getFKOrderCode();
        waitFor(() -> shown(detail).contains(code));
        assertTrue(shown(detail).contains("共1款,4件,合计 ¥ 156.00"));
    }
}
