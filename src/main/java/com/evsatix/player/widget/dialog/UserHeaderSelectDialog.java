/*
 * Shows a cancelable dialog with two options for where a new header picture comes from: one row
 * reports onCamera, the other onPhotos, and either tap closes the dialog. The window takes 70% of
 * the display width and 20% of its height. Back also closes it, without notifying the listener.
 */
package com.evsatix.player.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.extramoviespro.R;

public class UserHeaderSelectDialog extends BaseDialogFragment {
    /**
     * Row whose tap reports onCamera.
     */
    private LinearLayout llAddPrivate;
    /**
     * Row whose tap reports onPhotos.
     */
    private LinearLayout llRmoveVideo;
    private UserHeaderSelectListener userHeaderSelectListener;

    public UserHeaderSelectDialog() {
    }

    @SuppressLint("ValidFragment")
    public UserHeaderSelectDialog(Context context) {
    }

    public static UserHeaderSelectDialog newInstance(Context context) {
        UserHeaderSelectDialog dialog = new UserHeaderSelectDialog(context);
        return dialog;
    }

    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A 1080x1920 display gives a 756x384 window.
        layoutParams.width = (int) (display.getWidth() * 0.7);
        layoutParams.height = (int) (display.getHeight() * 0.2);
        window.setAttributes(layoutParams);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_upload_user_head_dialog, null);
        llAddPrivate = (LinearLayout) inflate.findViewById(R.id.ll_add_private_scope);
        llRmoveVideo = (LinearLayout) inflate.findViewById(R.id.ll_remove_video);
        bindEvent();
        return inflate;
    }

    private void bindEvent() {
        llAddPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userHeaderSelectListener != null) {
                    userHeaderSelectListener.onCamera();
                }
                // Dismisses after the listener call, and also when no listener is set.
                dismiss();
            }
        });

        llRmoveVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userHeaderSelectListener != null) {
                    userHeaderSelectListener.onPhotos();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
        }
    }

    /**
     * May be null, in which case a tap only closes the dialog.
     */
    public void setUserHeaderSelectListener(UserHeaderSelectListener userHeaderSelectListener) {
        this.userHeaderSelectListener = userHeaderSelectListener;
    }

    public interface UserHeaderSelectListener {
        void onCamera();

        void onPhotos();
    }

    @Override
    public void dismiss() {
        // Calls plain dismiss, so closing after the host has saved its state throws
        // IllegalStateException.
        super.dismiss();
    }


}
