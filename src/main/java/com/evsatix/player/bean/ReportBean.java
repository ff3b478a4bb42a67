/*
 * Holds one report reason as an id and a display name, both strings.
 */
package com.evsatix.player.bean;

/**
 * A reason the user can pick when reporting a video; id "0" is "Other".
 */
public class ReportBean {
    private String reportId;
    private String reportName;

    /**
     * No-argument constructor, so a mapper can create the object and fill it through the setters.
     */
    public ReportBean() {
    }

    /**
     * Builds a reason directly, for example new ReportBean("0", name) for the Other entry.
     */
    public ReportBean(String reportId, String reportName) {
        this.reportId = reportId;
        this.reportName = reportName;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
