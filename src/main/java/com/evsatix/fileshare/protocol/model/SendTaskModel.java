/*
 * Adds the source path to the shared TaskModel state, so a paused send can be restarted by reading
 * the same file again.
 */
package com.evsatix.fileshare.protocol.model;

/**
 * A file this device sends, read from path. Status: 1 waiting, 2 peer paused, 5 peer started,
 * 3 sending, -3 ended, -7 success (the peer confirmed), -1 failed, -2 paused, -5 peer ended,
 * -6 cancelled.
 */
public class SendTaskModel extends TaskModel {
    /**
     * The local path the bytes are read from; ShareSenderManager passes it back to sendFile when
     * the receiver asks to go on.
     */
    private String path;

    public SendTaskModel(String id, String imei, String md5, String path, String fileName, int type, long length) {
        super(id, imei, md5, fileName, type, length);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
