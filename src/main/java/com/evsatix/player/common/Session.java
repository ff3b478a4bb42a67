package com.evsatix.player.common;

/**
 * State of one run of the app's main process, made once by PlayerApplication.initCore and handed
 * out by PlayerApplication.getSession().
 */
public class Session {
}
