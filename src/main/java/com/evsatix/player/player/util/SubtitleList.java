/*
 * Carries a primary and a secondary subtitle list and can pass both between Android components in
 * a Parcel. writeToParcel and the Parcel constructor handle them in the same order, primary then
 * secondary.
 */
package com.evsatix.player.player.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.evsatix.player.bean.SubtitlesBean;

import java.util.List;

public class SubtitleList implements Parcelable {

    public List<SubtitlesBean> subtitles;
    public List<SubtitlesBean> secondarySubtitles;

    /**
     * Empties the lists in place rather than replacing them, so any other holder of the same list
     * objects sees them empty too; null lists are skipped.
     */
    public void clearLists(){
        if (subtitles != null){
            subtitles.clear();
        }
        if (secondarySubtitles != null){
            secondarySubtitles.clear();
        }
    }

    public SubtitleList() {
    }

    /**
     * Logs each primary subtitle through toString at debug level; the secondary list is not
     * printed.
     */
    public void printSrtList(){
        if (subtitles == null)
            Log.d("xixi","print srtList null");
        else {
            for (int i = 0; i < subtitles.size(); i++) {
                Log.d("xixi", subtitles.get(i).toString());
            }
        }

    }

    protected SubtitleList(Parcel in) {
        // createTypedArrayList builds new lists on each read, and a list written as null by
        // writeTypedList comes back as null.
        subtitles = in.createTypedArrayList(SubtitlesBean.CREATOR);
        secondarySubtitles = in.createTypedArrayList(SubtitlesBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subtitles);
        dest.writeTypedList(secondarySubtitles);
    }

    public static final Creator<SubtitleList> CREATOR = new Creator<SubtitleList>() {
        @Override
        public SubtitleList createFromParcel(Parcel in) {
            return new SubtitleList(in);
        }

        @Override
        public SubtitleList[] newArray(int size) {
            return new SubtitleList[size];
        }
    };


}
