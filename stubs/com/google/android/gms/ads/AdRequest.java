/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request's targeting,
 * and the answer to a load, given on the main thread with no ad server behind it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public final class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;
	public static final int GENDER_UNKNOWN = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

	private final Date birthday;
	private final int gender;
	private final HashSet<String> keywords, testDevices;
	private final boolean childDirected;

	private AdRequest(Builder b) {
		birthday = b.birthday;
		gender = b.gender;
		keywords = new HashSet<String>(b.keywords);
		testDevices = new HashSet<String>(b.testDevices);
		childDirected = b.childDirected;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getGender() {
		return gender;
	}

	/** True when the request names this device's id: the MD5 of its ANDROID_ID, upper-case hex. */
	public boolean isTestDevice(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
			return testDevices.contains(String.format(Locale.US, "%032X", new BigInteger(1, md5)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Answers a load on the main thread: loaded when the ad names what it needs, else an invalid request. */
	static void answer(final AdListener listener, final boolean complete, final Runnable loaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (complete) {
					loaded.run();
					listener.onAdLoaded();
				} else {
					// A load fails here only when the ad lacks what it needs, and always with
					// ERROR_CODE_INVALID_REQUEST; the SDK also reports network errors and no fill.
					listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public static final class Builder {
		private Date birthday;
		private int gender = GENDER_UNKNOWN;
		private final HashSet<String> keywords = new HashSet<String>(), testDevices = new HashSet<String>();
		private boolean childDirected;

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public Builder setBirthday(Date birthday) {
			this.birthday = birthday;
			return this;
		}

		public Builder setGender(int gender) {
			this.gender = gender;
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
			childDirected = tagForChildDirectedTreatment;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
