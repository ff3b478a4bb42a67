/*
 * Lets an adapter choose a view type and a layout for each position and item.
 */
package com.evsatix.photos.adapter;

public interface ItemTypeResolver<T> {
    int getTypeCount();

    int getItemType(int position, T item);

    int getLayoutRes(int position, T item);
}
