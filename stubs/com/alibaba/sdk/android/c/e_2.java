// Stand-in for the Alibaba OSS SDK's server-side failure (ServiceException, kept under its
// obfuscated name com.alibaba.sdk.android.c.e_2); the local stand-in client never raises it.
package com.alibaba.sdk.android.c;

public class e_2 extends Exception {
}
