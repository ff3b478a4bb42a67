/*
 * Shows a non-cancelable share picker with three image buttons. Each button reports one share
 * choice to the ShareListener and then closes the dialog. The window takes 80% of the display
 * width and 20% of its height. show adds the dialog once under its class name. Back closes it
 * without notifying the listener.
 */
package com.evsatix.player.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.extramoviespro.R;

public class ShareDialog extends BaseDialogFragment {


    private ImageView fackbook;
    private ImageView twitter;
    private ImageView whatsapp;
    /**
     * Public, and also set through setShareListener. When null, a tap only closes the dialog.
     */
    public ShareDialog.ShareListener shareListener;


    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A 1080x1920 display gives an 864x384 window.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        layoutParams.height = (int) (display.getHeight() * 0.2);
        window.setAttributes(layoutParams);
        // Dialog-level cancelling is off, so only the buttons and onBackPressed close it.
        setCancelable(false);
    }

    public static ShareDialog newInstance() {
        ShareDialog dialog = new ShareDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent; the window size comes from onStart.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_play_share_dialog, null);
        fackbook = ((ImageView) inflate.findViewById(R.id.fackbook));
        twitter = ((ImageView) inflate.findViewById(R.id.twitter));
        whatsapp = ((ImageView) inflate.findViewById(R.id.whatsapp));
        bindEvent();
        return inflate;
    }

    /**
     * Each handler calls the listener first and dismisses afterwards, so the listener runs while
     * the dialog is still attached.
     */
    private void bindEvent() {
        fackbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onFackBookShare();
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onTwitterShare();
                }
                dismiss();
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onWappShare();
                }
                dismiss();
            }
        });

    }

    public void setShareListener(ShareDialog.ShareListener shareListener) {
        this.shareListener = shareListener;
    }


    public interface ShareListener {
        void onFackBookShare();

        void onTwitterShare();

        void onWappShare();
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
        }
    }



    public void show(FragmentManager fragmentManager) {
        // Skips instances that are already added, showing or being removed, since adding a
        // fragment twice throws.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(fragmentManager, this.getClass().getSimpleName());
        }
    }



}
