/*
 * Shows a full-screen, transparent dialog of action rows (detail, move to, move out, delete,
 * rename, lock) for a video or folder, choosing which rows appear from an operation type and a
 * storage flag. Callers create it with newInstance, attach a VideoMangerListener, then call
 * show(type, isNotSD, manager). show records both values before the fragment is shown, so
 * onCreateView can read them when it builds the rows. onCreateView inflates the layout and sets
 * each row's visibility and background for the type; bindEvent then wires every row to its
 * listener callback followed by dismiss. Tapping the content frame or pressing back closes it with
 * no action.
 */
package com.evsatix.player.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;

/** 视频管理对象
 */
public class VideoMangerDialog extends BaseDialogFragment {

    /**
     * 普通视频
     */
    public final static int TYPE_OPEAT_NORMAL_VIDEO = 1001;
    /**
     * 默认文件夹
     */
    public final static int TYPE_OPEAT_NORMAL_FOLDER = 1002;
    /**
     * 进入的文件夹
     */
    public final static int TYPE_OPEAT_NORMAL_FOLDER_IN_FOLDER = 1003;
    /**
     * 文件夹中的视频
     */
    public final static int TYPE_OPEAT_NORMAL_FOLDER_VIDEO = 1004;

    /**
     * 私密文件视频
     */
    public final static int TYPE_OPEAT_PRIVATE_VIDEO = 1005;

    /**
     * 私密文件夹
     */
    public final static int TYPE_OPEAT_PRIVATE_FOLDER = 1006;

    /**
     * 进入私密文件夹
     */
    public final static int TYPE_OPEAT_PRIVATE_IN_FOLDER = 1007;

