/*
 * Both public checks ask the system ConnectivityManager for the NetworkInfo of one network type
 * and report true only when that info exists and says it is connected; nothing is cached between
 * calls.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether mobile data or Wi-Fi is connected. */
public class CheckForConnection {

    public static boolean getMobileDataStatus(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean getWifiStatus(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null when the device has no network of that type, such as no
        // mobile radio, so the null check turns that case into false.
        NetworkInfo info = cm.getNetworkInfo(type);
        return info != null && info.isConnected();
    }
}
