// Stand-in for umeng push's UMessage under its obfuscated name com.umeng.message.b.C: E is the
// message's extra map, a() its raw JSON.
package com.umeng.message.b;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class C {
    public Map<String, String> E = new HashMap<String, String>();
    private JSONObject raw;

    public JSONObject a() {
        return raw;
    }
}
