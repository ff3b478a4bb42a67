/*
 * A view that is handed a single download count to show.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;

public interface DownloadView extends BaseView {
    void setDownloadCount(int count);
}
