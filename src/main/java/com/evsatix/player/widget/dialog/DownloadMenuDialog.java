/*
 * Pops up a three-item download menu (edit, all downloaded, all paused) as a frameless, dimmed
 * dialog near a given anchor view. The anchor comes only through the constructor, and onCreateView
 * reads it to place the window. Each row forwards to the listener set with
 * setOnDownloadOpertionListener. That listener is checked at click time, so it may be set before
 * or after the dialog is shown, and taps are ignored while it is null.
 */
package com.evsatix.player.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;

/**
 * 在 showView 位置弹出来的下载菜单列表
 */
@SuppressLint("ValidFragment")
public class DownloadMenuDialog extends DialogFragment {
    private TextView edit;
    private TextView donwloaded;
    private TextView paused;
    private OnDownloadOpertionListener onDownloadOpertionListener;
    private View showView;

    public DownloadMenuDialog() {
    }

    public DownloadMenuDialog(View showView) {
        this.showView = showView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, so the window draws only the inflated menu; onStart then makes its background
        // transparent.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (showView == null) {
            // Rebuilt by the framework without its anchor or listener, so it closes itself.
            dismissAllowingStateLoss();
            return null;
        }
        // Has to run before the dialog installs its content, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.view_download_menu, container, false);
        edit = (TextView) v.findViewById(R.id.tv_edit);
        donwloaded = (TextView) v.findViewById(R.id.tv_all_downloaded);
        paused = (TextView) v.findViewById(R.id.tv_all_pauseed);
        bindEvent();
        Window window = getDialog().getWindow();
        // With TOP|LEFT gravity, lp.x and lp.y below are offsets from the screen's top-left
        // corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] loc = new int[2];
        int screenWidth = DensityUtils.getScreenWidth();
        // Needs the anchor to be laid out; otherwise both its location and its measured width come
        // back as 0.
        showView.getLocationOnScreen(loc);
        // Horizontal position ignores the anchor's x: screen width minus 106 dp and 18 dp, plus
        // half the anchor width. At density 3 on a 1080 px screen with a 96 px anchor, that is
        // 1080 - 318 - 54 + 48 = 756 px.
        lp.x = screenWidth - DensityUtils.dp2px(106.0F) - DensityUtils.dp2px(18.0F) + showView.getMeasuredWidth() / 2;
        // The menu's top lines up with the anchor's top edge.
        lp.y = loc[1];
        window.setAttributes(lp);
        return v;
    }

    private void bindEvent() {
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing, and the menu stays open in every case.
                if (onDownloadOpertionListener != null) {
                    onDownloadOpertionListener.onEdit();
                }
            }
        });

        donwloaded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDownloadOpertionListener != null) {
                    onDownloadOpertionListener.onAllDownloaded();
                }
            }
        });

        paused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDownloadOpertionListener != null) {
                    onDownloadOpertionListener.onAllPauseed();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dim
        lp.dimAmount = .6f;
        window.setAttributes(lp);
        // Transparent background
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default dialog unchanged; all window setup happens in onCreateView and
        // onStart.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    public interface OnDownloadOpertionListener {
        void onEdit();

        void onAllDownloaded();

        void onAllPauseed();
    }

    public void setOnDownloadOpertionListener(OnDownloadOpertionListener onDownloadOpertionListener) {
        this.onDownloadOpertionListener = onDownloadOpertionListener;
    }
}
