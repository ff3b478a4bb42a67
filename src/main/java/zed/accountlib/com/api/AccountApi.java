/*
 * Retrofit description of the account server, built through ApiClient so each call also carries
 * the common query parameters and the current session headers. Each method returns a cold rx
 * Observable that sends its request when subscribed and emits the parsed envelope; callers check
 * the code themselves. Form-encoded methods send their arguments as a POST body, while
 * checkVersion uses the query string.
 */
package zed.accountlib.com.api;

import com.evsatix.player.common.ApiConstants;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.bean.LoginResponseBean;

/**
 * The account server's calls. Every answer is a BaseNetWorkBean whose code 1000 means success.
 * Fields that are null are left out of the form.
 */
public interface AccountApi {
    /**
     * The parameters line up with the fields of UserLoginBean; callers pass the ones a login type
     * does not use as null.
     */
    @FormUrlEncoded
    @POST("account/user/login.action")
    Observable<BaseNetWorkBean<LoginResponseBean>> login(@Field("phone") String phone, @Field("password") String password,
                                                         @Field("loginType") int loginType, @Field("loginSite") String loginSite,
                                                         @Field("loginIp") String loginIp, @Field("areaCode") String areaCode,
                                                         @Field("country") String country, @Field("lon") String lon,
                                                         @Field("lat") String lat, @Field("oid") String oid,
                                                         @Field("accessToken") String accessToken, @Field("refreshToken") String refreshToken,
                                                         @Field("openName") String openName, @Field("openSex") String openSex,
                                                         @Field("openBir") String openBir, @Field("openIcon") String openIcon,
                                                         @Field("systemType") String systemType);

    /**
     * Has no fields, so it is not form-encoded; identification comes only from the common
     * parameters.
     */
    @POST("account/user/guestLogin.action")
    Observable<BaseNetWorkBean<LoginResponseBean>> guestLogin();

    /**
     * The returned profile is the one the user's cache stores.
     */
    @FormUrlEncoded
    @POST("account/user/accountInfo.action")
    Observable<BaseNetWorkBean<AccountBean>> getAccountInfo(@Field("uid") String uid);

    /**
     * Commits the profile of the logged-in user.
     */
    @FormUrlEncoded
    @POST("account/user/updateProfile.action")
    Observable<BaseNetWorkBean<JsonObject>> fetchProfile(@Field("nickName") String nickName, @Field("sex") String sex,
                                                         @Field("bir") String bir, @Field("iconUrl") String iconUrl);

    /**
     * Sent with the ending session's uid and token, as the session is forgotten right after.
     */
    @POST("account/user/logout.action")
    Observable<BaseNetWorkBean<JsonObject>> logout(@Header("uid") String uid, @Header("token") String token);

    /**
     * data.version holds the newest version.
     */
    @POST(ApiConstants.SEARCH_VERSION_PATH)
    Observable<BaseNetWorkBean<JsonObject>> checkVersion(@Query("systemType") String systemType, @Query("utm_source") String utmSource);

    /**
     * Sends an SMS code; type 1 is for registering, 2 for resetting the password.
     */
    @FormUrlEncoded
    @POST("account/sms/sendCode.action")
    Observable<BaseNetWorkBean<JsonObject>> sendCode(@Field("phone") String phone, @Field("areaCode") String areaCode,
                                                     @Field("type") int type);

    /**
     * code is the SMS code from sendCode with type 2.
     */
    @FormUrlEncoded
    @POST("account/user/resetPassword.action")
    Observable<BaseNetWorkBean<JsonObject>> resetPassword(@Field("phone") String phone, @Field("areaCode") String areaCode,
                                                          @Field("password") String password, @Field("code") String code);

    /**
     * code is the SMS code from sendCode with type 1.
     */
    @FormUrlEncoded
    @POST("account/user/register.action")
    Observable<BaseNetWorkBean<JsonObject>> register(@Field("phone") String phone, @Field("areaCode") String areaCode,
                                                     @Field("country") String country, @Field("password") String password,
                                                     @Field("code") String code);

    /**
     * data.used is 1 when an account already uses the number.
     */
    @FormUrlEncoded
    @POST("account/user/verifyPhone.action")
    Observable<BaseNetWorkBean<JsonObject>> verifyPhone(@Field("phone") String phone, @Field("areaCode") String areaCode);
}
