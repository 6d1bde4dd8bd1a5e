/*
 * Stores one boolean repeat-mode flag under a single key in the app's default SharedPreferences,
 * through static accessors that each take a Context.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

class PreferenceData {
    private static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static final String REPEAT_CHECK = "Repeat_Check";

    static void setRepeatMode(Context ctx, boolean setCheckRepeat) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(REPEAT_CHECK, setCheckRepeat);
        editor.apply();
    }

    static boolean getRepeatMode(Context ctx) {
        // Returns true when the key was never written, so repeat starts enabled.
        return getSharedPreferences(ctx).getBoolean(REPEAT_CHECK, true);
    }
}
