/*
 * Shows a frameless pop-up menu with two image buttons, placed next to an anchor view. The anchor
 * comes from the constructor or newInstance. onCreateView reads the anchor's position on screen to
 * place the window, then wires both buttons to the listener given through
 * setOnPrivaeOpertionListener. onStart dims the screen behind the menu and clears the window
 * background. show adds the fragment with its class simple name as the tag, and dismiss allows
 * state loss, so either can be called after the host has saved its state.
 */
package com.evsatix.player.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;

/**
 * The framework rebuilds a fragment through a no-argument constructor, and this class also
 * declares one that takes the anchor view; the annotation silences the lint check about that.
 */
@SuppressLint("ValidFragment")
public class PrivateScopeMenuDialog extends DialogFragment {

    /**
     * Image button whose tap reports onEditor to the listener; assigned in onCreateView.
     */
    private ImageView editFolder;

    private ImageView addFolder;


    /**
     * Receives both button taps. When null, taps do nothing. The listener is not saved, so an
     * instance the framework rebuilds has none.
     */
    private OnPrivaeOpertionListener onDownloadOpertionListener;

    /**
     * Anchor whose top on screen sets the menu's y position; null when the framework rebuilt the
     * fragment through the no-argument constructor.
     */
    private View showView;

    public PrivateScopeMenuDialog() {
    }

    public PrivateScopeMenuDialog(View showView) {
        this.showView = showView;
    }


    public static PrivateScopeMenuDialog newInstance(View showView) {
        return new PrivateScopeMenuDialog(showView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame, so the window shows only the inflated layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (showView == null) {
            // Rebuilt by the framework without its anchor or listener, so it closes itself.
            dismissAllowingStateLoss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close the menu; only a button handler or code calling dismiss
        // does.
        getDialog().setCanceledOnTouchOutside(false);
        View inflate = inflater.inflate(R.layout.view_private_scope_menu, container, false);
        editFolder = ((ImageView) inflate.findViewById(R.id.ll_editFolder));
        addFolder = ((ImageView) inflate.findViewById(R.id.ll_addFolder));
        Window window = getDialog().getWindow();
        // With LEFT|TOP gravity, params.x and params.y below are offsets from the screen's
        // top-left corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        int[] location = new int[2];
        int screenWidth = DensityUtils.getScreenWidth();
        showView.getLocationOnScreen(location);
        // x is counted back from the right edge. On a 1080 px wide screen at density 3, 47 dp is
        // 141 px, so the window's left edge sits at 939.
        params.x = screenWidth - DensityUtils.dp2px(47.0F);
        // y sits 10 dp below the anchor's top. An anchor at y 200 at density 3 gives 230.
        params.y = location[1] + DensityUtils.dp2px(10.0F);
        window.setAttributes(params);
        bindEvent();
        return inflate;
    }

    /**
     * Must run after both buttons are found in onCreateView, or the fields are still null.
     */
    private void bindEvent() {
        editFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDownloadOpertionListener != null) {
                    onDownloadOpertionListener.onEditor();
                }
            }
        });

        addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDownloadOpertionListener != null) {
                    onDownloadOpertionListener.onAdd();
                }
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dim amount runs from 0 (no dimming) to 1 (fully dark).
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Can be set before or after show, because each click handler reads the field at the moment of
     * the tap.
     */
    public void setOnPrivaeOpertionListener(OnPrivaeOpertionListener onDownloadOpertionListener) {
        this.onDownloadOpertionListener = onDownloadOpertionListener;
    }

    public void show(FragmentManager fragmentManager) {
        // Skips instances that are already added, showing or being removed, so the same fragment
        // is never added twice.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            try {
                FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
                mFragmentTransaction.add(this, this.getClass().getSimpleName());
                // Committing with state loss allowed lets the menu open after the host saved its
                // state. If an IllegalStateException is still thrown, it is printed and the menu
                // is not shown.
                mFragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void dismiss() {
        // Routed to dismissAllowingStateLoss, so closing after onSaveInstanceState does not throw.
        super.dismissAllowingStateLoss();
    }


    /**
     * Callback for the two menu buttons, called from their click handlers.
     */
    public interface OnPrivaeOpertionListener {
        void onEditor();

        void onAdd();
    }

}
