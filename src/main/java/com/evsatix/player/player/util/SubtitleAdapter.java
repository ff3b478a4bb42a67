/*
 * RecyclerView adapter that lists subtitle file names. The row at selectedPosition is drawn in a
 * highlight color and the others in a plain color. It keeps its own list, filled from the one
 * given at construction. Callers change the selection by setting the public field and must then
 * tell the adapter to redraw the affected rows.
 */
package com.evsatix.player.player.util;

import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.bean.SubtitlesBean;
import com.evsatix.player.PlayerApplication;

import java.util.ArrayList;
import java.util.List;

public class SubtitleAdapter extends RecyclerView.Adapter{
    public List<SubtitlesBean> subtitles = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until a caller sets a real index.
     */
    public int selectedPosition = -1;

    public SubtitleAdapter(List<SubtitlesBean> subtitles) {
        // A null argument leaves the list empty. Later changes to the caller's list are not seen
        // here, because only the elements are added into this new list.
        if (subtitles != null) {
            this.subtitles.addAll(subtitles);
        }
    }

    public void bindItem(SubtitleHolder holder, int position) {
        holder.titleView.setText(subtitles.get(position).getFileName());
        // Both branches set a color, so a recycled row never keeps the highlight from its previous
        // position.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(ContextCompat.getColor(PlayerApplication.getAppContext(), R.color.player_setting_eye_sel));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(PlayerApplication.getAppContext(), R.color.player_un_sel_3d));
        }
        // The position is stored as the view tag, so code holding only the view can read back
        // which subtitle the row shows.
        holder.titleView.setTag(position);
    }

    public SubtitleHolder inflateItem(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_subtitle_item, parent, false);
        return new SubtitleHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SubtitleHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return subtitles.size();
    }

    /**
     * Gives every row the same top gap, the first row included. The other sides keep the zero
     * values RecyclerView passes in.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int offset;

        public SpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = this.offset;
        }
    }

    public static class SubtitleHolder extends  RecyclerView.ViewHolder{

        public TextView titleView;

        public SubtitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.subtitle_item);
        }
    }
}
