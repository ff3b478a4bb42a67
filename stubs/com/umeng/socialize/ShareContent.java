// Stand-in for umeng share's com.umeng.socialize.ShareContent: what a share sends.
package com.umeng.socialize;

public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
}
