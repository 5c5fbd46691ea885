/*
 * Reports whether there is an active network that is connected. A missing ConnectivityManager and
 * the lack of any active network both count as offline. Only the connection state is checked, not
 * whether a server can be reached.
 */
package com.teldalio.kid.market.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkHelper {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
