/*
 * Shows a small, non-cancelable notice that closes itself 1.5 seconds after show and then notifies
 * a finish listener. The layout is inflated once in the Context constructor and handed back by
 * onCreateView. onStart sizes the window to 70% of the display width and 20% of its height.
 */
package com.evsatix.player.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.extramoviespro.R;

public class SettingDialog extends BaseDialogFragment {

    /**
     * Inflated with the constructor's context; null when the no-argument constructor was used.
     */
    private View inflateView;

    /**
     * Created this way (the system recreating a shown dialog) there is no layout or listener, so
     * onCreateView closes it; use newInstance(context) instead.
     */
    public SettingDialog() {
    }

    @SuppressLint("ValidFragment")
    public SettingDialog(Context context) {
        inflateView = LayoutInflater.from(context).inflate(R.layout.view_setting_dialog, null);
    }

    public static SettingDialog newInstance(Context context) {
        SettingDialog settingDialog = new SettingDialog(context);
        return settingDialog;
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
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (inflateView == null) {
            dismissAllowingStateLoss();
        }
        return inflateView;
    }


    public void show(FragmentManager manager, OnFinshLisntener lisntener) {
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(manager, this.getClass().getSimpleName());
            // new Handler() binds to the calling thread's looper, so show must be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 1500 ms, the isAdded check skips a dialog that back has already
                    // closed, and in that case the listener is not called either.
                    if (isAdded()) {
                        dismiss();
                        if (lisntener != null) {
                            lisntener.OnFinsh();
                        }
                    }
                }
            }, 1500);
        }
    }


    public interface OnFinshLisntener {
        void OnFinsh();
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
        }
    }

}
