/*
 * Fills each row of view_areacode_item from an AreaCodeBean, writing the bean's name, a space and
 * its toString() into code_tv. convert only forwards to bindItem, which is protected, so a
 * subclass can change the row text by overriding bindItem alone.
 */
package com.evsatix.player.account.views.adapter;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.PlayerApplication;

import java.util.List;

import zed.accountlib.com.bean.AreaCodeBean;

public class AreaCodeAdapter extends BaseListAdapter<AreaCodeBean> {

    public AreaCodeAdapter(List<AreaCodeBean> dataList) {
        // Uses the application context from PlayerApplication instead of the caller's context.
        super(PlayerApplication.getAppContext(), R.layout.view_areacode_item, dataList);
    }

    @Override
    protected void convert(int position, ViewHolder holder, AreaCodeBean areaCodeBean) {
        bindItem(position, holder, areaCodeBean);
    }

    protected void bindItem(int position, ViewHolder holder, AreaCodeBean areaCodeBean) {
        holder.setText(R.id.code_tv,areaCodeBean.getName()+" "+areaCodeBean.toString());
    }
}
