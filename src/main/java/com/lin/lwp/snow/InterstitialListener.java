/*
 * Holds the settings screen so the ad library's load callback can raise that screen's
 * interstitialReady flag.
 */
package com.lin.lwp.snow;

import com.google.ads.Ad;
import com.google.ads.AdListener;

final class InterstitialListener implements AdListener {

	private SnowSettingActivity activity;

	InterstitialListener(SnowSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * The interstitial has loaded, so Back may show it.
	 */
	@Override
	public final void onReceiveAd(Ad ad) {
		this.activity.interstitialReady = true;
	}
}
