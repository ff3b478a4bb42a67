/*
 * Stores the message in a field and pushes it to the text view whenever that view exists, so
 * onCreateView applies a value set before showing. Back is routed through BaseDialogFragment to a
 * dismiss.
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
 * Small spinner with a message. The text may be set before or after the dialog is shown. Touches
 * outside do not close it; back does.
 */
public class LoadingDialog extends BaseDialogFragment {

    private String text;
    private TextView textView;

    /**
     * The context argument is ignored. ProgressDialog inherits everything here except the back
     * handling.
     */
    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // setCancelable(false) turns off cancel by outside touch; back still reaches onBackPressed
        // through the base class's key listener.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.view_loading_dialog, container, false);
        textView = (TextView) view.findViewById(R.id.tv_loading_text);
        // Applies text stored before the views existed, e.g. setText("Saving") called before show.
        setText(text);
        return view;
    }

    /**
     * Null or empty keeps the layout's default "loading" text.
     */
    public void setText(String text) {
        this.text = text;
        // The field is always updated, but the view only takes non-empty text, so setting null
        // after "Saving" leaves "Saving" on screen.
        if (textView != null && text != null && text.length() > 0) {
            textView.setText(text);
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        // Guarded so that a back press after detachment does nothing.
        if (isAdded()) {
            dismiss();
        }
    }
}
