/*
 * Supplies the pages of a rolling carousel from CarouselFigureBean items, where each page shows
 * the native ad attached to its bean. The constructor fills the item list and setItems replaces
 * it. The overridden a method builds one page per position: it inflates a Facebook Audience
 * Network layout when the bean carries a NativeAd, or a StartApp layout when it carries
 * NativeAdDetails. The two bind helpers fill the inflated view and hook up impression and click
 * reporting through each SDK.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.evsatix.player.advertisement.utils.AdTracker;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter extends com.jude.rollviewpager.a.A {
    /**
     * The adapter's own list of beans that pages are built from; it starts empty and is never
     * reassigned, only cleared and refilled.
     */
    private List<CarouselFigureBean> items = new ArrayList<>();
    private Context context;
    /**
     * Copies the given beans into the adapter's own list; a null or empty list leaves it empty.
     */
    public CarouselAdapter(Context context, List<CarouselFigureBean> items) {

        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    /**
     * Replaces the beans and refreshes the pager; a null or empty list is ignored, so the current
     * pages stay and no refresh happens.
     */
    public void setItems(List<CarouselFigureBean> items) {
        if (items != null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the page for a position from the bean's ad: a Facebook NativeAd takes priority over
     * StartApp NativeAdDetails when both are set, and a bean with neither yields null instead of a
     * view.
     */
    @Override
    public View a(ViewGroup container, int position) {
        final CarouselFigureBean carouselFigureBean = items.get(position);
        NativeAd nativeAd = carouselFigureBean.getNativeAd();
        NativeAdDetails nativeAdDetails = carouselFigureBean.getNativeAdDetails();
        View convertView =null;
        if(nativeAd != null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_native_ad, null);
            bindFacebookAd(nativeAd, convertView);
        }else if(nativeAdDetails != null){
            convertView = LayoutInflater.from(context).inflate(R.layout.carouse_startapp_native_ad, null);
            bindStartAppAd(nativeAdDetails, convertView);
        }
        return convertView;
    }

    /**
     * Page count is the number of beans held, 0 before any were given.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    private void handleClick(CarouselFigureBean carouselFigureBean) {
        if (carouselFigureBean.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_LINK) {
            ExternalLinks.openLinkWithTitle(context, carouselFigureBean.getValue(), "");
        } else if (carouselFigureBean.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_MOVIE) {
            Intent intent = new Intent(context, HotVideoDetailsActivity.class);
            intent.putExtra("fileId", carouselFigureBean.getValue());
            context.startActivity(intent);
        } else if (carouselFigureBean.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER) {
            String url = carouselFigureBean.getLandingUrl();
            AdTracker.getInstance().trackEvent(carouselFigureBean.getEventTrackin());
            if (!TextUtils.isEmpty(url)) {
                Intent intent =new Intent();        
			       intent.setAction(Intent.ACTION_VIEW);    
			       intent.setData(Uri.parse(url));
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       PlayerApplication.getAppContext().startActivity(intent);
              
            }
        }
    }

    /**
     * Fills the Facebook native ad layout with icon, media, AdChoices view, title and
     * call-to-action text, then registers the whole page with the ad so the SDK tracks impressions
     * and clicks on it.
     */
    private void bindFacebookAd(com.facebook.ads.NativeAd nativeAd, View convertView) {
        if (nativeAd != null) {
            ImageView nativeAdIcon = (ImageView) convertView.findViewById(R.id.native_ad_icon);
            com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

            MediaView nativeAdMedia = (MediaView) convertView.findViewById(R.id.native_ad_media);
            nativeAdMedia.setNativeAd(nativeAd);

            LinearLayout adChoicesContainer = (LinearLayout) convertView.findViewById(R.id.ad_choices_container);
            // Adds the AdChoices view only while the container is still empty, so binding the same
            // view again does not stack a second one.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }
            TextView nativeAdTitle = (TextView) convertView.findViewById(R.id.native_ad_title);
            nativeAdTitle.setText(nativeAd.getAdTitle());

            Button nativeAdCallToAction = (Button) convertView.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAd.registerViewForInteraction(convertView);
        }
    }

    /**
     * Fills the StartApp layout: it reports an impression as soon as the page is built, so each
     * rebuild of the page reports another, then loads the ad image and reports a click when the
     * page is tapped.
     */
    private void bindStartAppAd(final NativeAdDetails nativeAdDetails, View convertView) {
        if(nativeAdDetails!=null){
            nativeAdDetails.sendImpression(context);
            ImageView igImage = (ImageView) convertView.findViewById(R.id.iv_start_app);
            // Glide is given the application context, so the load is not tied to the lifecycle of
            // the screen hosting the carousel; the hot video background colour shows until the
            // image arrives.
            Glide.with(PlayerApplication.getAppContext()).load(nativeAdDetails.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.color.hot_video_bg_default).centerCrop().into(igImage);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdDetails.sendClick(context);
                }
            });
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter the data behind
     * the pages without notifying the pager.
     */
    public List<CarouselFigureBean> getItems() {
        return items;
    }
}
