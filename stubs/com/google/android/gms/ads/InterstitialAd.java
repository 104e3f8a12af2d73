/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a full-screen ad that
 * show() opens and closes through the listener once it is loaded; each load shows once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Without an ad unit id, this stub reports a failed load, where the SDK throws
		// IllegalStateException.
		AdRequest.answer(listener, adUnitId != null && adUnitId.length() > 0, new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
