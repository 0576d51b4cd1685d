/*
 * Source-only int constants for three update modes: silent, notify and force.
 */
package com.df.cooler.update;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UpdateMode {

    int MODE_SILENT = 0;

    int MODE_NOTIFY = 1;

    int MODE_FORCE = 2;
}
