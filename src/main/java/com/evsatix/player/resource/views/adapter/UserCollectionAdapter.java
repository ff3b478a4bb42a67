/*
 * Binds user rows in a refreshable list. Each row shows an avatar, or without one the name's first
 * letter on a random colored background, plus an introduction line, a resource count and a follow
 * button. Rows not yet followed get a tappable button that reports the bean and the row position
 * to the listener. Followed rows show a disabled followed state.
 */
package com.evsatix.player.resource.views.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.player.bean.UserResourceCollectionBean;
import com.evsatix.player.utils.AvatarColorUtils;
import com.evsatix.player.widget.refresh.adpter.RecyclerRefreshAdapter;

import java.util.List;

public class UserCollectionAdapter extends RecyclerRefreshAdapter {

    /**
     * Called without a null check from an unfollowed row's button, so it has to be set before such
     * a tap.
     */
    private OnFollowListener followListener;
    /**
     * Holds the constructor's context; used here to read the introduction prefix.
     */
    private Context mContext;

    @Override
    protected void convert(int position, ViewHolder holder, Object o) {
        bindItem(position, holder, (UserResourceCollectionBean) o);
    }

    public UserCollectionAdapter(Context context, List<UserResourceCollectionBean> userCollectionBeans){
        super(context, R.layout.view_hot_user_item, userCollectionBeans);
        this.mContext = context;
    }

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    protected void bindItem(int position, final ViewHolder holder, final UserResourceCollectionBean bean) {
        TextView userName = (TextView) holder.getView(R.id.tv_user_name);
        final TextView tvIntroduction = (TextView) holder.getView(R.id.tv_introduction);
        TextView tvResError = (TextView) holder.getView(R.id.tv_resources_count);
        final TextView tvFollow = (TextView) holder.getView(R.id.tv_followers);
        TextView nameFirstTv = (TextView) holder.getView(R.id.name_first_tv);
        CircleImageView cimgHead = (CircleImageView) holder.getView(R.id.head_img_civ);
        TextView tvSpace = (TextView)holder.getView(R.id.tv_space);
        TextView tvHeadBackGroundId = (TextView) holder.getView(R.id.tv_head_backgroud_id);
        FrameLayout flHeadBackground = (FrameLayout) holder.getView(R.id.fl_head);

        //当前view中的第一行icon增加上方层高
        if (holder.getPosition() == 0) {
            tvSpace.setVisibility(View.VISIBLE);
        } else {
            tvSpace.setVisibility(View.GONE);
        }

        CircleImageView headImageView = (CircleImageView)holder.getView(R.id.head_img_civ);
        String nick = bean.getUserName();
        String userIco = bean.getUserIco();
        // Visibilities are set explicitly because row views are recycled and would otherwise keep
        // the previous item's avatar state.
        if (StringUtils.isNotEmpty(userIco)) {
            headImageView.setVisibility(View.VISIBLE);
            holder.setImageUrl(context, R.id.head_img_civ, userIco);
            nameFirstTv.setVisibility(View.GONE);
            tvHeadBackGroundId.setText("");
        } else {
            headImageView.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(nick)) {
                // A new random color is drawn on every bind, so the same user can get a different
                // background after scrolling; its resource id is also stored as text.
                int current = AvatarColorUtils.randomColor();
                flHeadBackground.setBackgroundResource(current);
                // nick is non-empty on this path, so substring(0, 1) always has a first character
                // to take.
                nameFirstTv.setText(nick.substring(0, 1));
                nameFirstTv.setVisibility(View.VISIBLE);
                tvHeadBackGroundId.setText(current+"");
            }
        }

        userName.setText(nick);

        String introduction = bean.getSign();
        String introductionStr = mContext.getString(R.string.hot_user_introduction);
        // An empty sign or the literal text "null" shows only the prefix; a sign "Hi" shows the
        // prefix followed by "Hi".
        if (StringUtils.isEmpty(introduction) || "null".equals(introduction)) {
            tvIntroduction.setText(introductionStr);
        } else {
            tvIntroduction.setText(introductionStr + introduction);
        }

        // Appending "" makes the count a String; an int passed straight to setText would be read
        // as a resource id.
        tvResError.setText(bean.getResourcesCount()+"");
        int followers = bean.getFollowersCount();
        String followersStr = context.getString(R.string.hot_user_followers) + followers;
        // Only 0 counts as not followed; any other value shows the followed state.
        if (bean.getFollowed() == 0) {
            tvFollow.setText(context.getString(R.string.hot_user_follow));
            tvFollow.setTextColor(context.getResources().getColor(R.color.theme_color_2));
            tvFollow.setBackgroundResource(R.drawable.selector_follow_text_bg);
            tvFollow.setClickable(true);
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it follows later moves of the row.
                    followListener.onFollow(bean, holder.getPosition());
                }
            });
        } else {
            // Clearing the listener matters because this view may be recycled from an unfollowed
            // row that installed one.
            tvFollow.setOnClickListener(null);
            tvFollow.setBackgroundResource(R.drawable.selector_followed_text_bg);
            tvFollow.setText(context.getString(R.string.hot_user_followed));
            tvFollow.setTextColor(context.getResources().getColor(R.color.hot_video_followed));
            tvFollow.setClickable(false);
        }
    }

    public interface OnFollowListener {
        public void onFollow(UserResourceCollectionBean bean, int position);
    }
}
