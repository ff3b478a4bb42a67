/*
 * Binds WatchBean items into list rows the same way as the network-aware watch adapter, but
 * without listening for connectivity. The item's type code selects the layout: 10023 gives a
 * titled cover row and 10024 gives a separate layout with no per-item binding. The base adapter
 * calls convert per row, which casts the item and delegates to bindWatchItem.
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

import java.util.List;

public class WatchPlainAdapter extends BaseListAdapter {

    private int posterHeight = (DensityUtils.getScreenWidth() / 3);
    /**
     * A quarter of the screen height; at 2400 px this is 600.0, truncated to 600 when applied.
     */
    private double coverHeight = DensityUtils.getScreenHeight() * 0.25;

    public WatchPlainAdapter(Context context, List<WatchBean> dataList) {
        super(context, dataList, new ItemTypeSupport<WatchBean>() {
            @Override
            public int getLayoutId(int viewType) {
                // Codes outside 10023 and 10024 return -1, which no inflater can use as a layout.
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

                // The bean decides its own view type, so the list's data must already carry a
                // valid code.
                return watchBean.getType();
            }

            @Override
            public boolean isForViewType(WatchBean model, int position) {

                // Returns true for every item, so no other support object competes for these rows.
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
        // Applied before the type check, so 10024 rows also take the quarter-screen height.
        lp.height = (int) coverHeight;
        if (viewType == 10023) {
            holder.setText(R.id.tv_watch_name, model.getName());
            final ImageView watchImage = (ImageView) holder.getView(R.id.watch_image);

            // The cover is center-cropped and cached after transformation; the placeholder fills
            // the view while loading.
            Glide.with(context)
                    .load(model.getUrl())
                    .placeholder(R.drawable.search_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(watchImage);
        }
    }

}
