/*
 * Declares four login calls, each returning an RxJava Observable of the server envelope. One takes
 * a prepared login bean and yields a typed login response; the other three take loose fields and
 * yield raw JSON.
 */
package zed.accountlib.com.service;

import com.google.gson.JsonObject;

import rx.Observable;

import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.bean.UserLoginBean;

public interface LoginService {
    Observable<BaseNetWorkBean<LoginResponseBean>> login(UserLoginBean data);

    Observable<BaseNetWorkBean<JsonObject>> loginWithPassword(String phone, String password, String region, String countryCode);

    Observable<BaseNetWorkBean<JsonObject>> loginWithCode(String phone, String code, int loginSite);

    Observable<BaseNetWorkBean<JsonObject>> loginWithThirdParty(String openId, String accessToken, String userName, String icon, String bir);
}
