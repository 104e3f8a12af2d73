/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner that shows a
 * plain placeholder once loaded. A tap on a loaded banner opens it, leaves the application and
 * closes it, each through the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
	private AdSize adSize;
	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!loaded) return;
				listener.onAdOpened();
				listener.onAdLeftApplication();
				listener.onAdClosed();
			}
		});
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// A missing ad unit id or size gives a failed load through the listener here, while the
		// SDK's loadAd throws IllegalStateException for them.
		AdRequest.answer(listener, adUnitId != null && adUnitId.length() > 0 && adSize != null, new Runnable() {
			public void run() {
				loaded = true;
				setBackgroundColor(Color.rgb(255, 213, 79));
				setTextColor(Color.BLACK);
				setText("Ad");
			}
		});
	}

	/** Nothing refreshes here, so pause and resume have nothing to hold. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		loaded = false;
		setBackgroundColor(Color.TRANSPARENT);
		setText("");
	}
}
