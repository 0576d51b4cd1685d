/*
 * Scroll states passed to ScrollCallbacks: stopped, content dragged up, content dragged down.
 */
package com.df.cooler.view;

public enum ScrollState {
    STOP,UP,DOWN
}
