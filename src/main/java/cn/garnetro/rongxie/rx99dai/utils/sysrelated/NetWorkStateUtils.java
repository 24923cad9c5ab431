package cn.garnetro.rongxie.rx99dai.utils.sysrelated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;

/**
 * The phone's network connection (needs ACCESS_NETWORK_STATE).
 */
public class NetWorkStateUtils {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RxApplication.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" and so on, or "NONE" without a connection.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /**
     * A line for error logs: the connection type and its state.
     */
    public static String getNetworkState() {
        NetworkInfo info = getActiveNetwork();
        return info == null ? " network: NONE" : " network: " + info.getTypeName() + " " + info.getState();
    }
}
