package com.baidu.speech;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the speech recogniser (microphone and Baidu's cloud) behind the app's
 * gaiban.mvvm.model.baiduasr wrappers. It records nothing and sends nothing: when listening stops
 * it reports the text a test handed it through setNextResult, or otherwise that nothing was
 * recognised. Callbacks run on the calling thread.
 */
public class AsrEngine {
    public static final int ERROR_NO_MATCH = 7001;

    public interface Listener {
        void onReady();

        void onResult(String text);

        void onError(int errorCode, String errorMessage);

        void onExit();
    }

    private static String nextResult;

    private final Listener listener;
    private boolean listening;

    /**
     * The text the next stop() recognises; used once.
     */
    public static void setNextResult(String text) {
        nextResult = text;
    }

    public AsrEngine(Context context, Listener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        listening = true;
        listener.onReady();
    }

    public void stop() {
        if (!listening) {
            return;
        }
        listening = false;
        String text = nextResult;
        nextResult = null;
        if (text != null) {
            listener.onResult(text);
        } else {
            listener.onError(ERROR_NO_MATCH, "no speech recognised");
        }
        listener.onExit();
    }

    public void cancel() {
        if (listening) {
            listening = false;
            listener.onExit();
        }
    }

    public void release() {
        listening = false;
    }
}
