/*
 * Static holders filled by init from string resources, plus file helpers for the bubble screen.
 * getStoragePath both returns and remembers the picture folder, and ImageSaver writes into
 * whatever it last remembered, so getStoragePath must have run before a save.
 */
package com.lin.lwp.snow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;

import com.lin.lwp.sunshine.R;

import java.io.File;

/**
 * The ad ids, read from the app's resources, and the picture helpers of the bubble screen.
 */
public class AdConfig {

	/** The main screen's banner. */
	public static String channelId;
	/** The settings screen's banner and interstitial. */
	public static String adUnitId;
	/** The picture folder last handed out by getStoragePath, where ImageSaver writes. */
	public static String storagePath;

	/**
	 * Must run before channelId or adUnitId is read; until then both are null.
	 */
	public static void init(Context context) {
		channelId = context.getString(R.string.ad_channel_id);
		adUnitId = context.getString(R.string.ad_unit_id);
	}

	/**
	 * The app's picture folder on the shared storage, so that the camera and the cropper can
	 * write into it. Created when missing; ends with a separator.
	 */
	public static String getStoragePath(Context context) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), context.getPackageName());
		dir.mkdirs();
		storagePath = dir.getAbsolutePath() + File.separator;
		return storagePath;
	}

	/** A stored path that is set and whose file exists. */
	public static boolean isValidPath(String path) {
		// Null, empty, or a file deleted since it was stored all count as invalid.
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/** A new bitmap of the picture's size: the picture with the overlay stretched over it. */
	public static Bitmap mergeBitmap(Bitmap picture, Bitmap overlay) {
		Bitmap merged = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(merged);
		canvas.drawBitmap(picture, 0, 0, null);
		// A null source rectangle draws the whole overlay scaled to the destination, so a 64x64
		// overlay on a 256x256 picture is stretched four times each way.
		canvas.drawBitmap(overlay, null,
				new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
		return merged;
	}
}
