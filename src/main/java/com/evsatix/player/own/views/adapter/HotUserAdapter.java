/*
 * Fills each row of a followed-user list from one FolloweredUsersBean. The avatar is an image when
 * the bean has an icon URL, and otherwise a colored circle with the first letter of the name. Each
 * row also shows the name, introduction, resource count and follower count. The base refresh
 * adapter inflates the single row layout and calls convert for each position, which forwards to
 * bindUser.
 */
package com.evsatix.player.own.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.bean.FolloweredUsersBean;
import com.evsatix.player.utils.AvatarColorUtils;
import com.evsatix.player.widget.refresh.adpter.RecyclerRefreshAdapter;

import java.util.List;

/**
 * 热门用户展示,关注用户
 */

public class HotUserAdapter extends RecyclerRefreshAdapter<FolloweredUsersBean> {

    /**
     * Kept for string lookups and image loading while binding.
     */
    private Context context;

    public HotUserAdapter(Context context, List<FolloweredUsersBean> data) {
        super(context, R.layout.view_hot_user_item , data);
        this.context = context;
    }

    @Override
    protected void convert(int position, ViewHolder holder, FolloweredUsersBean item) {
        bindUser(position, holder, item);
    }

    protected void bindUser(int position, final ViewHolder holder, final FolloweredUsersBean item) {
        final TextView tvUserName = holder.getView(R.id.tv_user_name);
        final TextView tvIntrodution = holder.getView(R.id.tv_introduction);
        TextView tvResourcesCount = holder.getView(R.id.tv_resources_count);
        TextView tvFollowers = holder.getView(R.id.tv_followers);

        TextView tvName = holder.getView(R.id.name_first_tv);
        CircleImageView headImage = holder.getView(R.id.head_img_civ);
        TextView tvSpace = holder.getView(R.id.tv_space);
        TextView tvHeadBackgroudId = holder.getView(R.id.tv_head_backgroud_id);
        FrameLayout flHead = holder.getView(R.id.fl_head);
        String icon = item.getUserIco();
        String userName = item.getFollowerUserName();
        CircleImageView iv = holder.getView(R.id.head_img_civ);

        // The icon takes precedence over the name. If both are empty, the avatar views keep
        // whatever the holder last showed.
        if (StringUtils.isNotEmpty(icon)) {
            holder.setImageUrl(context,R.id.head_img_civ, icon);
            iv.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvHeadBackgroudId.setText("");
        } else if(StringUtils.isNotEmpty(userName)) {
            // The value from randomColor is used as a background resource. It is also written as
            // text into tv_head_backgroud_id, which is cleared when an image is shown instead.
            int randomColor = AvatarColorUtils.randomColor();
            flHead.setBackgroundResource(randomColor);
            // Only the first UTF-16 char of the name is shown, so "Alice" gives "A".
            tvName.setText(userName.substring(0, 1));
            iv.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvHeadBackgroudId.setText(randomColor + "");
        }

        int followers = item.getFollowersCount();
        // The count is appended directly to the label text, for example the label followed by 12.
        String strFollowers = context.getString(R.string.hot_user_followers) + followers;
        tvUserName.setText(userName);
        String strSign = this.context.getString(R.string.hot_user_introduction);
        String sign = item.getSign();
        // A sign that is empty or the literal text "null" counts as missing, and then only the
        // label is shown.
        if(StringUtils.isEmpty(sign) || "null".equals(sign)){
            tvIntrodution.setText(strSign);
        }else {
            tvIntrodution.setText(strSign + item.getSign());
        }
        tvResourcesCount.setText(item.getResourcesCount()+"");
        tvFollowers.setText(strFollowers);
    }
}
