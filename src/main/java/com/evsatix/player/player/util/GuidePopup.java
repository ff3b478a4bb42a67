package com.evsatix.player.player.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.extramoviespro.R;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.utils.PrefsUtils;

/**
 * First-run guide over the player: shows the gestures (brightness on the left, volume on the
 * right, seek by swiping sideways) until the user taps it. That tap also clears
 * "player_first_show" in the "config" prefs, so the guide does not come back.
 */
public class GuidePopup {

    private PopupWindow popupWindow;

    /**
     * Covers the anchor view (the player's container). Does nothing while already showing.
     */
    public void show(final Context context, View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.popup_player_guide, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.putBoolean(context, "config", AppConstants.FIRST_SHOW_KEY, false);
                dismiss();
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
