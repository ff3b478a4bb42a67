/*
 * Contract for anything that supplies a list of items in one getItems call.
 */
package com.evsatix.player.advertisement;

import java.util.List;

/**
 * 数据源
 */
public interface ItemSource<T> {

  List<T> getItems();
}
