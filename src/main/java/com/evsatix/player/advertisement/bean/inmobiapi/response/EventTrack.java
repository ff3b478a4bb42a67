/*
 * fastjson maps the keys "18" and "8" of an eventTracking object onto render and click through the
 * @JSONField names on the accessors. AdTracker reads the resulting URL lists to send its pings.
 */
package com.evsatix.player.advertisement.bean.inmobiapi.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

/**
 * The eventTracking object of an InMobi ad: per event code ("18" the ad was rendered, "8" it was
 * clicked) the URLs to ping.
 */
public class EventTrack {

    private Beacons render;

    private Beacons click;

    /**
     * The name sits on both getter and setter, so reading and writing both use the key "18".
     */
    @JSONField(name = "18")
    public Beacons getRender() {
        return render;
    }

    @JSONField(name = "18")
    public void setRender(Beacons render) {
        this.render = render;
    }

    @JSONField(name = "8")
    public Beacons getClick() {
        return click;
    }

    @JSONField(name = "8")
    public void setClick(Beacons click) {
        this.click = click;
    }

    /**
     * URLs to ping once the ad is shown, never null.
     */
    public List<String> getImpressionUrls() {
        // When present, returns the parsed list itself, not a copy. Otherwise it returns an
        // immutable empty list, so callers may iterate but must not add.
        return render != null && render.getUrls() != null ? render.getUrls() : Collections.<String>emptyList();
    }

    /**
     * URLs to ping when the ad is clicked, never null.
     */
    public List<String> getClickUrls() {
        return click != null && click.getUrls() != null ? click.getUrls() : Collections.<String>emptyList();
    }

    /**
     * Wraps the urls array found under each event code.
     */
    public static class Beacons {

        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
