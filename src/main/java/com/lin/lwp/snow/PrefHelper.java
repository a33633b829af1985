/*
 * Wraps the default SharedPreferences so the screens and the service share one set of keys. Each
 * getInstance builds a new wrapper, and every write through it is committed at once.
 */
package com.lin.lwp.snow;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one settings store, shared by the screens and the wallpaper service.
 */
public class PrefHelper {

	/**
	 * Public so callers can read and write types the helper has no method for, such as booleans.
	 */
	public final SharedPreferences prefs;

	private PrefHelper(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The system keeps one store per name, so every helper reads and writes the same values.
	 */
	public static PrefHelper getInstance(Context context) {
		return new PrefHelper(context);
	}

	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public String getString(String key) {
		// Null for a missing key, so after remove a slot reads as empty again.
		return prefs.getString(key, null);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
