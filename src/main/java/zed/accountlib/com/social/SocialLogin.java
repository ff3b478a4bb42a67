/*
 * Drives social sign-in with Google, Facebook and Twitter and turns each provider's answer into a
 * UserLoginBean that is handed to LoginRepository for the app's own login. Each loginWith* method
 * stores the activity as context and the caller's listener in a per-provider field, lazily builds
 * that provider's client, and then either starts the provider's login screen or reuses a
 * still-valid session. The host activity must forward its onActivityResult here: code 145 goes to
 * the Google handler, and any other code goes to the Facebook and Twitter clients. Outcomes reach
 * both the per-call listener and AccountManager's global listener, except where a branch notes
 * otherwise.
 */
package zed.accountlib.com.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;

import org.json.JSONObject;

import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.callback.LoginListener;
import zed.accountlib.com.service.impl.LoginRepository;

/**
 * One instance keeps one client and one listener per provider, so a second login with the same
 * provider replaces the listener that pending callbacks will notify.
 */
public class SocialLogin {
    /**
     * Request code for the Google sign-in screen; onActivityResult uses it to tell Google results
     * apart from the Facebook and Twitter ones.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 145;
    /**
     * Starts as the constructor's context and is overwritten with the activity on every login
     * call; notifyLogin and initAccount pass whatever value it holds at that moment.
     */
    private Context context;
    /**
     * Built on the first Google login and then reused; the connection-failure handler sets it back
     * to null so the next call builds a new one.
     */
    private GoogleApiClient googleApiClient;
    private LoginListener googleListener;

    private TwitterAuthClient twitterAuthClient;
    private LoginListener twitterListener;

    /**
     * Created on the first Facebook login, and the LoginManager callback is registered against it
     * only then; later logins reuse both.
     */
    private CallbackManager callbackManager;
    private LoginListener facebookListener;

    public SocialLogin(@NonNull Context context) {
        this.context = context;
    }


