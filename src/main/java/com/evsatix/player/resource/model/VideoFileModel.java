/*
 * Contract that maps a mediaPath string to an Observable list of strings.
 */
package com.evsatix.player.resource.model;

import java.util.List;

import rx.Observable;

public interface VideoFileModel {
    Observable<List<String>> loadVideoFiles(String mediaPath);
}
