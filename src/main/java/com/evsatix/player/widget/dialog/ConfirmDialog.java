/*
 * Text set through setTile and setMessage is kept in fields and pushed to the views whenever they
 * exist, so it may be set before or after showing. The two buttons and the back key lead to the
 * listener's confirm or cancle.
 */
package com.evsatix.player.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.extramoviespro.R;

/**
 * Title, message, cancel and confirm. Cancel (and back) closes the dialog and then tells the
 * listener; confirm only tells the listener, which decides when to close it.
 */
public class ConfirmDialog extends BaseDialogFragment {

    private String title;
    private String message;
    /**
     * May be null: the buttons then still respond, and cancel still dismisses.
     */
    private ConfirmDialogListner listner;
    private TextView titleTv;
    private TextView messageTv;

    /**
     * The context argument is not used.
     */
    public static ConfirmDialog newInstance(Context context) {
        return new ConfirmDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets only the layout's own background show.
        // setCancelable(false) stops outside touches from cancelling, so the cancel button, back
        // and the listener are the only ways the dialog closes.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must happen before the dialog gets its content, which is why it is done here and not
            // later.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.view_confirm_dialog, container, false);
        titleTv = (TextView) view.findViewById(R.id.tv_confirm_title);
        messageTv = (TextView) view.findViewById(R.id.tv_confirm_message);
        view.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        view.findViewById(R.id.tv_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.confirm();
                }
            }
        });
        // Reapplies values stored before the views existed.
        setTile(title);
        setMessage(message);
        return view;
    }

    /**
     * Dismisses first, then calls cancle even when the fragment is no longer attached, so the
     * listener always hears of the cancel.
     */
    private void cancel() {
        if (isAdded()) {
            dismiss();
        }
        if (listner != null) {
            listner.cancle();
        }
    }

    public void setTile(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
            // A null or empty title hides the title view; the message view is always shown, even
            // when empty.
            titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }

    public void setConfirmDialogListner(ConfirmDialogListner listner) {
        this.listner = listner;
    }

    /**
     * False before the dialog is created and after it is dismissed.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        cancel();
    }

    public interface ConfirmDialogListner {
        void confirm();

        void cancle();
    }
}
