/*
 * Only picks the key; storing and closing come from ChoiceListener.
 */
package com.lin.lwp.snow;

/** Stores the chosen blending mode (1 normal, else additive). */
final class DisplayModeListener extends ChoiceListener {

	DisplayModeListener(SnowSettingActivity activity) {
		super(activity, "setting_display_mode");
	}
}
