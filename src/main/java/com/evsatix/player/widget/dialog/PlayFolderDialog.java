/*
 * Full-screen, transparent, non-cancelable dialog with one text field for creating a folder or
 * renaming one. show(type, position, manager) records the mode and an index, and the OK button
 * hands both back with the trimmed name through NewFolderListener.opeart. OK does not close the
 * dialog itself; Cancel, a tap on the backdrop or the back key does. Two layout listeners lift the
 * content above the soft keyboard: measure records the visible-frame bottom once, then swaps
 * itself out for editing, which compares every later layout against that value.
 */
package com.evsatix.player.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.umeng.a.C;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.player.widget.immerse.StatusBarUtils;

public class PlayFolderDialog extends BaseDialogFragment {

    public static final int TYPE_NEW = 1001;
    /**
     * Either constant is passed back to the listener as the type so it can tell creation from
     * renaming.
     */
    public static final int TYPE_RENAME = 1002;

    private LinearLayout llContent;
    private TextView tvOk;
    private TextView tvCancle;
    private FrameLayout flContent;
    public NewFolderListener newFolderListener;
    private EditText etFolderName;
    private int type = TYPE_NEW;
    /**
     * Not used by the dialog itself, only passed back to the listener with the chosen name.
     */
    private int position;

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // Remove view padding
        win.getDecorView().setPadding(0, 0, 0, 0);
        Display d = win.getWindowManager().getDefaultDisplay(); // get screen size
        WindowManager.LayoutParams p = win.getAttributes();
        // Taking the full display size lets flContent act as a tap-to-dismiss backdrop over the
        // whole screen.
        p.width = d.getWidth();
        p.height = d.getHeight();
        win.setAttributes(p);
        // Turns off the dialog's own cancel handling; closing goes through the Cancel button, the
        // backdrop tap or onBackPressed.
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static PlayFolderDialog newInstance() {
        return new PlayFolderDialog();
    }

    /**
     * Only ever hides the keyboard for v's window.
     */
    private void openCloseInputMethod(EditText v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_play_folder_dialog, null);
        tvOk = (TextView) v.findViewById(R.id.tv_new_folder_ok);
        tvCancle = (TextView) v.findViewById(R.id.tv_new_folder_cancle);
        etFolderName = (EditText) v.findViewById(R.id.et_folder_name);
        flContent = (FrameLayout) v.findViewById(R.id.fl_content);
        llContent = (LinearLayout) v.findViewById(R.id.ll_content);
        bindEvent();
        return v;
    }

    /**
     * How far, in dp, the content is raised while the keyboard is open.
     */
    private final int BOTTOM_DP = 80;
    //首次布局时可视区域的底部
    private int llContent_Bottom;

    //第一次布置设置真实高度
    private ViewTreeObserver.OnGlobalLayoutListener measure = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Runs once: the first layout's visible bottom becomes the baseline that editing
            // compares against.
            Rect r = new Rect();
            llContent.getWindowVisibleDisplayFrame(r);
            llContent_Bottom = r.bottom;
            if (Build.VERSION.SDK_INT >= 16) {
                // Removes itself so the baseline is not overwritten when the keyboard later
                // changes the visible frame.
                flContent.getViewTreeObserver().removeOnGlobalLayoutListener(measure);
            } else {
                flContent.getViewTreeObserver().removeGlobalOnLayoutListener(measure);
            }
            flContent.getViewTreeObserver().addOnGlobalLayoutListener(editing);

        }
    };
    //输入状态
    private ViewTreeObserver.OnGlobalLayoutListener editing = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            llContent.getWindowVisibleDisplayFrame(r);
            //屏幕可视高度
            int screenVisibleHeight = r.bottom;
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) llContent.getLayoutParams();
            // A positive gap means something covers the bottom of the window. With a 1920 px
            // baseline and the keyboard pushing the visible bottom to 1100, height is 820, so the
            // content gets an 80 dp margin (240 px at density 3).
            int height = llContent_Bottom - screenVisibleHeight;
            // A gap equal to the navigation bar height counts as closed, so the bar appearing
            // alone does not lift the content.
            if (height == 0 || height == StatusBarUtils.getNavi_height()) {
                // Changing layout params triggers another global layout, so params are set only
                // when the margin actually differs; otherwise this listener would keep re-firing.
                if (linearParams.bottomMargin != 0) {
                    linearParams.setMargins(0, 0, 0, 0);
                    llContent.setLayoutParams(linearParams);
                }
            } else {
                int bottom_dp = DensityUtils.dp2px(BOTTOM_DP);
                if (linearParams.bottomMargin != bottom_dp) {
                    linearParams.setMargins(0, 0, 0, bottom_dp);
                    llContent.setLayoutParams(linearParams);
                }
            }
        }
    };

    private void bindEvent() {
        // Registered when the view is created, so the baseline comes from the dialog's first
        // layout.
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(measure);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or all-space entry is still passed on as "", and the listener decides
                // whether to dismiss.
                if (newFolderListener != null) {
                    String folderName = etFolderName.getText().toString().trim();
                    newFolderListener.opeart(etFolderName, type, position, folderName);
                    if (type == TYPE_NEW) {
                        C.c(getContext(), "add_newfolder");
                    }
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newFolderListener != null) {
                    newFolderListener.onCancel(etFolderName);
                }
                dismiss();
            }
        });

        // Closes without telling the listener, unlike the Cancel button.
        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setNewFolderListener(NewFolderListener newFolderListener) {
        this.newFolderListener = newFolderListener;
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Only the back key closes it, and only while the fragment is attached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAdded()) {
                dismiss();
            }
        }
    }

    public interface NewFolderListener {
        void opeart(EditText v, int type, int position, String folderedName);

        void onCancel(EditText v);
    }

    public void setName(String name) {

        // Sets the text 200 ms later on the calling thread's looper, so it must run on a thread
        // with a Looper and name must not be null. The delay lets a call made right after show()
        // reach the EditText once the view exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etFolderName.setText(name);
                etFolderName.setSelection(name.length());
            }
        }, 200);
    }

    public void show(int type, int position, FragmentManager manager) {
        // Ignores repeat calls while already added, visible or being removed, so the stored type
        // and position stay those of the dialog on screen.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(manager, getClass().getSimpleName());
            // Set after the show is committed; they are read only when OK is tapped, by which time
            // they hold these values.
            this.position = position;
            this.type = type;
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the dialog's window still exists, then asks again after
        // dismissal through openCloseInputMethod.
        if (etFolderName != null) {
            InputMethodManager imm = (InputMethodManager) getDialog().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etFolderName.getWindowToken(), 0);//强制隐藏键盘
        }
        super.dismiss();
        openCloseInputMethod(etFolderName);
    }
}
