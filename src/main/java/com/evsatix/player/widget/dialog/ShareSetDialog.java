/*
 * Shows a cancelable message dialog with a title, body text and one action button. show stores the
 * title and content before adding the fragment, and onCreateView copies them into the views, so
 * text has to go through show. Tapping the action button calls OnSetListener.onSet and closes the
 * dialog.
 */
package com.evsatix.player.widget.dialog;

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
import android.widget.TextView;

import com.extramoviespro.R;

public class ShareSetDialog extends BaseDialogFragment {
    private TextView tvset;
    private OnSetListener onSetListener;
    private TextView tvtitlbe;
    private TextView tvcontent;
    /**
     * title and content are held in fields because the views do not exist yet when show is called.
     */
    private String title;
    private String content;

    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.8);
        // One third of the display height: 1920 px gives 640.
        layoutParams.height = (int) (display.getHeight() * 0.3333333333333333);
        window.setAttributes(layoutParams);
        // Cancelable, so the back key can also close it through the dialog itself without calling
        // onSet.
        setCancelable(true);
    }


    public static ShareSetDialog newInstance() {
        ShareSetDialog dialog = new ShareSetDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_share_set_dialog, null);
        // The title id comes from the com.facebook.R class, so the layout's title view must carry
        // the id named title defined there.
        tvtitlbe = ((TextView) inflate.findViewById(com.facebook.R.id.title));
        tvset = ((TextView) inflate.findViewById(R.id.set));
        tvcontent = ((TextView) inflate.findViewById(R.id.tv_content));
        // An empty or null title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            tvtitlbe.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvcontent.setText(content);
        }
        bindEvent();
        return inflate;
    }

    private void bindEvent() {
        tvset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSetListener != null) {
                    onSetListener.onSet();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
            dismiss();
        }
    }



    public void setOnSetListener(OnSetListener onSetListener) {
        this.onSetListener = onSetListener;
    }

    public void show(String title, String content, FragmentManager fragmentManager) {
        // The text is stored only when show goes ahead; a repeated call while the dialog is added
        // keeps the old title and content.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            this.title = title;
            this.content = content;
            super.show(fragmentManager, this.getClass().getSimpleName());
        }
    }

    public interface OnSetListener {
        void onSet();
    }

}
