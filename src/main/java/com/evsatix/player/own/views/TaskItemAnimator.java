/*
 * Turns off change animations in DefaultItemAnimator, so notifyItemChanged rebinds a task row in
 * its own holder instead of cross-fading two holders.
 */
package com.evsatix.player.own.views;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the download task lists: rows are added and removed with the default
 * animations, while a row whose progress changes is redrawn in place, without the cross-fade.
 */
public class TaskItemAnimator extends DefaultItemAnimator {

    public TaskItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
