// Stand-in for the Alibaba OSS SDK's object metadata (ObjectMetadata, kept under its obfuscated
// name com.alibaba.sdk.android.c.d.ae); the code sets none.
package com.alibaba.sdk.android.c.d;

public class ae {
}
