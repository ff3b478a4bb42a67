/*
 * One callback that receives the whole list of choices at once.
 */
package com.evsatix.player.own.views;

import java.util.List;

import com.evsatix.player.base.view.BaseView;

/**
 * The concurrent-downloads picker.
 */
public interface CoreNumView extends BaseView {

    void showCoreNumOptions(List<Integer> list);
}
