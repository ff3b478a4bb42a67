// Stand-in for umeng share's com.umeng.socialize.utils.ShareBoardlistener: a(button, platform) is
// called when a share board button is pressed.
package com.umeng.socialize.utils;

import com.umeng.socialize.b.C;
import com.umeng.socialize.shareboard.D;

public interface ShareBoardlistener {

    void a(D snsPlatform, C platform);
}
