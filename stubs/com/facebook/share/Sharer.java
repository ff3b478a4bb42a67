// Stand-in for the Facebook SDK's com.facebook.share.Sharer; Result is what a finished share
// answers. The stand-in's shares never finish.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
