/*
 * Shows a pager of native ads, one page per ad in the list. instantiateItem inflates a fresh ad
 * layout for the position, and bindAdView fills its title, social context, body, call-to-action
 * text, icon and media from that ad. The page is then added to the container and returned as its
 * own key.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.evsatix.player.base.view.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPagerAdapter extends BasePagerAdapter<NativeAd> {

    public NativeAdPagerAdapter(Context context, List<NativeAd> mDatas) {
        super(context, mDatas);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NativeAd mAd=list.get(position);
       View view = LayoutInflater.from(context).inflate(R.layout.activity_native_ad, null);
        bindAdView(mAd, view);
        container.addView(view);
        return view;
    }


    private void bindAdView(NativeAd ad, View adView) {
        // A null entry leaves the inflated layout unfilled but still added as a page, so the page
        // count stays equal to the list size.
        if(ad==null) return;
        ImageView nativeAdIcon=(ImageView)adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle=(TextView)adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia=(MediaView)adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext=(TextView)adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody=(TextView)adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction=(Button)adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(ad.getAdTitle());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdBody.setText(ad.getAdBody());
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        // Download and display the ad icon.
        NativeAd.Image adIcon = ad.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and display the cover image.
        nativeAdMedia.setNativeAd(ad);



        // Add adChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        // The AdChoices icon is added only when its container has no children, so binding twice
        // onto the same view does not stack a second icon.
        if(adChoicesContainer.getChildCount()==0){
            AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
            adChoicesContainer.addView(adChoicesView);
        }


        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Hands the whole page view to the ad so the ad library can track impressions and clicks
        // on it.
        ad.registerViewForInteraction(adView);
    }

}
