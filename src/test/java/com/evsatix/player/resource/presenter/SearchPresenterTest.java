/*
 * Checks that SearchPresenter.searchVideos sends the expected POST form to the search endpoint.
 * setUp fills PlayerApplication's static appContext and instance fields by reflection, using an
 * instance whose appArea is IN, and aims TERTIARY_BASE_URL at a fresh LocalServer. tearDown stops
 * that server. The test waits until the server has logged a request, then compares the first
 * logged request, without query strings, with the expected form.
 */
package com.evsatix.player.resource.presenter;

import android.app.Application;

import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.ApiConstants;
import com.evsatix.player.resource.model.HotWordRepository;
import com.evsatix.player.resource.model.SearchWebModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPresenterTest {
    private LocalServer server;

    /**
     * Writes a static field of PlayerApplication by name; the null receiver works only for static
     * fields.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = PlayerApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        // What PlayerApplication.onCreate sets up for the presenters and models.
        setStatic("appContext", RuntimeEnvironment.getApplication());
        PlayerApplication app = new PlayerApplication();
        Field area = PlayerApplication.class.getDeclaredField("appArea");
        area.setAccessible(true);
        // The areaCode=IN in the expected request matches this value, and the instance carrying it
        // is published through the static instance field next.
        area.set(app, "IN");
        setStatic("instance", app);
        server = new LocalServer();
        ApiConstants.TERTIARY_BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchAsksForTheGivenPageOfTheCleanedKeyword() throws Exception {
        server.answer("/" + ApiConstants.SEARCH_RESOURCE_PATH, "{\"code\":\"1000\",\"msg\":\"ok\",\"data\":\"\"}");
        SearchPresenter presenter = new SearchPresenter(new HotWordRepository());
        // The field is assigned directly after construction, so the search goes through
        // SearchWebModelImpl.
        presenter.searchRepository = new SearchWebModelImpl();

        // The keyword sea cat! is expected to arrive as sea+cat: the exclamation mark is dropped
        // and the space is form-encoded as a plus.
        presenter.searchVideos("sea cat!", 3, true, 1);
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.requests.isEmpty();
            }
        });

        // startsWith allows more fields after pageIndex, and the full request log is the failure
        // message.
        assertTrue(server.requests.toString(), server.withoutQueries().get(0).startsWith("POST /"
                + ApiConstants.SEARCH_RESOURCE_PATH + " | resourceType=3&areaCode=IN&keyword=sea+cat"
                + "&systemType=ANDROID&contentType=1&pageSize=20&pageIndex=3"));
    }
}
