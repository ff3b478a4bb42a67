/*
 * Wraps the fastjson parse and serialize calls; parse errors are swallowed and become null, so
 * callers check for null instead of catching.
 */
package com.evsatix.player.utils.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON to objects and back, with fastjson. Text that does not parse gives null.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The TypeReference keeps generic element types, such as List<SubtitlesBean>, that a plain
     * Class cannot carry.
     */
    public static <T> T parse(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
