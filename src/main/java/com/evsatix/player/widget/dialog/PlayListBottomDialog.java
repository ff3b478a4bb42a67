/*
 * Menu dialog pinned to the bottom of the screen, offering delete, lock and move, each forwarded
 * to an optional MenuListener. onCreateDialog builds the whole dialog: a custom style and layout,
 * then view binding, then click wiring, in that order, since the fields are only filled once the
 * content is set. Touches outside do not close it.
 */
package com.evsatix.player.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.extramoviespro.R;

/**
 * 底部弹出的对话框菜单
 */

public class PlayListBottomDialog extends DialogFragment {

    @BindView(R.id.delete)
    TextView tvDelete;

    @BindView(R.id.lock)
    TextView tvLock;

    @BindView(R.id.move)
    TextView tvMove;
    private MenuListener menuListener;

    public static PlayListBottomDialog newInstance() {
        return new PlayListBottomDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here rather than in onCreateView, so the views live in the dialog's
        // own content.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_play_list_bottom);
        dialog.setCanceledOnTouchOutside(false);  //点击外部不可dismiss

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is in raw pixels, not dp: 200 px is about 67 dp at density 3.
        lp.height = 200;
        window.setAttributes(lp);

        // Must follow setContentView, because binding looks up the three ids in the dialog's
        // content.
        ButterKnife.bind(this, dialog);
        bindEvent();

        return dialog;
    }

    private void bindEvent() {
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set, and the menu stays open after any
                // choice.
                if (menuListener != null) {
                    menuListener.onDelete();
                }
            }
        });

        tvLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuListener != null) {
                    menuListener.onLock();
                }
            }
        });

        tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuListener != null) {
                    menuListener.onMove();
                }
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void show(FragmentManager manager) {
        // Skips showing when the fragment is already added, visible or being removed, so repeat
        // calls do not add a second copy.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            show(manager, getClass().getSimpleName());
        }
    }

    public interface MenuListener {

        void onDelete();

        void onLock();

        void onMove();
    }
}
