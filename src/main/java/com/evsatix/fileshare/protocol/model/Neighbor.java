/*
 * Holds a peer's details. Only headerIndex can be changed after construction, being public.
 * Identity rests on pid alone: two records with the same pid but a different ip or alias are
 * equal, and they count as the same key in sets and maps.
 */
package com.evsatix.fileshare.protocol.model;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A device on the other end: its pid, its address, the user name and avatar index it gave, and
 * the hotspot SSID the link runs over. Two neighbors are equal when their pids are.
 */
public class Neighbor implements SharePoint {
    private String pid;
    private String ip;
    private String alias;
    /**
     * Public and mutable, unlike the other fields; equals and hashCode ignore it.
     */
    public int headerIndex;
    private String ssid;

    public Neighbor(String pid, String ip, String alias, int headerIndex, String ssid) {
        this.pid = pid;
        this.ip = ip;
        this.alias = alias;
        this.headerIndex = headerIndex;
        this.ssid = ssid;
    }

    public String getPid() {
        return pid;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Null when the ip does not resolve.
     */
    public InetAddress getInetAddress() {
        try {
            // For a literal IP address, getByName does no lookup; a host name may block on a DNS
            // query.
            return InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public String getAlias() {
        return alias;
    }

    public int getHeaderIndex() {
        return headerIndex;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null pids as equal, which matches the 0 hashCode gives for a
        // null pid.
        return o instanceof Neighbor && TextUtils.equals(pid, ((Neighbor) o).pid);
    }

    @Override
    public int hashCode() {
        return pid != null ? pid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return alias + "@" + ip;
    }
}
