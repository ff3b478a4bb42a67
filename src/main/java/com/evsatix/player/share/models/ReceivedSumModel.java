package com.evsatix.player.share.models;

import com.evsatix.player.bean.ReceivedSumBean;

import java.util.Map;

import rx.Observable;

/**
 * The figures of the share home page, read from the share history. Map keys are the file types
 * as strings: 1 app, 2 video, 3 music, 4 image, 5 contact, 6 other.
 */
public interface ReceivedSumModel {

    /**
     * How many files of each type were received.
     */
    Observable<Map<String, Long>> getReceivedCounts();

    /**
     * How many files were shared (sent or received) and their size in bytes.
     */
    Observable<ReceivedSumBean> getReceivedSum();

    /**
     * How many transfers the history holds.
     */
    int getSumCount();

    /**
     * For each type received, whether files of it came in that were not looked at yet.
     */
    Observable<Map<String, Boolean>> getSelection();

    /**
     * Marks the received files of the type as looked at; emits once when done.
     */
    Observable<Void> updateByType(int type);

    /**
     * The same for several types, given comma-separated ("1,5,6").
     */
    Observable<Void> updateByTypes(String types);
}
