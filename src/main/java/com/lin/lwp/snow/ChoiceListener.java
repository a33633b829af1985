/*
 * Subclasses only pick the key; onClick is final, so the stored value is always the tapped row's
 * index, committed before the list is dismissed.
 */
package com.lin.lwp.snow;

import android.content.DialogInterface;

/**
 * A settings list's choice: stores the chosen index under the key SnowRender reads, then closes
 * the list.
 */
abstract class ChoiceListener implements DialogInterface.OnClickListener {

	private SnowSettingActivity activity;
	private String key;

	ChoiceListener(SnowSettingActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.settings.prefs.edit().putInt(key, which).commit();
		dialog.dismiss();
	}
}
