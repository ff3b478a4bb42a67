package com.evsatix.player.bean;

/**
 * User resource list item model.
 */

public class UserSpaceBean {
    public static final int TYPE_FILE = 1001;
    public static final int TYPE_FOLDER = 1002;
    public static final int TYPE_EMPTY = 1003;
    public static final int TYPE_HEADER = 1004;
    public static final int TYPE_ABVERT = 1005;

    public interface AdType {
        int ADVERT_TYPE_FB = 1000;
        int ADVERT_TYPE_EXO = 1001;
        int ADVERT_TYPE_STARTAPP = 1002;
    }

    private int type;
    private int ad_type = AdType.ADVERT_TYPE_FB;
    //folder model
    private UserSpaceFolderBean userSpaceFolderBean;
    //file model
    private UserSpaceFileBean userSpaceFileBean;
    //header model
    private UserSpaceInfoBean userSpaceInfoBean;
    //ad model
    private AdvertBean advertBean;

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public UserSpaceBean(int type) {
        this.type = type;
    }

    public UserSpaceBean(int type, UserSpaceFolderBean bean) {
        this.type = type;
        this.userSpaceFolderBean = bean;
    }

    public UserSpaceBean(int type, UserSpaceFileBean bean) {
        this.type = type;
        this.userSpaceFileBean = bean;
    }

    public UserSpaceBean(int type, UserSpaceInfoBean bean) {
        this.type = type;
        this.userSpaceInfoBean = bean;
    }

    public UserSpaceBean(int type, AdvertBean bean) {
        this.type = type;
        this.advertBean = bean;
    }

    public int getType() {
        return type;
    }

    public UserSpaceFileBean getUserSpaceFileBean() {
        return userSpaceFileBean;
    }

    public UserSpaceFolderBean getUserSpaceFolderBean() {
        return userSpaceFolderBean;
    }

    public UserSpaceInfoBean getUserSpaceInfoBean() {
        return userSpaceInfoBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }
}
