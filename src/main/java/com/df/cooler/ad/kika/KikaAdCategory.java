/*
 * Source-only annotation bundling ad category names as String constants; with SOURCE retention the
 * annotation itself is dropped at compile time, while the constants stay usable as compile-time
 * strings.
 */
package com.df.cooler.ad.kika;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * kika ad category
 */
@Retention(RetentionPolicy.SOURCE)
public @interface KikaAdCategory {
    String EMPTY = "";
    /**
     * Each non-empty constant's value is spelled exactly like its own name.
     */
    String BOOKS = "BOOKS";
    String BUSINESS = "BUSINESS";
    String EDUCATION = "EDUCATION";
    String FINANCE = "FINANCE";
    String FOOD = "FOOD";
    String GAME = "GAME";
    String LIFESTYLE = "LIFESTYLE";
    String MEDIA = "MEDIA";
    String MUSIC = "MUSIC";
    String NEWS = "NEWS";
    String PERSONALIZATION = "PERSONALIZATION";
    String PHOTO = "PHOTO";
    String PRODUCTIVITY = "PRODUCTIVITY";
    String SHOPPING = "SHOPPING";
    String SOCIAL = "SOCIAL";
    String SPORTS = "SPORTS";
    String TOOLS = "TOOLS";
    String TRAVEL = "TRAVEL";
    String VIDEO = "VIDEO";
}
