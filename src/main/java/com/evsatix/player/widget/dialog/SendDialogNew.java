/*
 * Shows a full-screen, non-cancelable progress view for a file send: status text, file names,
 * total size, a numeric progress bar and a speed label. The host activity must implement CallBack.
 * onAttach takes it, and a tap on the backdrop calls it and closes the dialog. After show and
 * onCreateView, the caller pushes updates through the setters, which write straight into the
 * views. Nothing is saved in onSaveInstanceState.
 */
package com.evsatix.player.widget.dialog;

import android.app.Activity;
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
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.fileshare.protocol.model.Neighbor;
import com.evsatix.player.utils.FileSizeFormatter;
import com.evsatix.player.widget.numberprogress.NumberProgressBar;

public class SendDialogNew extends BaseDialogFragment {
    private TextView sendStatus;
    private TextView tvFilesNames;
    private TextView tvFileSize;
    private NumberProgressBar sendBar;
    private TextView tvSpeed;
    private CallBack callBack;
    private FrameLayout flContent;
    /**
     * Set by seNeighbor and only null-checked in onBackPressed; no other code here reads it.
     */
    private Neighbor p2PNeighbor;

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sizes the window to the full display, so the transparent window covers the screen and
        // flContent works as a backdrop.
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        window.setAttributes(layoutParams);
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static SendDialogNew newInstance() {
        SendDialogNew dialog = new SendDialogNew();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_send_dialog, null);
        sendStatus = ((TextView) inflate.findViewById(R.id.tv_send_status));
        tvFilesNames = ((TextView) inflate.findViewById(R.id.tv_send_file_names));
        tvFileSize = ((TextView) inflate.findViewById(R.id.tv_send_file_size));
        sendBar = ((NumberProgressBar) inflate.findViewById(R.id.send_progress));
        tvSpeed = ((TextView) inflate.findViewById(R.id.tv_send_speed));
        // The speed label starts at zero until the first setSpeed call.
        tvSpeed.setText("0 KB/s");
        flContent = ((FrameLayout) inflate.findViewById(R.id.fl_content));
        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callBack is assigned in onAttach, which runs before onCreateView, so it is set
                // by the time of a tap.
                callBack.click();
                // Dismissing with state loss allowed means the tap still closes the dialog after
                // the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host activity that does not implement CallBack makes attaching throw
        // IllegalStateException with an empty message.
        if (activity instanceof CallBack) {
            callBack = (CallBack) activity;
        } else {
            throw new IllegalStateException("");
        }
    }

    public interface CallBack {
        void click();
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Back closes the dialog without calling callBack.
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
            if (p2PNeighbor != null) {
            }
        }
    }


    public void show(FragmentManager fragmentManager) {
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(fragmentManager, this.getClass().getSimpleName());
        }
    }


    /**
     * These setters use views assigned in onCreateView, so calling them before the view exists
     * throws NullPointerException. A null or empty string leaves the current text.
     */
    public void setSendStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            sendStatus.setText(status);
        }
    }

    public void setSendFileNames(String filnames) {
        if (!TextUtils.isEmpty(filnames)) {
            tvFilesNames.setText(filnames);
        }
    }

    public void setSendFileSize(String fileSize) {
        if (!TextUtils.isEmpty(fileSize)) {
            tvFileSize.setText(fileSize);
        }
    }


    public void setMax(float max) {
        sendBar.setMax(max);
    }


    /**
     * speed is taken in kilobytes per second and multiplied by 1024 to get bytes: 512 becomes
     * 524288, which FileSizeFormatter renders in its chosen unit, followed by "/s".
     */
    public void setSpeed(long speed) {
        tvSpeed.setText(FileSizeFormatter.formatSize(speed * 1024) + "/s");
    }

    public void setProgress(float progress) {
        sendBar.setProgress(progress);
    }



    public void seNeighbor(Neighbor p2PNeighbor) {
        this.p2PNeighbor = p2PNeighbor;
    }
}
