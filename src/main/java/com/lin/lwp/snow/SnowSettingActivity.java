/*
 * Settings screen for the snow wallpaper. Each row click opens a dialog that edits the preference
 * keys SnowRender.loadSettings reads, or starts ActivityImageView for the background. Every click
 * sets SnowRender.settingsChanged, so the renderer reloads its settings on its next resume().
 * Dialogs are built on a row's first click and reused after that, and showDialog throttles
 * repeated opens. onCreate adds a banner ad and loads an interstitial, which the back key shows
 * when interstitialReady is true.
 */
package com.lin.lwp.snow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.lin.lwp.dialog.OptionDialog;
import com.lin.lwp.dialog.SeekBarDialog;
import com.lin.lwp.dialog.SingleChoiceDialog;
import com.lin.lwp.sunshine.R;
import com.lin.model.OptionItem;

import java.util.ArrayList;

public class SnowSettingActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Assigned in onCreate, which runs before any click can build a dialog that needs it.
	 */
	PrefHelper settings;
	/**
	 * Each dialog field stays null until its row is first clicked, then holds the same instance
	 * for later clicks.
	 */
	private OptionDialog mountDialog;
	private OptionDialog sizeDialog;
	private OptionDialog velocityDialog;
	private OptionDialog transparencyDialog;
	private OptionDialog rotationDialog;
	private SeekBarDialog accelerationDialog;
	private SingleChoiceDialog orientationDialog;
	private SingleChoiceDialog displayDialog;
	private SingleChoiceDialog sunShineDialog;
	private SeekBarDialog intervalDialog;
	private SeekBarDialog sunSpeedDialog;

	private FragmentManager fragmentManager;

	// prevent fast multiply click
	private long lastDialogTime;

	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Starts false; onKeyDown shows the interstitial only after it becomes true.
	 */
	boolean interstitialReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Used by showDialog for every dialog fragment.
		this.fragmentManager = getSupportFragmentManager();
		// All twelve rows send their clicks to onClick, which picks the action by view id.
		findViewById(R.id.settingMountLayout).setOnClickListener(this);
		findViewById(R.id.settingBackgroundLayout).setOnClickListener(this);
		findViewById(R.id.settingSizeLayout).setOnClickListener(this);
		findViewById(R.id.settingTransparencyLayout).setOnClickListener(this);
		findViewById(R.id.settingVelocityLayout).setOnClickListener(this);
		findViewById(R.id.settingRotationLayout).setOnClickListener(this);
		findViewById(R.id.settingDisplayLayout).setOnClickListener(this);
		findViewById(R.id.settingAccelerationLayout).setOnClickListener(this);
		findViewById(R.id.settingOrientationLayout).setOnClickListener(this);
		findViewById(R.id.settingSunSpeedLayout).setOnClickListener(this);
		findViewById(R.id.settingIntervalLayout).setOnClickListener(this);
		findViewById(R.id.settingSunShineLayout).setOnClickListener(this);

		settings = PrefHelper.getInstance(this);

		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.mainLayout);
		// Banner built in code and appended to mainLayout, then requested right away.
		this.adView = new AdView(this, AdSize.BANNER, AdConfig.adUnitId);
		// Add the adView to it
		layout.addView(this.adView);
		this.adView.loadAd(new AdRequest());

		// The interstitial uses the same unit id as the banner; its listener receives this
		// activity.
		this.interstitialAd = new InterstitialAd(this, AdConfig.adUnitId);
		AdRequest adRequest = new AdRequest();
		this.interstitialAd.loadAd(adRequest);
		this.interstitialAd.setAdListener(new InterstitialListener(this));

	}

	@Override
	public void onClick(View v) {
		// Set before the switch, so every click marks settings as changed, even one that opens no
		// dialog.
		SnowRender.settingsChanged = true;
		switch (v.getId()) {
		case R.id.settingMountLayout:
			if (mountDialog == null) {
				ArrayList<OptionItem> items = new ArrayList<OptionItem>();
				// Per-kind items for the three snow kinds, in the same order as SnowRender's
				// arrays. The value 1 equals the default SnowRender.loadSettings uses for these
				// keys.
				items.add(new OptionItem(R.drawable.snow1, 1,
						"setting_mount_snow1", 20, settings));
				items.add(new OptionItem(R.drawable.snow2, 1,
						"setting_mount_snow2", 20, settings));
				items.add(new OptionItem(R.drawable.snow3, 1,
						"setting_mount_snow3", 20, settings));
				int title = R.string.setting_mount_tip;
				mountDialog = new OptionDialog(this, items, title);
			}
			this.showDialog(mountDialog, "mountDialog");

			break;
		case R.id.settingSizeLayout:
			if (sizeDialog == null) {
				ArrayList<OptionItem> items = new ArrayList<OptionItem>();
				items.add(new OptionItem(R.drawable.snow1, 60,
						"setting_size_snow1", 100, settings));
				items.add(new OptionItem(R.drawable.snow2, 60,
						"setting_size_snow2", 100, settings));
				items.add(new OptionItem(R.drawable.snow3, 60,
						"setting_size_snow3", 100, settings));

				int title = R.string.setting_size_tip;

				sizeDialog = new OptionDialog(this, items, title);
			}
			this.showDialog(sizeDialog, "sizeDialog");

			break;
		case R.id.settingVelocityLayout:
			if (velocityDialog == null) {
				ArrayList<OptionItem> items = new ArrayList<OptionItem>();
				items.add(new OptionItem(R.drawable.snow1, 30,
						"setting_velocity_snow1", 100, settings));
				items.add(new OptionItem(R.drawable.snow2, 30,
						"setting_velocity_snow2", 100, settings));
				items.add(new OptionItem(R.drawable.snow3, 30,
						"setting_velocity_snow3", 100, settings));

				int title = R.string.setting_velocity_tip;
				velocityDialog = new OptionDialog(this, items, title);
			}
			this.showDialog(velocityDialog, "velocityDialog");

			break;
		case R.id.settingTransparencyLayout:
			if (transparencyDialog == null) {
				ArrayList<OptionItem> items = new ArrayList<OptionItem>();
				items.add(new OptionItem(R.drawable.snow1, 100,
						"setting_transprancy_snow1", 100, settings));
				items.add(new OptionItem(R.drawable.snow2, 100,
						"setting_transprancy_snow2", 100, settings));
				items.add(new OptionItem(R.drawable.snow3, 100,
						"setting_transprancy_snow3", 100, settings));

				int title = R.string.setting_transtrant_tip;

				transparencyDialog = new OptionDialog(this, items, title);
			}
			this.showDialog(transparencyDialog, "transparencyDialog");

			break;
		case R.id.settingDisplayLayout:
			if (displayDialog == null) {
				CharSequence[] items = new CharSequence[] { "Clear", "SOFT" };
				// The stored mode is used as the item index, so "Clear" is 0, which SnowRender
				// draws additively, and "SOFT" is 1, which it draws with normal blending.
				int checkedItem = settings.getInt("setting_display_mode", 1);
				DialogInterface.OnClickListener listener = new DisplayModeListener(this);
				displayDialog = new SingleChoiceDialog(items, checkedItem,
						R.string.setting_display, listener);
			}
			this.showDialog(displayDialog, "displayDialog");
			break;
		case R.id.settingSunSpeedLayout:
			if (sunSpeedDialog == null) {
				// SnowRender multiplies the level by 0.1, so the default 5 turns the sun 0.5
				// degrees per frame and 30 turns it 3 degrees.
				int maxLevel = 30;
				int defaultLevel = 5;
				String settingName = "setting_sun_speed";
				int tipResID = R.string.setting_sun_speed;
				sunSpeedDialog = new SeekBarDialog(settings, tipResID,
						settingName, maxLevel, defaultLevel);
			}
			this.showDialog(sunSpeedDialog, "sunSpeedDialog");

			break;
		case R.id.settingSunShineLayout:
			if (sunShineDialog == null) {
				int checkedItem = settings.getInt("setting_sun_shine", 0);
				DialogInterface.OnClickListener listener = new SunShineListener(this);
				sunShineDialog = new SingleChoiceDialog(this,
						R.array.sun_shine, checkedItem, R.string.setting_sun_shine,
						listener);
			} else {
				// On reuse, the checked item is re-read so the dialog shows the currently stored
				// choice.
				int checkedItem = settings.getInt("setting_sun_shine", 0);
				sunShineDialog.setCheckedItem(checkedItem);
			}
			this.showDialog(sunShineDialog, "sunShineDialog");

			break;
		case R.id.settingIntervalLayout:
			if (intervalDialog == null) {
				// SnowRender turns the level into level*20+200 ms between batches: 40 gives 1000
				// ms and 100 gives 2200 ms.
				int maxLevel = 100;
				int defaultLevel = 40;
				String settingName = "setting_interval";
				int tipResID = R.string.setting_interval;
				intervalDialog = new SeekBarDialog(settings, tipResID,
						settingName, maxLevel, defaultLevel);
			}
			this.showDialog(intervalDialog, "intervalDialog");

			break;
		case R.id.settingAccelerationLayout:
			if (accelerationDialog == null) {
				// At level 0, SnowRender spawns flakes at constant speed whenever the drawn speed
				// is non-zero.
				int maxLevel = 30;
				int defaultLevel = 4;
				String settingName = "setting_acceleration";
				int tipResID = R.string.setting_acceleration;
				accelerationDialog = new SeekBarDialog(settings, tipResID,
						settingName, maxLevel, defaultLevel);
			}
			this.showDialog(accelerationDialog, "accelerationDialog");

			break;
		case R.id.settingRotationLayout:
			if (rotationDialog == null) {
				ArrayList<OptionItem> items = new ArrayList<OptionItem>();
				// The default 180 lets flakes start at any angle from -180 to 180; the value 360
				// is passed as the fourth argument.
				items.add(new OptionItem(R.drawable.snow1, 180,
						"setting_rotation_snow1", 360, settings));
				items.add(new OptionItem(R.drawable.snow2, 180,
						"setting_rotation_snow2", 360, settings));
				items.add(new OptionItem(R.drawable.snow3, 180,
						"setting_rotation_snow3", 360, settings));

				int title = R.string.setting_ratation;
				rotationDialog = new OptionDialog(this, items, title);
			}
			this.showDialog(rotationDialog, "rotationDialog");

			break;

		case R.id.settingOrientationLayout:
			if (orientationDialog == null) {
				int checkedItem = settings.getInt("setting_orientation", 0);
				DialogInterface.OnClickListener listener = new OrientationListener(this);
				orientationDialog = new SingleChoiceDialog(this,
						R.array.partical_orientation, checkedItem,
						R.string.setting_orientation, listener);
			} else {
				int checkedItem = settings.getInt("setting_orientation", 0);
				orientationDialog.setCheckedItem(checkedItem);
			}
			this.showDialog(orientationDialog, "orientationDialog");

			break;
		case R.id.settingBackgroundLayout:
			// The background is chosen in another activity. SnowRender reloads the image only when
			// backgroundChanged is set, not on settingsChanged.
			Intent intent = new Intent(this, ActivityImageView.class);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * A dialog opens only if it is not already visible and more than 500 ms have passed since the
	 * last open. Example: taps at 0 ms and 300 ms open one dialog.
	 */
	private void showDialog(DialogFragment dialog, String tag) {
		if (!dialog.isVisible()
				&& System.currentTimeMillis() - lastDialogTime > 500) {
			dialog.show(this.fragmentManager, tag);
			// The time is updated only when a dialog actually opens, so ignored taps do not extend
			// the wait.
			lastDialogTime = System.currentTimeMillis();
		}
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before the superclass tears the activity down.
		if (this.adView != null) {
			this.adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event, not key repeats, shows the interstitial, and only once
		// it is ready.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& interstitialReady) {

			if (interstitialAd != null) {
				interstitialAd.show();
			}

		}

		// The key is always passed on, so normal back handling continues after the ad is shown.
		return super.onKeyDown(keyCode, event);
	}

}
