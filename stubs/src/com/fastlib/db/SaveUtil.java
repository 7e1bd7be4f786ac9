// Replacement for FastLib's SaveUtil, written for this project from its callers in this tree.
package com.fastlib.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a named SharedPreferences file, choosing the typed getter or setter
 * by the class of the default (read) or of the value (write): String, Integer, Long, Float or
 * Boolean.
 */
public class SaveUtil {

    private SaveUtil() {
    }

    /**
     * The stored value under key, or def when none is stored (or def is of another type).
     */
    public static Object getFromSp(Context context, String spName, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (def instanceof String)
            return sp.getString(key, (String) def);
        if (def instanceof Integer)
            return sp.getInt(key, (Integer) def);
        if (def instanceof Long)
            return sp.getLong(key, (Long) def);
        if (def instanceof Float)
            return sp.getFloat(key, (Float) def);
        if (def instanceof Boolean)
            return sp.getBoolean(key, (Boolean) def);
        return def;
    }

    public static void saveToSp(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }
}
