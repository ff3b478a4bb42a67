package com.evsatix.photos.widget.smartscrolllayout;

/**
 * What a SmartScrollLayout reports once its content has come to rest after a touch.
 */
public interface SmartScrollListener {
    /**
     * The content stopped somewhere below its top.
     */
    void onScrollStopped();

    /**
     * The content stopped back at its top.
     */
    void onScrollReset();
}
