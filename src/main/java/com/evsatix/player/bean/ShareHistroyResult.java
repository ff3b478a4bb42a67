/*
 * One row type for a mixed list of date headers and files, chosen by the type field.
 */
package com.evsatix.player.bean;

import com.evsatix.player.share.models.db.entity.ShareFileEntity;

/**
 * One row of the share history: a date header (TYPE_TIME, with date) or a shared file (with
 * shareFileEntity).
 */
public class ShareHistroyResult {
    /**
     * type defaults to 0 when unset, which matches neither TYPE_TIME nor TYPE_FILE, so setType
     * must be called for a row to be recognised.
     */
    public static final int TYPE_TIME = 1001;
    public static final int TYPE_FILE = 1002;

    private int type;
    private String date;
    private ShareFileEntity shareFileEntity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ShareFileEntity getShareFileEntity() {
        return shareFileEntity;
    }

    public void setShareFileEntity(ShareFileEntity shareFileEntity) {
        this.shareFileEntity = shareFileEntity;
    }
}
