/*
 * Base activity that turns the first Back press into a rating dialog while the isScole preference
 * is false. Held repeats are ignored, and once the flag is true Back behaves normally. The
 * dialog's buttons go to RateOnClickListener and CancelOnClickListener.
 */
package com.lin.lwp.snow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.lin.lwp.sunshine.R;

public class BaseScoreActivity extends Activity {
	
	private static int exitDialogId = 100;
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean super_result = false;
		// 未评分时按返回键弹出评分对话框
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& !PrefHelper.getInstance(this).prefs.getBoolean(
						"isScole", false)) {
			showDialog(exitDialogId);
		} else {
			super_result = super.onKeyDown(keyCode, event);
		}

		// When the dialog is shown this returns false without calling super, so the activity does
		// not close on that press.
		return super_result;
	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		default:
			if (id == exitDialogId) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.msg_pub_title);
				builder.setPositiveButton(R.string.msg_pub_confirm,
						new RateOnClickListener(this));
				builder.setNegativeButton(R.string.msg_pub_cancel,
						new CancelOnClickListener(this));
				dialog = builder.create();
			} else {
				dialog = super.onCreateDialog(id);
			}
			break;
		}

		return dialog;
	}
	
	public final Context asContext() {
		return this;
	}
}
