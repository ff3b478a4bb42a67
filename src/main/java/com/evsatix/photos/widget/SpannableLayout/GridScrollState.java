/*
 * Passed to onTouchUp; the grid resets it to STOP on every touch down.
 */
package com.evsatix.photos.widget.SpannableLayout;

/**
 * Which way the grid's content last moved: UP while its scroll offset grows, DOWN while it
 * shrinks, STOP when it has not moved since the finger went down.
 */
public enum GridScrollState {
    STOP,
    UP,
    DOWN
}
