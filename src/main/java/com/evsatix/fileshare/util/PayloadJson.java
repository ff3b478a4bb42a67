/*
 * Thin wrapper over fastjson for message bodies. parse turns runtime parse failures into null, and
 * toJson writes an empty object for null.
 */
package com.evsatix.fileshare.util;

import com.alibaba.fastjson.JSON;

/**
 * Message bodies are JSON beans (fastjson, like the app's JsonUtils).
 */
public class PayloadJson {

    private PayloadJson() {
    }

    /**
     * Returns null for text that does not parse.
     */
    public static <T> T parse(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object payload) {
        return payload == null ? "{}" : JSON.toJSONString(payload);
    }
}
