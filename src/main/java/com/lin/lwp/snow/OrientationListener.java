/*
 * Only picks the key; ChoiceListener stores the tapped index and closes the list.
 */
package com.lin.lwp.snow;

/** Stores the chosen snow direction (0 up, 1 down, 2 both). */
final class OrientationListener extends ChoiceListener {

	OrientationListener(SnowSettingActivity activity) {
		super(activity, "setting_orientation");
	}
}
