/*
 * Carries how this device shows itself to a peer; nothing can change it after construction.
 */
package com.evsatix.fileshare.protocol.v2.encode;

/**
 * Body of type 5 (create link, sender to receiver by UDP) and of type 1 (a receiver announcing
 * itself to the hotspot owner): the avatar index and the user name.
 */
public class CreateLinkPayloadEncode {
    /**
     * An index, not image data.
     */
    private int icon;
    private String name;

    public CreateLinkPayloadEncode(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
