/*
 * Runs print jobs in the background: each incoming intent is handled on the IntentService worker
 * thread, and its action chooses between printing a sales order and printing a plain test page.
 * Order jobs turn the serialized order model and header title into a list of printer byte chunks
 * through SalesOrderPrintData. The resulting list is added to the shared queue from
 * PrinterQueueHelper.
 */
package com.teldalio.kid.market.app.activity.print;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.teldalio.kid.market.app.entity.KDOrderModel;

import printer.BitmapPrinter;
import printer.PrinterCommands;
import printer.PrinterQueueHelper;

import printcommand.PrinterFeedHelper;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BtService extends IntentService {

    /**
     * No-argument constructor, which the platform needs to create the service; it names the worker
     * thread.
     */
    public BtService() {
        super("BtService");
    }

    public BtService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Both order actions read the same two extras and print in the same way; a missing
            // extra reaches printKdOrder as null.
            if (intent.getAction().equals("action_print_test_kd")) {
                KDOrderModel model = (KDOrderModel) intent.getSerializableExtra("EXTRA_MODEL");
                String headerTitle = (String) intent.getSerializableExtra("EXTRA_TITLE");
                printKdOrder(model, headerTitle);
            } else if (intent.getAction().equals("action_print_test")) {
                KDOrderModel model = (KDOrderModel) intent.getSerializableExtra("EXTRA_MODEL");
                String headerTitle = (String) intent.getSerializableExtra("EXTRA_TITLE");
                printKdOrder(model, headerTitle);
            } else if (intent.getAction().equals("action_print_test_two")) {
                // The test page is printed three times in one queued list.
                printBluetoothTest(3);
            } else if (intent.getAction().equals("action_print_bitmap")) {
            }
        }
    }

    private void printKdOrder(KDOrderModel model, String headerTitle) {
        final SalesOrderPrintData printData = new SalesOrderPrintData(this, "", model, headerTitle, 58, 255);
        //发送数据
        ArrayList data = (ArrayList) printData.getPrintData(58);
        // The whole order is added in one call, as a single list of byte chunks.
        PrinterQueueHelper.getQueue(getApplicationContext()).add(data);
    }

    private void printBluetoothTest(int printTestNumber) {

        try {
            // Each copy adds five entries: the init command, the GBK-encoded text block and three
            // line feeds, so three copies give fifteen entries in one list.
            ArrayList printList = new ArrayList<>();

            for (int i = 0; i < printTestNumber; i++) {
                printList.add(PrinterCommands.INIT_PRINTER);//初始化打印机
                String connect = "\n";
                // The text is encoded in GBK because it contains Chinese characters; if that
                // charset is unavailable, the add to the queue is skipped and nothing is printed.
                printList.add(("蓝牙打印测试" + connect + "蓝牙打印测试" + connect + "蓝牙打印测试" + connect + "\n")
                        .getBytes("gbk"));
                printList.add(PrinterCommands.LINE_FEED);
                printList.add(PrinterCommands.LINE_FEED);
                printList.add(PrinterCommands.LINE_FEED);
            }
            PrinterQueueHelper.getQueue(getApplicationContext()).add(printList);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void sendBytes(byte[] p) {
        // Null or empty arrays are dropped instead of being queued.
        if (p != null && p.length > 0)
            PrinterQueueHelper.getQueue(getApplicationContext()).add(p);
    }

    private void printKdOrderWithImage(KDOrderModel model, String headerTitle) {
        //打印出图片
        BufferedInputStream buffer = null;
        try {
            // If the asset cannot be opened, the method returns and the order is not printed at
            // all.
            buffer = new BufferedInputStream(getAssets().open("icon_empty_bg.bmp"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Bitmap bmp = BitmapFactory.decodeStream(buffer);

        BitmapPrinter bitmapPrinter = BitmapPrinter.getInstance();
        //初始化打印机
        bitmapPrinter.init(bmp);
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        byte[] temp = bitmapPrinter.printDraw();

        final SalesOrderPrintData printData = new SalesOrderPrintData(this, "", model, headerTitle, 58, 255);
        //发送数据
        ArrayList data = (ArrayList) printData.getPrintData(58);
        // The image prefix goes directly before the raster bytes from printDraw; line feeds and a
        // partial-cut command end the job.
        data.add(PrinterCommands.IMAGE_PREFIX);
        data.add(temp);

        Log.e("BtService", "image bytes size is :" + temp.length);
        data.add(PrinterCommands.LINE_FEED);
        data.add(PrinterCommands.LINE_FEED);
        data.add(PrinterCommands.LINE_FEED);
        data.add(PrinterFeedHelper.feedPaperCutPartial());
        PrinterQueueHelper.getQueue(getApplicationContext()).add(data);
    }
}
