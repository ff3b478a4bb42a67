/*
 * Supplies pages for a rolling carousel, one inflated native-ad view for each entry of the ad
 * list. getView takes the ad at the requested position and inflates the carousel ad layout without
 * a parent. It passes both to bindAd, which fills the text fields, loads the icon, attaches the
 * media view and the ad-choices badge, and registers the root view with the ad. The list is held
 * by reference, so the page count follows whatever the list holds when getCount is asked.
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
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPagerAdapter2 extends StaticPagerAdapter {
    private List<NativeAd> ads;
    private Context context;
    public NativeAdPagerAdapter2(Context context, List<NativeAd> ads) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        NativeAd ad = ads.get(position);
        View adView = LayoutInflater.from(context).inflate(R.layout.view_carouse_native_ad, null);
        bindAd(ad, adView);
        return adView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return ads == null ? 0 : ads.size();
    }

    private void bindAd(NativeAd nativeAd, View adView) {
        // A null ad leaves the freshly inflated layout unbound, so the page shows the layout's own
        // default content.
        if (nativeAd != null) {
            ImageView icon = (ImageView) adView.findViewById(R.id.native_ad_icon);
            TextView title = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView socialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView body = (TextView) adView.findViewById(R.id.native_ad_body);
            Button action = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text.
            title.setText(nativeAd.getAdTitle());
            socialContext.setText(nativeAd.getAdSocialContext());
            body.setText(nativeAd.getAdBody());
            action.setText(nativeAd.getAdCallToAction());

            // Download and setting the ad icon.
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            // The icon is downloaded and set by the ad SDK's static helper rather than by an image
            // loader.
            NativeAd.downloadAndDisplayImage(adIcon, icon);

            // Setting the Cover.
            mediaView.setNativeAd(nativeAd);

            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            // The badge is added only when the container has no children, so binding the same view
            // twice does not stack a second badge.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
            }
            // Wire up the View with the native ad, the whole ad view will be clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(title);
            clickableViews.add(action);

            // Registration is done on the root view rather than on single widgets, and it is the
            // last step, after every field has been filled.
            nativeAd.registerViewForInteraction(adView);
        }
    }
}
