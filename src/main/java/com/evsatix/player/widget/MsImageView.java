/*
 * Shows up to four images from a list of sources through Glide, always putting the first one in
 * iv_1. Two images add iv_3 inside ll, three add iv_3 and iv_4, and four or more fill iv_2, iv_3
 * and iv_4, ignoring anything past the fourth. A null or empty list hides every image view.
 */
package com.evsatix.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;

import java.util.List;

public class MsImageView extends FrameLayout {
    private View view;
    private ImageView  iv_1,iv_2,iv_3,iv_4;
    private LinearLayout ll;
    public MsImageView(Context context) {
        this(context,null);
    }

    public MsImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.view_ms_imageview, null);

        // MATCH_PARENT makes the inflated layout fill this frame.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv_1 = (ImageView)view.findViewById(R.id.iv_1);
        iv_2 = (ImageView)view.findViewById(R.id.iv_2);
        ll = (LinearLayout)view.findViewById(R.id.ll);
        iv_3 = (ImageView)view.findViewById(R.id.iv_3);
        iv_4 =(ImageView) view.findViewById(R.id.iv_4);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }



    /**
     * Each branch sets the visibility of every image view, so calling it again with a shorter list
     * hides the views left over from the previous one.
     */
    public void setImagesData(List<String> imgs){
        if(imgs!=null && imgs.size()!=0){
            // RESULT caches the cropped, resized output, so reloading a cell reuses it instead of
            // decoding the source again.
            Glide.with(getContext()).load(imgs.get(0)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_1);
            iv_1.setVisibility(VISIBLE);
            if(imgs.size() ==1){
                iv_2.setVisibility(GONE);
                ll.setVisibility(GONE);
                iv_3.setVisibility(GONE);
                iv_4.setVisibility(GONE);
            }else if(imgs.size() ==2){
                // With two images iv_2 stays hidden and the second image goes to iv_3.
                iv_2.setVisibility(GONE);
                ll.setVisibility(VISIBLE);
                Glide.with(getContext()).load(imgs.get(1)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_3);
                iv_3.setVisibility(VISIBLE);
                iv_4.setVisibility(GONE);
            }else if(imgs.size() ==3 ){
                iv_2.setVisibility(GONE);
                ll.setVisibility(VISIBLE);
                Glide.with(getContext()).load(imgs.get(1)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_3);
                iv_3.setVisibility(VISIBLE);
                Glide.with(getContext()).load(imgs.get(2)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_4);
                iv_4.setVisibility(VISIBLE);
            }else {
                Glide.with(getContext()).load(imgs.get(1)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_2);
                iv_2.setVisibility(VISIBLE);
                ll.setVisibility(VISIBLE);
                Glide.with(getContext()).load(imgs.get(2)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_3);
                iv_3.setVisibility(VISIBLE);
                Glide.with(getContext()).load(imgs.get(3)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(iv_4);
                iv_4.setVisibility(VISIBLE);
            }
        }else{
            iv_1.setVisibility(GONE);
            iv_2.setVisibility(GONE);
            ll.setVisibility(GONE);
            iv_3.setVisibility(GONE);
            iv_4.setVisibility(GONE);
        }
    }
}
