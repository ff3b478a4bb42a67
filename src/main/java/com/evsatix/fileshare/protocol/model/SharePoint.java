package com.evsatix.fileshare.protocol.model;

/**
 * Something shown on the share radar: a receiver (Neighbor) or a sender's hotspot (ShapHot).
 */
public interface SharePoint {
}
