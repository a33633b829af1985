package com.lin.lwp.snow;

import android.content.DialogInterface;

final class SunShineListener implements DialogInterface.OnClickListener {

	private SnowSettingActivity activity;

	SunShineListener(SnowSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the chosen sun glow under the key SnowRender reads, then closes the list.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.settings.prefs.edit().putInt("setting_sun_shine", which).commit();
		dialog.dismiss();
	}
}
