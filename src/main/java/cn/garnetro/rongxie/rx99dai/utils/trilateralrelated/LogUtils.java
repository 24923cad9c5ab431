package cn.garnetro.rongxie.rx99dai.utils.trilateralrelated;

import com.orhanobut.logger.Logger;

/**
 * Log lines through the Logger adapter that AppInitService installs.
 */
public class LogUtils {

    public static void log(String msg) {
        Logger.d(msg);
    }

    public static void error(String msg) {
        Logger.e(msg);
    }
}
