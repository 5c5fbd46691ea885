/*
 * Builds thermal printer byte data for a sales order receipt. The constructor only stores the
 * order, customer name, paper width and printer type. getPrintData then drives one ThermalPrinter
 * through a heading, the customer and order line, an item table, the total, an optional remark and
 * a partial paper cut. On success it returns two byte arrays: a short alignment prefix taken with
 * getDataAndReset, then the body taken with getDataAndClose. Any exception while building gives an
 * empty list instead.
 */
package com.teldalio.kid.market.app.activity.print;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.teldalio.kid.market.app.entity.AccountModel;
import com.teldalio.kid.market.app.entity.KDOrderModel;
import com.teldalio.kid.market.app.utils.PhotoAndFormatUtils;

import app.session.UserSession;

import printer.EscPrinter;
import printer.PrintDataProvider;
import printer.ThermalPrinter;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderPrintData implements PrintDataProvider {
    Context context;

    private String title;

    private int paperWidth;
    private int printerType;

    private final String customerName;

    private String tagline = "微点筷客推出了餐厅管理系统，可用手机快速接单（来自客户的预订订单），进行订单管理、后厨管理等管理餐厅。";

    private final KDOrderModel order;

    /**
     * Nothing is checked here, so a null order or creation time only shows up later, inside the
     * catch in getPrintData.
     */
    public SalesOrderPrintData(Context context,String title, KDOrderModel order,String customerName, int paperWidth, int printerType) {
        this.title = title;
        this.paperWidth = paperWidth;
        this.printerType = printerType;
        this.order = order;
        this.context = context;
        this.customerName = customerName;
    }

    @Override
    public List<byte[]> getPrintData(int copies) {
        List<byte[]> list = new ArrayList<>();
        try {
            // Each call makes its own printer, so alignment and font state from an earlier call
            // never carries over.
            EscPrinter printer = new ThermalPrinter(printerType, paperWidth);
            printer.setAlignCenter();

            // The first list entry holds only the centre-alignment command; the reset empties the
            // buffer so the body goes into a second entry.
            list.add(printer.getDataAndReset());

            printer.setAlignLeft();
            printer.setEmphasizedOn();
            // 标题：
            printer.setFontSize(1);
            AccountModel accountModel = UserSession.getAccountModel();
            // With no logged-in account the heading is just the suffix text.
            String accountName = accountModel != null ? accountModel.getNickName() : "";
            printer.print(accountName + "销售单");
            printer.setEmphasizedOff();

            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            //单号
                printer.setAlignCenter();
                printer.setFontSize(0);
                String createTime = order.getfCreateTime();
                // substring(5) drops the first five characters of the creation time; a null or
                // shorter value throws, and the catch turns that into an empty list.
                printer.printInOneLine("客户：" + customerName + " 单号：" + order.getFKOrderCode(), createTime.substring(5), 0);
                // 划线
                printer.printLineFeed();

                printer.printLineShi();
                printer.printLineFeed();
                printer.printLineFeed();

                printer.setAlignLeft();
                // These six column headings line up with the six values passed for each item row
                // below.
                printer.printInOneLineTable("货号", "颜色", "尺码", "数量","单价","金额");
                printer.printLineFeed();

            List<KDOrderModel.OrderDetailsBean> orderDetails = order.getOrderDetails();

            if (orderDetails != null && orderDetails.size() > 0) {
                for (KDOrderModel.OrderDetailsBean bean : orderDetails) {
                    List<KDOrderModel.OrderDetailsBean.ColorsBean> colors = bean.getColors();
                    if (colors != null && colors.size() > 0) {
                        for (KDOrderModel.OrderDetailsBean.ColorsBean bean2 : colors) {
                            int fNum = bean2.getFNum();
                            // Colour entries with zero or negative quantity print no row.
                            if (fNum > 0) {
                                printer.setAlignLeft();
                                // The amount is unit price times quantity; for example, price 12.5
                                // and quantity 3 give 37.5 before doubleProcess formats it.
                                printer.printInOneLine(bean.getFMatCode(), bean2.getFColorName(), bean.getFMeasureName(),String.valueOf(bean2.getFNum()),"￥" + PhotoAndFormatUtils.doubleProcess(bean.getFPrice()),"￥" + PhotoAndFormatUtils.doubleProcess(bean.getFPrice()*fNum));
                                printer.printLineFeed();

                            }
                        }
                    }
                }
            }
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineShi();
            printer.printLineFeed();

            //居左
            printer.setAlignLeft();
            //加粗
            printer.setEmphasizedOn();
            printer.setFontSize(0);
            // The total is the order's pay amount, not a sum of the rows above, so the two can
            // differ.
            printer.printInOneLine("合计", "￥ " + PhotoAndFormatUtils.doubleProcess(order.getFPayAmount()), 0);

            printer.printLineFeed();
            //停止加粗
            printer.setEmphasizedOff();

            printer.printLineFeed();

            // The separator and remark line are printed only when the remark is non-empty.
            if (!TextUtils.isEmpty(order.getFRemark())) {
                // 画线
                printer.printLineShi();

                //居左
                printer.setAlignLeft();

                printer.printInOneLine("备注", order.getFRemark(), 0);
                printer.printLineFeed();
            }
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.feedPaperCutPartial();

            // The body after the reset becomes the second entry, and this printer instance is
            // closed.
            list.add(printer.getDataAndClose());
            return list;
        } catch (Exception e) {
            // Logs the failure and returns an empty list, so callers get no partial receipt.
            Log.e("SalesOrderPrintData", "Failed to build sales order print data", e);
            return new ArrayList<>();
        }



    }
}
