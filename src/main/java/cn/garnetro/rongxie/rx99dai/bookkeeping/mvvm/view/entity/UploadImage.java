package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

/**
 * Reply to an avatar upload; url is the stored avatar.
 */
public class UploadImage {
    private String result;
    private String msg;
    private String url;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
