// Stand-in for the video cache (danikula AndroidVideoCache's HttpProxyCacheServer, kept under its
// obfuscated name com.a.a.i, with its Builder as i.A): nothing is proxied or cached, so the proxy
// URL of a video is its original URL; the namer and size limit given to the builder are kept, and
// the listeners are held until unregistered.
package com.a.a;

import android.content.Context;

import com.a.a.a.C;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class i {
    private final C fileNameGenerator;
    private final long maxCacheSize;
    private final Map<String, List<e>> listeners = new HashMap<>();

    private i(C fileNameGenerator, long maxCacheSize) {
        this.fileNameGenerator = fileNameGenerator;
        this.maxCacheSize = maxCacheSize;
    }

    /** The URL to play the video from: its own URL. */
    public String a(String url) {
        // Unchanged; AndroidVideoCache gives a local proxy URL or cached file URL.
        return url;
    }

    /** Registers a listener for a URL's caching progress. */
    public synchronized void a(e listener, String url) {
        List<e> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        // Listeners are never called here, where the library reports caching progress.
        list.add(listener);
    }

    /** Unregisters a listener from every URL. */
    public synchronized void a(e listener) {
        for (List<e> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /** Shuts the server down. */
    public synchronized void a() {
        // Only clears listeners; the library also stops its proxy server.
        listeners.clear();
    }

    public static class A {
        private C fileNameGenerator;
        private long maxCacheSize = 512 * 1024 * 1024;

        public A(Context context) {
        }

        public A a(C fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /** The most bytes the cache may hold. */
        public A a(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public i a() {
            return new i(fileNameGenerator, maxCacheSize);
        }
    }
}
