/*
 * Mutable request object whose fields mirror AccountApi.login's parameters one to one, so unset
 * fields go as null and are left out of the form. The int loginType defaults to 0, so a fresh bean
 * counts as a phone login until another type is set. Fields that a given login type does not use
 * simply stay null.
 */
package zed.accountlib.com.bean;

/**
 * Everything one login sends: loginType 0 is phone and password, 4 Facebook, 5 Twitter and 6
 * Google (oid, accessToken and the open* profile come from the provider), -1 a guest.
 * LocalLoginStore fills in the device's part (site, system type, location) before it is sent.
 */
public class UserLoginBean {
    /**
     * Unlike the String fields, this can never be null; it starts at 0, the phone login.
     */
    private int loginType;
    private String phone;
    private String password;
    private String loginSite;
    private String loginIp;
    private String areaCode;
    /**
     * The country sent alongside areaCode; register takes the same pair.
     */
    private String country;
    /**
     * Longitude and latitude kept as text, sent exactly as set.
     */
    private String lon;
    private String lat;
    /**
     * Provider-side ids and tokens; left null for phone and guest logins.
     */
    private String oid;
    private String accessToken;
    private String refreshToken;
    /**
     * Profile data supplied by the provider for a social login.
     */
    private String openName;
    private String openSex;
    private String openBir;
    private String openIcon;
    private String systemType;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginSite() {
        return loginSite;
    }

    public void setLoginSite(String loginSite) {
        this.loginSite = loginSite;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getOpenSex() {
        return openSex;
    }

    public void setOpenSex(String openSex) {
        this.openSex = openSex;
    }

    public String getOpenBir() {
        return openBir;
    }

    public String getOpenIcon() {
        return openIcon;
    }

    public void setOpenIcon(String openIcon) {
        this.openIcon = openIcon;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
