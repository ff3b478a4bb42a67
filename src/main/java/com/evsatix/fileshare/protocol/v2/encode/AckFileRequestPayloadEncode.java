/*
 * Builds the file-list answer from the accepted AccepteFile beans, keeping only their md5s, which
 * is all the sender needs to find them again.
 */
package com.evsatix.fileshare.protocol.v2.encode;

import com.evsatix.fileshare.sender.AccepteFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of type 0x8002, the answer to a file list (type 2). It names the accepted files by
 * md5 under "ackMd5s", which is what AckFileRequestPayloadDecode reads.
 */
public class AckFileRequestPayloadEncode {
    private boolean ack;
    /**
     * Starts empty, so a null file list sends an empty ackMd5s rather than none.
     */
    private List<String> ackMd5s = new ArrayList<>();

    public AckFileRequestPayloadEncode(boolean ack, List<AccepteFile> files) {
        this.ack = ack;
        if (files != null) {
            // The md5s keep the order of the given list, and duplicates are kept.
            for (AccepteFile file : files) {
                ackMd5s.add(file.getMd5());
            }
        }
    }

    public boolean isAck() {
        return ack;
    }

    public List<String> getAckMd5s() {
        return ackMd5s;
    }
}
