/*
 * Only picks the key; ChoiceListener stores the tapped index and closes the list.
 */
package com.lin.lwp.snow;

/** Stores the chosen sun glow (0 both, 1 first, 2 second). */
final class SunShineListener extends ChoiceListener {

	SunShineListener(SnowSettingActivity activity) {
		super(activity, "setting_sun_shine");
	}
}
