/*
 * Declares one RxJava Observable that emits the received images and their date rows together in
 * one list.
 */
package com.evsatix.player.share.models;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;

import java.util.List;

import rx.Observable;

/**
 * The received images, newest first, each day led by a date row.
 */
public interface ShareEntityModel {

    Observable<List<ShareFileEntity>> getEntities();
}
