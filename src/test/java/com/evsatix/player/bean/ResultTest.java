/*
 * Checks that fastjson parses a Result with its code kept as the string "1000". Its object-valued
 * data is kept as JSON text that parses again to followCount 12.
 */
package com.evsatix.player.bean;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ResultTest {

    @Test
    public void objectDataIsKeptAsJsonTextForTheSecondParse() {
        // JsonConverterFactory parses every answer into Result with fastjson; callers parse
        // getData() again.
        Result result = JSON.parseObject("{\"code\":\"1000\",\"msg\":\"ok\",\"data\":{\"followCount\":12}}", Result.class);

        assertEquals("1000", result.getCode());
        assertEquals(12L, JSON.parseObject(result.getData()).getLongValue("followCount"));
    }
}
