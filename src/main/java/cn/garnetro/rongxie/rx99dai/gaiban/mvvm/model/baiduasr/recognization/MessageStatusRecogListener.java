package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards the recogniser's outcome to a Handler: arg1 is the status, STATUS_FINISHED (6) with the
 * recognised text in obj, or STATUS_ERROR (7) with the error message in obj.
 */
public class MessageStatusRecogListener extends StatusRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAsrFinalResult(String result) {
        super.onAsrFinalResult(result);
        sendStatusMessage(result);
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        super.onAsrFinishError(errorCode, errorMessage);
        sendStatusMessage("识别错误, 错误码: " + errorCode + ", " + errorMessage);
    }

    private void sendStatusMessage(String text) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.arg1 = status;
        msg.obj = text;
        handler.sendMessage(msg);
    }
}
