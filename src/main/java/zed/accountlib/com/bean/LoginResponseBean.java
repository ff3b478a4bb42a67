/*
 * Payload Gson fills for both login calls; a guest login leaves user null.
 */
package zed.accountlib.com.bean;

/**
 * Payload of a successful login: the user id, the token of the new session and, for a full
 * login, the user's profile.
 */
public class LoginResponseBean {
    private String uid;
    /**
     * The value the app keeps as its session, which ApiClient later sends as the token header.
     */
    private String token;
    private AccountBean user;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public AccountBean getUser() {
        return user;
    }
}
