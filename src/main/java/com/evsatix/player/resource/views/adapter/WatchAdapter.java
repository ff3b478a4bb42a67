/*
 * Binds a list of WatchBean items into list rows and picks each row's layout from the bean's own
 * type code. Type 10023 rows show a name and a Glide-loaded cover, while 10024 rows use a separate
 * layout with no per-item binding. The base adapter calls convert for each row, which casts the
 * item and hands it to bindWatchItem. As a network listener, the adapter also records in an atomic
 * flag whether the latest reported connection is something other than Wi-Fi.
 */
package com.evsatix.player.resource.views.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ItemTypeSupport;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.bean.WatchBean;
import com.evsatix.player.receiver.NetReceiver;
import com.evsatix.player.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WatchAdapter extends BaseListAdapter implements NetReceiver.NetworkListener {

    /**
     * Starts false, so until the first network callback arrives the connection is treated as
     * Wi-Fi.
     */
    public AtomicBoolean mobileNetwork = new AtomicBoolean(false);
    private int posterHeight = (DensityUtils.getScreenWidth() / 3);
    /**
     * A quarter of the screen height, for example 1920 px gives 480.0, which becomes 480 when cast
     * to int for a row.
     */
    private double coverHeight = DensityUtils.getScreenHeight() * 0.25;

    public WatchAdapter(Context context, List<WatchBean> dataList) {
        super(context, dataList, new ItemTypeSupport<WatchBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // Any code other than 10023 or 10024 falls through to -1, which is not a layout
                // resource.
                switch (viewType) {
                    case 10023:
                        return R.layout.view_watch_item;
                    case 10024:
                        return R.layout.view_watch_more;
                }
                return -1;
            }

            @Override
            public int getItemViewType(WatchBean watchBean, int position) {

                // The view type comes straight from the bean, so each WatchBean must carry 10023
                // or 10024 to map to a layout.
                return watchBean.getType();
            }

            @Override
            public boolean isForViewType(WatchBean model, int position) {

                // Accepts every item, so this one support object covers the whole list.
                return true;
            }


        });
    }

    @Override
    protected void convert(final int viewType, final ViewHolder holder, Object item) {
        WatchBean model = (WatchBean) item;
        bindWatchItem(viewType, holder, model);
    }


    protected void bindWatchItem(final int viewType, final ViewHolder holder, WatchBean model) {
        ViewGroup.LayoutParams lp = holder.getConvertView().getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both row types get the quarter-screen height, not only the image rows.
        lp.height = (int) coverHeight;
        if (viewType == 10023) {
            holder.setText(R.id.tv_watch_name, model.getName());
            final ImageView watchImage = (ImageView) holder.getView(R.id.watch_image);

            // RESULT caches the center-cropped output rather than the downloaded source, and the
            // placeholder shows until the load finishes.
            Glide.with(context)
                    .load(model.getUrl())
                    .placeholder(R.drawable.search_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(watchImage);
        }
    }


    @Override
    public void onNetworkChanged(NetworkUtils.NetworkType type, NetReceiver.NetState state) {
        // Every type other than NET_WIFI counts as mobile, and the NetState argument plays no
        // part.
        boolean mb = (type != NetworkUtils.NetworkType.NET_WIFI);
        mobileNetwork.set(mb);
    }
}
