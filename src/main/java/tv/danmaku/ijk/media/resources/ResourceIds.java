/*
 * Holds integer resource IDs for string resources, grouped in a nested Strings class.
 */
package tv.danmaku.ijk.media.resources;

public final class ResourceIds {
    public static final class Strings {
        public static final int ijkplayer_dummy = 2131362782;
        public static final int app_name = 2131362715;
    }
}
