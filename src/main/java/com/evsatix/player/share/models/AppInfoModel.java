/*
 * Declares one RxJava Observable that emits the list of app entries.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.bean.AppInfo;

import java.util.List;

import rx.Observable;

/**
 * The installed apps the send picker offers.
 */
public interface AppInfoModel {

    Observable<List<AppInfo>> getAppInfos();
}
