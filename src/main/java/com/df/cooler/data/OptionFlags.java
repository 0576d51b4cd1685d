/*
 * Holds three private boolean flags and a reset method with an empty body.
 */
package com.df.cooler.data;

public class OptionFlags {

    public void reset() {
    }

    private boolean initialized = false;
    private boolean visible = true;
    private boolean active = true;
}
