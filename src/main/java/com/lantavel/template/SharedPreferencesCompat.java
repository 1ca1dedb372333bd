/*
 * Saves an editor's changes with apply, which writes to disk in the background.
 */
package com.lantavel.template;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
