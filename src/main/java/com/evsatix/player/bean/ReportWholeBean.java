/*
 * Wrapper whose reportReasons list maps the server's array of reasons; the list is null until set
 * or mapped.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The report reasons offered by player/report/reportReasons.action.
 */
public class ReportWholeBean {
    private List<ReportBean> reportReasons;

    public List<ReportBean> getReportReasons() {
        return reportReasons;
    }

    public void setReportReasons(List<ReportBean> reportReasons) {
        this.reportReasons = reportReasons;
    }
}
