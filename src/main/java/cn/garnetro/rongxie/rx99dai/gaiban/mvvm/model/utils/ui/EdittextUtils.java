package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter for the app's text fields that refuses emoji: characters outside the Basic
 * Multilingual Plane and the symbol and dingbat blocks (U+2600 to U+27BF).
 */
public class EdittextUtils {

    public static InputFilter getInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                        changed = true;
                    } else {
                        kept.append(c);
                    }
                }
                // null keeps the typed text unchanged.
                return changed ? kept.toString() : null;
            }
        };
    }
}
