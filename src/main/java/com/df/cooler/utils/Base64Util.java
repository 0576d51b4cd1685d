package com.df.cooler.utils;

import android.util.Base64;

/**
 * Base64 text for byte arrays stored in SharedPreferences.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
