/*
 * Fills a row with the bundled background thumbnails, each tagged with its index, and routes taps
 * by view id: the custom button opens the gallery, the bubble button opens AddSelfBubbleActivity,
 * and any other view is taken as a thumbnail. Both kinds of background choice end in choose, which
 * commits the edits, raises SnowRender.backgroundChanged and closes the screen; the bubble button
 * leaves the chooser open.
 */
package com.lin.lwp.snow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lin.lwp.sunshine.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Background chooser: a bundled bgN.jpg (stored as its index N-1 in setting_background) or a
 * picture of one's own (its file path in custome_path). Either flags the renderer and closes.
 */
public class ActivityImageView extends Activity implements View.OnClickListener {

	private static final int BACKGROUND_COUNT = 3;
	private static final int PICK_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view);
		LinearLayout list = (LinearLayout) findViewById(R.id.backgroundList);
		// Opens bg1.jpg up to bg3.jpg; a file that fails to open is logged and leaves its
		// thumbnail empty but still tappable.
		for (int i = 0; i < BACKGROUND_COUNT; i++) {
			ImageView view = new ImageView(this);
			try {
				InputStream in = getAssets().open("bg" + (i + 1) + ".jpg");
				view.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The tag is the zero-based index, so tapping bg2.jpg stores 1.
			view.setTag(i);
			view.setOnClickListener(this);
			list.addView(view, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		findViewById(R.id.customBtn).setOnClickListener(this);
		findViewById(R.id.bubbleBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customBtn:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
			break;
		case R.id.bubbleBtn:
			startActivity(new Intent(this, AddSelfBubbleActivity.class));
			break;
		// ImageViews made in code carry no id, so thumbnail taps fall here; backcustom false marks
		// the bundled picture as the choice.
		default:
			SharedPreferences.Editor editor = PrefHelper.getInstance(this).prefs.edit();
			editor.putInt("setting_background", (Integer) v.getTag());
			choose(editor.putBoolean("backcustom", false));
			break;
		}
	}

	/** The picked picture's file path, from the gallery's DATA column. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel, another request code or a missing Intent leaves the screen open and the
		// settings untouched.
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null) {
			return;
		}
		Cursor cursor = getContentResolver().query(data.getData(),
				new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		if (cursor != null) {
			// An empty cursor gives no path, and then nothing is stored and the screen stays.
			String path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			if (path != null) {
				SharedPreferences.Editor editor = PrefHelper.getInstance(this).prefs.edit();
				editor.putString("custome_path", path);
				choose(editor.putBoolean("backcustom", true));
			}
		}
	}

	/**
	 * commit writes synchronously, so the values are stored before the flag is raised and the
	 * screen finishes.
	 */
	private void choose(SharedPreferences.Editor editor) {
		editor.commit();
		SnowRender.backgroundChanged = true;
		finish();
	}
}
