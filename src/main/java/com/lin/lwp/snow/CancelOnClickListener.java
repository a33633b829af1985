/*
 * Dialog button handler that finishes the given BaseScoreActivity when clicked, whatever the
 * dialog or button index.
 */
package com.lin.lwp.snow;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {

	private BaseScoreActivity activity;

	CancelOnClickListener(BaseScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
