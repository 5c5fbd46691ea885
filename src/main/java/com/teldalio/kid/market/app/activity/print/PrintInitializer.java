/*
 * Run when a printing screen opens: it reloads the stored printer choice, then closes the print
 * queue if Bluetooth is absent or off.
 */
package com.teldalio.kid.market.app.activity.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import bluetooth.BluetoothConfig;

import printer.PrinterQueueHelper;

/**
 * Sets printing up for a screen that prints: restores the printer picked in an earlier run, and
 * drops the printer connection while Bluetooth is off, so the next job connects again.
 */
public class PrintInitializer {

    public static void init(Activity activity) {
        BluetoothConfig.load(activity);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, so the null test must stay
        // first.
        if (adapter == null || !adapter.isEnabled()) {
            PrinterQueueHelper.getQueue(activity).close();
        }
    }
}
