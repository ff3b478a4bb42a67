/*
 * Share sheet over a transparent backdrop with Facebook, Twitter and face-to-face rows. The
 * hosting activity must implement OnShareListener, since onAttach takes the listener from it and
 * throws otherwise. The type given to newInstance is kept in the fragment arguments and read again
 * in onCreateView. Type 0 shows only the face-to-face row, and any other value shows all three.
 * Tapping the backdrop or pressing back closes it, while the rows only notify the activity.
 */
package com.evsatix.player.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.extramoviespro.R;

/**
 * 分享对话框
 */

@SuppressLint("ValidFragment")
public class PlayShareDialog extends BaseDialogFragment {

    private FrameLayout bg;
    /**
     * 0 limits the sheet to the face-to-face row; any other value shows every row.
     */
    private int type;
    private View view;
    private LinearLayout facebook;
    private LinearLayout twitter;
    private LinearLayout faceToface;
    private View line;

    private OnShareListener onShareListener;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast on attach, so every row click has an activity to call.
        if (activity instanceof OnShareListener) {
            onShareListener = (OnShareListener) activity;
        } else {
            throw new IllegalStateException("分享显示表接口未实现！");
        }
    }

    public static PlayShareDialog newInstance(int type) {
        return new PlayShareDialog(type);
    }

    public PlayShareDialog() {
    }

    public PlayShareDialog(int type) {
        this.type = type;
        // Kept in the arguments, so a dialog the system rebuilds shows the same rows.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getArguments() != null) {
            // Falls back to the field's current value when the key is missing, which is 0 for a
            // dialog made with the no-argument constructor.
            type = getArguments().getInt("type", type);
        }
        view = LayoutInflater.from(getContext()).inflate(R.layout.moprogress_dialog_playshare, null);

        bg = (FrameLayout) view.findViewById(R.id.bg);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        facebook = (LinearLayout) view.findViewById(R.id.facebook_share);
        twitter = (LinearLayout) view.findViewById(R.id.twitter_share);
        faceToface = (LinearLayout) view.findViewById(R.id.faceToface_share);
        line = view.findViewById(R.id.share_line);
        // For example, newInstance(0) hides Facebook, Twitter and the divider, while
        // newInstance(1) shows them.
        if (type == 0) {
            facebook.setVisibility(View.GONE);
            twitter.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            facebook.setVisibility(View.VISIBLE);
            twitter.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a row does not close the sheet; the activity decides what happens next.
                if (onShareListener != null) {
                    onShareListener.shareFB();
                }
            }
        });

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareListener != null) {
                    onShareListener.shareTW();
                }
            }
        });

        faceToface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareListener != null) {
                    onShareListener.shareFTF();
                }
            }
        });
        return view;
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Closes only while attached, whatever the key code.
        if (isAdded()) {
            dismiss();
        }
    }

    public interface OnShareListener {
        void shareFB();

        void shareTW();

        void shareFTF();
    }
}