    /**
     * 私密文件夹中的视频
     */
    public final static int TYPE_OPEAT_PRIVATE_FOLDER_VIDEO = 1008;
    /**
     * Full-screen root frame. A tap on it that no row consumes closes the dialog, which stands in
     * for an outside touch, since the window covers the display and cancelling is turned off.
     */
    private FrameLayout flContent;
    /**
     * One row per action: onCreateView shows or hides each one for the current type, and bindEvent
     * attaches its click handler.
     */
    private LinearLayout detail;
    private LinearLayout moveTo;
    private LinearLayout moveOut;
    private LinearLayout delete;
    private LinearLayout rename;
    private LinearLayout lock;
    /**
     * Only tvMoveOut's text is changed here, switching between removal from a folder and removal
     * from the private folder.
     */
    private TextView tvLock,tvDelete,tvMoveOut;
    /**
     * One of the TYPE_OPEAT_* values, set by show before the view is created; the default 0
     * matches no case, so rows keep the visibility the layout defines.
     */
    private int type;
    /**
     * Boxed, and unboxed in the normal-video and folder-video cases, so it must be non-null for
     * those types or onCreateView throws a NullPointerException.
     */
    private Boolean isNotSD;//是否可以进入加密文件，手机默认存储位置为true，SD卡位置为false
    /**
     * Returns a bare instance; the type and storage flag arrive later through show, not through
     * fragment arguments.
     */
    public static VideoMangerDialog newInstance() {
        VideoMangerDialog dialog = new VideoMangerDialog();
        return dialog;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so its window can be sized here: padding is cleared and
        // width and height are set to the display's, making the dialog fill the screen.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得窗口句柄
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        window.setAttributes(layoutParams);
        // With cancelling off, back and outside touches do not close the dialog on their own;
        // onBackPressed and the flContent click do the closing instead.
        setCancelable(false);
        // Fully transparent background (alpha 0), so only the layout's own drawing is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

    }
    @Override
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflate, container, savedInstanceState);
        // Inflated with a null parent, so the root's XML layout parameters are not applied; the
        // window sizing in onStart sets the dialog's size instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_manger_dialog, null);
        flContent = (FrameLayout) view.findViewById(R.id.fl_content);
        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the close go ahead even after the host's state has
                // been saved.
                dismissAllowingStateLoss();
            }
        });
        detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        moveTo = (LinearLayout) view.findViewById(R.id.ll_move);
        moveOut = (LinearLayout) view.findViewById(R.id.ll_move_out);
        delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        rename = (LinearLayout) view.findViewById(R.id.ll_rename);
        lock = (LinearLayout) view.findViewById(R.id.ll_lock);
        tvLock = (TextView) view.findViewById(R.id.tv_lock);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvMoveOut = (TextView) view.findViewById(R.id.tv_move_out);
        // Each case picks the visible rows and their backgrounds. Example: TYPE_OPEAT_NORMAL_VIDEO
        // with isNotSD false on API level 19 or higher leaves only detail and moveTo, and moveTo
        // gets the bottom background because delete is hidden.
        switch (type){
            case TYPE_OPEAT_NORMAL_VIDEO:
                rename.setVisibility(View.GONE);
                rename.setBackgroundResource(R.drawable.selector_videomanager_center);
                moveOut.setVisibility(View.GONE);
                // The lock row appears only when isNotSD is true.
                if (isNotSD){
                    lock.setVisibility(View.VISIBLE);
                }else {
                    lock.setVisibility(View.GONE);//无法进入文件则隐藏
                }
                detail.setVisibility(View.VISIBLE);
                moveTo.setVisibility(View.VISIBLE);
                moveTo.setBackgroundResource(R.drawable.selector_videomanager_center);
                if (isNotSD){
                    delete.setVisibility(View.VISIBLE);
                }else {
                    // For SD storage, delete is hidden only from API level 19 upward, and moveTo
                    // takes the bottom background in its place; lower levels keep delete visible.
                    if (Build.VERSION.SDK_INT >= 19) {
                        delete.setVisibility(View.GONE);//无法进入文件则隐藏
                        moveTo.setBackgroundResource(R.drawable.selector_videomanager_bottom);
                    }else {
                        delete.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Both folder types show only rename, with the top background, and delete.
            case TYPE_OPEAT_NORMAL_FOLDER:
            case TYPE_OPEAT_NORMAL_FOLDER_IN_FOLDER:
                moveOut.setVisibility(View.GONE);
                lock.setVisibility(View.GONE);
                moveTo.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);
                rename.setVisibility(View.VISIBLE);
                rename.setBackgroundResource(R.drawable.selector_videomanager_top);
                delete.setVisibility(View.VISIBLE);
                break;
            // Same storage rules as a normal video, plus the move-out row labelled for removal
            // from the folder.
            case TYPE_OPEAT_NORMAL_FOLDER_VIDEO:
                rename.setVisibility(View.GONE);
                rename.setBackgroundResource(R.drawable.selector_videomanager_center);
                tvMoveOut.setText(getString(R.string.remove_from_folder));
                detail.setVisibility(View.VISIBLE);
                moveTo.setVisibility(View.VISIBLE);
                moveTo.setBackgroundResource(R.drawable.selector_videomanager_center);
                moveOut.setVisibility(View.VISIBLE);
                if (isNotSD){
                    lock.setVisibility(View.VISIBLE);
                }else {
                    lock.setVisibility(View.GONE);//无法进入文件则隐藏
                }
                if (isNotSD){
                    delete.setVisibility(View.VISIBLE);
                }else {
                    if (Build.VERSION.SDK_INT >= 19) {
                        delete.setVisibility(View.GONE);//无法进入文件则隐藏
                        moveTo.setBackgroundResource(R.drawable.selector_videomanager_bottom);
                    }else {
                        delete.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Private videos show detail, move to, move out and delete, with move out labelled for
            // the private folder. Lock is hidden here and isNotSD is not read.
            case TYPE_OPEAT_PRIVATE_VIDEO:
            case TYPE_OPEAT_PRIVATE_FOLDER_VIDEO:
                rename.setVisibility(View.GONE);
                rename.setBackgroundResource(R.drawable.selector_videomanager_center);
                lock.setVisibility(View.GONE);
                moveTo.setVisibility(View.VISIBLE);
                moveTo.setBackgroundResource(R.drawable.selector_videomanager_center);
                tvMoveOut.setText(getString(R.string.remove_from_private_folder));
                detail.setVisibility(View.VISIBLE);
                moveOut.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                break;
            case TYPE_OPEAT_PRIVATE_FOLDER:
                lock.setVisibility(View.GONE);
                moveTo.setVisibility(View.GONE);
                tvMoveOut.setText(getString(R.string.remove_from_private_folder));
                detail.setVisibility(View.GONE);
                rename.setVisibility(View.VISIBLE);
                rename.setBackgroundResource(R.drawable.selector_videomanager_top);
                moveOut.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
            // Same body as the private-folder case: only rename and delete remain.
            case TYPE_OPEAT_PRIVATE_IN_FOLDER:
                lock.setVisibility(View.GONE);
                moveTo.setVisibility(View.GONE);
                tvMoveOut.setText(getString(R.string.remove_from_private_folder));
                detail.setVisibility(View.GONE);
                rename.setVisibility(View.VISIBLE);
                rename.setBackgroundResource(R.drawable.selector_videomanager_top);
                moveOut.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                break;
        }
        // Must run after the row fields above are assigned, because it dereferences each of them.
        bindEvent();
        return view;
    }
    /**
     * Each handler calls the listener, if one is set, before calling dismiss; with no listener, a
     * tap only closes the dialog.
     */
    private void bindEvent(){
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMangerListener!=null){
                    videoMangerListener.onDetail();
                }
                dismiss();
            }
        });
        moveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMangerListener!=null){
                    videoMangerListener.onMoveTo();
                }
                dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMangerListener!=null){
                    videoMangerListener.onDelete();
                }
                dismiss();
            }
        });
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMangerListener!=null){
                    videoMangerListener.onRename();
                }
                dismiss();
            }
        });
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMangerListener!=null){
                    videoMangerListener.onLock();
                }
                dismiss();
            }
        });
        moveOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMangerListener!=null){
                    videoMangerListener.onMoveOut();
                }
                dismiss();
            }
        });
    }
    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Only the back key closes the dialog, and only while the fragment is attached; other keys
        // are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
        }
    }
    /**
     * A single listener: setting a new one replaces the old, and null makes every row just
     * dismiss.
     */
    private VideoMangerListener videoMangerListener;
    public void setVideoMangerListener(VideoMangerListener videoMangerListener) {
        this.videoMangerListener = videoMangerListener;
    }
    /**
     * Abstract with empty default bodies, so a caller overrides only the actions it handles; each
     * of the six rows calls one of these methods.
     */
    public abstract static class VideoMangerListener{
        public void onMoveTo(){}

        public void onMoveOut(){}

        public void onDelete(){}

        public void onRename(){}

        public void onLock(){}

        public void onshare(){}

        public void onDetail(){}
    }
    public void show(int type, Boolean isNotSD, FragmentManager manager) {
        // Returns without change if this instance is already added, visible or being removed, so a
        // repeat call cannot add it twice or change type while it is showing.
        if (isAdded() || isVisible() || isRemoving()) {
            return;
        }
        // Set before showing because onCreateView reads both when the fragment builds its view.
        this.type = type;
        this.isNotSD = isNotSD;
        // The class's simple name serves as the fragment tag.
        show(manager, this.getClass().getSimpleName());
    }
}
