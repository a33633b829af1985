/*
 * Drives AddSelfBubbleActivity under Robolectric as a user would: tap a slot's add button, pick
 * camera or gallery in the dialog, then hand back the result the started app would give. NATIVE
 * graphics mode gives bitmaps real pixels, so the tests can check sizes, colours and the saved
 * file format. TestGallery.pick turns a file path into the picked picture's URI, and the stored
 * path of each slot is read back through PrefHelper under self_bubbleN.
 */
package com.lin.lwp.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lin.lwp.sunshine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddSelfBubbleTest {

	/**
	 * Writes a solid-colour PNG of the given size, so a decoded pixel shows which picture it came
	 * from.
	 */
	private static String writePicture(String path, int color, int width, int height)
			throws Exception {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		FileOutputStream out = new FileOutputStream(path);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return path;
	}

	/** Adds on a slot and picks the source; returns the intent the screen starts for it. */
	private static Intent add(AddSelfBubbleActivity activity, int addButton, int source) {
		activity.findViewById(addButton).performClick();
		// Clicking the item runs ImageSourceListener, which starts the camera (0) or the gallery
		// (1) for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/**
	 * Expects the slot to hold a BitmapDrawable, as it does once a picture is loaded.
	 */
	private static Bitmap shown(Activity activity, int imageView) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable())
				.getBitmap();
	}

	@Test
	public void photoIsCroppedMergedSavedAndShownAgain() throws Exception {
		TestGallery.install();
		AddSelfBubbleActivity activity = Robolectric.setupActivity(AddSelfBubbleActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		// An app that answers the crop action makes the screen take the crop path after the photo.
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "cropper";
		cropper.activityInfo.name = "cropper.Crop";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);

		Intent camera = add(activity, R.id.addBtn2, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The photo is only in the file at EXTRA_OUTPUT and the camera returns no data, so the
		// test writes it there first.
		writePicture(photo.getPath(), Color.GREEN, 400, 300);
		shadow.receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = shadow.getNextStartedActivityForResult().intent;
		// The cropper is asked to crop the camera's own file.
		assertEquals(photo, crop.getData());
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 256x256 red square as the cropper's output; the merged flake must change the middle
		// and leave the corner red.
		writePicture(cropped.getPath(), Color.RED, 256, 256);
		// The cropper's output is in the file; it may return no result Intent.
		shadow.receiveResult(crop, Activity.RESULT_OK, null);

		Bitmap bubble = shown(activity, R.id.bubbleImage2);
		// A width of 256 shows the cropped file, not the 400x300 photo, was used.
		assertEquals(256, bubble.getWidth());
		assertEquals(Color.RED, bubble.getPixel(0, 0));
		// The flake lies over the picture's middle.
		assertNotEquals(Color.RED, bubble.getPixel(128, 128));
		String path = PrefHelper.getInstance(activity).getString("self_bubble2");
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapFactory.decodeFile(path, options);
		// Stored as JPEG even though both inputs were PNG.
		assertEquals("image/jpeg", options.outMimeType);

		// A fresh screen loads the stored path, so the slot survives a restart.
		AddSelfBubbleActivity reopened = Robolectric.setupActivity(AddSelfBubbleActivity.class);
		assertEquals(256, shown(reopened, R.id.bubbleImage2).getWidth());
		reopened.findViewById(R.id.removeBtn2).performClick();
		assertNull(PrefHelper.getInstance(activity).getString("self_bubble2"));
		ImageView slot = (ImageView) reopened.findViewById(R.id.bubbleImage2);
		// Remove clears the key and puts the launcher icon back in the slot.
		assertEquals(R.drawable.ic_launcher, shadowOf(slot.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void withoutCropperGalleryPicturesAreScaledAndKeptApart() throws Exception {
		AddSelfBubbleActivity activity = Robolectric.setupActivity(AddSelfBubbleActivity.class);
		// getStoragePath also creates the folder and sets AdConfig.storagePath, which the later
		// saves use.
		String picture = writePicture(AdConfig.getStoragePath(activity) + "picture.png",
				Color.BLUE, 512, 384);

		Intent pick = add(activity, R.id.addBtn4, 1);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Intent result = new Intent().setData(TestGallery.pick(picture));
		// A cancelled result with good data must store nothing.
		activity.onActivityResult(2, Activity.RESULT_CANCELED, result);
		assertNull(PrefHelper.getInstance(activity).getString("self_bubble4"));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
		Bitmap bubble = shown(activity, R.id.bubbleImage4);
		// With no cropper installed, the 512x384 blue picture is scaled to a 256x256 bubble.
		assertEquals(256, bubble.getWidth());
		assertEquals(256, bubble.getHeight());

		// A second picture saved within the same second gets a file of its own.
		activity.onActivityResult(2, Activity.RESULT_OK, result);
		String first = PrefHelper.getInstance(activity).getString("self_bubble4");
		// Slot 5 saves the same picture again; the two stored paths must differ and both files
		// must remain.
		add(activity, R.id.addBtn5, 1);
		activity.onActivityResult(2, Activity.RESULT_OK, result);
		String second = PrefHelper.getInstance(activity).getString("self_bubble5");
		assertNotEquals(first, second);
		assertTrue(new File(first).exists() && new File(second).exists());

		// A stored path whose file is gone leaves the slot as it was.
		new File(first).delete();
		AddSelfBubbleActivity reopened = Robolectric.setupActivity(AddSelfBubbleActivity.class);
		ImageView slot = (ImageView) reopened.findViewById(R.id.bubbleImage4);
		assertEquals(R.drawable.ic_launcher, shadowOf(slot.getDrawable()).getCreatedFromResId());

		// A file that is no picture is not kept, and the screen stays.
		String broken = AdConfig.getStoragePath(activity) + "broken.png";
		// An empty file, which does not decode as a bitmap.
		new FileOutputStream(broken).close();
		add(activity, R.id.addBtn3, 1);
		activity.onActivityResult(2, Activity.RESULT_OK,
				new Intent().setData(TestGallery.pick(broken)));
		// Slot 3 stays unset after the failed decode.
		assertNull(PrefHelper.getInstance(activity).getString("self_bubble3"));
	}
}
