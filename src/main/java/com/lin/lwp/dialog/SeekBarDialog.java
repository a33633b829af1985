/*
 * Wraps one OptionItem with no icon (iconRes 0) in a one-element list and hands it to
 * OptionDialog, which builds the bar and stores its value.
 */
package com.lin.lwp.dialog;

import com.lin.lwp.snow.PrefHelper;
import com.lin.model.OptionItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A single seek bar from 0 to maxLevel, stored under key (defaultLevel until it is set).
 */
public class SeekBarDialog extends OptionDialog {

	public SeekBarDialog(PrefHelper prefs, int titleRes, String key, int maxLevel,
			int defaultLevel) {
		super(null, new ArrayList<OptionItem>(Collections.singletonList(
				new OptionItem(0, defaultLevel, key, maxLevel, prefs))), titleRes);
	}
}
