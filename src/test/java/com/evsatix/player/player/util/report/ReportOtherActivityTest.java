/*
 * Starts ReportOtherActivity with a file id against a LocalServer, types the user's own reason and
 * submits it. The test then waits for the activity to finish and checks the recorded request for
 * the report path, the id and the URL-encoded reason.
 */
package com.evsatix.player.player.util.report;

import android.content.Intent;
import android.widget.EditText;

import com.evsatix.player.PlayerApplicationTest;
import com.evsatix.player.common.ApiConstants;
import com.extramoviespro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.Callable;

import zed.accountlib.com.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * A report with the user's own reason reaches the server, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportOtherActivityTest {
    /**
     * Started before and stopped after each test, so answers and recorded requests never carry
     * over between tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = PlayerApplicationTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownReasonIsSentAndTheScreenCloses() throws Exception {
        // A success reply on the report path; the test then expects the screen to close.
        server.answer("/" + ApiConstants.REPORT_PATH, "{\"code\":\"1000\",\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportOtherActivity.class);
        intent.putExtra(ReportOtherActivity.EXTRA_FILE_ID, "v5");
        final ReportOtherActivity activity = Robolectric.buildActivity(ReportOtherActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.ed_other)).setText("Wrong title");
        activity.findViewById(R.id.submit).performClick();
        // The send is asynchronous, so the test polls until the activity is finishing before
        // looking at the requests.
        LocalServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertTrue(activity.isFinishing());
        String request = server.requests.toString();
        // The space in the reason arrives as %20, and the whole request log is the failure
        // message.
        assertTrue(request, request.contains("/" + ApiConstants.REPORT_PATH)
                && request.contains("id=v5") && request.contains("reason=Wrong%20title"));
    }
}
