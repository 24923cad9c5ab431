package cn.garnetro.rongxie.rx99dai.net.rxevent;

/**
 * An event with a code and its payload, carried by RxBus.
 */
public class RxBusBaseMessage {
    private int code;
    private Object object;

    public RxBusBaseMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
