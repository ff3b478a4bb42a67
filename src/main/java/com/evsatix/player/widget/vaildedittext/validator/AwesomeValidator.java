/*
 * Holds one ValidationHolder per rule, each pairing a field with a compiled pattern and a message.
 * Subclasses implement trigger by calling checkFields with a callback that shows each failure, and
 * halt by undoing that display. Rules are checked in the order they were added.
 */
package com.evsatix.player.widget.vaildedittext.validator;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A set of fields, each with a regular expression. trigger checks them all and shows the
 * failures in the subclass's way; halt takes the shown failures away again.
 */
public abstract class AwesomeValidator {

    /**
     * Order of addition is the order in which failures reach the callback; adding the same field
     * twice checks and reports it twice.
     */
    protected List<ValidationHolder> mValidationHolderList = new ArrayList<>();

    /**
     * The regex is compiled here, so a malformed one throws PatternSyntaxException at setup rather
     * than at validation time.
     */
    public void addValidation(EditText editText, String regex, String errMsg) {
        mValidationHolderList.add(new ValidationHolder(editText, Pattern.compile(regex), errMsg));
    }

    /**
     * Runs the callback for every failing field; true when none failed.
     */
    protected boolean checkFields(ValidationCallback callback) {
        // Every holder is checked, not just up to the first failure, so all bad fields are shown
        // at once; an empty list yields true.
        boolean result = true;
        for (ValidationHolder holder : mValidationHolderList) {
            if (!holder.isValid()) {
                callback.execute(holder);
                result = false;
            }
        }
        return result;
    }

    public abstract boolean trigger();

    public abstract void halt();
}
