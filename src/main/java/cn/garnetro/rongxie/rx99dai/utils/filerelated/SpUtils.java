package cn.garnetro.rongxie.rx99dai.utils.filerelated;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. init must run once (RxApplication) before any other call.
 */
public class SpUtils {
    private static final String NAME = "rx99dai_sp";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as an empty string.
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * A switch the user has never set reads as on.
     */
    public static boolean getSwitchState(String key) {
        return sp.getBoolean(key, true);
    }
}
