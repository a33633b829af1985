/*
 * Resolves the name against AdConfig.storagePath, which getStoragePath sets, and closes the stream
 * in finally so the file is released even when compress throws.
 */
package com.lin.util;

import android.graphics.Bitmap;

import com.lin.lwp.snow.AdConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures into the app's picture folder (AdConfig.getStoragePath).
 */
public class ImageSaver {

	/** Writes the bitmap as a JPEG under the given name and returns the file's absolute path. */
	public static String saveBitmap(Bitmap bitmap, String name) throws IOException {
		File file = new File(AdConfig.storagePath, name);
		// An existing file of the same name is overwritten.
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}
}
