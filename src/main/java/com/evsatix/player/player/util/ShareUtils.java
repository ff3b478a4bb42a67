/*
 * Builds a ShareContent with a localized title, empty body text and the given target URL, and
 * hands it to ShareManager with the player activity.
 */
package com.evsatix.player.player.util;

import com.extramoviespro.R;
import com.umeng.a.C;
import com.umeng.socialize.ShareContent;
import com.evsatix.player.player.views.impl.activity.PlayerMainActivity;

public class ShareUtils {

    public static void shareFromPlayer(PlayerMainActivity activity, String mTargetUrl){
        C.c(activity, "click_shared_from_player");
        ShareContent shareContent = new ShareContent();
        shareContent.mTitle = activity.getString(R.string.hot_user_more_shared);
        shareContent.mText = "";
        shareContent.mTargetUrl = mTargetUrl;
        ShareManager.getInstance().share(activity, shareContent);
    }
}
