/*
 * Shows the file name and uploader of the video being played, with a one-column list of report
 * reasons, and turns a tap on a reason into a report. The hosting activity supplies the data
 * through ReportHost, so it must implement that interface or the cast in setupViews fails. A tap
 * does something only when there is a file id and the account is logged in. The reason whose tag
 * is "0" opens a separate screen, and any other reason is sent after a confirm dialog.
 */
package com.evsatix.player.player.util.panel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.extramoviespro.R;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.player.models.data.ReportModelImpl;
import com.evsatix.player.player.util.RecyclerClickListener;
import com.evsatix.player.player.util.ReportAdapter;
import com.evsatix.player.player.util.ReportDialog;
import com.evsatix.player.player.util.report.ReportOtherActivity;
import com.evsatix.player.widget.modialog.MoProgressHUD;
import zed.accountlib.com.social.AccountManager;

public class PlayerReportFragment extends Fragment {

    View rootView;
    TextView fileNameView;
    TextView fromView;
    RecyclerView reportList;

    String fileId;
    SearchVideoBean searchVideo;

    ReportHost host;
    MoProgressHUD progressHud;

    public static PlayerReportFragment newInstance() {
        PlayerReportFragment fragment = new PlayerReportFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned on later calls, so setupViews and its
        // listeners are attached only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_player_report, container, false);
            setupViews(rootView);

        }

        return rootView;
    }

    public void setupViews(View view) {
        host = (ReportHost)getActivity();

        fileNameView = (TextView)view.findViewById(R.id.file_name);
        fileNameView.setText(host.getFileName());
        fromView = (TextView)view.findViewById(R.id.file_from);

        // fileId is filled only when the host has a video; while it stays null, taps on reasons do
        // nothing.
        searchVideo = host.getSearchVideo();
        if(searchVideo != null) {
            fromView.setText(getContext().getString(R.string.player_reoprt_from, searchVideo.getUserName()));
            fileId = searchVideo.getFileId();
        }

        //initialize report list.
        reportList = (RecyclerView)view.findViewById(R.id.reportList);
        reportList.setHasFixedSize(true);

        //handle item click listener.
        reportList.addOnItemTouchListener(new RecyclerClickListener(reportList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                ReportAdapter.ReportHolder holder = (ReportAdapter.ReportHolder)vh;

                if(fileId != null) {

                    // Login is checked before either branch, so a logged-out user gets only the
                    // toast and neither the extra screen nor the dialog opens.
                    if(!AccountManager.getInstance().isLoggedIn()) {
                        Toast.makeText(getContext(), getContext().getString(R.string.player_report_login_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The reason id is read back from the row's tag as a String. The value "0"
                    // goes to ReportOtherActivity, which receives the file id under the "file_id"
                    // extra.
                    final String id = (String)holder.reportView.getTag();
                    if(id.equals("0")) {
                        Intent intent = new Intent(getContext(), ReportOtherActivity.class);
                        intent.putExtra("file_id", searchVideo.getFileId());
                        getActivity().startActivity(intent);
                    } else {
                        // A new dialog is built on each tap and kept in progressHud, so both
                        // button handlers dismiss the one that is showing.
                        progressHud = new MoProgressHUD(getContext());
                        progressHud.showTwoButton(getString(R.string.player_setting_report), getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                progressHud.dismiss();
                            }
                        }, getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ReportModelImpl reportModel = new ReportModelImpl();

                                // The reason id is sent with an empty third argument, and the
                                // dialog closes right after the call without waiting for any
                                // result.
                                reportModel.sendReport(fileId, id, "");

                                progressHud.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        // One span in vertical orientation lays the reasons out as a single column, spaced by
        // ReportDialog's decoration sized from player_report_decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        reportList.addItemDecoration(new ReportDialog.SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.player_report_decoration)));
        reportList.setLayoutManager(layoutManager);

        // The reasons come from the static ReportDialog.reports list, which ReportDialog also
        // uses.
        ReportAdapter adapter = new ReportAdapter(ReportDialog.reports);
        reportList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the hosting activity. getSearchVideo may return null, which leaves the
     * uploader line unset and disables reporting.
     */
    public interface ReportHost {
        String getFileName();
        SearchVideoBean getSearchVideo();
    }
}
