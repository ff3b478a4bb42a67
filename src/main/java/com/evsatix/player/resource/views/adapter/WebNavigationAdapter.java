/*
 * Shows a list of web navigation entries, each as an icon and a title, all using one fixed layout.
 * The base adapter calls convert per item, which casts it to WebNavigationBean and binds the icon
 * via Glide and the title text.
 */
package com.evsatix.player.resource.views.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.bean.WebNavigationBean;

import java.util.List;

public class WebNavigationAdapter extends BaseListAdapter {

    public WebNavigationAdapter(Context context, List<WebNavigationBean> dataList) {
        // The single-layout constructor is used, so there is no per-item view type.
        super(context, R.layout.view_web_navigation_item, dataList);
    }

    @Override
    protected void convert(final int position, final ViewHolder holder, Object item) {
        WebNavigationBean model = (WebNavigationBean) item;
        bindWebNavigationItem(position, holder, model);
    }

    protected void bindWebNavigationItem(final int position, final ViewHolder holder, WebNavigationBean model) {

        ImageView iv_web_icon = (ImageView) holder.getView(R.id.iv_web_icon);
        TextView tv_web_name = (TextView) holder.getView(R.id.tv_web_name);
        // SOURCE caches the original downloaded bytes, so the icon can be re-cropped without
        // another download; the failed-web drawable shows until the load finishes.
        Glide.with(context)
                .load(model.getImgUrl())
                .centerCrop()
                .placeholder(R.drawable.icon_failedweb_nor)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv_web_icon);
        tv_web_name.setText(model.getTitle());
    }

}
