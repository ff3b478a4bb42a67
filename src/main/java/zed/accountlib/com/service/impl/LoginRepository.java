/*
 * Logs users in through the account API and publishes the result into the shared account manager.
 * login first persists the login bean locally off the main thread and only then sends the stored
 * copy, while guestLogin calls the server directly. Both treat code 1000 as success, write the uid
 * and a token into the account manager, and notify the manager's global listener before the
 * caller's listener. Any other code reaches both listeners as a failure with the server's code and
 * message.
 */
package zed.accountlib.com.service.impl;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zed.accountlib.com.api.AccountApi;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.basemvp.BaseRepository;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.util.LocalLoginStore;
import zed.accountlib.com.util.PhoneUtil;
import zed.accountlib.com.service.LoginSource;
import zed.accountlib.com.social.AccountManager;

public class LoginRepository extends BaseRepository implements LoginSource {
    public LoginRepository(){
    }

    /**
     * Returns a new repository on each call; no state is shared between instances.
     */
    public static LoginRepository getInstance(){
        return new LoginRepository();
    }

    /**
     * Saves the login locally on the io scheduler, then sends the stored bean to the server.
     * showLoadingDialog fires only for login type 0. If LocalLoginStore.saveLogin returns null, no
     * request is made and the listener gets 1111 "Login failed".
     */
    @Override
    public void login(final Context context, final UserLoginBean data, final LoginListener listener) {
        // Checked on the calling thread before any work is scheduled, so the dialog appears
        // immediately.
        if(data.getLoginType()==0 && listener != null){
            listener.showLoadingDialog();
        }
        Observable.create(new Observable.OnSubscribe<UserLoginBean>() {
            @Override
            public void call(Subscriber<? super UserLoginBean> subscriber) {
                // Runs on the io thread. The request is built from the bean this returns, not from
                // the input, so any fields it sets are the ones sent.
                UserLoginBean userBean = LocalLoginStore.saveLogin(context,data);
                if(userBean!=null){
                    subscriber.onNext(userBean);
                }else{
                    subscriber.onError(new IllegalStateException("Login not saved"));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserLoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(listener!=null){
                    listener.onLoginError(1111,"Login failed");
                }
            }

            @Override
            public void onNext(UserLoginBean bean) {
                deliver(bean);
            }

            // Runs on the main thread and starts a second Rx chain, which moves the network call
            // back onto the io scheduler.
            void deliver(final UserLoginBean bean){
                AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
                // The arguments are positional and follow the API method's declared order, so a
                // new field must go in at the matching position.
                api.login(bean.getPhone(),bean.getPassword(),bean.getLoginType(),bean.getLoginSite(),bean.getLoginIp(),bean.getAreaCode(),bean.getCountry(),
                        bean.getLon(),bean.getLat(),bean.getOid(),bean.getAccessToken(),bean.getRefreshToken(),bean.getOpenName(),bean.getOpenSex(),bean.getOpenBir(),
                        bean.getOpenIcon(),bean.getSystemType())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseNetWorkBean<LoginResponseBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if(listener!=null) {
                                    listener.onLoginError(1111,e.toString());
                                }
                            }

                            @Override
                            public void onNext(BaseNetWorkBean<LoginResponseBean> response) {
                                deliver(response,bean);
                            }

                            // bean is the stored copy from saveLogin, which supplies the login
                            // type, area code and phone; the response supplies the uid, session
                            // token and user.
                            void deliver(BaseNetWorkBean<LoginResponseBean> response,UserLoginBean bean){
                                if(response.getCode() == 1000) {
                                    // Clears whatever setToken last stored, such as a guest token
                                    // from guestLogin; this login keeps its token through
                                    // setSessionToken instead.
                                    AccountManager.getInstance().setToken("");
                                    LoginResponseBean data = response.getData();
                                    AccountManager.getInstance().setLoginType(bean.getLoginType());
                                    AccountManager.getInstance().setAreaCode(bean.getAreaCode());
                                    // The phone is stored in the form PhoneUtil.formatPhone
                                    // returns, not as the user typed it.
                                    AccountManager.getInstance().setPhone(PhoneUtil.formatPhone(bean.getPhone()));
                                    AccountManager.getInstance().setUid(data.getUid());
                                    AccountManager.getInstance().setSessionToken(data.getToken());
                                    AccountManager.getInstance().setUser(data.getUser());
                                    // The manager's listener is a public field, read at delivery
                                    // time, and may be null.
                                    if(AccountManager.getInstance().listener!=null){
                                        AccountManager.getInstance().listener.onLoginSuccess(data);
                                    }
                                    if(listener!=null) {
                                        listener.onLoginSuccess(data);
                                    }
                                }else{
                                    if(AccountManager.getInstance().listener!=null){
                                        AccountManager.getInstance().listener.onLoginFailure(response.getCode(),response.getMsg());
                                    }
                                    if(listener!=null){
                                        listener.onLoginError(response.getCode(),response.getMsg());
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Requests a guest session directly, with no local save step and no loading dialog.
     */
    @Override
    public void guestLogin(Context context, final LoginListener listener) {
        AccountApi api = getApiClient().getRetrofit().create(AccountApi.class);
        api.guestLogin().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseNetWorkBean<LoginResponseBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(listener!=null) {
                            listener.onLoginError(1111,e.toString());
                        }
                    }

                    @Override
                    public void onNext(BaseNetWorkBean<LoginResponseBean> response) {
                        deliver(response);
                    }

                    void deliver(BaseNetWorkBean<LoginResponseBean> response){
                        if(response.getCode()==1000){
                            LoginResponseBean data = response.getData();
                            AccountManager.getInstance().setUid(data.getUid());
                            // Guest logins store the token with setToken rather than
                            // setSessionToken and set the login type to -1; the phone and area
                            // code stay as they were.
                            AccountManager.getInstance().setToken(data.getToken());
                            AccountManager.getInstance().setLoginType(-1);
                            if(AccountManager.getInstance().listener!=null){
                                AccountManager.getInstance().listener.onLoginSuccess(data);
                            }
                            if(listener!=null) {
                                listener.onLoginSuccess(data);
                            }
                        }else{
                            if(AccountManager.getInstance().listener!=null){
                                AccountManager.getInstance().listener.onLoginFailure(response.getCode(),response.getMsg());
                            }
                            if(listener!=null){
                                listener.onLoginError(response.getCode(),response.getMsg());
                            }
                        }
                    }
                });
    }
}
