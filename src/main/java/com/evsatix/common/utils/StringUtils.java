/*
 * Tests emptiness on any value by its runtime type, and adds a shortcut for lists only.
 */
package com.evsatix.common.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Emptiness checks for values of any kind: null, empty text, empty collections, maps and arrays
 * count as empty; every other value is not empty.
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            // Arrays are measured through reflection, so primitive arrays such as int[] are
            // covered too.
            return Array.getLength(value) == 0;
        }
        // Any other value counts as not empty, including the number 0 and a string of spaces.
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
