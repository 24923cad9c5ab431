/*
 * Static helpers for date text and the soft keyboard. The date helpers build a new
 * SimpleDateFormat on each call, so they share no formatter between threads. The keyboard helpers
 * look up the input method service from the view's own context.
 */
package cn.garnetro.rongxie.rx99dai.utils.sysrelated;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomUtils {

    /**
     * Epoch milliseconds (as text) to "yyyy-MM-dd HH:mm:ss".
     */
    public static String convertTime(String millis) {
        // Text that is not a number throws NumberFormatException. The time is formatted in the
        // device's default time zone, so "0" gives 1970-01-01 08:00:00 under UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * Whether the "yyyy-MM-dd" date is later than the other one; false when either is not such a
     * date.
     */
    public static boolean isDateAfter(String date, String other) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Equal dates give false, because after is strict.
            return format.parse(date).after(format.parse(other));
        } catch (ParseException e) {
            return false;
        }
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is asked only when the service exists.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
