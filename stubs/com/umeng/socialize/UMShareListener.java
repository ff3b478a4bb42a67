// Stand-in for umeng share's com.umeng.socialize.UMShareListener: how a share to a platform ends.
package com.umeng.socialize;

import com.umeng.socialize.b.C;

public interface UMShareListener {

    void onResult(C platform);

    void onError(C platform, Throwable t);

    void onCancel(C platform);
}
