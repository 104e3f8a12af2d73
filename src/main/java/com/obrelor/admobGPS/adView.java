/*
 * Wraps the Google Mobile Ads banner view and interstitial ad so they can be used from B4A,
 * turning each ad listener callback into a B4A event named by a lowercased prefix plus a fixed
 * suffix. Each wrapper's Initialize must run first, because it creates the wrapped object that
 * every other method reaches through getObject. A request is made by initializing
 * adRequestBuilder, adding options, calling Build, and passing the result to loadAd. The adRequest
 * and adSize wrappers expose the SDK's error-code, gender, test-device and size constants.
 */
package com.obrelor.admobGPS;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

@BA.Author("Sam Coder")
@BA.ShortName("adView")
@BA.Version(1.00f)
@BA.ActivityObject


public class adView extends ViewWrapper<com.google.android.gms.ads.AdView> {
	    @BA.Hide
        private String eventName;
	    @BA.Hide
	    private BA myba;

	public void Initialize(BA ba, String AdUnitID, AdSize adSize, String eventName)
	{
	        // The AdView is created on the activity and set before the base Initialize runs, which
	        // gets an empty event name; the ad events are raised instead by the listener below
	        // under eventName.
	        setObject(new com.google.android.gms.ads.AdView(ba.activity));
	        super.Initialize(ba, "");
	        myba = ba;
	        // Lowercased with the BA locale so the event names built below are lowercase, e.g.
	        // "Banner" gives "banner_onadloaded".
	        this.eventName = eventName.toLowerCase(BA.cul);

	        // The size and unit id are set here, once, so that loadAd can later be called with
	        // only a request.
	        getObject().setAdSize(adSize);
	    	getObject().setAdUnitId(AdUnitID);
	    	getObject().setAdListener(new AdListener() {
	                @Override
	                public void onAdLoaded() {        
	                	// Load and failure events are raised directly with raiseEvent, while the
	                	// other three callbacks go through raiseEventFromDifferentThread with no
	                	// sender and no arguments.
	                	myba.raiseEvent(myba, adView.this.eventName + "_onadloaded");
	                }
	                @Override
	                public void onAdFailedToLoad(int errorCode) {           
	                	// The SDK error code is the event's only argument and can be compared with
	                	// the adRequest ERROR_CODE constants.
	                	myba.raiseEvent(myba, adView.this.eventName + "_onsdfailedtoload",errorCode);
	                }
	                @Override
	                public void onAdLeftApplication() {           
	                	myba.raiseEventFromDifferentThread(null, null, 0, adView.this.eventName + "_onadleftapplication", false, null);
	                }
	                @Override
	                public void onAdClosed() {
	                	myba.raiseEventFromDifferentThread(null, null, 0, adView.this.eventName + "_onadclosed", false, null);
	                }
	                @Override
	                public void onAdOpened() {
	                	myba.raiseEventFromDifferentThread(null, null, 0, adView.this.eventName + "_onadopened", false, null);
	                }
	              });

	}
	/**
	 * Forwards to the AdView's own lifecycle method, so it is meant to be called from the matching
	 * activity lifecycle events.
	 */
	public void destroy() {        
	    getObject().destroy();
	}
	public void pause() {        
	    getObject().pause();
	}
	public void resume() {        
	    getObject().resume();
	}
	public void loadAd(AdRequest adRequest) {        
	    getObject().loadAd(adRequest);
	}
	
	/**
	 * Has no view; the interstitial is created against the activity and shown full screen through
	 * show.
	 */
	@BA.ShortName("interstitialAd")
	@BA.ActivityObject
	public static class interstitialAd extends AbsObjectWrapper<InterstitialAd>{

		public void Initialize(BA ba, String AdUnitID, String eventName)
		{
		        setObject(new com.google.android.gms.ads.InterstitialAd(ba.activity));

		        // There is no field for the name here, so a final local copy is captured by the
		        // anonymous listener.
		        final String eventName_ = eventName.toLowerCase(BA.cul);

		        getObject().setAdUnitId(AdUnitID);
		        getObject().setAdListener(new AdListener() {
		                @Override
		                public void onAdLoaded() {        
		                	ba.raiseEvent(ba, eventName_ + "_onadloaded");
		                }
		                @Override
		                public void onAdFailedToLoad(int errorCode) {           
		                	ba.raiseEvent(ba, eventName_ + "_onsdfailedtoload",errorCode);
		                }
		                @Override
		                public void onAdLeftApplication() {           
		                	ba.raiseEventFromDifferentThread(null, null, 0, eventName_ + "_onadleftapplication", false, null);
		                }
		                @Override
		                public void onAdClosed() {
		                	ba.raiseEventFromDifferentThread(null, null, 0, eventName_ + "_onadclosed", false, null);
		                }
		                @Override
		                public void onAdOpened() {
		                	ba.raiseEventFromDifferentThread(null, null, 0, eventName_ + "_onadopened", false, null);
		                }
		              });

		}

