/*
 * Holds app-wide settings: fixed identifiers, experiment keys, ad slot names and endpoints, plus
 * mutable static flags that any class can change at run time. The non-final fields are shared by
 * the whole process and have no synchronization, so a write on one thread need not be seen at once
 * by another.
 */
package com.df.cooler.config;

public class AppConfig {

    public static final String EXPERIMENT_D6317 = "d6317";
    public static final String EXPERIMENT_D6322 = "d6322";
    public static final String VERSION_NAME = "1.0.00.00";
    public static final boolean ENABLE_LOGGING = false;
    public static final boolean ENABLE_DEBUG = false;

    public static final double TEMPERATURE_THRESHOLD = 36;
    public static final boolean ENABLE_ADS = false;
    public static final String PACKAGE_COOLER = "com.clean.cooler";
    public static boolean autoCleanOnStart = false;
    public static final String PACKAGE_BATTERY_SAVER = "com.battery.saver";


    public static final String AD_STRATEGY_URL_TEST = "http://203.0.113.121:8066/BOSS_CS_ADPlatform/adStrategy";
    /**
     * Same path as AD_STRATEGY_URL_TEST, on a different host.
     */
    public static final String AD_STRATEGY_URL = "https://update.example/BOSS_CS_ADPlatform/adStrategy";
    public static final String AD_SLOT_1 = "ad1";
    public static final String AD_SLOT_2 = "ad2";
    public static final String AD_SLOT_3 = "ad3";
    public static final String AD_SLOT_4 = "ad4";

    public static int forcedPhoneState = -1;
    /**
     * Application.getAppIcon falls back to the bundled icon for a missing package only while this
     * is above 0.
     */
    public static int placeholderAppCount = 0;
    public static int placeholderLogCount = 0;
    public static boolean forceAuthorizeDialog = false;
    public static boolean forceWhiteListGuide = false;
    public static int retryLimit = 16;
    public static boolean forceBooster = false;
    public static boolean hideFloatList = false;
    public static final String EXPERIMENT_D2682 = "d2682";
    public static final String EXPERIMENT_D6315 = "d6315";
    public static final String EXPERIMENT_D6316 = "d6316";
    public static final String[] SUPPORTED_LANGUAGES = {"en", "in"};


}
