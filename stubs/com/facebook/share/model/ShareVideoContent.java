// Stand-in for the Facebook SDK's com.facebook.share.model.ShareVideoContent. Nothing is ever
// shared, so the builder keeps nothing.
package com.facebook.share.model;

public class ShareVideoContent extends ShareContent {

    public static class Builder {

        public Builder setVideo(ShareVideo video) {
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent();
        }
    }
}
