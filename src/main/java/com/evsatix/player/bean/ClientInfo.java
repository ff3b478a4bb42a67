/*
 * Bean of device facts whose public fields are set directly and turned into form fields by
 * createCommitParams.
 */
package com.evsatix.player.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Device and install facts reported to player/client/clientInfo.action.
 */
public class ClientInfo {
    public String imei;
    public String imsi;
    public String sysType;
    public String netType;
    public String clientId;
    public String model;
    public String appVersion;
    public String lat;
    public String lon;
    public String channel;
    public String sysVersion;

    /**
     * The form fields to post; values that are not known are left out.
     */
    public Map<String, String> createCommitParams() {
        // A HashMap keeps no field order.
        Map<String, String> params = new HashMap<>();
        put(params, "imei", imei);
        put(params, "imsi", imsi);
        put(params, "sysType", sysType);
        put(params, "netType", netType);
        put(params, "clientId", clientId);
        put(params, "model", model);
        put(params, "appVersion", appVersion);
        put(params, "lat", lat);
        put(params, "lon", lon);
        put(params, "channel", channel);
        put(params, "sysVersion", sysVersion);
        return params;
    }

    /**
     * Only null is skipped: lat null and lon "0.0" post just lon, and an empty string is still
     * posted.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
