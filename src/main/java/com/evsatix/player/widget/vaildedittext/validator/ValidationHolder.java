/*
 * One validation rule, evaluated against the field's current text each time isValid runs.
 */
package com.evsatix.player.widget.vaildedittext.validator;

import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * A field, the pattern its whole text must match and the message shown when it does not.
 */
public class ValidationHolder {

    private EditText editText;
    private Pattern pattern;
    private String errMsg;

    public ValidationHolder(EditText editText, Pattern pattern, String errMsg) {
        this.editText = editText;
        this.pattern = pattern;
        this.errMsg = errMsg;
    }

    public boolean isValid() {
        // matches() needs the entire text to fit, so "\\d{4}" accepts "1234" but rejects "12345";
        // an empty field passes only patterns that accept "".
        return pattern.matcher(editText.getText()).matches();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
