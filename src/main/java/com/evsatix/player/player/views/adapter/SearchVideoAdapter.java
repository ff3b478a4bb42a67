/*
 * Binds search-result videos into a refreshable recycler list using the adapter_td row layout.
 * convert casts each item to SearchVideoBean and passes it to bindVideoItem. That method loads the
 * cover with Glide, fills in duration, file name and user name, and adjusts the divider. It also
 * wires a tap on the content area to the VideoClickListener, passing the row position and the
 * bean.
 */
package com.evsatix.player.player.views.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.bean.SearchVideoBean;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.utils.TimeUtils;
import com.evsatix.player.widget.refresh.adpter.RecyclerRefreshAdapter;

import java.util.List;

public class SearchVideoAdapter extends RecyclerRefreshAdapter {



    private VideoClickListener listener;

    public SearchVideoAdapter(List list) {
        super(PlayerApplication.getAppContext(), R.layout.adapter_td,list);
    }

    public void setListener(VideoClickListener listener) {
        this.listener = listener;
    }

    protected void bindVideoItem(int viewType, ViewHolder holder, final SearchVideoBean item) {
        // The position is captured at bind time and used both for the click callback and to read
        // the cover URL and duration back from datas, so it must match the item's index in that
        // list.
        final int index=holder.getPosition();
        holder.setOnClickListener(R.id.content_fl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) listener.onVideoClick(index,item);
            }
        });
        ImageView coverIV=(ImageView)holder.getView(R.id.cover_iv);
        Glide.with(coverIV.getContext())
                .load(((SearchVideoBean) datas.get(index)).getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .centerCrop()
                .placeholder(R.drawable.img_none)
                .into(coverIV);
        // The duration is multiplied by 1000L, which makes the product a long, before it is
        // formatted.
        holder.setText(R.id.during_tv, TimeUtils.formatTime(((SearchVideoBean) datas.get(index)).getDuration()*1000L));
        holder.setText(R.id.name_tv,item.getFileName());
        holder.setText(R.id.username_tv,item.getUserName());
        View lineView=holder.getView(R.id.line);
        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) lineView.getLayoutParams();
        // The last row's divider spans the full width; every other row's divider is inset 10dp on
        // both sides.
        if(index==datas.size()-1){
            params.setMargins(0,0,0,0);
        }else{
            params.setMargins(DensityUtils.dp2px(10),0,DensityUtils.dp2px(10),0);
        }
        lineView.setLayoutParams(params);
    }

    @Override
    protected void convert(int viewType, ViewHolder holder, Object item) {
        bindVideoItem(viewType,holder,(SearchVideoBean) item);
    }

    public interface VideoClickListener{
        void onVideoClick(int position,SearchVideoBean bean);
    }
}
