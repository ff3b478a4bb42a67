/*
 * Fluent builder for InMobiNativeBean: each setter writes one field of a single bean made with the
 * builder and returns the builder, so calls chain. build() hands out that same bean, so setters
 * called after build() still change it, and two build() calls return one object. A fresh builder
 * is needed per request. Nothing is checked here; the rules that leave out zeros and nulls live in
 * InMobiNativeBean.build().
 */
package com.evsatix.player.advertisement.bean.inmobiapi.request;

/**
 * Collects the values of one InMobi ad request; build() gives the InMobiNativeBean holding them,
 * whose build() gives the request body. Values never set are left out of the body.
 */
public class InMobiNativeBeanBuilder {

    /**
     * The one bean this builder fills; it is created up front, so build() never returns null.
     */
    private final InMobiNativeBean bean = new InMobiNativeBean();

    /** Placement id. */
    public InMobiNativeBeanBuilder id(String id) {
        bean.id = id;
        return this;
    }

    /** Package name of the app. */
    public InMobiNativeBeanBuilder bundle(String bundle) {
        bean.bundle = bundle;
        return this;
    }

    /** Google advertising id. */
    public InMobiNativeBeanBuilder gpid(String gpid) {
        bean.gpid = gpid;
        return this;
    }

    /** SHA-1 of the Android id. */
    public InMobiNativeBeanBuilder o1(String o1) {
        bean.o1 = o1;
        return this;
    }

    /** MD5 of the Android id. */
    public InMobiNativeBeanBuilder um5(String um5) {
        bean.um5 = um5;
        return this;
    }

    /** Device id (IMEI). */
    public InMobiNativeBeanBuilder iem(String iem) {
        bean.iem = iem;
        return this;
    }

    public InMobiNativeBeanBuilder ip(String ip) {
        bean.ip = ip;
        return this;
    }

    public InMobiNativeBeanBuilder ua(String ua) {
        bean.ua = ua;
        return this;
    }

    /** InMobiNativeApi.AD_TYPE_NATIVE or AD_TYPE_BANNER. */
    public InMobiNativeBeanBuilder adType(int adType) {
        // Only AD_TYPE_BANNER is treated specially by InMobiNativeBean.build(); any other value
        // yields a native request.
        bean.adType = adType;
        return this;
    }

    /** Banner width. */
    public InMobiNativeBeanBuilder w(int w) {
        // Sent only for banner requests, and only when non-zero; the same holds for h.
        bean.w = w;
        return this;
    }

    /** Banner height. */
    public InMobiNativeBeanBuilder h(int h) {
        bean.h = h;
        return this;
    }

    /** How the tracking URLs are to be fired, e.g. "url_ping". */
    public InMobiNativeBeanBuilder trackertype(String trackertype) {
        bean.trackertype = trackertype;
        return this;
    }

    /**
     * 0 leaves connectiontype out of the device object.
     */
    public InMobiNativeBeanBuilder connectiontype(int connectiontype) {
        bean.connectiontype = connectiontype;
        return this;
    }

    /**
     * 0 leaves yob out; yob and age are sent independently, so both go out when both are set.
     */
    public InMobiNativeBeanBuilder yob(int yob) {
        bean.yob = yob;
        return this;
    }

    public InMobiNativeBeanBuilder age(int age) {
        bean.age = age;
        return this;
    }

    public InMobiNativeBeanBuilder gender(String gender) {
        bean.gender = gender;
        return this;
    }

    public InMobiNativeBeanBuilder keywords(String keywords) {
        bean.keywords = keywords;
        return this;
    }

    public InMobiNativeBean build() {
        return bean;
    }
}
