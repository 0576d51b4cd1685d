package com.library.widget.attr;

/** Attribute arrays of the custom views; ProgressWheel's indexes are fixed by the order in res/values/attrs.xml. */
public final class Styleable {
    public static final int[] ProgressWheel = com.clean.cooler.R.styleable.ProgressWheel;
}
