/*
 * Holds the three lists of a hot-video page: carousel figures, faceBookAds (also
 * CarouselFigureBean items) and HotVideoBean items.
 */
package com.evsatix.player.bean;

import java.util.List;

public class HotVideoFetchBean {

    private List<CarouselFigureBean> carouselFigures;
    private List<CarouselFigureBean> faceBookAds;
    private List<HotVideoBean> hotVideoBeans;

    public void setCarouselFigures(List<CarouselFigureBean> carouselFigures) {
        this.carouselFigures = carouselFigures;
    }

    public void setFaceBookAds(List<CarouselFigureBean> faceBookAds) {
        this.faceBookAds = faceBookAds;
    }

    public void setHotVideoBeans(List<HotVideoBean> hotVideoBeans) {
        this.hotVideoBeans = hotVideoBeans;
    }

    /**
     * The getters return the stored list objects themselves, not copies, which is what lets
     * CacheHotVideoFetchManger.destroy clear them in place for every holder.
     */
    public List<CarouselFigureBean> getCarouselFigures() {
        return carouselFigures;
    }

    public List<CarouselFigureBean> getFaceBookAds() {
        return faceBookAds;
    }

    public List<HotVideoBean> getHotVideoBeans() {
        return hotVideoBeans;
    }
}
