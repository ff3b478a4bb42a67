/*
 * Receives each failing holder, giving access to its field and message.
 */
package com.evsatix.player.widget.vaildedittext.validator;

/**
 * Called by AwesomeValidator.checkFields for each field that fails.
 */
public interface ValidationCallback {
    void execute(ValidationHolder validationHolder);
}
