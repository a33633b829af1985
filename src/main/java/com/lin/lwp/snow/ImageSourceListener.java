/*
 * Starts the chosen source on behalf of AddSelfBubbleActivity, whose result handling tells the two
 * answers apart by request code.
 */
package com.lin.lwp.snow;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The source dialog's choice: 0 takes a photo into the shared temp file (request 1), 1 picks one
 * from the gallery (request 2).
 */
final class ImageSourceListener implements DialogInterface.OnClickListener {

	private AddSelfBubbleActivity activity;

	ImageSourceListener(AddSelfBubbleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any index other than 0 is taken as the gallery.
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the photo into tempUri rather than returning it
			// in the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, this.activity.tempUri);
			this.activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			this.activity.startActivityForResult(intent, 2);
		}
	}
}
