// Stand-in for umeng share's SnsPlatform (one button of the share board) under its obfuscated
// name com.umeng.socialize.shareboard.D: b is the button's key word.
package com.umeng.socialize.shareboard;

public class D {
    public String b;
}
