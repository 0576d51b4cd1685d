package com.library.ad.core;

/**
 * Each callback gets the position of the ad view clicked or shown.
 */
public interface ItemListener {

    void onAdClicked(int index);

    void onAdShown(int index);
}
