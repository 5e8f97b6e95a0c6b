/*
 * Stores and reads typed values in one SharedPreferences file in private mode, with the file
 * chosen by PREFERENCE_NAME. Each put method opens an editor, writes one key and commits
 * synchronously. Each one-argument get delegates to its two-argument form with a fixed default.
 * All methods resolve the file through MyApp's context, so that context must exist before any
 * call.
 */
package com.ralsaria.bndz.passenger.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsaria.bndz.passenger.MyApp;

/**
 * SharedPreferences封装
 */
public class SPUtils {
    /**
     * The field is public and not final, so reassigning it sends every later read and write to a
     * different preferences file.
     */
    public static String PREFERENCE_NAME = "works";

    public static boolean putString(String key, String value) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously on the calling thread and returns false if the
        // write fails. Every put method returns that result.
        return editor.commit();
    }

    public static String getString(String key) {
        // An absent key yields null, so callers must null-check.
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key was stored with a different type,
        // and the same holds for every typed getter here.
        return shared.getString(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(String key) {
        // The default is -1, so a stored -1 and a missing key look the same. getLong and getFloat
        // behave the same way.
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return shared.getInt(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(String key) {
        return getLong(key, -1l);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return shared.getLong(key, defaultValue);
    }

    public static boolean putFloat(String key, float value) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return shared.getFloat(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key) {
        // The default is false, so a missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences shared = MyApp.getContext().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return shared.getBoolean(key, defaultValue);
    }

    public static void clearSP() {

    }

}
