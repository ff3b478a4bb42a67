// Stand-in for InMobi's com.inmobi.ads.InMobiAdRequestStatus (why a request failed). The stand-in
// only ever answers "No fill".
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
