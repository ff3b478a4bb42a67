/*
 * Each public show method first configures the single shared MoProgressView body and then calls
 * onAttached. onAttached records whether back and backdrop taps may close that body, and attaches
 * or raises the overlay. Those two flags and the showing flag are shared by all bodies, so each
 * show overwrites the rules of the one before. dismiss hides and detaches the overlay, so the next
 * show attaches it again on top. The multi-button dialog needs initMultiButton, then
 * MultiButtonAdd calls, then showMultiButtonDialog.
 */
package com.evsatix.player.widget.modialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Dialog shell around MoProgressView. Like MoPlayDetailHUD it is an overlay on the host activity's
 * content view (android.R.id.content): a dimmed backdrop that takes all touches, with the current
 * body centred on it. Each show method swaps the body and makes the overlay visible; dismiss takes
 * it off the content view again. The constructor's Context must be an Activity.
 */
public class MoProgressHUD {

    /**
     * Must be an Activity, because onAttached casts it to find the content view; it also builds
     * the views and formats file sizes.
     */
    private Context context;
    private FrameLayout rootView;
    /**
     * One body reused by every show method, so a new show replaces whatever was displayed before.
     */
    private MoProgressView mSharedView;
    /**
     * Set by onAttached and cleared by dismiss; isShowing also requires the overlay to be
     * attached.
     */
    private boolean showing = false;
    /** Whether back (onKeyDown/onPressBack) may close the current body. */
    private Boolean canBack = true;
    /** Whether a tap on the backdrop closes the current body (menus and details only). */
    private boolean cancelOutside = false;

