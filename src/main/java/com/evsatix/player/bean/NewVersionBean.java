/*
 * Extends the account library's VersionBean with a package name and a source code; source starts
 * at 1 (SOURCE_GOOGEPLAY) unless setSource changes it, for example to SOURCE_SERVER (2).
 */
package com.evsatix.player.bean;

import zed.accountlib.com.bean.VersionBean;

public class NewVersionBean extends VersionBean {

    public static int SOURCE_GOOGEPLAY=1;
    public static int SOURCE_SERVER=2;
    private String packagename;
    private int source=1;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
