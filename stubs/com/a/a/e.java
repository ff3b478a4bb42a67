// Stand-in for the video cache's progress listener (danikula AndroidVideoCache's CacheListener,
// kept under its obfuscated name com.a.a.e).
package com.a.a;

import java.io.File;

public interface e {
    void a(File cacheFile, String url, int percentsAvailable);
}
