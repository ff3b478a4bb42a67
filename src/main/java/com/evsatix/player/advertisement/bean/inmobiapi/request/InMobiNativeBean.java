/*
 * Holds the values of one InMobi ad request and turns them into its JSON body.
 * InMobiNativeBeanBuilder writes the package-private fields directly. build() then groups them
 * into imp, app, device and user objects and wraps the body, with the ad type, in an
 * InMobiNativeApi.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.request;

import com.alibaba.fastjson.JSONObject;

/**
 * The values of one InMobi ad request, filled by InMobiNativeBeanBuilder. Numbers left at 0 and
 * null strings are not sent.
 */
public class InMobiNativeBean {

    String id;
    String bundle;
    String gpid;
    String o1;
    String um5;
    String iem;
    String ip;
    String ua;
    int adType;
    int w;
    int h;
    String trackertype;
    int connectiontype;
    int yob;
    int age;
    String gender;
    String keywords;

    /**
     * Package-private, so only the builder in this package creates instances.
     */
    InMobiNativeBean() {
    }

    /**
     * Lays the values out as the request body: imp (ad format, tracker type), app (placement,
     * bundle), device (identifiers, ip, user agent, connection) and user (targeting).
     */
    public InMobiNativeApi build() {
        JSONObject imp = new JSONObject();
        put(imp, "trackertype", trackertype);
        // Any ad type other than AD_TYPE_BANNER gets an empty native object, including 0 when
        // adType was never set. A banner whose w and h are both 0 still gets an empty banner
        // object.
        if (adType == InMobiNativeApi.AD_TYPE_BANNER) {
            JSONObject banner = new JSONObject();
            put(banner, "w", w);
            put(banner, "h", h);
            imp.put("banner", banner);
        } else {
            imp.put("native", new JSONObject());
        }

        JSONObject app = new JSONObject();
        put(app, "id", id);
        put(app, "bundle", bundle);

        JSONObject device = new JSONObject();
        put(device, "gpid", gpid);
        put(device, "o1", o1);
        put(device, "um5", um5);
        put(device, "iem", iem);
        put(device, "ip", ip);
        put(device, "ua", ua);
        put(device, "connectiontype", connectiontype);

        JSONObject user = new JSONObject();
        put(user, "yob", yob);
        put(user, "age", age);
        put(user, "gender", gender);
        put(user, "keywords", keywords);

        JSONObject body = new JSONObject();
        body.put("responseformat", "json");
        body.put("imp", imp);
        body.put("app", app);
        body.put("device", device);
        // app and device are always sent, even when empty. user is dropped when no targeting value
        // is set, e.g. yob 0, age 0, and gender and keywords null.
        if (!user.isEmpty()) {
            body.put("user", user);
        }
        return new InMobiNativeApi(adType, body);
    }

    private static void put(JSONObject object, String key, String value) {
        if (value != null) {
            object.put(key, value);
        }
    }

    /**
     * 0 counts as unset, so a real 0 (such as age 0) cannot be sent. With w=320 and h=50 the
     * banner becomes {"w":320,"h":50}.
     */
    private static void put(JSONObject object, String key, int value) {
        if (value != 0) {
            object.put(key, value);
        }
    }
}
