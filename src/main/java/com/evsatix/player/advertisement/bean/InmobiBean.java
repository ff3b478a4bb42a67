/*
 * The single instance is created when the class loads. ip and ua stay null until their setters
 * run, and later calls to a setter overwrite the earlier value.
 */
package com.evsatix.player.advertisement.bean;

/**
 * Device facts the InMobi requests and tracking pings carry: the public IP found by the area
 * lookup and the browser user agent. One instance per process.
 */
public class InmobiBean {

    private static final InmobiBean INSTANCE = new InmobiBean();

    private String ip;

    private String ua;

    public static InmobiBean getInstance() {
        return INSTANCE;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
