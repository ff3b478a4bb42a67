// Stand-in for kingzonetech's com.kingzonetech.stereomediadetector.MediaDetector (which tells 3D
// videos from 2D ones): no file is inspected, so every video stays 2D and none gets the 3D type c.
package com.kingzonetech.stereomediadetector;

public class MediaDetector {
    /** The video type of a 3D (side-by-side) video. */
    public static final int c = 3;
}
