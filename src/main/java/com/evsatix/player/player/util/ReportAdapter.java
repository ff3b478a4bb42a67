/*
 * Binds ReportBean rows from player_report_item and keeps the chosen reasons as a set of report
 * ids that outlives view recycling. Row taps in multi-choice mode are the only writers, and every
 * bind reads the set back. setMultiChoice affects only rows bound after the call, since a shown
 * row keeps the listener it was bound with.
 */
package com.evsatix.player.player.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.bean.ReportBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists report reasons by name. Each row's text view carries the reason id as its tag. In
 * multi-choice mode a tap toggles the row's selected state, which it keeps across rebinds.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

    private final List<ReportBean> reports;
    /**
     * Keyed by report id, so reports that share an id share one selected state.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private boolean multiChoice;

    /**
     * Uses the given list itself (ReportDialog.reports is filled in place); null gives an empty
     * list.
     */
    public ReportAdapter(List<ReportBean> reports) {
        this.reports = reports != null ? reports : new ArrayList<ReportBean>();
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_report_item, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        final ReportBean report = reports.get(position);
        holder.reportView.setText(report.getReportName());
        holder.reportView.setTag(report.getReportId());
        // Set on every bind because a recycled holder still carries the state of the row it showed
        // before.
        holder.reportView.setSelected(selectedIds.contains(report.getReportId()));
        if (multiChoice) {
            holder.reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set.remove returns false when the id was absent, so this one test toggles:
                    // selected ids are removed and others are added.
                    if (!selectedIds.remove(report.getReportId())) {
                        selectedIds.add(report.getReportId());
                    }
                    v.setSelected(selectedIds.contains(report.getReportId()));
                }
            });
        } else {
            // A recycled holder may still hold a toggle listener from a multi-choice bind;
            // clearing both the listener and clickability leaves the row inert.
            holder.reportView.setOnClickListener(null);
            holder.reportView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public static class ReportHolder extends RecyclerView.ViewHolder {

        public TextView reportView;

        public ReportHolder(View itemView) {
            super(itemView);
            reportView = (TextView) itemView.findViewById(R.id.report_item);
        }
    }
}
