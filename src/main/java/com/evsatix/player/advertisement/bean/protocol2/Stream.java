/*
 * Mutable holder for the linear creative of an InStream; tracking and click data sit in their own
 * objects.
 */
package com.evsatix.player.advertisement.bean.protocol2;

import java.util.ArrayList;
import java.util.List;

/**
 * The linear creative of a VAST ad: its duration text ("00:00:15"), tracking URLs, click URLs
 * and the media files to play.
 */
public class Stream {

    /**
     * Kept as text; nothing here converts it to a number of seconds.
     */
    private String duration;
    /**
     * Null until set; its getQuartileEvent(0..4) gives the URL for each playback stage.
     */
    private StreamTrackingEvent trackingEvent;
    private VideoClick videoClick;
    /**
     * Never null; empty when no media file was added.
     */
    private List<MediaFile> mediaFiles = new ArrayList<>();

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public StreamTrackingEvent getTrackingEvent() {
        return trackingEvent;
    }

    public void setTrackingEvent(StreamTrackingEvent trackingEvent) {
        this.trackingEvent = trackingEvent;
    }

    public VideoClick getVideoClick() {
        return videoClick;
    }

    public void setVideoClick(VideoClick videoClick) {
        this.videoClick = videoClick;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public void addMediaFile(MediaFile mediaFile) {
        mediaFiles.add(mediaFile);
    }
}
