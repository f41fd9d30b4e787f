/*
 * Static helpers that read or write one typed value in the app's default SharedPreferences per
 * call. Each getter returns the supplied default (null for strings) when the preferences object is
 * null or the key is absent. Each setter commits through an editor and returns commit's result, or
 * false when it cannot write. Only the integer pair checks for a null context before asking
 * PreferenceManager, and only the string setter also refuses an empty key.
 */
package com.pedro.encoder.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPrefUtils
{
    /**
     * Private so the class is used only through its static methods.
     */
    private SharedPrefUtils()
    {
    }

    /**
     * Returns null both for an absent key and when no preferences object is available, so callers
     * cannot tell these cases apart.
     */
    public static String getStringPreference(Context context, String key)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            return sharedPreferences.getString(key, null);
        }
        return null;
    }

    public static boolean setStringPreference(Context context, String key, String value)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences == null || TextUtils.isEmpty(key))
            return false;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and reports whether the write
        // succeeded, which is what the boolean result passes on.
        return editor.commit();
    }

    public static float getFloatPreference(Context context, String key, float defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            return sharedPreferences.getFloat(key, defValue);
        }
        return defValue;
    }

    public static boolean setFloatPreference(Context context, String key, float value)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            return editor.commit();
        }
        return false;
    }

    public static long getLongPreference(Context context, String key, long defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            return sharedPreferences.getLong(key, defValue);
        }
        return defValue;
    }

    public static boolean setLongPreference(Context context, String key, long value)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            return editor.commit();
        }
        return false;
    }

    public static int getIntegerPreference(Context context, String key, int defValue)
    {
        // A null context yields the default without calling PreferenceManager; VolumeManager
        // relies on this when its weakly held context has been collected.
        if (context == null)
            return defValue;
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            return sharedPreferences.getInt(key, defValue);
        }
        return defValue;
    }

    public static boolean setIntegerPreference(Context context, String key, int value)
    {
        // A null context returns false with nothing written; VolumeManager's setters still keep
        // their in-memory value in that case.
        if (context == null)
            return false;
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            // The int is committed immediately, so a later getIntegerPreference with a live
            // context reads it back.
            return editor.commit();
        }
        return false;
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            return sharedPreferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value)
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (sharedPreferences != null)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            return editor.commit();
        }
        return false;
    }


}
