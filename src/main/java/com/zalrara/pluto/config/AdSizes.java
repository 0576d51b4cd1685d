/*
 * Groups string constants: size labels written as width x height, width labels prefixed with w,
 * two-letter network codes, and an empty string.
 */
package com.zalrara.pluto.config;

public class AdSizes {
    public static final String SIZE_BANNER = "320x50";         //标准横幅广告
    public static final String SIZE_SQUARE = "100x100";     //正方形广告
    public static final String SIZE_LARGE_RECT = "1200x628"; //大长方形广告

    public static final String WIDTH_50 = "w50";         //素材宽度 50dp
    public static final String WIDTH_100 = "w100";      //素材宽度 100dp
    public static final String WIDTH_200 = "w200";    //素材宽度 200dp

    public static final String NETWORK_XM =  "XM";
    public static final String NETWORK_AM = "AM";
    public static final String NETWORK_FB = "FB";

    public static final String EMPTY = "";

}
