/*
 * Contract for loaders of one VAST in-stream ad, implemented by VastAdLoader.
 */
package com.evsatix.player.advertisement.loader;

import com.evsatix.player.advertisement.bean.protocol2.InStream;
import com.evsatix.player.listener.HttpSubscriber;

/**
 * Requests one in-stream video ad; the subscriber gets the parsed VAST ad, or null when the
 * answer holds none, on the main thread.
 */
public interface AdLoader2 {

    /**
     * Takes no parameters; the address to ask comes from the implementation.
     */
    void load(HttpSubscriber<InStream> subscriber);
}
