/*
 * Pairs a Header with a payload bean for ProtocolEncoder, which serializes the body to JSON at
 * build time. The builder sets either part in any order. The encoder reads the header, so a
 * message to be encoded needs one.
 */
package com.evsatix.fileshare.protocol.v2.encode;

import com.evsatix.fileshare.protocol.v2.Header;

/**
 * A message to send: a header and a payload bean, which goes out as JSON.
 */
public class SendMessage {
    private Header header;
    /**
     * Any bean; the field names it yields in JSON must match the decode class on the other side.
     */
    private Object body;

    public SendMessage(Header header, Object body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public Object getBody() {
        return body;
    }

    public static class SenderMessageBuilder {
        private Header header;
        private Object body;

        public SenderMessageBuilder header(Header header) {
            this.header = header;
            return this;
        }

        public SenderMessageBuilder body(Object body) {
            this.body = body;
            return this;
        }

        public SendMessage build() {
            return new SendMessage(header, body);
        }
    }
}
