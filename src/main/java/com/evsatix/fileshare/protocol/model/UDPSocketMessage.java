/*
 * Keeps the raw datagram next to its decoded form, so handlers can read the message and still
 * reach the sender's address and port.
 */
package com.evsatix.fileshare.protocol.model;

import com.evsatix.fileshare.protocol.v2.ProtocolDecoder;

import java.net.DatagramPacket;

/**
 * A control datagram as received, with its decoded message.
 */
public class UDPSocketMessage {
    private DatagramPacket datagramPacket;
    /**
     * Decoded once on receipt; its getReceiveMessage is null when the bytes were not a whole
     * packet.
     */
    private ProtocolDecoder protocolDecoder;

    public UDPSocketMessage(DatagramPacket datagramPacket, ProtocolDecoder protocolDecoder) {
        this.datagramPacket = datagramPacket;
        this.protocolDecoder = protocolDecoder;
    }

    public DatagramPacket getDatagramPacket() {
        return datagramPacket;
    }

    public ProtocolDecoder getProtocolDecoder() {
        return protocolDecoder;
    }
}
