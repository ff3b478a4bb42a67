/*
 * JSON target for the sender's offered file list, read into the same AccepteFile beans the sender
 * wrote.
 */
package com.evsatix.fileshare.protocol.v2.decode;

import com.evsatix.fileshare.sender.AccepteFile;

import java.util.List;

/**
 * Body of type 2.
 */
public class SendFileRequestPayloadDecode {
    /**
     * Null if the body lacks files.
     */
    private List<AccepteFile> files;

    public List<AccepteFile> getFiles() {
        return files;
    }

    public void setFiles(List<AccepteFile> files) {
        this.files = files;
    }
}
