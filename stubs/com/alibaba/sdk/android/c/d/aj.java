// Stand-in for the Alibaba OSS SDK's put-object result (PutObjectResult, kept under its obfuscated
// name com.alibaba.sdk.android.c.d.aj): the file URL of the stored copy.
package com.alibaba.sdk.android.c.d;

public class aj {
    private final String url;

    public aj(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
