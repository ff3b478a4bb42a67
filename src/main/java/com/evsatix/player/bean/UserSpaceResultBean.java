/*
 * Carries either one page of rows or an error code, told apart by righted.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * Outcome of loading a page of a user's space: the rows when righted, else the server's error
 * code.
 */
public class UserSpaceResultBean {
    private boolean righted;
    private int errorCode;
    private List<UserSpaceBean> userSpaceBeens;

    /**
     * Success form: sets the rows and leaves errorCode at 0.
     */
    public UserSpaceResultBean(boolean righted, List<UserSpaceBean> userSpaceBeens) {
        this.righted = righted;
        this.userSpaceBeens = userSpaceBeens;
    }

    /**
     * Error form: sets the code and leaves the row list null, so readers must check isRighted
     * before getUserSpaceBeens. It takes the int first, which keeps its signature distinct from
     * the success form.
     */
    public UserSpaceResultBean(int errorCode, boolean righted) {
        this.errorCode = errorCode;
        this.righted = righted;
    }

    public boolean isRighted() {
        return righted;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<UserSpaceBean> getUserSpaceBeens() {
        return userSpaceBeens;
    }
}
