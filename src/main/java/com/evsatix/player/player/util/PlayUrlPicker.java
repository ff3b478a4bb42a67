package com.evsatix.player.player.util;

import android.text.TextUtils;

import com.evsatix.player.bean.SearchVideoPlayBean;

import java.util.List;

/**
 * Picks the play URL of one quality from an online video's list, the way the players name it:
 * the "preferHd" choice is descType 1, the other one descType 2.
 */
public class PlayUrlPicker {

    /**
     * The first entry of the wanted descType with a non-empty url, or null when there is none.
     */
    public static SearchVideoPlayBean pick(List<SearchVideoPlayBean> urls, boolean preferHd) {
        int descType = preferHd ? 1 : 2;
        for (SearchVideoPlayBean bean : urls) {
            if (bean != null && bean.getDescType() == descType && !TextUtils.isEmpty(bean.getUrl())) {
                return bean;
            }
        }
        return null;
    }
}