    /**
     * Builds the overlay but does not attach it; nothing appears until a show method runs.
     */
    public MoProgressHUD(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A clickable backdrop keeps touches from reaching the views under the overlay.
        rootView.setClickable(true);
        rootView.setBackgroundColor(Color.parseColor("#80000000"));
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When outside taps may not close the body, the click is still consumed, so the
                // views below never get it.
                if (cancelOutside) {
                    dismiss();
                }
            }
        });
        mSharedView = new MoProgressView(context);
        // The body consumes its own taps, so only taps outside it reach the backdrop.
        mSharedView.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        rootView.addView(mSharedView, params);
    }

    /**
     * The content view is looked up at show time, not in the constructor, because setContentView
     * replaces the children of the content view and would drop an overlay added before it.
     */
    private void onAttached(boolean back, boolean outside) {
        canBack = back;
        cancelOutside = outside;
        // After dismiss the overlay has no parent, so the next show adds it again as the last,
        // topmost child.
        if (rootView.getParent() == null) {
            // The cast throws ClassCastException when the constructor was given a non-Activity
            // Context.
            ViewGroup decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            decorView.addView(rootView);
        } else {
            // Keeps the overlay above views added to the content after it, e.g. a detail HUD.
            rootView.bringToFront();
        }
        // Needed because dismiss leaves the view GONE.
        rootView.setVisibility(View.VISIBLE);
        showing = true;
    }

    /**
     * Close buttons go through dismiss, so the body, the flags and the attachment are all reset
     * together.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void dismiss() {
        mSharedView.dismiss();
        showing = false;
        // Called while nothing is attached, this only hides the view, and the parent check skips
        // the removal.
        rootView.setVisibility(View.GONE);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        // Returns false once the overlay has been taken off its parent, e.g. when setContentView
        // has replaced the content's children, even if dismiss never ran.
        return showing && rootView.getParent() != null;
    }

    public Boolean isShow() {
        // Boxed form of isShowing.
        return isShowing();
    }

    public Boolean getCanBack() {
        return canBack;
    }

    /**
     * Consumes the back key while a body that may be closed is showing, and closes it.
     */
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the key was consumed. A body shown with canBack false, such as a
        // forced update or a share request, stays open and the key passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing() && canBack) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Same rule as onKeyDown, for callers that handle back themselves.
     */
    public Boolean onPressBack() {
        // Does not check a key code; the caller decides that this is a back press.
        if (isShowing() && canBack) {
            dismiss();
            return true;
        }
        return false;
    }

    public void showLoading() {
        // Passes a null message; how that is shown is up to MoProgressView.
        showLoading(null);
    }

    public void showLoading(String msg) {
        mSharedView.showLoading(msg);
        // Body first, then attach, so the overlay never appears with the previous body; back
        // closes a loading body, backdrop taps do not.
        onAttached(true, false);
    }

    public void showCheckLoading(String msg) {
        mSharedView.showCheckLoading(msg);
        onAttached(true, false);
    }

    /**
     * A message with one close button, which dismisses.
     */
    public void showInfo(String msg) {
        mSharedView.showInfo(msg, dismissListener);
        onAttached(true, false);
    }

    /**
     * Type 1 is an optional update with a skip button. Any other type is a forced update, which
     * back does not close.
     */
    public void showUpdate(int type, String des, View.OnClickListener updateListener,
                           View.OnClickListener skipListener) {
        mSharedView.showUpdate(type, des, updateListener, skipListener);
        // E.g. type 2 sets canBack false, so onKeyDown and onPressBack return false and leave the
        // dialog up.
        onAttached(type == 1, false);
    }

    public void showTwoButton(String msg, String cancelText, View.OnClickListener cancelListener,
                              String doneText, View.OnClickListener doneListener) {
        mSharedView.showTwoButton(msg, cancelText, cancelListener, doneText, doneListener);
        onAttached(true, false);
    }

    public void showTwoButtonWrap(String msg, String cancelText, View.OnClickListener cancelListener,
                                  String doneText, View.OnClickListener doneListener) {
        mSharedView.showTwoButtonWrap(msg, cancelText, cancelListener, doneText, doneListener);
        onAttached(true, false);
    }

    /**
     * Cancel dismisses; done is the caller's.
     */
    public void showChoicePath(View.OnClickListener doneListener) {
        mSharedView.showChoicePath(doneListener, dismissListener);
        onAttached(true, false);
    }

    /**
     * Cancel dismisses; done hands the keep-file checkbox to the listener.
     */
    public void showDownloadDeleteTask(String title, String des, OnDownloadDeleteListener listener) {
        mSharedView.showDownloadDeleteTask(title, des, dismissListener, listener);
        onAttached(true, false);
    }

    public void showDefaultHeadimg(MoProgressView.OnNoLoginNickClickListener listener) {
        mSharedView.showDefaultHeadimg(listener);
        // Both back and a backdrop tap close this body.
        onAttached(true, true);
    }

    public void showShareReceive(int headimg, String name, String content,
                                 View.OnClickListener accept, View.OnClickListener cancel) {
        mSharedView.showShareReceive(headimg, name, content, accept, cancel);
        // Neither back nor a backdrop tap closes this body.
        onAttached(false, false);
    }

    /**
     * Starts a list of buttons; add them with MultiButtonAdd, then call showMultiButtonDialog.
     */
    public MoProgressHUD initMultiButton() {
        // Returns this so the buttons can be chained before showMultiButtonDialog.
        mSharedView.initMultiButtonDialog();
        return this;
    }

    public MoProgressHUD MultiButtonAdd(String text, View.OnClickListener listener) {
        mSharedView.MultiButtonAdd(text, listener);
        return this;
    }

    public void showMultiButtonDialog() {
        // Attaches whatever body was last configured without setting one up itself, so it relies
        // on initMultiButton having run.
        onAttached(true, true);
    }

    /**
     * The local video/folder menu. Listeners in MoProgressView's order: detail, move out, move,
     * lock, rename, delete; a null listener leaves its row doing nothing.
     */
    public void showLocalMore(int type, boolean lock, View.OnClickListener detail,
                              View.OnClickListener moveOut, View.OnClickListener move,
                              View.OnClickListener lockListener, View.OnClickListener rename,
                              View.OnClickListener delete) {
        // Zero widths select MoProgressView's default layout.
        showLocalMore(type, lock, detail, moveOut, move, lockListener, rename, delete, 0, 0, 0, 0);
    }

    /**
     * The same menu; any non-zero width selects MoProgressView's item layout, whose rows are
     * stretched to the longest label.
     */
    public void showLocalMore(int type, boolean lock, View.OnClickListener detail,
                              View.OnClickListener moveOut, View.OnClickListener move,
                              View.OnClickListener lockListener, View.OnClickListener rename,
                              View.OnClickListener delete, int detailWidth, int moveOutWidth,
                              int moveWidth, int deleteWidth) {
        mSharedView.showLocalVideoMore(type, lock, detail, moveOut, move, lockListener, rename,
                delete, detailWidth, moveOutWidth, moveWidth, deleteWidth);
        onAttached(true, true);
    }

    /**
     * Details of a local video file: path, size, duration, resolution and format, read from the
     * file itself. Values the file does not give stay empty.
     */
    public void showVideoDetil(String path) {
        // Each value stays empty unless it is read below, and a null path leaves all four empty.
        String size = "";
        String duration = "";
        String resolution = "";
        String format = "";
        if (path != null) {
            File file = new File(path);
            // File.length is 0 for a missing file, so a bad path still shows a zero size.
            size = Formatter.formatFileSize(context, file.length());
            int dot = path.lastIndexOf('.');
            // The dot must come after the last slash: "/x/clip.mp4" gives MP4, while "/a.b/video"
            // has no extension and leaves format empty.
            if (dot >= 0 && dot > path.lastIndexOf('/')) {
                format = path.substring(dot + 1).toUpperCase(Locale.US);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A failure here, or a non-numeric duration, jumps to the catch and skips the
                // remaining reads, so resolution then stays empty.
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    duration = formatDuration(Long.parseLong(ms));
                }
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (w != null && h != null) {
                    resolution = w + "x" + h;
                }
            } catch (RuntimeException e) {
                // Not a readable media file: only path, size and format are shown.
            } finally {
                try {
                    // In finally so the retriever is freed whether or not reading failed; release
                    // is declared to throw IOException, hence the inner catch.
                    retriever.release();
                } catch (IOException e) {
                    // Nothing left to free.
                }
            }
        }
        mSharedView.showVideoDetil(dismissListener, path, size, duration, resolution, format);
        // Back and backdrop taps both close the details.
        onAttached(true, true);
    }

    private static String formatDuration(long ms) {
        long total = ms / 1000;
        // E.g. 3,725,000 ms is 3725 s, shown as 01:02:05; hours are not wrapped, so 100 hours
        // prints 100.
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
    }

    /**
     * Done on the download delete dialog; true when the downloaded files are to be deleted too.
     */
    public interface OnDownloadDeleteListener {
        void deleteWithLocation(Boolean deleteSource);
    }

    /**
     * Report form submit: the comma-joined reason ids and the free text.
     */
    public interface OnSubmitReport {
        void submitReport(String ids, String other);
    }
}
