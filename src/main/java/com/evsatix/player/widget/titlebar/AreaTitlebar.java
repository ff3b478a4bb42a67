/*
 * Search title bar: inflates a back arrow and a text field into this LinearLayout and forwards
 * each edit to a SearchListener. The arrow closes the host screen when the view lives directly in
 * an Activity. The title from ITitlebar becomes the field's hint rather than visible text, and the
 * display-title and operation-listener hooks have no effect here.
 */
package com.evsatix.player.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.extramoviespro.R;

/**
 * Title bar of the area code picker: a back arrow and a search field. Every change of the field's
 * text goes to the SearchListener, so the list filters while typing. The title is shown as the
 * field's hint.
 */
public class AreaTitlebar extends LinearLayout implements ITitlebar {
    private ImageView arrow;
    private EditText searchEt;
    /**
     * Null until setSearchListener; edits made before that are dropped, not queued.
     */
    private SearchListener searchListener;

    public AreaTitlebar(Context context) {
        super(context);
        init();
    }

    public AreaTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AreaTitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all constructors; inflating with attachToRoot true makes the layout's views
     * children of this bar, which is why findViewById on this works right after.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_area_toolbar, this, true);
        arrow = (ImageView) findViewById(R.id.iv_home_up);
        searchEt = (EditText) findViewById(R.id.et_search);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = AreaTitlebar.this.getContext();
                // A context that is not itself an Activity, such as a wrapper, makes the arrow do
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change, including programmatic setText, so the listener sees each
            // intermediate text; trimming turns "  ind " into "ind" and an all-space field into
            // "".
            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearch(s.toString().trim());
                }
            }
        });
    }

    /**
     * Exposed so callers can set input type, focus or text directly; such changes also reach the
     * listener.
     */
    public EditText getEditText() {
        return searchEt;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void setTitle(String title) {
        searchEt.setHint(title);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean p) {
        // GONE rather than INVISIBLE, so the search field takes up the arrow's space.
        arrow.setVisibility(p ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean p) {
    }

    @Override
    public void setOperationListener(OperationListener listener) {
    }

    public interface SearchListener {
        void onSearch(String text);
    }
}
