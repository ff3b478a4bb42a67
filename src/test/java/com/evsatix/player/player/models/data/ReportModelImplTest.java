/*
 * Runs ReportModelImpl's reason list and report call against a local server set as the base URL.
 * Each callback turns what it gets into strings in events, and awaitEvent() polls until at least
 * one has arrived before asserting. The first test checks how the reasons are parsed. The second
 * checks that a refused report reaches the failure callback, and which form was sent.
 */
package com.evsatix.player.player.models.data;

import android.app.Application;

import com.evsatix.player.bean.ReportBean;
import com.evsatix.player.common.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportModelImplTest {
    /**
     * A copy-on-write list, so callbacks may add to it while the test thread reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private LocalServer server;

    private void awaitEvent() throws Exception {
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        ApiConstants.MAIN_BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportReasonsAreParsed() throws Exception {
        server.answer("/" + ApiConstants.REPORT_REASONS_PATH, "{\"code\":\"1000\",\"data\":"
                + "\"{\\\"reportReasons\\\":[{\\\"reportId\\\":\\\"3\\\",\\\"reportName\\\":\\\"Violence\\\"},"
                + "{\\\"reportId\\\":\\\"5\\\",\\\"reportName\\\":\\\"Spam\\\"}]}\"}");
        new ReportModelImpl().loadReportReasons(new ReportModelImpl.ReportReasonsCallback() {
            @Override
            public void onReasonsLoaded(List<ReportBean> reasons) {
                // Each reason becomes id:name, in the order the server sent them.
                for (ReportBean reason : reasons) {
                    events.add(reason.getReportId() + ":" + reason.getReportName());
                }
            }

            @Override
            public void onError(String errorMessage) {
                events.add("error " + errorMessage);
            }
        });
        awaitEvent();

        assertEquals("[3:Violence, 5:Spam]", events.toString());
    }

    @Test
    public void refusedReportFailsWithTheFormSent() throws Exception {
        // Code 1002 is a refusal, so only onReportFailed should fire.
        server.answer("/" + ApiConstants.REPORT_PATH, "{\"code\":\"1002\",\"msg\":\"not logged in\"}");
        new ReportModelImpl().reportVideo("f7", "0", "too loud", new ReportModelImpl.ReportCallback() {
            @Override
            public void onReported() {
                events.add("reported");
            }

            @Override
            public void onReportFailed(String errorMessage) {
                events.add("failed");
            }
        });
        awaitEvent();

        assertEquals("[failed]", events.toString());
        // The form carries the id, the id type and the reason, with the space in "too loud"
        // encoded as %20.
        assertTrue(server.requests.get(0), server.withoutQueries().get(0).startsWith(
                "POST /" + ApiConstants.REPORT_PATH + " | id=f7&idType=0&reason=too%20loud"));
    }
}
