/*
 * Builds a free-text report form for the file id in the launching intent: the back control
 * finishes, and submit checks the trimmed text before sending it through ReportModelImpl. The
 * submit control stays disabled while a request is pending and is re-enabled only on failure, so
 * the typed text can be sent again.
 */
package com.evsatix.player.player.util.report;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.player.models.data.ReportModelImpl;

/**
 * Reports the video of extra "file_id" for a reason the list does not hold: the user describes it
 * (at most 125 characters) and it is sent as reason "0" with that text. The screen closes once
 * the server took the report.
 */
public class ReportOtherActivity extends AppCompatActivity {

    public static final String EXTRA_FILE_ID = "file_id";

    private static final int MAX_LENGTH = 125;

    private String fileId;
    private EditText reasonInput;
    private View submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_other);
        // Null when the extra is absent, and then passed on unchanged to reportVideo.
        fileId = getIntent().getStringExtra(EXTRA_FILE_ID);
        reasonInput = (EditText) findViewById(R.id.ed_other);
        submitView = findViewById(R.id.submit);
        findViewById(R.id.return_r).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first makes all-space text count as empty and keeps edge spaces out of the
        // length check.
        String reason = reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, getString(R.string.player_report_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly 125 characters passes; 126 shows the length tip and sends nothing.
        if (reason.length() > MAX_LENGTH) {
            Toast.makeText(this, getString(R.string.player_report_tip_1), Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before sending so a second tap cannot start another report while this one is
        // pending.
        submitView.setEnabled(false);
        new ReportModelImpl().reportVideo(fileId, "0", reason, new ReportModelImpl.ReportCallback() {
            @Override
            public void onReported() {
                Toast.makeText(ReportOtherActivity.this, getString(R.string.player_report_sent), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onReportFailed(String errorMessage) {
                submitView.setEnabled(true);
                Toast.makeText(ReportOtherActivity.this, getString(R.string.player_report_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
