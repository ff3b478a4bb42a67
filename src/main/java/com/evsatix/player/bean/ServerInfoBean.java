package com.evsatix.player.bean;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.PlayerApplication;

import java.util.ArrayList;
import java.util.List;

import zed.accountlib.com.bean.AreaCodeBean;

public class ServerInfoBean {
    private String serverAddress;
    private final List<AreaCodeBean> areas = getAreas();
    private String areaName;
    private String areaCode;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        if (StringUtils.isNotEmpty((Object) areaCode) && areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                // area codes in the list carry a leading prefix character
                if (areaCode.equals(areas.get(i).getCode().substring(1))) {
                    this.areaName = areas.get(i).getName();
                    return;
                }
            }
        }
    }

    public String getAreaName() {
        return areaName;
    }

    private List<AreaCodeBean> getAreas() {
        String[] codeAndCities = PlayerApplication.getAppContext().getResources().getStringArray(R.array.country_code_list);
        List<AreaCodeBean> areas = new ArrayList<>();
        for (int i = 0; i < codeAndCities.length; i++) {
            String[] codeAndCity = codeAndCities[i].split("\\*");
            areas.add(new AreaCodeBean(codeAndCity[0], codeAndCity[1]));
        }
        return areas;
    }
}
