/*
 * Shows each failing holder's message as its EditText error when triggered, and halt removes the
 * error from every registered EditText.
 */
package com.evsatix.player.widget.vaildedittext.validator;

public class BasicValidator extends AwesomeValidator {

    @Override
    public boolean trigger() {
        return checkFields(new ValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // This callback only displays the message; checkFields decides which holders it
                // runs for and what trigger returns.
                validationHolder.getEditText().setError(validationHolder.getErrMsg());
            }
        });
    }

    @Override
    public void halt() {
        for (ValidationHolder ed : mValidationHolderList) {
            ed.getEditText().setError(null);
        }
    }


}
