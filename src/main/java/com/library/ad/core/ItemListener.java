package com.library.ad.core;

/**
 * Each callback gets the position of the item added or removed.
 */
public interface ItemListener {

    void onItemAdded(int index);

    void onItemRemoved(int index);
}
