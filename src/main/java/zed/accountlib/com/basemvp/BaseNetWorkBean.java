/*
 * Generic envelope Gson fills by field name, with T the payload type declared on each AccountApi
 * method.
 */
package zed.accountlib.com.basemvp;

/**
 * Envelope of every account server answer: code 1000 means success, msg explains any other code,
 * data holds the payload and time the server's clock.
 */
public class BaseNetWorkBean<T> {
    private int code;
    private String msg;
    private T data;
    /**
     * In the server's own units; the code does not convert it.
     */
    private long time;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getTime() {
        return time;
    }
}
