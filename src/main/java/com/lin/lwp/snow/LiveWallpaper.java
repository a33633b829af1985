/*
 * Live wallpaper service that, when the application is created, builds a SnowRender bound to this
 * service and hands it to libGDX with GL20 enabled.
 */
package com.lin.lwp.snow;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class LiveWallpaper extends AndroidLiveWallpaperService {
	private SnowRender renderer;
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;
		renderer = new SnowRender(this);
		initialize(renderer, config);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
