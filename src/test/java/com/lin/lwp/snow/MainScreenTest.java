/*
 * Checks MainSettingActivity's buttons and its Back behaviour under Robolectric. installHandler
 * registers an app for an Intent so it resolves; with checkActivities on, starting an unresolved
 * Intent throws, so the store buttons must fall back to a toast. The rating test runs three
 * screens in a row to show the stored isScole flag carries over from one to the next.
 */
package com.lin.lwp.snow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.lin.lwp.sunshine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Sends down then up, as a real key press does, then runs queued main-thread work so any
	 * dialog or finish has happened before the caller checks.
	 */
	static void pressBack(android.app.Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An app that answers the intent, as a store or the wallpaper picker would. */
	static void installHandler(android.content.Context context, Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "handler";
		info.activityInfo.name = "handler.Main";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void mainScreenButtonsOpenTheirTargets() {
		MainSettingActivity activity = Robolectric.setupActivity(MainSettingActivity.class);
		// From here an Intent no app answers throws, as on a device, so the store buttons'
		// fallback is exercised.
		shadowOf(activity.getApplication()).checkActivities(true);
		ShadowActivity shadow = shadowOf(activity);
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.mainLayout);
		// The banner is the layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);

		activity.findViewById(R.id.settingWallpaper).performClick();
		assertEquals(SnowSettingActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		installHandler(activity, new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
		activity.findViewById(R.id.settingChooze).performClick();
		Intent picker = shadow.getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		ComponentName wallpaper = picker
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		// The picker is pointed at this app's LiveWallpaper service.
		assertEquals(new ComponentName(activity, LiveWallpaper.class), wallpaper);

		// No store: both buttons tell so instead of failing.
		activity.findViewById(R.id.scoreBtn).performClick();
		assertEquals(activity.getString(R.string.msg_pub_socre), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		activity.findViewById(R.id.moreBtn).performClick();
		assertEquals(activity.getString(R.string.msg_pub_socre), ShadowToast.getTextOfLatestToast());
		// Neither button started anything while no store was installed.
		assertNull(shadow.getNextStartedActivity());

		Intent rate = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		installHandler(activity, rate);
		activity.findViewById(R.id.scoreBtn).performClick();
		// Once a store answers, rating opens this app's details page.
		assertEquals(rate.getData(), shadow.getNextStartedActivity().getData());
		Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example_dev"))
				.setPackage("com.android.vending");
		installHandler(activity, more);
		activity.findViewById(R.id.moreBtn).performClick();
		assertEquals(more.getData(), shadow.getNextStartedActivity().getData());
	}

	@Test
	public void backAsksForARatingUntilTheAppIsRated() {
		MainSettingActivity first = Robolectric.setupActivity(MainSettingActivity.class);
		pressBack(first);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(first.isFinishing());
		// Cancel closes the dialog and lets the screen finish without storing the flag.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.isFinishing());

		// Cancel stored nothing: the next screen asks again, and Rate stores the flag.
		MainSettingActivity second = Robolectric.setupActivity(MainSettingActivity.class);
		pressBack(second);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(second.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
		// isScole is the stored rated flag that the third screen reads.
		assertTrue(PrefHelper.getInstance(second).prefs.getBoolean("isScole", false));

		// Rated: Back leaves at once.
		MainSettingActivity third = Robolectric.setupActivity(MainSettingActivity.class);
		pressBack(third);
		assertTrue(third.isFinishing());
		// No new dialog was shown: the latest is still the second screen's.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}
}
