/*
 * Drives the snow settings screen under Robolectric. Clicking a row opens a dialog fragment whose
 * seek bars or list choices write ints into PrefHelper's shared preferences and set
 * SnowRender.settingsChanged. The background row starts ActivityImageView, and Back shows the
 * interstitial once it has loaded, then finishes the screen. openRow clicks a row, idles the main
 * looper and returns the fragment's showing dialog; seekBars collects bars in layout order; choose
 * taps a list item. Each test gets a freshly resumed activity from open, which also clears the
 * static change flag.
 */
package com.lin.lwp.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lin.lwp.sunshine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SnowSettingTest {

	private SnowSettingActivity activity;
	private SharedPreferences prefs;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(SnowSettingActivity.class);
		prefs = PrefHelper.getInstance(activity).prefs;
		// The flag is static and outlives the activity, so a true left by an earlier test would
		// let the first test's check pass even if its seek bar never set it.
		SnowRender.settingsChanged = false;
	}

	private Dialog openRow(int row, String tag) throws InterruptedException {
		// The screen opens no dialog within 500 ms of the last one.
		Thread.sleep(501);
		activity.findViewById(row).performClick();
		// The click commits the fragment through the main looper; without this idle,
		// findFragmentByTag would still return null.
		shadowOf(Looper.getMainLooper()).idle();
		// A wrong tag gives a null fragment and so a NullPointerException rather than an assertion
		// failure.
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(tag);
		assertTrue(fragment.getDialog().isShowing());
		return fragment.getDialog();
	}

	/**
	 * Depth first, so the list follows layout order: in a dialog with three bars, index 1 is the
	 * middle one.
	 */
	private static ArrayList<SeekBar> seekBars(View view, ArrayList<SeekBar> found) {
		if (view instanceof SeekBar) {
			found.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				seekBars(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	private static ArrayList<SeekBar> seekBars(Dialog dialog) {
		return seekBars(dialog.getWindow().getDecorView(), new ArrayList<SeekBar>());
	}

	private void choose(Dialog dialog, int item) {
		((AlertDialog) dialog).getListView().performItemClick(null, item, item);
		// Runs whatever the item click queued on the main looper before the caller checks the
		// stored value or whether the dialog still shows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowsOpenDialogsThatStoreWhatTheRendererReads() throws InterruptedException {
		ArrayList<SeekBar> bars = seekBars(openRow(R.id.settingMountLayout, "mountDialog"));
		assertEquals(3, bars.size());
		assertEquals(1, bars.get(1).getProgress());
		assertEquals(20, bars.get(1).getMax());
		// setProgress alone stores the value through the bar's listener; no confirm button is
		// pressed.
		bars.get(1).setProgress(5);
		assertEquals(5, prefs.getInt("setting_mount_snow2", 1));
		assertTrue(SnowRender.settingsChanged);

		Dialog glow = openRow(R.id.settingSunShineLayout, "sunShineDialog");
		assertEquals(activity.getString(R.string.setting_sun_shine),
				shadowOf(glow).getTitle().toString());
		choose(glow, 2);
		assertEquals(2, prefs.getInt("setting_sun_shine", 0));
		assertFalse(glow.isShowing());

		activity.findViewById(R.id.settingBackgroundLayout).performClick();
		assertEquals(ActivityImageView.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The interstitial reports itself loaded on the main thread; Back then shows it.
		MainScreenTest.pressBack(activity);
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogsShowTheStoredValueAndStoreUnderTheirKeys() throws InterruptedException {
		// commit writes synchronously, so the dialogs read these values when they open.
		prefs.edit().putInt("setting_size_snow3", 80).putInt("setting_sun_speed", 12).commit();
		SeekBar size = seekBars(openRow(R.id.settingSizeLayout, "sizeDialog")).get(2);
		assertEquals(80, size.getProgress());
		assertEquals(100, size.getMax());

		ArrayList<SeekBar> speed = seekBars(openRow(R.id.settingSunSpeedLayout, "sunSpeedDialog"));
		assertEquals(1, speed.size());
		assertEquals(12, speed.get(0).getProgress());
		assertEquals(30, speed.get(0).getMax());
		speed.get(0).setProgress(20);
		assertEquals(20, prefs.getInt("setting_sun_speed", 5));

		choose(openRow(R.id.settingDisplayLayout, "displayDialog"), 0);
		// The fallback 1 differs from the chosen 0, so this passes only if item 0 was stored.
		assertEquals(0, prefs.getInt("setting_display_mode", 1));
	}

	@Test
	public void choiceDialogsReopenWithTheStoredChoice() throws InterruptedException {
		Dialog direction = openRow(R.id.settingOrientationLayout, "orientationDialog");
		// With no orientation stored, item 0 is the checked one.
		assertEquals(0, ((AlertDialog) direction).getListView().getCheckedItemPosition());
		choose(direction, 2);
		assertEquals(2, prefs.getInt("setting_orientation", 0));
		assertFalse(direction.isShowing());

		direction = openRow(R.id.settingOrientationLayout, "orientationDialog");
		assertEquals(2, ((AlertDialog) direction).getListView().getCheckedItemPosition());
	}

	@Test
	public void aDoubleTapOpensOneDialogAndBackWaitsForTheInterstitial() throws InterruptedException {
		// Back before the interstitial has loaded shows nothing.
		SnowSettingActivity fresh = Robolectric.buildActivity(SnowSettingActivity.class).create()
				.get();
		fresh.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idle();
		// Both taps come after the 500 ms gap, so the first is accepted and the second, straight
		// after it, is refused.
		Thread.sleep(501);
		activity.findViewById(R.id.settingRotationLayout).performClick();
		activity.findViewById(R.id.settingRotationLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A second dialog here would mean the guard let the double tap through.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
