/*
 * Ties a seek bar row to one stored integer: getValue reads through PrefHelper with the default,
 * setValue commits through the same store, so items built with the same key share one value.
 */
package com.lin.model;

import com.lin.lwp.snow.PrefHelper;

/**
 * One row of an option dialog: the snow type's icon and its setting, from 0 to max, stored under
 * key (defaultValue until it is set).
 */
public class OptionItem {

	public final int iconRes;
	public final int max;
	private final int defaultValue;
	private final String key;
	private final PrefHelper prefs;

	public OptionItem(int iconRes, int defaultValue, String key, int max, PrefHelper prefs) {
		this.iconRes = iconRes;
		this.defaultValue = defaultValue;
		this.key = key;
		this.max = max;
		this.prefs = prefs;
	}

	public int getValue() {
		return prefs.getInt(key, defaultValue);
	}

	public void setValue(int value) {
		prefs.prefs.edit().putInt(key, value).commit();
	}
}
