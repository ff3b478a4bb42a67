/*
 * Merges several ValidEditText fields into one validity signal for a single outer listener. Each
 * watched field gets a listener that runs on that field's text changes. If the changed field
 * fails, it reports false at once; otherwise it rechecks every watched field and reports true only
 * when all pass. The outer listener is read when an event fires, so it can be set before or after
 * fields are added.
 */
package com.evsatix.player.widget.vaildedittext.widget;

import java.util.ArrayList;
import java.util.List;

public class VaildWatcher {
    private ValidEditText.ValidListener validListener;
    private List<ValidEditText> validEditTexts = new ArrayList<>();

    public VaildWatcher(ValidEditText... validEditTexts) {
        watcher(validEditTexts);
    }

    public void watcher(ValidEditText... validEditTexts) {
        if (validEditTexts != null) {
            for (int i = 0; i < validEditTexts.length; i++) {
                addListener(validEditTexts[i]);
                this.validEditTexts.add(validEditTexts[i]);
            }
        }
    }

    public void validator(ValidEditText.ValidListener validListener) {
        this.validListener = validListener;
    }

    private void addListener(ValidEditText validEditText) {
        // This replaces any listener already set on the field, because ValidEditText holds only
        // one.
        validEditText.setValidListener(new ValidEditText.ValidListener() {
            @Override
            public void onVaild(boolean b) {
                // The early exit needs an outer listener; without one, the full scan still runs
                // but reports nothing.
                if (!b && validListener != null) {
                    validListener.onVaild(false);
                    return;
                }
                // The scan includes unchanged fields, so typing valid text into A while B is still
                // invalid reports false.
                for (ValidEditText validEditText : validEditTexts) {
                    if (!validEditText.validator()) {
                        if (validListener != null) {
                            validListener.onVaild(false);
                        }
                        return;
                    }
                }
                if (validListener != null) {
                    validListener.onVaild(true);
                }
            }
        });

    }

}
