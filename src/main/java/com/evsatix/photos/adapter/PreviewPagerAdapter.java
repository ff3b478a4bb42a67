/*
 * A pager adapter that previews images full size, with one SmartImageView page per item loaded by
 * Glide. Each page's own view is its key object, so isViewFromObject compares by identity and
 * destroyItem removes that view. A tap on any page goes to the single TapListener, which is looked
 * up at tap time, so it can be set after the pages exist.
 */
package com.evsatix.photos.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evsatix.photos.R;
import com.evsatix.photos.model.ImageItemNew;
import com.evsatix.photos.widget.smartImageView.SmartImageAttacher;
import com.evsatix.photos.widget.smartImageView.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<ImageItemNew> images;
    private TapListener tapListener;

    public PreviewPagerAdapter(Context context, List<ImageItemNew> images) {
        this.context = context;
        // A non-null list is kept itself rather than copied, so addImages appends into the
        // caller's list.
        this.images = images == null ? new ArrayList<ImageItemNew>() : images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pager, container, false);
        SmartImageView imageView = (SmartImageView) view.findViewById(R.id.iv_pager);
        ImageItemNew item = images.get(position);
        Glide.with(context).load(item.getPath()).placeholder(R.mipmap.friends_sends_pictures_no).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        // The page is added to the container before it is returned, as PagerAdapter requires.
        container.addView(view);
        imageView.setOnPhotoTapListener(new SmartImageAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v2) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });
        return view;
    }

    public void addImages(List<ImageItemNew> items) {
        if (items != null && items.size() > 0) {
            images.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // after addImages the existing pages are rebuilt along with the new ones.
        return POSITION_NONE;
    }

    public void setTapListener(TapListener listener) {
        this.tapListener = listener;
    }

    public interface TapListener {
        void onTap();
    }
}
