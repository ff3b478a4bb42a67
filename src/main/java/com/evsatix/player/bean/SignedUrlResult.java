/*
 * Wrapper for a list of SignedUrlBean entries, each carrying its own destFileId; the list stays
 * null when never set.
 */
package com.evsatix.player.bean;

import java.util.List;

/**
 * The signed download URLs for the files asked for.
 */
public class SignedUrlResult {
    private List<SignedUrlBean> signedUrlBeans;

    public List<SignedUrlBean> getSignedUrlBeans() {
        return signedUrlBeans;
    }

    public void setSignedUrlBeans(List<SignedUrlBean> signedUrlBeans) {
        this.signedUrlBeans = signedUrlBeans;
    }
}
