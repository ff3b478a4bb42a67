/*
 * Plain holder for the three envelope strings.
 */
package com.evsatix.player.bean;

/**
 * Envelope of every player API answer: code "1000" means success, data holds the payload as JSON
 * text and msg the server's message.
 */
public class Result {
    private String code;
    /**
     * data stays a raw string, so callers parse it a second time into the bean they expect, such
     * as ResourceResult.
     */
    private String data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
