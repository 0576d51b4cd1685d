package com.df.cooler.utils;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SettingsStore keeps the SharedPreferences of the first Application in its JVM in static fields;
 * tests that run after another one in the same class clear them first.
 */
public final class TestPrefs {

    public static void clear() throws Exception {
        for (Field field : SettingsStore.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())
                    && SharedPreferences.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                SharedPreferences prefs = (SharedPreferences) field.get(null);
                if (prefs != null) {
                    prefs.edit().clear().commit();
                }
            }
        }
    }
}
