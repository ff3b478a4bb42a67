package zed.accountlib.com.social;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;
import zed.accountlib.com.bean.LoginResponseBean;
import zed.accountlib.com.callback.LoginListener;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialLoginTest {
    private final List<String> events = new ArrayList<>();

    private LoginListener recorder(final String who) {
        return new LoginListener() {
            @Override
            public void showLoadingDialog() {
                events.add(who + " start");
            }

            @Override
            public void onLoginSuccess(LoginResponseBean response) {
                events.add(who + " success");
            }

            @Override
            public void onLoginError(int code, String msg) {
                events.add(who + " error " + code);
            }

            @Override
            public void onCancel() {
                events.add(who + " cancel");
            }
        };
    }

    @Test
    public void providersThatAnswerCancelEndInCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().globalListener = recorder("app");
        SocialLogin login = new SocialLogin(activity);

        login.loginWithFacebook(activity, recorder("facebook"));
        login.loginWithTwitter(activity, recorder("twitter"));
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() >= 6;
            }
        });
        AccountManager.getInstance().globalListener = null;

        assertEquals("[facebook start, twitter start, app cancel, facebook cancel, app cancel, twitter cancel]",
                events.toString());
    }
}
