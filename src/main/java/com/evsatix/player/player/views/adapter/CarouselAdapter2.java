/*
 * Builds one ImageView per carousel figure, loads its image with Glide and sends a tap to a web
 * link, a movie detail screen or an ad landing page, depending on the figure's type. Figures are
 * copied into the adapter's own list by the constructor and setFigures, and position indexes that
 * list directly. Banner figures fire an ad-tracking event twice: once when the image finishes
 * loading and again when tapped.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.extramoviespro.R;
import com.jude.rollviewpager.a.A;
import com.evsatix.player.advertisement.utils.AdTracker;
import com.evsatix.player.bean.CarouselFigureBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.player.links.ExternalLinks;
import com.evsatix.player.player.views.impl.activity.HotVideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CarouselAdapter2 extends A {

    /**
     * Starts as an empty list, so getCount is 0 until a non-empty list is passed in; callers'
     * lists are copied element by element, never kept.
     */
    private List<CarouselFigureBean> figures = new ArrayList<>();
    private Context context;

    public CarouselAdapter2(Context context, List<CarouselFigureBean> figures) {
        // A null or empty list leaves the carousel empty.
        if(figures != null && !figures.isEmpty()){
            this.figures.addAll(figures);
        }
        this.context = context;
    }

    public void setFigures(List<CarouselFigureBean> figures) {
        // A null or empty list is ignored: the previous figures stay and no change notification
        // fires, so setFigures(emptyList) after five figures still shows five.
        if(figures != null && !figures.isEmpty()){
            this.figures.clear();
            this.figures.addAll(figures);
            notifyDataSetChanged();
        }
    }

    @Override
    public View a(ViewGroup container, int position) {
        // position must be within 0 to getCount() - 1.
        final CarouselFigureBean carouselFigure = figures.get(position);
        // A new ImageView is built on every call; no view is reused.
        ImageView simpleDraweeView = new ImageView(context);
        String imgUrl = carouselFigure.getImgUrl();
        Glide.with(context)
                .load(imgUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // Returning false lets Glide go on with its normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        // Banner impressions are tracked on every successful load, so each time
                        // this view is built again the event fires again.
                        int type = carouselFigure.getType();
                        if(type == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER){
                            AdTracker.getInstance().trackEvent(carouselFigure.getRequestId(),carouselFigure.getEventTrackin());
                        }
                        // Returning false lets Glide still place the drawable into the view.
                        return false;
                    }
                })
                .centerCrop()
                .placeholder(R.color.hot_video_bg_default)
                .into(simpleDraweeView);

        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFigure(carouselFigure);
            }
        });

        return simpleDraweeView;
    }

    @Override
    public int getCount() {
        return figures == null ? 0 : figures.size();
    }


    /**
     * Any other figure type makes a tap do nothing.
     */
    private void openFigure(CarouselFigureBean carouselFigure) {
        if(carouselFigure.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_LINK){
            // For links, value is the URL, opened with an empty title.
            ExternalLinks.openLinkWithTitle(context,carouselFigure.getValue(),"");
        }else if(carouselFigure.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_MOVIE){
            Intent it = new Intent(context, HotVideoDetailsActivity.class);
            // For movies, value is passed on as the file id.
            it.putExtra("fileId",carouselFigure.getValue());
            context.startActivity(it);
        }else if(carouselFigure.getType() == CarouselFigureBean.CAROUSEL_FIGURE_TYPE_BANNER){
            String landingUrl = carouselFigure.getLandingUrl();
            // Click tracking uses the overload without the request id and runs before the URL
            // check, so it fires even when the landing URL is empty.
            AdTracker.getInstance().trackEvent(carouselFigure.getEventTrackin());
            if(!TextUtils.isEmpty(landingUrl)){
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(landingUrl));
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PlayerApplication.getAppContext().startActivity(it);
            }
        }
    }

    /**
     * Returns the live internal list; changing it bypasses notifyDataSetChanged.
     */
    public List<CarouselFigureBean> getFigures() {
        return figures;
    }
}
