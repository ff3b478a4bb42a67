/*
 * An EditText that runs its own ordered list of Validator rules on every text change and reports
 * pass or fail to one ValidListener. When showError is set, it also shows the first failing rule's
 * message as the field error. init installs one internal TextWatcher directly on the superclass.
 * The overridden addTextChangedListener only stores a single outer watcher, which the internal
 * watcher forwards to. validator() gives the same verdict on demand, and VaildWatcher uses it to
 * check fields that did not change.
 */
package com.evsatix.player.widget.vaildedittext.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.common.resources.AnimationFactory;
import com.evsatix.player.widget.vaildedittext.validator.Validator;

import java.util.ArrayList;
import java.util.List;

public class ValidEditText extends EditText {
    /**
     * Read once at construction and false by default; when false, this class never sets an error.
     */
    private boolean showError;
    /**
     * Holds one outer watcher only, so each addTextChangedListener call replaces the previous one.
     */
    private TextWatcher textWatcher;
    private List<Validator> validators = new ArrayList<>();
    private ValidListener validListener;

    public interface ValidListener {
        void onVaild(boolean isValid);
    }

    public void setValidListener(ValidListener validListener) {
        this.validListener = validListener;
    }

    public ValidEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ValidEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ValidEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        //获取初始化属性值
        initAttrs(context, attrs, defStyle);
        // Calls super directly because the override would store this watcher as the outer one
        // instead of registering it.
        super.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Re-applies the error already shown, so it stays in place through the edit.
                if (showError) {
                    setError(getError());
                }
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only the first failing validator is found; any later ones are not run for this
                // change.
                Validator firstNoPasssValidator = getNoPassdValidator();
                String errorMessage = null;
                if (firstNoPasssValidator != null
                        && !firstNoPasssValidator.isValid(ValidEditText.this)) {
                    errorMessage = firstNoPasssValidator.getErrorMessage();
                    if (showError) {
                        setError(errorMessage);
                    }
                } else if (showError) {
                    setError(null);
                }
                if (textWatcher != null)
                    textWatcher.onTextChanged(s, start, before, count);
                // Reports true when no validator fails, including when none are registered. This
                // happens after the outer watcher has been called.
                if (validListener != null) {
                    validListener.onVaild(firstNoPasssValidator == null
                            || (firstNoPasssValidator != null && firstNoPasssValidator
                            .isValid(ValidEditText.this)));
                }
            }

            public void afterTextChanged(Editable s) {
                if (textWatcher != null)
                    textWatcher.afterTextChanged(s);

            }
        });

    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AnimationFactory.DownloadPanel.ValidEditText, defStyle, 0);
        // Index 0 of the styled attribute array, read as a boolean.
        showError = typedArray.getBoolean(0, false);
        // A TypedArray must be recycled once its values are read.
        typedArray.recycle();
    }

    /**
     * 添加验证器
     */
    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    /**
     * 得到没有验证通过的第一个验证器
     */
    private Validator getNoPassdValidator() {
        Validator firstNoPasssValidator = null;
        // An empty list returns null, which callers treat as valid.
        for (Validator validator : validators) {
            if (!validator.isValid(this)) {
                firstNoPasssValidator = validator;
                break;
            }
        }
        return firstNoPasssValidator;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    public boolean validator() {
        Validator firstNoPasssValidator = getNoPassdValidator();
        // True when no validator fails; for example, with no validators added it is always true.
        return firstNoPasssValidator == null
                || (firstNoPasssValidator != null && firstNoPasssValidator.isValid(this));
    }
}
