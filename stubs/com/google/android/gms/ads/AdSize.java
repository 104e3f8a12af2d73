/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad's size in dip,
 * with the SDK's predefined sizes.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
	/** Full width (-1) by automatic height (-2). */
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
