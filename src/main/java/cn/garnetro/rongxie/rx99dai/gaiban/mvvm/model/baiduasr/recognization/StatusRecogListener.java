package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization;

/**
 * 识别状态监听: keeps the recogniser's status as its callbacks arrive
 */
public class StatusRecogListener {
    public static final int STATUS_NONE = 2;
    public static final int STATUS_READY = 3;
    /**
     * 识别结束, with the recognised text
     */
    public static final int STATUS_FINISHED = 6;
    /**
     * 识别出错 (including nothing recognised)
     */
    public static final int STATUS_ERROR = 7;

    protected int status = STATUS_NONE;

    /**
     * 引擎就绪, listening
     */
    public void onAsrReady() {
        status = STATUS_READY;
    }

    /**
     * 最终结果
     */
    public void onAsrFinalResult(String result) {
        status = STATUS_FINISHED;
    }

    public void onAsrFinishError(int errorCode, String errorMessage) {
        status = STATUS_ERROR;
    }

    /**
     * 识别引擎结束
     */
    public void onAsrExit() {
        status = STATUS_NONE;
    }
}
