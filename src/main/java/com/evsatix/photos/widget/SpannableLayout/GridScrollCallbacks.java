/*
 * A listener set through setScrollViewCallbacks. onTouchDown and onTouchUp bracket each touch, and
 * onScrollChanged fires only when the computed offset really changes.
 */
package com.evsatix.photos.widget.SpannableLayout;

/**
 * Scroll and touch events of an ObservableAsymmetricGridView.
 */
public interface GridScrollCallbacks {
    /**
     * @param scrollY     the content's scroll offset in pixels
     * @param deltaY      its change since the last call, positive when scrolling down the list
     * @param firstScroll true for the first call after the finger went down
     * @param dragging    true while the finger is on the grid
     */
    void onScrollChanged(int scrollY, int deltaY, boolean firstScroll, boolean dragging);

    void onTouchDown();

    /**
     * Receives the last direction moved during this touch, or STOP if it never scrolled.
     */
    void onTouchUp(GridScrollState direction);
}
