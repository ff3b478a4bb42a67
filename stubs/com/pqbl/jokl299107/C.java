// Stand-in for the push-ad SDK seen under the obfuscated name com.pqbl.jokl299107.C (its setup
// calls: app key, app id and two switches). It starts nothing and shows no ad.
package com.pqbl.jokl299107;

public class C {

    public static void a(String appKey) {
    }

    public static void a(int appId) {
    }

    public static void b(int value) {
    }

    public static void c(boolean enabled) {
    }
}
