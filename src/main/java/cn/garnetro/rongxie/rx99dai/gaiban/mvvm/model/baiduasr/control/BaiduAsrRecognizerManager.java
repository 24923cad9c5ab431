package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.control;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.StatusRecogListener;

import com.baidu.speech.AsrEngine;

import java.util.Map;

/**
 * 语音识别控制: drives the recogniser and hands its callbacks to the StatusRecogListener.
 * start listens, stop ends the speech and waits for the result, cancel drops the speech without a
 * result, release frees the recogniser (the manager is then unusable).
 */
public class BaiduAsrRecognizerManager {
    private AsrEngine engine;

    public BaiduAsrRecognizerManager(Context context, StatusRecogListener listener) {
        engine = new AsrEngine(context, new AsrEngine.Listener() {
            @Override
            public void onReady() {
                listener.onAsrReady();
            }

            @Override
            public void onResult(String text) {
                listener.onAsrFinalResult(text);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onAsrFinishError(errorCode, errorMessage);
            }

            @Override
            public void onExit() {
                listener.onAsrExit();
            }
        });
    }

    public void start(Map<String, Object> params) {
        if (engine != null) {
            engine.start(params);
        }
    }

    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    public void cancel() {
        if (engine != null) {
            engine.cancel();
        }
    }

    public void release() {
        if (engine != null) {
            engine.cancel();
            engine.release();
            engine = null;
        }
    }
}
