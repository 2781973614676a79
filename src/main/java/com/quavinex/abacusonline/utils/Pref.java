/*
 * Stores and reads strings in one private preference file named PREF_NAME, the same for every
 * screen that passes a Context. getString gives an empty string for a key never written, so an
 * unset value and one saved as empty read alike.
 */
package com.quavinex.abacusonline.utils;

import android.content.Context;

public class Pref {
    public static final String PREF_NAME = "abacus_pref";

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read straight after sees the new value.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
