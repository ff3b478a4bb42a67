/*
 * Mutable holder for one parsed VAST in-stream ad. The parser sets the scalar fields and appends
 * impressions and companions, and AdLoader2 subscribers receive the result.
 */
package com.evsatix.player.advertisement.bean.protocol2;

import java.util.ArrayList;
import java.util.List;

/**
 * One VAST in-stream ad as VastConverterFactory reads it: the Ad id, its system, title and error
 * URL, every impression URL, the linear creative (stream) and the companion banners.
 */
public class InStream {

    private String id;
    private String adSystem;
    private String adTitle;
    private String error;
    /**
     * An Ad can carry several Impression URLs, so each one is appended. The list starts empty and
     * is never null.
     */
    private List<String> impression = new ArrayList<>();
    /**
     * Null until setStream is called.
     */
    private Stream stream;
    /**
     * Empty, not null, when no companion was added.
     */
    private List<Companion> companions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdSystem() {
        return adSystem;
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<String> getImpression() {
        return impression;
    }

    public void addImpression(String url) {
        impression.add(url);
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    /**
     * Live list; adding through it bypasses addCompanion but has the same effect.
     */
    public List<Companion> getCompanions() {
        return companions;
    }

    public void addCompanion(Companion companion) {
        companions.add(companion);
    }
}
