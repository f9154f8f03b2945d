/*
 * Wraps one private SharedPreferences file opened by name. Every put, remove and clear goes
 * through apply, which updates memory at once and writes to disk in the background.
 */
package com.renvofen.vip.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper for one preference file.
 */
public class SpUtils {
    private SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * An absent key gives "".
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * Empties every key in this file, not only the ones named in SpConfig.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
