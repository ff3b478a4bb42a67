/*
 * Builds a report screen inside a caller-supplied FrameLayout and sends the user's report for one
 * media item. loadReports fills a static list of reasons from the server once, and show uses
 * whatever that list holds at the moment it is called, so reasons appear only if loading has
 * already finished. Submitting joins the keys of selectedReasons with the optional "other" text.
 * Return, submit and back each reset the media controller, empty the container and hide it. The
 * Context passed to show must be a PlayerMainActivity, because every close path casts it.
 */
package com.evsatix.player.player.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.ReportBean;
import com.evsatix.player.player.models.data.ReportModelImpl;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;
import com.evsatix.player.utils.NetworkUtils;
import com.evsatix.player.widget.AlwaysMarqueeScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportDialog {

    /**
     * Saved by show and read later by the submit listener.
     */
    String mediaId;
    /**
     * Its keys are sent as the reason ids. It is null until the first show call.
     */
    HashMap<String, String> selectedReasons;
    /**
     * Assigned near the end of show, after the submit listener is installed but before any click
     * can reach it.
     */
    EditText otherInput;


    /**
     * Adds the same spacing above and below each item and none at the sides, so two stacked rows
     * are 2 × spacing apart (8 px gives 16 px).
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }


    /**
     * Shared by every dialog. It stays empty after a failed or empty load, so the next loadReports
     * call tries again.
     */
    public static List<ReportBean> reports = new ArrayList<>();
    public static boolean loadingReports = false;
    // Loads the report reasons once and makes sure an "Other" reason (id "0") is present
    public static void loadReports() {
        if ( reports.size() > 0 ) return;
        if ( loadingReports ) return;
        if (!NetworkUtils.isNetworkAvailable(PlayerApplication.getInstance())) return;
        // Set before the request; both callbacks reset it so that a later call can retry.
        loadingReports = true;
            (new ReportModelImpl()).loadReportReasons(new ReportModelImpl.ReportReasonsCallback() {
                @Override
                public void onReasonsLoaded(List<ReportBean> reportReasons) {
                    loadingReports = false;
                    if (reportReasons != null && reportReasons.size() > 0) {
                        boolean has0 = false;
                        for (int i = 0; i < reportReasons.size(); ++i) {
                            if (reportReasons.get(i).getReportId().equals("0")) {
                                has0 = true;
                            }
                            // Every reason is appended as received, without removing duplicates.
                            reports.add(reportReasons.get(i));
                        }
                        // For example, reasons "3" and "5" become 3, 5, 0/"Other". A server list
                        // that already contains "0" gets no extra entry.
                        if (!has0) {
                            reports.add(new ReportBean("0", "Other"));
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    loadingReports = false;
                }
            });
    }



    public void show (final Context context, String fileName, final String mediaId, String from, final FrameLayout container) {
        // The cast requires the container's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        container.setLayoutParams(params);
        container.removeAllViews();
        // With a non-null root, View.inflate attaches the layout and returns the root, so view is
        // the container itself.
        View view = View.inflate(context, R.layout.activity_player_report, container);

        this.mediaId = mediaId;
        ((TextView)view.findViewById(R.id.from)).setText(context.getString(R.string.player_reoprt_from, from));
        view.findViewById(R.id.return_r).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (selectedReasons != null)
                    selectedReasons.clear();
                ((PlayerMainActivity) context).resetMediaController();
                container.removeAllViews();
                container.setVisibility(android.view.View.INVISIBLE);
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String other = otherInput.getText().toString().trim();
                // Submission needs at least one chosen reason or non-empty trimmed text; otherwise
                // a tip toast is shown and the screen stays open.
                if (selectedReasons.size() > 0 || (other != null && other.length() > 0)) {
                    // Text longer than 125 characters after trimming is rejected with a toast, and
                    // nothing is sent.
                    if (other != null && other.length() > 125) {
                        Toast.makeText(context, context.getString(R.string.player_report_tip_1), Toast.LENGTH_LONG).show();
                        return;
                    }

                    StringBuffer sb = new StringBuffer();
                    if (selectedReasons.size() > 0) {
                        int i = 0;
                        // Keys are joined in HashMap iteration order. Keys "2" and "7" give "2,7"
                        // or "7,2". Adding text gives "2,7,0", and text alone gives ",0".
                        for (Map.Entry<String, String> item : selectedReasons.entrySet()) {
                            sb.append(item.getKey());
                            if (i < selectedReasons.size() - 1)
                                sb.append(",");
                            ++i;
                        }
                    }
                    // other
                    if (other != null && other.length() > 0)
                        sb.append(",0");
                    (new ReportModelImpl()).sendReport(ReportDialog.this.mediaId, sb.toString(), other);
                    // The report is sent without waiting for a result, and the screen closes right
                    // away.
                    if (selectedReasons != null)
                        selectedReasons.clear();
                    ((PlayerMainActivity) context).resetMediaController();
                    container.removeAllViews();
                    container.setVisibility(android.view.View.INVISIBLE);
                } else {
                    Toast.makeText(context, context.getString(R.string.player_report_tip), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

        // A fresh map is created on every show, sized to the current reason count.
        selectedReasons = new HashMap<>(reports.size());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.reportList);
        recyclerView.setHasFixedSize(true);
        // Two columns laid out vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(android.support.v7.widget.StaggeredGridLayoutManager.VERTICAL);
        // The decoration is added to a newly inflated RecyclerView, so spacing does not pile up
        // across shows.
        recyclerView.addItemDecoration(new SpacingDecoration(context.getResources().getDimensionPixelSize(R.dimen.player_item_decoration)));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the static list as it is now, which is empty if loadReports has not
        // completed.
        recyclerView.setAdapter(new ReportAdapter(reports));
        
        ((AlwaysMarqueeScrollView) view.findViewById(R.id.file_name)).setText(fileName);
        otherInput = (EditText) view.findViewById(R.id.ed_other);
        // Unlike the return button, the back key does not clear selectedReasons. The next show
        // call creates a new map anyway.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {
                // An OnKeyListener only receives keys while its view has focus.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    ((PlayerMainActivity) context).resetMediaController();
                    container.removeAllViews();
                    container.setVisibility(android.view.View.INVISIBLE);
                    return true;
                }
                return false;
            }
        });
        // Because view is the container, this undoes the INVISIBLE left by an earlier close.
        view.setVisibility(android.view.View.VISIBLE);
    }
}
