/*
 * Pages through a list of image URLs, one SmartImageView per page loaded with Glide, and reports a
 * tap on any image to an optional dismiss listener. instantiateItem inflates each page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject and destroyItem rely
 * on that key. getItemPosition marks every page as changed, so notifyDataSetChanged rebuilds all
 * pages from the current list.
 */
package com.evsatix.player.widget.zoomtouchwindow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.photos.widget.smartImageView.SmartImageAttacher;
import com.evsatix.photos.widget.smartImageView.SmartImageView;
import com.evsatix.player.PlayerApplication;

import java.util.List;

public class ZoomTouchWindowAdapter extends PagerAdapter {
    /**
     * A null list is counted as zero pages. The list is held by reference, so changes show up
     * after notifyDataSetChanged.
     */
    private List<String> images;
    private LayoutInflater mLayoutInflater;
    public ZoomDissListener zoomDissListener;

    public ZoomTouchWindowAdapter(Context context, List<String> images) {
        this.images = images;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        // Not attached here because the view is added to the parent with addView before returning.
        View view = mLayoutInflater.inflate(R.layout.view_zoom_item, parent, false);
        SmartImageView smartImageView = (SmartImageView) view.findViewById(R.id.iv_pager);
        String url = images.get(position);
        // The application context ties the load to the app lifecycle rather than to this adapter's
        // context. The placeholder shows until the image arrives, and RESULT caches the fitted
        // image on disk.
        Glide.with(PlayerApplication.getAppContext()).load(url).placeholder(R.drawable.icon_img_none)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).fitCenter().into(smartImageView);
        smartImageView.setOnPhotoTapListener(new SmartImageAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // The listener is read at tap time, so it can be set after pages exist.
                if (zoomDissListener != null) {
                    zoomDissListener.onDismiss();
                }
            }
        });
        parent.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy and recreate each page
        // on a data change.
        return -2;
    }

    public void setZoomDissListener(ZoomDissListener zoomDissListener) {
        this.zoomDissListener = zoomDissListener;
    }

    public interface ZoomDissListener {
        void onDismiss();
    }
}
