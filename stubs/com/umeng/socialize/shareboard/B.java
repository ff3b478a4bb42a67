// Stand-in for umeng share's ShareBoardConfig under its obfuscated name
// com.umeng.socialize.shareboard.B: a(title), b(cancel text), d(flag) and f(style) set up a board
// the stand-in never shows, so it keeps nothing. d is one of the styles f takes.
package com.umeng.socialize.shareboard;

public class B {
    public static final int d = 1;

    public void a(String title) {
    }

    public void b(String cancelButtonText) {
    }

    public void d(boolean enabled) {
    }

    public void f(int style) {
    }
}
