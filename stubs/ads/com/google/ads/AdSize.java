/* Stand-in for the ad service's banner sizes (see AdView). */
package com.google.ads;

public final class AdSize {

	/** The standard banner, 320 x 50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	/**
	 * No getWidth or getHeight here, unlike the ad service's AdSize.
	 */
	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
