/*
 * Turns a connectivity broadcast into an int network type and pushes it to three static listener
 * slots, held by BaseActivity, BaseTakePhotoActivity and BluetoothActivity. Each slot holds only
 * one listener, so only whichever listener is stored there when the broadcast arrives is called.
 * Empty slots are skipped.
 */
package com.teldalio.kid.market.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teldalio.kid.market.app.activity.print.BluetoothActivity;
import com.teldalio.kid.market.app.base.BaseActivity;
import com.teldalio.kid.market.app.base.BaseTakePhotoActivity;

/**
 * 网络变化广播（清单里注册）：把新的网络类型告诉各基类页面登记的监听。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * 没有网络
     */
    public static final int NETWORK_NONE = -1;

    public interface NetChangeListener {
        /**
         * @param netType 网络类型：ConnectivityManager.TYPE_MOBILE、TYPE_WIFI 等，没有网络时为 NETWORK_NONE
         */
        void onNetChange(int netType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Computed once and sent to every listener, so all of them see the same value.
        int netType = getNetWorkState(context);
        if (BaseActivity.netChangeListener != null) {
            BaseActivity.netChangeListener.onNetChange(netType);
        }
        if (BaseTakePhotoActivity.netChangeListener != null) {
            BaseTakePhotoActivity.netChangeListener.onNetChange(netType);
        }
        if (BluetoothActivity.networkListener != null) {
            BluetoothActivity.networkListener.onNetChange(netType);
        }
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same way as having no active network.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected also maps to NETWORK_NONE. The value -1 never
        // clashes with platform types, which are non-negative.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Returns the ConnectivityManager constant, for example TYPE_MOBILE (0) or TYPE_WIFI (1).
        return info.getType();
    }
}
