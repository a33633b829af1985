package com.lin.lwp.snow;

import android.content.DialogInterface;

final class OrientationListener implements DialogInterface.OnClickListener {

	private SnowSettingActivity activity;

	OrientationListener(SnowSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the chosen snow direction under the key SnowRender reads, then closes the list.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.settings.prefs.edit().putInt("setting_orientation", which).commit();
		dialog.dismiss();
	}
}
