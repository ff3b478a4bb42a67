/*
 * Carries one item of a hot-video list. An item can be a promotion (the pmt fields), a video with
 * its uploader (the video and user fields) or an advert (advertBean plus advertType). dataType is
 * meant to hold one of the DATATYPE constants or DATATYP_ADVERT, but nothing here ties it to the
 * fields that are set, so callers branch on it themselves.
 */
package com.evsatix.player.bean;

public class HotVideoBean {

    /**
     * Value 4 sits apart from the DATATYPE_ values 1 to 3, so dataType alone tells an advert item
     * from the others.
     */
    public static final int DATATYP_ADVERT = 4;
    public static String HOTVIDEO="hotVideo";

    public  static int  DATATYPE_ACVITITY_WEB=1;

    public static int DATATYPE_ACVITITY_VIDEO=2;

    public static int DATATYPE_HOT_VIDEO=3;

    /**
     * Candidate values for the videoType string field.
     */
    public static String VIDEO_TYPE_HOT="hot";

    public static String VIDEO_TYPE_NEW="new";

    /**
     * Values for isFollowed: 0 means not followed and 1 means followed; the int field starts at 0,
     * so a new bean reads as FOLLOW.
     */
    public static int FOLLOW=0;
    public static int FOLLOWED=1;
    private int dataType;

    private String pmtImgUrl;
    private String pmtContent;
    private String pmtUrl;

    private String videoIconUrl;
    /**
     * videoDuration is a long whose unit is not fixed here; videoSize is kept as a String, so any
     * number formatting is done by whoever sets it.
     */
    private long videoDuration;
    private String videoName;
    private String videoSize;

    private String userName;
    private String userId;
    private String userIcon;

    private String videoType;
    private String videoId;

    private int isFollowed;
    private int userVideoCount;

    //广告

    private AdvertBean advertBean;

    /**
     * Starts at 1000, the same value as AdType.ADVERT_TYPE_FB, so an item whose advert type was
     * never set matches that code for any caller comparing against AdType.
     */
    private int advertType=1000;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPmtImgUrl() {
        return pmtImgUrl;
    }

    public void setPmtImgUrl(String pmtImgUrl) {
        this.pmtImgUrl = pmtImgUrl;
    }

    public String getPmtContent() {
        return pmtContent;
    }

    public void setPmtContent(String pmtContent) {
        this.pmtContent = pmtContent;
    }

    public String getPmtUrl() {
        return pmtUrl;
    }

    public void setPmtUrl(String pmtUrl) {
        this.pmtUrl = pmtUrl;
    }

    public String getVideoIconUrl() {
        return videoIconUrl;
    }

    public void setVideoIconUrl(String videoIconUrl) {
        this.videoIconUrl = videoIconUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getUserVideoCount() {
        return userVideoCount;
    }

    public void setUserVideoCount(int userVideoCount) {
        this.userVideoCount = userVideoCount;
    }

    /**
     * Stores the first argument as dataType and attaches the advert; advertType keeps its default
     * of 1000 unless setAdvertType is called later.
     */
    public HotVideoBean(int dateType, AdvertBean advertBean) {
        this.dataType = dateType;
        this.advertBean = advertBean;
    }

    public HotVideoBean() {
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    /**
     * Lists every field except advertBean and advertType, so for an advert item only dataType and
     * null video fields appear.
     */
    @Override
    public String toString() {
        return "HotVideoBean{" +
                "dataType=" + dataType +
                ", pmtImgUrl='" + pmtImgUrl + '\'' +
                ", pmtContent='" + pmtContent + '\'' +
                ", pmtUrl='" + pmtUrl + '\'' +
                ", videoIconUrl='" + videoIconUrl + '\'' +
                ", videoDuration=" + videoDuration +
                ", videoName='" + videoName + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", videoType='" + videoType + '\'' +
                ", videoId='" + videoId + '\'' +
                ", isFollowed=" + isFollowed +
                ", userVideoCount=" + userVideoCount +
                '}';
    }

    /**
     * Codes 1000 to 1002 for advertType; SearchVideoWrapBean's ad_type also defaults to 1000, the
     * ADVERT_TYPE_FB value.
     */
    public interface  AdType {

        int ADVERT_TYPE_FB=1000;

        int ADVERT_TYPE_EXO=1001;

        int ADVERT_TYPE_STARTAPP=1002;


    }
}
