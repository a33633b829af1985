/*
 * Opens ActivityImageView from the settings screen's background row and checks each exit: a
 * bundled thumbnail, a picked picture, and the bubble screen. Each exit gets a fresh chooser built
 * from the same Intent, since a background choice finishes the screen.
 */
package com.lin.lwp.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.lin.lwp.sunshine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {

	@Test
	public void chooserStoresTheBackgroundAndFlagsTheRenderer() {
		SnowSettingActivity settings = Robolectric.setupActivity(SnowSettingActivity.class);
		settings.findViewById(R.id.settingBackgroundLayout).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		SharedPreferences prefs = PrefHelper.getInstance(settings).prefs;

		ActivityImageView chooser = Robolectric.buildActivity(ActivityImageView.class, open)
				.setup().get();
		// Reset after setup, so the assertion below only sees the flag raised by this choice.
		SnowRender.backgroundChanged = false;
		LinearLayout list = (LinearLayout) chooser.findViewById(R.id.backgroundList);
		assertEquals(3, list.getChildCount());
		list.getChildAt(1).performClick();
		// The second thumbnail is bg2.jpg, stored as index 1.
		assertEquals(1, prefs.getInt("setting_background", 0));
		assertFalse(prefs.getBoolean("backcustom", true));
		assertTrue(SnowRender.backgroundChanged);
		assertTrue(chooser.isFinishing());

		chooser = Robolectric.buildActivity(ActivityImageView.class, open).setup().get();
		SnowRender.backgroundChanged = false;
		chooser.findViewById(R.id.customBtn).performClick();
		Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(TestGallery.pick("/sdcard/DCIM/own.jpg")));
		assertEquals("/sdcard/DCIM/own.jpg", prefs.getString("custome_path", null));
		assertTrue(prefs.getBoolean("backcustom", false));
		assertTrue(SnowRender.backgroundChanged);
		assertTrue(chooser.isFinishing());

		chooser = Robolectric.buildActivity(ActivityImageView.class, open).setup().get();
		chooser.findViewById(R.id.bubbleBtn).performClick();
		// The bubble button only starts the other screen; the chooser is not finished.
		assertEquals(AddSelfBubbleActivity.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
	}
}
