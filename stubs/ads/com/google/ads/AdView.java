/*
 * Stand-in for the ad service's banner (the ad service is not rebuilt here): an empty view of
 * the banner's height that loads nothing and needs no network.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec),
				(int) (size.height * density));
	}

	/**
	 * Ignores the request; the ad service's banner fetches and shows an ad here.
	 */
	public void loadAd(AdRequest request) {
	}

	/** Destroys the banner. */
	public void destroy() {
	}
}
