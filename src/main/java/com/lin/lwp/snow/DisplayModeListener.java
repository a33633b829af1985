package com.lin.lwp.snow;

import android.content.DialogInterface;

final class DisplayModeListener implements DialogInterface.OnClickListener {

	private SnowSettingActivity activity;

	DisplayModeListener(SnowSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the chosen blending mode under the key SnowRender reads, then closes the list.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.settings.prefs.edit().putInt("setting_display_mode", which).commit();
		dialog.dismiss();
	}
}
