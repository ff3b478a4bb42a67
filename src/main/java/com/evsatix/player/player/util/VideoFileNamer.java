package com.evsatix.player.player.util;

import android.util.Log;

import com.evsatix.player.utils.FileNameUtils;

// Names a cached video after the part of its url in front of "mp4"
public class VideoFileNamer implements com.a.a.a.C {
    @Override
    public String a(String url) {
        // Uses the first "mp4" in the url. A url without it is named after the whole url.
        int index = url.indexOf("mp4");
        String prefix = index >= 0 ? url.substring(0, index) : url;
        String fileName = FileNameUtils.toSafeName(prefix)+".mp4";
        Log.d("xixi", "generate " + fileName);
        return fileName;
    }
}
