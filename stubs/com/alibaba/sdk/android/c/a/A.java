// Stand-in for the Alibaba OSS SDK's completion callback (OSSCompletedCallback, kept under its
// obfuscated name com.alibaba.sdk.android.c.a.A): a(request, result) on success, a(request,
// clientException, serviceException) on failure.
package com.alibaba.sdk.android.c.a;

import com.alibaba.sdk.android.c.B;
import com.alibaba.sdk.android.c.e_2;

public interface A<Request, Result> {
    void a(Request request, Result result);

    void a(Request request, B clientException, e_2 serviceException);
}
