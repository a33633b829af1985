/*
 * Builds an alert dialog from a list of OptionItem rows when the fragment creates its dialog,
 * starting each bar at item.getValue and writing back through item.setValue as the bar moves. The
 * items and title come in through the constructor and are kept for the fragment's life, so every
 * showing reads the current stored values again.
 */
package com.lin.lwp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lin.model.OptionItem;

import java.util.ArrayList;

/**
 * One row per item: its icon and a seek bar showing the stored value. Moving a bar stores the
 * new value at once.
 */
public class OptionDialog extends DialogFragment {

	private final ArrayList<OptionItem> items;
	private final int titleRes;

	public OptionDialog(Context context, ArrayList<OptionItem> items, int titleRes) {
		this.items = items;
		this.titleRes = titleRes;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(getActivity());
		list.setOrientation(LinearLayout.VERTICAL);
		for (final OptionItem item : items) {
			LinearLayout row = new LinearLayout(getActivity());
			// An iconRes of 0 means no icon, and the bar then takes the whole row.
			if (item.iconRes != 0) {
				ImageView icon = new ImageView(getActivity());
				icon.setImageResource(item.iconRes);
				row.addView(icon);
			}
			SeekBar bar = new SeekBar(getActivity());
			bar.setMax(item.max);
			// The progress is set before the listener is attached, so showing the stored value
			// does not write it back.
			bar.setProgress(item.getValue());
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					item.setValue(progress);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			// Width 0 with weight 1 gives the bar whatever the icon leaves of the row.
			row.addView(bar, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			list.addView(row);
		}
		// OK has no listener and only closes the dialog; every move was already stored.
		return new AlertDialog.Builder(getActivity()).setTitle(titleRes).setView(list)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