		/**
		 * Forwarded as is, so check isLoaded or wait for the onadloaded event before calling it.
		 */
		public void show() {
			getObject().show();
		}
		public boolean isLoaded() {        
		    return getObject().isLoaded();
		}
		public void loadAd(AdRequest adRequest) {
			getObject().loadAd(adRequest);
		}
		

	}
	/**
	 * Holds a mutable builder; options are added one call at a time and Build produces the
	 * AdRequest passed to loadAd.
	 */
	@BA.ShortName("adRequestBuilder")
	public static class adRequestBuilder extends AbsObjectWrapper<AdRequest.Builder>{
		public void Initialize()
		{
			setObject(new com.google.android.gms.ads.AdRequest.Builder());
		}
		public void addKeyword(String keyword) {        
		    getObject().addKeyword(keyword);
		}
		public void addTestDevice(String deviceId) {        
		    getObject().addTestDevice(deviceId);
		}
		/**
		 * The value is taken as milliseconds since the epoch and turned into a Date.
		 */
		public void setBirthday(Long birthday) { 
		    getObject().setBirthday(new Date(birthday));
		}
		/**
		 * Expects one of the adRequest GENDER constants.
		 */
		public void setGender(int gender) { 
		    getObject().setGender(gender);
		}
		public void tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {        
		    getObject().tagForChildDirectedTreatment(tagForChildDirectedTreatment);
		}
		public AdRequest Build() {        
		    return getObject().build();
		}
	}


	
	
	@BA.ShortName("adRequest")
	public static class adRequest extends AbsObjectWrapper<AdRequest>{
		public final static int ERROR_CODE_INTERNAL_ERROR = AdRequest.ERROR_CODE_INTERNAL_ERROR;
		public final static int ERROR_CODE_INVALID_REQUEST = AdRequest.ERROR_CODE_INVALID_REQUEST;
		public final static int ERROR_CODE_NETWORK_ERROR = AdRequest.ERROR_CODE_NETWORK_ERROR;
		public final static int ERROR_CODE_NO_FILL = AdRequest.ERROR_CODE_NO_FILL;
		public final static int GENDER_FEMALE = AdRequest.GENDER_FEMALE;
		public final static int GENDER_MALE = AdRequest.GENDER_MALE;
		public final static int GENDER_UNKNOWN = AdRequest.GENDER_UNKNOWN;
		public final static String DEVICE_ID_EMULATOR = AdRequest.DEVICE_ID_EMULATOR;
		/**
		 * Builds the request at once from the given builder.
		 */
		public void Initialize(AdRequest.Builder builder) {        
		    setObject(builder.build());
		}
		public Date getBirthday() { 
		    return getObject().getBirthday();
		}
		public int getGender() {        
		    return getObject().getGender();
		}
		public boolean isTestDevice(Activity context) {        
		    return getObject().isTestDevice(context);
		}
	}
	@BA.ShortName("adSize")
	public static class adSize extends AbsObjectWrapper<AdSize>{
		public final static AdSize SMART_BANNER = AdSize.SMART_BANNER;
		public final static AdSize BANNER = AdSize.BANNER;
		public final static AdSize LEADERBOARD = AdSize.LEADERBOARD;
		public final static AdSize MEDIUM_RECTANGLE = AdSize.MEDIUM_RECTANGLE;
		public final static AdSize WIDE_SKYSCRAPER = AdSize.WIDE_SKYSCRAPER;
		/**
		 * Makes a custom size; the named constants above cover the standard sizes.
		 */
		public void Initialize(int width, int height) {        
		    setObject(new AdSize(width, height));
		}
		public int getHeight() {        
		    return getObject().getHeight();
		}
		public int getWidth() {        
		    return getObject().getWidth();
		}
	}
}
