/*
 * Answers the media store's authority so that a picked picture resolves to a chosen file path and
 * a call returns a file URI. pick stores the path in the shared static field and installs the
 * provider; query hands that path back in a one-row DATA cursor. Writes change nothing.
 */
package com.lin.lwp.snow;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The system's media store, as far as the screens and the system ask it: the file path of a
 * picked picture, and the scan of a file handed to the camera (its own file URI back).
 */
public class TestGallery extends ContentProvider {

	/**
	 * Set by pick and read by every query; before any pick it is null, so query returns a row
	 * holding null.
	 */
	private static String path;

	/** Puts a picture at path into the gallery and returns the URI that picking it gives. */
	static Uri pick(String path) {
		TestGallery.path = path;
		install();
		// The id "1" is never read: query answers the same row for any URI.
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
	}

	static void install() {
		Robolectric.setupContentProvider(TestGallery.class, MediaStore.AUTHORITY);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args,
			String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA });
		cursor.addRow(new Object[] { path });
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
