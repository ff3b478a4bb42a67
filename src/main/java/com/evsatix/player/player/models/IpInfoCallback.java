/*
 * Receives the outcome of an IP lookup: the area and IP on success, or only the IP on failure.
 */
package com.evsatix.player.player.models;

/**
 * Outcome of IpInfoModel.requestIpInfo: the area (country code) and public IP of the device.
 */
public interface IpInfoCallback {
    void onSuccess(String area, String ip);

    /**
     * ip is the address the lookup answered with, or "" when there was none.
     */
    void onFailure(String ip);
}
