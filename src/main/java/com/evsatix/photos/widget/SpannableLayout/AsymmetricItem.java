/*
 * Items that do not implement it count as one cell.
 */
package com.evsatix.photos.widget.SpannableLayout;

/**
 * An item of the spannable grid: how many columns and rows of the grid it covers.
 */
public interface AsymmetricItem {
    int getColumnSpan();

    int getRowSpan();
}
