// Stand-in for zhy AutoLayout's com.zhy.autolayout.config.AutoLayoutConifg (the screen-scaling
// settings of AutoLayout's views, which this app does not use): it keeps the setting it is given.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean useDeviceSize;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Scale against the whole device screen, status and navigation bars included. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }
}
