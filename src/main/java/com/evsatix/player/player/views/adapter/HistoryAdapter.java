/*
 * Feeds a sticky-header sectioned list of playback history: each HistorySection becomes one header
 * showing its title, followed by one row per entry, with no footers. The sectioning base class
 * asks for section and item counts, creates holders through the two create methods, then binds
 * rows and headers by section and item index. Each row shows the entry's name, its saved position
 * against its duration, an online or local label, and a cover image. The adapter keeps the
 * caller's list rather than a copy, so it reads whatever that list holds at each bind.
 */
package com.evsatix.player.player.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.extramoviespro.R;
import com.evsatix.player.bean.PlayBean;
import com.evsatix.player.player.models.db.entity.HistorySection;
import com.evsatix.player.player.util.stickyheaders.SectioningAdapter;
import com.evsatix.player.utils.DurationFormatter;

import java.util.List;

public class HistoryAdapter extends SectioningAdapter {

    /**
     * Kept by reference, not copied. Every count and bind reads it directly, so neither the list
     * nor any section's item list may be null.
     */
    List<HistorySection> sections;
    /**
     * Used only as the Glide context for loading cover images.
     */
    Context context;

    public HistoryAdapter(List<HistorySection> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCount(int sectionIndex) {
        return sections.get(sectionIndex).items.size();
    }

    @Override
    public boolean hasHeader(int sectionIndex) {
        // Every section has a title header and none has a footer, so a section of n entries takes
        // n + 1 rows.
        return true;
    }

    @Override
    public boolean hasFooter(int sectionIndex) {
        return false;
    }

    @Override
    public SectioningItemHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return createItemHolder(parent, itemUserType);
    }

    @Override
    public SectioningHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return createHeaderHolder(parent, headerUserType);
    }

    /**
     * itemViewType is ignored because every row uses one layout. It is inflated with attachToRoot
     * false because the list attaches the row itself.
     */
    public HistoryItemHolder createItemHolder(ViewGroup parent, int itemViewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item_history,
                        parent, false);
        return new HistoryItemHolder(view);
    }

    public HistoryHeaderHolder createHeaderHolder(ViewGroup parent, int headerUserType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.activity_item_history_header, parent, false);
        return new HistoryHeaderHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningItemHolder viewHolder, int sectionIndex,
                                     int itemIndex, int itemUserType) {
        HistorySection section = sections.get(sectionIndex);
        final HistoryItemHolder holder = (HistoryItemHolder) viewHolder;
        holder.fileName.setText(section.items.get(itemIndex).name);

        // The key named for the section index stores the section title, not sectionIndex, and the
        // item key stores the entry's url; the history screen finds the tapped entry by the two.
        holder.fileName.setTag(R.id.sectioning_adapter_tag_key_sectionIndex, section.title);
        holder.fileName.setTag(R.id.sectioning_adapter_tag_key_itemIndex,
                section.items.get(itemIndex).url);

        // Stored times are divided by 1000 before formatting, so a position of 90000 is formatted
        // as 90.
        holder.seekTime.setText(DurationFormatter.formatSeconds(section.items.get(itemIndex).position / 1000));
        holder.totalTime.setText(DurationFormatter.formatSeconds(section.items.get(itemIndex).duration / 1000));

        // Only type 10113 gets the online label; every other value, including an unset one,
        // shows local.
        if (PlayBean.TYPE_SEARCH == section.items.get(itemIndex).type) {
            // 在线
            holder.stateView.setText(R.string.player_type_online);
        } else {
            // 本地
            holder.stateView.setText(R.string.player_type_local);
        }

        // RESULT makes Glide keep the resized, center-cropped image on disk rather than the
        // source, so later binds of the same cover reuse it.
        if (section.items.get(itemIndex).coverUrl != null) {
            Glide.with(context).load(section.items.get(itemIndex).coverUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(holder.fromImage);
        }

        // The divider is hidden only under a section's last entry, and INVISIBLE keeps its space.
        // For a section of 3 entries, itemIndex 2 gives 3 == 2 + 1, so no line sits above the next
        // header. Rows are recycled, so the else branch must show the divider again.
        if (section.items.size() == (itemIndex + 1)) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningHeaderHolder view, int sectionIndex,
                                       int headerUserType) {
        // A header shows only the section title, and the header type is ignored.
        HistorySection section = sections.get(sectionIndex);
        ((HistoryHeaderHolder) view).titleView.setText(section.title);
    }

    /**
     * Looks up the row's views once per inflated row, so binds don't search the view tree again.
     */
    public class HistoryItemHolder extends SectioningItemHolder implements View.OnClickListener {

        public TextView fileName;
        TextView seekTime;
        LinearLayout historyLayout;
        TextView totalTime;
        TextView stateView;
        ImageView fromImage;
        View bottomDivider;

        public HistoryItemHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.file_name);
            seekTime = (TextView) itemView.findViewById(R.id.seek_time);
            historyLayout = (LinearLayout) itemView.findViewById(R.id.history);
            totalTime = (TextView) itemView.findViewById(R.id.txt_totletime);
            stateView = (TextView) itemView.findViewById(R.id.img_state);
            fromImage = (ImageView) itemView.findViewById(R.id.img_from);
            bottomDivider = itemView.findViewById(R.id.bottom_v);
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Holds the header's single title view, filled from the section title on each bind.
     */
    public class HistoryHeaderHolder extends SectioningHeaderHolder implements View.OnClickListener {
        TextView titleView;

        public HistoryHeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.lblName);
        }

        @Override
        public void onClick(View v) {
            getAdapterPosition();
        }
    }
}
