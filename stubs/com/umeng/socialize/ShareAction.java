// Stand-in for umeng share's com.umeng.socialize.ShareAction. open() shows no share board, and
// share() sends nothing: it answers the callback with onCancel for its platform, posted on the
// main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.b.C;
import com.umeng.socialize.shareboard.B;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private C platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(C... platforms) {
        return this;
    }

    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        return this;
    }

    public ShareAction setPlatform(C platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        return this;
    }

    /**
     * Umeng calls onResult or onError when a share ends; this stub never does.
     */
    public void share() {
        final UMShareListener listener = callback;
        final C target = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(target);
                }
            }
        });
    }

    public void open(B config) {
    }

    public void close() {
    }
}
