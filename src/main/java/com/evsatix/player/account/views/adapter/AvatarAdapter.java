/*
 * Shows the avatar images of AppConstants.AVATAR_IMAGE_RES_IDS as square cells and tracks one
 * selected position, starting from the application's stored no-login head image. Tapping an
 * unselected cell moves the selection and rebinds every cell, so only the selected one shows its
 * marker and has no click listener. Cell size and padding are derived in the constructor from the
 * screen width.
 */
package com.evsatix.player.account.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.common.AppConstants;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {
    private static final int COLUMN_COUNT = 4;
    private static final float SCALE_FACTOR = 5.5f;

    private int selectedPosition = -1;
    private Context context;

    /**
     * Static, so every instance shares the values computed by the most recent constructor call.
     */
    private static int itemSize;
    private static int itemPadding;
    private int edgePadding;

    public AvatarAdapter(Context context) {
        this.context = context;

        selectedPosition = ((PlayerApplication) (context.getApplicationContext())).getNoLoginHeadImg();

        edgePadding = context.getResources().getDimensionPixelOffset(R.dimen.nologin_headimg_select_paddingleftright);
        // Width minus both edge paddings is split into 30 padding units; each cell takes 5.5 + 2 =
        // 7.5 units, so four columns fill exactly 30. E.g. width 1080, edgePadding 30: itemPadding
        // (1080 - 60) / 30 = 34, itemSize 187 + 68 = 255, and 4 × 255 = 1020.
        itemPadding = (int) (1.0f * (((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth() - edgePadding * 2) / 30);
        itemSize = (int) (1.0f * itemPadding * SCALE_FACTOR) + itemPadding * 2;
    }


    public static int getColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nologin_headimg, parent, false));
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        final int pos = position;
        ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
        layoutParams.height = layoutParams.width = itemSize;
        holder.contentLayout.setLayoutParams(layoutParams);
        holder.contentLayout.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        holder.headImage.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[position]);
        if (selectedPosition == position) {
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.headImage.setOnClickListener(null);
        } else {
            holder.selectImage.setVisibility(View.INVISIBLE);

            holder.headImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the captured pos; notifyDataSetChanged rebinds every cell so the
                    // previous selection loses its marker and regains a listener.
                    selectedPosition = pos;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Same array as onBindViewHolder indexes, so every bound position is a valid index.
        return AppConstants.AVATAR_IMAGE_RES_IDS.length;
    }

    class AvatarHolder extends RecyclerView.ViewHolder {
        FrameLayout contentLayout;
        ImageView headImage;
        ImageView selectImage;

        public AvatarHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.content);
            headImage = (ImageView) itemView.findViewById(R.id.headimg);
            selectImage = (ImageView) itemView.findViewById(R.id.select);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
