/*
 * Wraps AlertDialog's single-choice list in a DialogFragment that remembers the marked row between
 * showings of the same instance. The fragment is its own click listener, so it records which row
 * was tapped before passing the click on to the caller's listener.
 */
package com.lin.lwp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A single-choice list that marks checkedItem and hands each choice to the listener.
 */
public class SingleChoiceDialog extends DialogFragment implements DialogInterface.OnClickListener {

	private final CharSequence[] items;
	private final int titleRes;
	private final DialogInterface.OnClickListener listener;
	private int checkedItem;

	public SingleChoiceDialog(CharSequence[] items, int checkedItem, int titleRes,
			DialogInterface.OnClickListener listener) {
		this.items = items;
		this.checkedItem = checkedItem;
		this.titleRes = titleRes;
		this.listener = listener;
	}

	/**
	 * Reads the labels from a text-array resource; the context is used only here and is not kept.
	 */
	public SingleChoiceDialog(Context context, int arrayRes, int checkedItem, int titleRes,
			DialogInterface.OnClickListener listener) {
		this(context.getResources().getTextArray(arrayRes), checkedItem, titleRes, listener);
	}

	public void setCheckedItem(int checkedItem) {
		this.checkedItem = checkedItem;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The list is built from checkedItem each time the dialog is created, so setCheckedItem
		// takes effect at the next showing, not on a list already on screen.
		return new AlertDialog.Builder(getActivity()).setTitle(titleRes)
				.setSingleChoiceItems(items, checkedItem, this).create();
	}

	/** Keeps the choice marked for the next time the list opens. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		checkedItem = which;
		listener.onClick(dialog, which);
	}
}
