/*
 * Pairs the show flag with the splash details.
 */
package com.evsatix.player.bean;

/**
 * Whether a splash screen is to be shown (isShow 1) and which (player/screen/checkShow.action).
 */
public class SplashScreenCheckBean {
    /**
     * An int, not a boolean. Callers test it against 1, and the default 0 when the field is
     * missing does not match.
     */
    private int isShow;
    private SplashScreenBean splashScreenBean;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public SplashScreenBean getSplashScreenBean() {
        return splashScreenBean;
    }

    public void setSplashScreenBean(SplashScreenBean splashScreenBean) {
        this.splashScreenBean = splashScreenBean;
    }
}
