package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 20 (break link): empty.
 */
public class BreakLinkPayloadEncode {
}
