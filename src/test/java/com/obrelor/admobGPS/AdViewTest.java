/*
 * Runs the ad wrappers under Robolectric with a BA built on this test class, so ad events land in
 * the static subs below, which record them in order in events. Each test builds a banner or an
 * interstitial, loads a request, drains the main looper and compares the recorded events.
 */
package com.obrelor.admobGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
	/**
	 * Static because BA calls static subs; setUp clears it before each test.
	 */
	private static final List<String> events = new ArrayList<String>();
	private Activity activity;
	private BA ba;

	/**
	 * Reached through the event name "Ad" given to Initialize; the recorded words are what the
	 * tests compare.
	 */
	public static void _ad_onadloaded() {
		events.add("loaded");
	}

	public static void _ad_onsdfailedtoload(int code) {
		events.add("failed " + code);
	}

	public static void _ad_onadopened() {
		events.add("opened");
	}

	public static void _ad_onadleftapplication() {
		events.add("left");
	}

	public static void _ad_onadclosed() {
		events.add("closed");
	}

	@Before
	public void setUp() {
		events.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ba = new BA(activity, null, null);
		// Registers this class's subs so that the event name "Ad" resolves to the methods above.
		ba.loadHtSubs(AdViewTest.class);
	}

	private static adView.adRequest request(adView.adRequestBuilder builder) {
		adView.adRequest request = new adView.adRequest();
		request.Initialize(builder.getObject());
		return request;
	}

	private static com.google.android.gms.ads.AdRequest plainRequest() {
		adView.adRequestBuilder builder = new adView.adRequestBuilder();
		builder.Initialize();
		return builder.Build();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where the ad callbacks are delivered; without
		// it the event list would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerLoadsOpensOnTapAndIsDestroyed() {
		adView banner = new adView();
		banner.Initialize(ba, "unit", adView.adSize.BANNER, "Ad");
		banner.loadAd(plainRequest());
		idle();
		// Pause and resume add no events of their own.
		banner.pause();
		banner.resume();
		// A tap on a loaded banner gives opened, left application and closed, in that order.
		banner.getObject().performClick();
		idle();
		assertEquals(Arrays.asList("loaded", "opened", "left", "closed"), events);
		banner.destroy();
		// After destroy, a tap raises nothing, so the count stays at the four from before.
		banner.getObject().performClick();
		idle();
		assertEquals(4, events.size());
	}

	@Test
	public void requestWithoutAdUnitFailsAsInvalid() {
		adView banner = new adView();
		// An empty ad unit makes the load fail with the invalid-request code, which is 1, and a
		// later tap adds nothing.
		banner.Initialize(ba, "", adView.adSize.BANNER, "Ad");
		banner.loadAd(plainRequest());
		idle();
		banner.getObject().performClick();
		idle();
		assertEquals(Arrays.asList("failed " + adView.adRequest.ERROR_CODE_INVALID_REQUEST), events);
		assertEquals(1, adView.adRequest.ERROR_CODE_INVALID_REQUEST);
	}

	@Test
	public void interstitialShowsOnceLoaded() {
		adView.interstitialAd ad = new adView.interstitialAd();
		ad.Initialize(ba, "unit", "Ad");
		// Showing before any load does nothing and records no event.
		ad.show();
		assertFalse(ad.isLoaded());
		ad.loadAd(plainRequest());
		idle();
		assertTrue(ad.isLoaded());
		ad.show();
		idle();
		assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
		// Once shown, the ad no longer counts as loaded, so each show needs a new load.
		assertFalse(ad.isLoaded());
	}

	@Test
	public void requestKeepsTargetingAndKnowsTestDevice() throws Exception {
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The test-device id is the MD5 of the device's ANDROID_ID as 32 upper-case hex digits;
		// String.valueOf turns a null id into the text "null".
		byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
		adView.adRequestBuilder builder = new adView.adRequestBuilder();
		builder.Initialize();
		builder.addKeyword("wallpaper");
		// 86400000 ms is one day after the epoch.
		builder.setBirthday(86400000L);
		builder.setGender(adView.adRequest.GENDER_FEMALE);
		builder.tagForChildDirectedTreatment(true);
		// The plain request is built before the test device is added, so only the second request
		// counts this device as a test device.
		adView.adRequest plain = request(builder);
		builder.addTestDevice(String.format("%032X", new BigInteger(1, md5)));
		adView.adRequest test = request(builder);
		assertEquals(new Date(86400000L), test.getBirthday());
		assertEquals(2, test.getGender());
		assertTrue(test.isTestDevice(activity));
		assertFalse(plain.isTestDevice(activity));
	}

	@Test
	public void customSizeBannerLoads() {
		adView.adSize size = new adView.adSize();
		// A custom 468 x 60 size reports those values back and loads like a standard one.
		size.Initialize(468, 60);
		assertEquals(468, size.getWidth());
		assertEquals(60, size.getHeight());
		adView banner = new adView();
		banner.Initialize(ba, "unit", size.getObject(), "Ad");
		banner.loadAd(plainRequest());
		idle();
		assertEquals(Arrays.asList("loaded"), events);
	}
}
