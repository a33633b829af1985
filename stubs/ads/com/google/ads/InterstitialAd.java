/*
 * Stand-in for the ad service's interstitial (the ad service is not rebuilt here). loadAd needs no
 * network: it tells the listener, on the main thread, that the ad has loaded. Showing it puts up a
 * short "Ad" message.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd implements Ad {

	private final Activity activity;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void loadAd(AdRequest request) {
		// Always reports a load and ignores the request, where the ad service's interstitial
		// fetches over the network and may fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Shows the loaded ad. */
	public void show() {
		// Shows the message whether or not an ad has loaded, unlike the ad service, which shows
		// nothing until one is ready.
		Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
	}
}
