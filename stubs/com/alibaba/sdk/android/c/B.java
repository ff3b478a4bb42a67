// Stand-in for the Alibaba OSS SDK's client-side failure (ClientException, kept under its
// obfuscated name com.alibaba.sdk.android.c.B).
package com.alibaba.sdk.android.c;

public class B extends Exception {
    public B(Throwable cause) {
        super(cause);
    }
}
