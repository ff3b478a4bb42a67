// Stand-in for the Facebook SDK's com.facebook.share.model.ShareContent, what a ShareDialog shows.
// Nothing is ever shared, so the contents keep nothing.
package com.facebook.share.model;

public abstract class ShareContent {
}
