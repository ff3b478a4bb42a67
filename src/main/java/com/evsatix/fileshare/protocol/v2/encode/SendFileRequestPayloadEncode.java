/*
 * Wraps the offered files for JSON. The list is held as given, not copied, so changes made before
 * encoding show in the message.
 */
package com.evsatix.fileshare.protocol.v2.encode;

import com.evsatix.fileshare.sender.AccepteFile;

import java.util.List;

/**
 * Body of type 2: the list of files the sender offers.
 */
public class SendFileRequestPayloadEncode {
    private List<AccepteFile> files;

    public SendFileRequestPayloadEncode(List<AccepteFile> files) {
        this.files = files;
    }

    public List<AccepteFile> getFiles() {
        return files;
    }
}
