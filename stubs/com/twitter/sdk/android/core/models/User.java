// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User (a Twitter profile).
package com.twitter.sdk.android.core.models;

public class User {
    public String name;
    public String profileImageUrl;
}
