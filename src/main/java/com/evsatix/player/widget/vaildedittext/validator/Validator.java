/*
 * Base for per-field rules that decide validity in code instead of by a pattern.
 */
package com.evsatix.player.widget.vaildedittext.validator;

import android.widget.EditText;

/**
 * One rule for a ValidEditText: isValid checks the field, getErrorMessage says what is wrong.
 */
public abstract class Validator {

    /**
     * Protected so a subclass can change the message, for example after learning which check
     * failed.
     */
    protected String errorMessage;

    public Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(EditText editText);

    public String getErrorMessage() {
        return errorMessage;
    }
}
