/*
 * Single callback that reports a new width and height as floats.
 */
package com.evsatix.player.listener;

public interface SizeChangeListener {

    /**
     * 尺寸变更回调
     */
    void onSizeChanged(float width, float height);

}
