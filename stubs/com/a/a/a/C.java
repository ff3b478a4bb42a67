// Stand-in for the video cache's file namer (danikula AndroidVideoCache's FileNameGenerator, kept
// under its obfuscated name com.a.a.a.C): a(url) gives the cache file name for a URL.
package com.a.a.a;

public interface C {
    String a(String url);
}
