/*
 * Passes both spacing values straight to the shared grid spacing.
 */
package com.evsatix.player.widget.itemdecoration;

/**
 * Spacing of the web navigation grid.
 */
public class WebNaviDecoration extends PlayListFolderSpaceItemDecoration {

    public WebNaviDecoration(int horizontalSpace, int verticalSpace) {
        super(horizontalSpace, verticalSpace);
    }
}