    /*--------------------------------------------google----------------------------------------*/
    public void loginWithGoogle(@NonNull Activity activity, @Nullable LoginListener loginListener) {
        // The client is built only when the field is null, so auto-management stays bound to the
        // activity from that first build until a connection failure clears the field.
        this.context = activity;
        this.googleListener = loginListener;
        if (googleListener != null) {
            googleListener.showLoadingDialog();
        }

        /**
         * 首次初始化
         */
        if (googleApiClient == null) {
            // Requests an ID token for the client id string resource held in
            // AccountManager.googleClientIdRes, plus the email; handleGoogleResult stores that ID
            // token as the bean's access token.
            GoogleSignInOptions signin = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(context.getResources().getString(AccountManager.googleClientIdRes))
                    .requestEmail()
                    .build();

            // enableAutoManage needs a FragmentActivity, so passing any other Activity throws
            // ClassCastException here.
            googleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                    .enableAutoManage((FragmentActivity) activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            if (googleListener != null) {
                                // Connection failures go only to the per-call listener, with code
                                // 3001; the global listener is not told.
                                googleListener.onLoginError(3001, "Google+ connection failed");
                            }
                            // Clearing the client makes the next loginWithGoogle build a fresh one
                            // rather than reuse the failed client.
                            googleApiClient = null;
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, signin)
                    .build();
        }
        // The result comes back only if the host forwards its onActivityResult with code 145;
        // nothing else calls handleGoogleResult.
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    private void handleGoogleResult(int resultCode, Intent data) {
        // A cancelled screen is reported as a cancel and not as an error; any other result code is
        // parsed as a sign-in result.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (AccountManager.getInstance().globalListener != null) {
                AccountManager.getInstance().globalListener.onCancel();
            }
            if (googleListener != null) {
                googleListener.onCancel();
            }
        } else {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                UserLoginBean userLoginBean = new UserLoginBean();
                // Google logins carry login type 6 and use the Google account id as oid.
                userLoginBean.setLoginType(6);
                userLoginBean.setOid(account.getId());
                userLoginBean.setAccessToken(account.getIdToken());
                userLoginBean.setOpenName(account.getDisplayName());
                // A missing photo URL becomes an empty string rather than null.
                userLoginBean.setOpenIcon(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
                notifyLogin(userLoginBean, googleListener);
            } else {
                // sign out after a failed sign-in, then report the failure
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback() {

                        @Override
                        public void onResult(@NonNull Result result) {
                            handleSignOutStatus((Status) result);
                        }

                        public void handleSignOutStatus(Status status) {
                            if (AccountManager.getInstance().globalListener != null) {
                                AccountManager.getInstance().globalListener.onLoginError(5003, "Google+ login failed");
                            }

                            if (googleListener != null) {
                                googleListener.onLoginError(5003, "Google+ login failed");
                            }
                        }
                    });

                } else {
                    if (AccountManager.getInstance().globalListener != null) {
                        AccountManager.getInstance().globalListener.onLoginError(5003, "Google+ login failed");
                    }
                    if (googleListener != null) {
                        googleListener.onLoginError(5003, "Google+ login failed");
                    }
                }
            }
        }
    }

    /*----------------------------------------------facebook----------------------------------------------------------*/

    public void loginWithFacebook(@NonNull Activity activity, @Nullable LoginListener loginListener) {
        // Facebook flow: show the loading dialog, register the LoginManager callback once, then
        // reuse an unexpired current access token or open the login screen with the public_profile
        // and user_friends permissions.
        this.context = activity;
        this.facebookListener = loginListener;
        try {
            if (facebookListener != null) {
                facebookListener.showLoadingDialog();
            }
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
                // The callback reads facebookListener when it fires, so the listener from the
                // latest loginWithFacebook call is the one notified.
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login does not finish the flow here; the profile request
                        // builds the bean and calls notifyLogin.
                        requestFacebookProfile(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        if (AccountManager.getInstance().globalListener != null) {
                            AccountManager.getInstance().globalListener.onCancel();
                        }
                        if (facebookListener != null) {
                            facebookListener.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (AccountManager.getInstance().globalListener != null) {
                            AccountManager.getInstance().globalListener.onLoginError(5001, "FaceBook login failed");
                        }
                        if (facebookListener != null) {
                            facebookListener.onLoginError(5001, "FaceBook login failed");
                        }
                    }
                });
            }
            // A current, unexpired token skips the login screen and goes straight to the profile
            // request.
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                requestFacebookProfile(AccessToken.getCurrentAccessToken());
            } else {
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
            }
        } catch (Exception e) {
            // Exceptions thrown while setting up reach only the per-call listener with code 5001;
            // the global listener is not told.
            if (facebookListener != null) {
                facebookListener.onLoginError(5001, "FaceBook login failed");
            }
            e.printStackTrace();
        }

    }

    /**
     * Has effect only once loginWithFacebook has created the callback manager.
     */
    private void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the Graph API for the user's own profile with the given token and, on a non-null JSON
     * reply, builds a type-4 bean. A null reply is reported to both listeners as error 5001.
     */
    private void requestFacebookProfile(final AccessToken accessToken) {

        final GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object,
                                            GraphResponse response) {
                        if (object != null) {
                            UserLoginBean userLoginBean = new UserLoginBean();
                            // oid and token come from the AccessToken, not from the Graph reply;
                            // only the name and gender are read from the JSON.
                            userLoginBean.setOid(accessToken.getUserId());
                            userLoginBean.setLoginType(4);
                            userLoginBean.setAccessToken(accessToken.getToken());
                            userLoginBean.setOpenName(object.optString("name"));
                            // optString returns an empty string for a missing key, so "male" maps
                            // to "0" and any other value, including no gender at all, maps to "1".
                            userLoginBean.setOpenSex(object.optString("gender").equals("male") ? "0" : "1");
                            try {
                                // The icon URL is built from the user id, so an oid of "123" gives
                                // a graph.facebook.com/123/picture URL asking for a 400 by 400
                                // image.
                                userLoginBean.setOpenIcon(String.format("http://graph.facebook.com/%s/picture?type=normal&width=400&height=400", userLoginBean.getOid()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            notifyLogin(userLoginBean, facebookListener);
                        } else {

                            if (AccountManager.getInstance().globalListener != null) {
                                AccountManager.getInstance().globalListener.onLoginError(5001, "FaceBook login failed");
                            }
                            if (facebookListener != null) {
                                facebookListener.onLoginError(5001, "FaceBook login failed");
                            }
                        }
                    }
                });

        // Limits the reply to these profile fields.
        Bundle parameters = new Bundle();
        parameters.putString(
                "fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name"
        );

        request.setParameters(parameters);
        request.executeAsync();
    }


    /*----------------------------------------------------------------------facebook end------------------------------------------------------------------------*/

    /*----------------------------------------------twitter---------------------------------------------------------*/
    public void loginWithTwitter(@NonNull Activity activity, @Nullable LoginListener loginListener) {
        // Twitter flow: an existing session whose token has not expired goes straight to the
        // profile check; otherwise TwitterAuthClient.authorize opens the login, and its result has
        // to come back through onActivityResult.
        this.context = activity;
        this.twitterListener = loginListener;

        if (twitterListener != null) {
            twitterListener.showLoadingDialog();
        }
        // Launch login activity if not logged in
        if (twitterAuthClient == null)
            twitterAuthClient = new TwitterAuthClient();

        // The SDK's active session survives across calls, so a user who logged in earlier skips
        // the authorize step.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        if (session == null || session.getAuthToken().isExpired()) {

            twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                @Override
                public void success(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                    requestTwitterProfile(result.data);
                }

                @Override
                public void failure(TwitterException e) {
                    e.printStackTrace();
                    Log.i("TwitterLogin", e.toString());

                    if (AccountManager.getInstance().globalListener != null) {
                        // Cancels are told apart from errors only by matching these phrases in the
                        // exception text; any other failure is reported as error 5002.
                        if (e.toString().contains("Authorize failed") || e.toString().contains("Authorization failed") || e.toString().contains("request was canceled")) {
                            AccountManager.getInstance().globalListener.onCancel();
                        } else {
                            AccountManager.getInstance().globalListener.onLoginError(5002, "Twitter login failed");
                        }
                    }

                    // Dropping the client means onTwitterActivityResult does nothing until the
                    // next loginWithTwitter creates a new one.
                    twitterAuthClient = null;
                    if (twitterListener != null) {
                        if (e.toString().contains("Authorize failed") || e.toString().contains("Authorization failed") || e.toString().contains("request was canceled")) {
                            twitterListener.onCancel();
                        } else {
                            twitterListener.onLoginError(5002, "Twitter login failed");
                        }
                    }
                }
            });
        } else {
            requestTwitterProfile(session);
        }
    }

    /**
     * Has effect only while a TwitterAuthClient exists.
     */
    private void onTwitterActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterAuthClient != null)
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Checks the session with verifyCredentials and, on success, builds a type-5 bean from the
     * session id and token plus the returned user's name and profile image URL.
     */
    private void requestTwitterProfile(final TwitterSession session) {
        TwitterCore.getInstance().getApiClient().getAccountService()
                .verifyCredentials(false, false, new Callback<User>() {
                    @Override
                    public void success(com.twitter.sdk.android.core.Result<User> user) {
                        UserLoginBean userLoginBean = new UserLoginBean();
                        userLoginBean.setLoginType(5);
                        // The numeric user id is turned into a string, so a user id of 42 gives an
                        // oid of "42".
                        userLoginBean.setOid("" + session.getUserId());
                        userLoginBean.setAccessToken(session.getAuthToken().token);
                        userLoginBean.setOpenName(user.data.name);
                        userLoginBean.setOpenIcon(user.data.profileImageUrl);
                        notifyLogin(userLoginBean, twitterListener);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        Log.i("TwitterLogin", e.toString());
                        e.printStackTrace();
                        // Clearing the active session makes the next loginWithTwitter find no
                        // session and run authorize again, rather than reusing the one that
                        // failed.
                        TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        if (AccountManager.getInstance().globalListener != null) {
                            AccountManager.getInstance().globalListener.onLoginError(5002, "Twitter login failed");
                        }
                        if (twitterListener != null) {
                            // Here the per-call listener gets code 1111 while the global listener
                            // gets 5002.
                            twitterListener.onLoginError(1111, "Twitter login failed");
                        }
                    }
                });
    }

    /*----------------------------------------------------------------------------------------------------------*/

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any code other than 145 is passed to both the Facebook and Twitter clients, and each
        // ignores it while its own client is null.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            handleGoogleResult(resultCode, data);
        } else {
            onFacebookActivityResult(requestCode, resultCode, data);
            onTwitterActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Pending provider callbacks still fire after this, but they then notify only the global
     * listener.
     */
    public void clearListeners() {
        if (googleListener != null) {
            googleListener = null;
        }
        if (twitterListener != null) {
            twitterListener = null;
        }
        if (facebookListener != null) {
            facebookListener = null;
        }
    }

    /*--------------------------------------------用户登录-----------------------*/
    public void notifyLogin(UserLoginBean userLoginBean, LoginListener loginListener) {
        // Passes the bean with the current context field, which is the activity from the latest
        // login call, or the constructor's context if no login has run.
        LoginRepository.getInstance().login(context, userLoginBean, loginListener);
    }


    public void initAccount(LoginListener loginListener) {
        // Starts the repository's guest login with the current context field; no provider is
        // involved.
        LoginRepository.getInstance().guestLogin(context, loginListener);
    }
}
