/*
 * Main screen that wires four buttons to open snow settings, rate the app in the market, search
 * the publisher's apps and launch the live wallpaper picker. It also adds a banner ad. It extends
 * BaseScoreActivity, so Back offers the rating dialog until the app is rated. AdConfig.init runs
 * before the ad is built from AdConfig.channelId.
 */
package com.lin.lwp.snow;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.lin.lwp.sunshine.R;

public class MainSettingActivity extends BaseScoreActivity implements
		View.OnClickListener {

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdConfig.init(this);
		setContentView(R.layout.main);
		// 设置、评分、更多和选择壁纸
		findViewById(R.id.settingWallpaper).setOnClickListener(this);
		findViewById(R.id.scoreBtn).setOnClickListener(this);
		findViewById(R.id.moreBtn).setOnClickListener(this);
		findViewById(R.id.settingChooze).setOnClickListener(this);

		// 广告
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, AdConfig.channelId);
		// Add the adView to it
		layout.addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
	}

	/**
	 * The banner is destroyed before the activity; adView is null only if onCreate never reached
	 * its creation.
	 */
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		Intent nt;
		switch (v.getId()) {
		// 更多设置
		case R.id.settingWallpaper:
			nt = new Intent(this, SnowSettingActivity.class);
			startActivity(nt);
			break;
		// 去应用市场评分
		case R.id.scoreBtn:
			nt = new Intent(Intent.ACTION_VIEW);
			try {
				nt.setData(Uri.parse("market://details?id="+ getPackageName()));
				// Starts the market link only when some app resolves it; otherwise, or on any
				// exception, the msg_pub_socre toast is shown.
				if (getPackageManager().resolveActivity(nt, 0) != null) {
					startActivity(nt);
				} else {
					Toast.makeText(this, getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.msg_pub_socre), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// 更多
		case R.id.moreBtn:
			try {
				nt = new Intent(Intent.ACTION_VIEW);
				// The intent is pinned to the market app's package, so without that app
				// startActivity throws and the same toast appears.
				nt.setPackage("com.android.vending");
				nt.setData(Uri.parse("market://search?q=pub:example_dev"));
				nt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(nt);
			} catch (Exception e) {
				Toast.makeText(this, R.string.msg_pub_socre, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		// 选择壁纸
		case R.id.settingChooze:
			nt = new Intent();
			nt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// From API 16 this opens straight on this app's LiveWallpaper preview; older versions
			// fall back to the general live wallpaper chooser.
			if (Build.VERSION.SDK_INT >= 16) {
				nt.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				nt.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(this.getPackageName(), LiveWallpaper.class.getName()));
			} else {
				nt.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}
			startActivity(nt);
			break;
		default:
			break;
		}
	}

}
