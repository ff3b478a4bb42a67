/*
 * Shows a full-screen, non-cancelable prompt asking whether to accept incoming files from a
 * sender. newInstance builds it and show adds it once under its class name. Once the view exists,
 * the setters fill in the sender's name, the file count and size, and an avatar. Taps on the
 * backdrop, Cancel or Accept go to the OnReceiveListener. Cancel and Accept also close the dialog,
 * but only when a listener is set.
 */
package com.evsatix.player.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.common.AppConstants;
import com.evsatix.player.PlayerApplication;
import com.evsatix.player.utils.FileSizeFormatter;

public class ReceiveDialogNew extends BaseDialogFragment {
    private TextView sendName;
    private TextView tvCancle;
    private TextView tvAccepte;
    private FrameLayout flContent;
    private TextView tvinfo;
    private ImageView sendHeader;

    /**
     * Left empty without calling super, so neither this class nor its parent writes anything into
     * outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width and height match the display, so the transparent window covers the whole screen
        // and flContent acts as a backdrop.
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        window.setAttributes(layoutParams);
        // Turns off dialog-level cancelling, so closing is left to the buttons and onBackPressed.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * When null, Cancel does nothing and Accept only hides itself; neither closes the dialog.
     */
    private OnReceiveListener onReceiveListener;

    public interface OnReceiveListener {
        void onCacnle();

        void onAccpte();

    }

    public static ReceiveDialogNew newInstance() {
        ReceiveDialogNew dialog = new ReceiveDialogNew();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the window size comes from onStart rather than from the root
        // view's layout parameters.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_receive_dialog_new, null);
        sendName = ((TextView) inflate.findViewById(R.id.send_name));
        tvCancle = ((TextView) inflate.findViewById(R.id.btn_cancle));
        tvAccepte = ((TextView) inflate.findViewById(R.id.btn_accept));
        tvinfo = ((TextView) inflate.findViewById(R.id.tv_file_info));
        sendHeader = ((ImageView) inflate.findViewById(R.id.sender_header));
        flContent = ((FrameLayout) inflate.findViewById(R.id.fl_content));
        bindEvent();
        return inflate;
    }

    private void bindEvent() {
        // A backdrop tap reports cancel but leaves the dialog open; the listener decides what
        // happens next.
        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReceiveListener != null) {
                    onReceiveListener.onCacnle();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReceiveListener != null) {
                    onReceiveListener.onCacnle();
                    tvAccepte.setVisibility(View.GONE);
                    dismiss();
                }
            }
        });

        tvAccepte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReceiveListener != null) {
                    onReceiveListener.onAccpte();
                    dismiss();
                }
                // Runs whether or not a listener is set, so Accept disappears after the first tap
                // even when nothing dismisses the dialog.
                tvAccepte.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Closing with back does not notify the listener, unlike Cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
        }
    }


    public void setOnReceiveListener(OnReceiveListener onReceiveListener) {
        this.onReceiveListener = onReceiveListener;
    }

    public void show(FragmentManager fragmentManager) {
        // Skips instances that are already added, showing or being removed, since adding a
        // fragment twice throws.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(fragmentManager, this.getClass().getSimpleName());
        }

    }

    /**
     * The setters write only into views that already exist, so they must be called after
     * onCreateView; earlier calls are dropped. A null or empty name is ignored. The shown text is
     * the "from" string followed directly by the name.
     */
    public void setSenderName(String name) {
        if (!TextUtils.isEmpty(name) && sendName != null) {
            sendName.setText(PlayerApplication.getInstance().getString(R.string.from) + name);
        }
    }

    /**
     * For 3 files the label reads "3files (" followed by the formatted size and ")", with no space
     * after the count.
     */
    public void setSendInfo(int filesNum, long fileSizeBytes) {
        if (sendName != null) {
            tvinfo.setText(filesNum + "files (" + FileSizeFormatter.formatSize(fileSizeBytes) + ")");
        }
    }

    /**
     * Clamps the index into 0..11 before reading AVATAR_IMAGE_RES_IDS: -2 becomes 0 and 15 becomes
     * 11. The array therefore needs at least 12 entries.
     */
    public void setHeader(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > 11) {
            index = 11;
        }
        if (sendHeader != null) {
            sendHeader.setImageResource(AppConstants.AVATAR_IMAGE_RES_IDS[index]);
        }
    }

}
