/*
 * Keeps the current login session in memory and mirrors every change into SharedPreferences. init
 * restores all fields from the file, each setter updates its field and writes its key, and clear
 * or logout wipe both. Setters called before init change only memory, because prefs is still null.
 * Login code fills the session through the setters, screens read it through isLoggedIn, getSession
 * and getAccount, and requests take their source and base URL from the ApiClient that init and
 * setBaseUrl configure.
 */
package zed.accountlib.com.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsatix.player.account.callback.AbstractLoginCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import zed.accountlib.com.basemvp.ApiClient;
import zed.accountlib.com.basemvp.BaseNetWorkBean;
import zed.accountlib.com.bean.AccountBean;
import zed.accountlib.com.callback.AccountCallback;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.service.impl.AccountRepository;
import zed.accountlib.com.service.impl.SessionRepository;

/**
 * The session every screen asks "logged in?". It holds the user id, the session token of a full
 * login (a guest session has only a token), the login type, area code, phone and the user's
 * profile, and keeps them in the preferences file given to init, so a session outlives a restart.
 * A user counts as logged in while both the user id and the session token are set.
 */
public class AccountManager {
    /**
     * These are the session's keys in the preferences file; clear removes exactly this set, so a
     * new key must be added there too.
     */
    private static final String KEY_UID = "account_uid";
    private static final String KEY_TOKEN = "account_token";
    private static final String KEY_SESSION = "account_session";
    private static final String KEY_LOGIN_TYPE = "account_login_type";
    private static final String KEY_AREA_CODE = "account_area_code";
    private static final String KEY_PHONE = "account_phone";
    private static final String KEY_USER = "account_user";

    /**
     * Created lazily under the class lock; it stores nothing until init has run.
     */
    private static AccountManager instance;

    /**
     * String resource id of the Google sign-in client id; the app sets it before a Google login.
     */
    public static int googleClientIdRes;

    /**
     * Told of every login's outcome, before the caller's listener.
     */
    public AbstractLoginCallback listener;

    /**
     * Told of social login cancels and errors, before the caller's listener.
     */
    public LoginListener globalListener;

    private AbstractLoginCallback logoutListener;

    /**
     * Application context, so the singleton holds no Activity; null until init.
     */
    private Context context;
    private SharedPreferences prefs;
    private String site;

    private String uid;
    private String token;
    private String sessionToken;
    /**
     * 0 both before any login and after clear.
     */
    private int loginType;
    private String areaCode;
    private String phone;
    /**
     * Restored from the JSON under KEY_USER; null when none was saved.
     */
    private AccountBean account;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Sets the library up and restores the saved session. source is the app's id for the server,
     * prefsName the preferences file of the session, site the login site sent with each login.
     */
    public void init(Context context, int source, String prefsName, String site) {
        this.context = context.getApplicationContext();
        this.site = site;
        ApiClient.getInstance().setSource(String.valueOf(source));
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Missing keys give null (and 0 for the login type), the same values that clear leaves, so
        // a first start reads as logged out.
        uid = prefs.getString(KEY_UID, null);
        token = prefs.getString(KEY_TOKEN, null);
        sessionToken = prefs.getString(KEY_SESSION, null);
        loginType = prefs.getInt(KEY_LOGIN_TYPE, 0);
        areaCode = prefs.getString(KEY_AREA_CODE, null);
        phone = prefs.getString(KEY_PHONE, null);
        String user = prefs.getString(KEY_USER, null);
        // Gson turns the saved JSON back into the bean; setUser wrote it with toJson.
        account = user == null ? null : new Gson().fromJson(user, AccountBean.class);
    }

    public AccountManager setBaseUrl(String baseUrl) {
        ApiClient.getInstance().setBaseUrl(baseUrl);
        return this;
    }

    public AccountManager setLoginListener(AbstractLoginCallback listener) {
        this.listener = listener;
        return this;
    }

    public AccountManager setLogoutListener(AbstractLoginCallback logoutListener) {
        this.logoutListener = logoutListener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getSite() {
        return site;
    }

    public boolean isLoggedIn() {
        // A guest session sets only token, so this stays false for guests, while getSession still
        // returns their token.
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(sessionToken);
    }

    public String getUserId() {
        return uid;
    }

    /**
     * The token requests are sent with: the session token of a full login, else a guest's token.
     */
    public String getSession() {
        // Example: sessionToken "" and token "g1" give "g1"; with both set, the session token
        // wins; with both empty the result is token, which may be null.
        return TextUtils.isEmpty(sessionToken) ? token : sessionToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setUid(String uid) {
        this.uid = uid;
        save(KEY_UID, uid);
    }

    /**
     * The token of a guest session.
     */
    public void setToken(String token) {
        this.token = token;
        save(KEY_TOKEN, token);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        save(KEY_SESSION, sessionToken);
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        // Written with putInt instead of save, because save stores only strings; without prefs the
        // value stays in memory.
        if (prefs != null) {
            prefs.edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
        }
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        save(KEY_AREA_CODE, areaCode);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        save(KEY_PHONE, phone);
    }

    public void setUser(AccountBean user) {
        this.account = user;
        // A null user is stored as a null string, which SharedPreferences treats as removing the
        // key, so the next init restores null.
        save(KEY_USER, user == null ? null : new Gson().toJson(user));
    }

    /**
     * Makes the account the session's profile and caches it in account_table; the callback hears
     * of the cache write on the main thread.
     */
    public void updateAccount(AccountBean account, AccountCallback callback) {
        // setUser runs first, so getAccount returns the new profile even if the cache write then
        // fails.
        setUser(account);
        AccountRepository.getInstance().saveAccount(context, account, callback);
    }

    /**
     * Ends the session on the server (the request keeps the ending uid and token; its answer is
     * not awaited, and a failure changes nothing), forgets it here and tells the logout listener.
     */
    public void logout() {
        // The request runs on an io thread; the empty onError keeps a failure from reaching
        // RxJava's default error handling.
        SessionRepository.getInstance().logout().subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseNetWorkBean<JsonObject>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseNetWorkBean<JsonObject> result) {
                    }
                });
        // clear runs before the listener, so onLogout already sees isLoggedIn return false.
        clear();
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    /**
     * Forgets the session, here and in the preferences, without telling anyone.
     */
    public void clear() {
        uid = null;
        token = null;
        sessionToken = null;
        loginType = 0;
        areaCode = null;
        phone = null;
        account = null;
        if (prefs != null) {
            // apply writes in the background; the fields above are already cleared, so reads right
            // after clear see the logged-out state.
            prefs.edit().remove(KEY_UID).remove(KEY_TOKEN).remove(KEY_SESSION).remove(KEY_LOGIN_TYPE)
                    .remove(KEY_AREA_CODE).remove(KEY_PHONE).remove(KEY_USER).apply();
        }
    }

    /**
     * Before init, prefs is null and the value lives only in memory until the process ends.
     */
    private void save(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
