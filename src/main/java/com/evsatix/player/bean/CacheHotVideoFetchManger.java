/*
 * Keeps one process-wide HotVideoFetchBean that callers store with setHotVideoFetchBean, read back
 * with getHotVideoFetchBean and release with destroy.
 */
package com.evsatix.player.bean;

import java.util.List;

public class CacheHotVideoFetchManger {

    private HotVideoFetchBean hotVideoFetchBean;

    /**
     * Returns the single instance; the JVM creates Holder.INSTANCE only when this call first loads
     * the Holder class.
     */
    public static CacheHotVideoFetchManger getInstance() {

        return Holder.INSTANCE;
    }

    private static final class Holder{
        private static final CacheHotVideoFetchManger INSTANCE=new CacheHotVideoFetchManger();
    }

    public void setHotVideoFetchBean(HotVideoFetchBean hotVideoFetchBean) {
        this.hotVideoFetchBean = hotVideoFetchBean;
    }

    public HotVideoFetchBean getHotVideoFetchBean() {
        return hotVideoFetchBean;
    }

    /**
     * Clears the three lists in place before dropping them, so any other code still holding those
     * same list objects also sees them empty. Afterwards getHotVideoFetchBean returns null, and a
     * second call does nothing because the field is already null.
     */
    public void destroy(){
        if (hotVideoFetchBean!=null) {
            List<CarouselFigureBean> carouselFigureBeens=hotVideoFetchBean.getCarouselFigures();
            List<CarouselFigureBean> adsBeans=hotVideoFetchBean.getFaceBookAds();
            List<HotVideoBean> hotVideoBeans=hotVideoFetchBean.getHotVideoBeans();
            if (carouselFigureBeens!=null)
                carouselFigureBeens.clear();
            if (adsBeans!=null){
                adsBeans.clear();
            }
            if (hotVideoBeans!=null)
            hotVideoBeans.clear();
            hotVideoFetchBean.setFaceBookAds(null);
            hotVideoFetchBean.setCarouselFigures(null);
            hotVideoFetchBean.setHotVideoBeans(null);
            hotVideoFetchBean=null;
        }
    }

}
