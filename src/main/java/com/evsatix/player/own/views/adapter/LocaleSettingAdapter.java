/*
 * Lists selectable server areas with an extra Auto row at position 0; each row shows a name and a
 * selected or unselected check icon. Selection lives in two fields, autoSelected and areaCode,
 * which start as auto and the application's current area. Taps change these fields and redraw
 * every row, and the owner reads the choice back through isAutoSelected and getAreaCode2.
 * setServers replaces the server list behind rows 1 onward.
 */
package com.evsatix.player.own.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.bean.ServerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LocaleSettingAdapter extends RecyclerView.Adapter {

    private AreaSelectListener listener;

    private Boolean autoSelected = true;
    private List<ServerInfoBean> servers = new ArrayList<>();
    private String areaCode = PlayerApplication.getInstance().getAppArea();

    /**
     * onCreateViewHolder always returns a LocaleViewHolder, so the cast holds for every row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLocaleItem((LocaleViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLocaleViewHolder(parent, viewType);
    }

    public AreaSelectListener getListener() {
        return listener;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public interface AreaSelectListener {
        void onAreaSelected(int position, ServerInfoBean serverInfoBean);
    }

    class LocaleViewHolder extends RecyclerView.ViewHolder {
        FrameLayout contentLayout;

        TextView countryText;

        ImageView selectedIcon;

        public LocaleViewHolder(View itemView) {
            super(itemView);
            contentLayout = (FrameLayout) itemView.findViewById(R.id.fl_content);
            countryText = (TextView) itemView.findViewById(R.id.tv_country);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public LocaleViewHolder createLocaleViewHolder(ViewGroup parent, int viewType) {
        return new LocaleViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_adapter_locale_setting,
                        parent, false));
    }

    /**
     * A row p above 0 shows servers.get(p - 1), so with three servers there are four rows and row
     * 2 shows the second server. The click handler captures the position at bind time. setServers
     * and both setters call notifyDataSetChanged, which rebinds rows with fresh positions.
     */
    public void bindLocaleItem(LocaleViewHolder viewHolder, final int position) {
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing Auto keeps the last area code, while choosing a server sets its code
                // and turns auto off.
                if (position == 0) {
                    setAutoSelected(Boolean.TRUE);
                } else {
                    setAreaCode(servers.get(position - 1).getAreaCode());
                }
            }
        });

        if (position == 0) {
            viewHolder.countryText.setText(viewHolder.countryText.getResources().getText(R.string.locale_setting_auto));

            if (autoSelected) {
                viewHolder.selectedIcon.setImageResource(R.drawable.download_image_sel);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.download_image_nor);
            }
        } else {
            viewHolder.countryText.setText(
                    servers.get(position - 1).getAreaName());

            // A server row is checked only when auto is off and its code equals the chosen one, so
            // no server row is checked while Auto is. Servers that share an area code are all
            // checked together.
            if (!autoSelected && areaCode.equals(servers.get(position-1).getAreaCode())) {
                viewHolder.selectedIcon.setImageResource(R.drawable.download_image_sel);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.download_image_nor);
            }
        }
    }

    private void setAutoSelected(Boolean autoSelected) {
        this.autoSelected = autoSelected;

        // Redrawing every row clears the old check mark as well as drawing the new one.
        notifyDataSetChanged();
    }

    private void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        this.autoSelected = false;

        notifyDataSetChanged();
    }

    public Boolean isAutoSelected() {
        return autoSelected;
    }

    public String getAreaCode2() {
        return areaCode;
    }

    @Override
    public int getItemCount() {
        // One more than the server count, for the Auto row, so an empty list still shows one row.
        return servers.size() + 1;
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the passed list are not
     * seen. A null argument leaves the list empty.
     */
    public void setServers(List<ServerInfoBean> serversList) {
        servers.clear();
        if (serversList != null) {
            servers.addAll(serversList);
        }

        notifyDataSetChanged();
    }
}
