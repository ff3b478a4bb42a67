/*
 * Declares the report calls: loading the reasons into a ReportReasonsCallback, and sending a
 * report either with no outcome or with a ReportCallback.
 */
package com.evsatix.player.player.models;

import com.evsatix.player.base.model.BaseAccountView;
import com.evsatix.player.player.models.data.ReportModelImpl;

public interface ReportModel extends BaseAccountView{
    void loadReportReasons(ReportModelImpl.ReportReasonsCallback callback);
    void sendReport(String i, String idType, String reason);
    void reportVideo(String i, String idType, String reason, ReportModelImpl.ReportCallback callback);
}
