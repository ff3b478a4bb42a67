/*
 * Supplies carousel pages for a list of native ads, each page a single cover image inflated from
 * its own layout. Binding reports an impression as soon as the page is built and loads the ad's
 * image URL with Glide. A click anywhere on the page is reported through the ad's click call. A
 * null list counts as zero pages.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.evsatix.player.PlayerApplication;

import java.util.List;

public class StartAppPagerAdapter extends StaticPagerAdapter {
    private List<NativeAdDetails> ads;
    private Context context;

    public StartAppPagerAdapter(Context context, List<NativeAdDetails> ads) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        final NativeAdDetails ad = ads.get(position);
        View adView = LayoutInflater.from(context).inflate(R.layout.carouse_startapp_native_ad, null);
        bindAd(ad, adView);
        return adView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return ads == null ? 0 : ads.size();
    }

    private void bindAd(final NativeAdDetails ad, View adView) {
        if (ad != null) {
            // The impression is reported once per getView call, at binding time, before the image
            // has loaded.
            ad.sendImpression(context);
            ImageView iv_cover = (ImageView) adView.findViewById(R.id.iv_start_app);
            // Glide is tied to the application context rather than the page's context, so the load
            // is not bound to an activity's lifecycle.
            Glide.with(PlayerApplication.getAppContext()).load(ad.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(iv_cover);
            // The whole page is the click target, and each tap calls the ad's own click reporting.
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.sendClick(context);
                }
            });
        }
    }
}
