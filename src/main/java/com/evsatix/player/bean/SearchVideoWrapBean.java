/*
 * Wraps one item of a search list as either a video or an advert, with type recording which. The
 * AdvertBean constructor sets TYPE_ABVERT and the SearchVideoBean constructor sets TYPE_FILE.
 * TYPE_FIRST can be reached only through setType.
 */
package com.evsatix.player.bean;

public class SearchVideoWrapBean {
    public  static final int TYPE_FIRST=1003;
    public  static final int TYPE_FILE=1004;
    public  static final int TYPE_ABVERT=1005;

    private int type ;
    private SearchVideoBean searchVideoBean;
    private AdvertBean advertBean;

    /**
     * Starts at 1000, the value of HotVideoBean.AdType.ADVERT_TYPE_FB, and changes only through
     * setAd_type.
     */
    private int ad_type=1000;

    public SearchVideoWrapBean(AdvertBean advertBean) {
        this.type = TYPE_ABVERT;
        this.advertBean = advertBean;
    }

    public SearchVideoWrapBean(SearchVideoBean searchVideoBean) {
        this.type = TYPE_FILE;
        this.searchVideoBean = searchVideoBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SearchVideoBean getSearchVideoBean() {
        return searchVideoBean;
    }

    public void setSearchVideoBean(SearchVideoBean searchVideoBean) {
        this.searchVideoBean = searchVideoBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }
}
