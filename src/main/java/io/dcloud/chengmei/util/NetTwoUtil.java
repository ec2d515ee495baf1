/*
 * Reports the active connection as one of three constants: none when no active network is
 * connected, WiFi for WiFi, and mobile for any other connected type.
 */
package io.dcloud.chengmei.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络状态
 */
public class NetTwoUtil {
    /** 移动网络 */
    public static final int NETWORK_MOBILE = 0;
    /** 没有网络 */
    public static final int NETWORK_NONE = 1;
    /** WiFi */
    public static final int NETWORK_WIFI = 2;

    public static int getNetWorkStart(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
