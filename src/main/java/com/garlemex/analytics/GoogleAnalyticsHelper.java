/*
 * Static wrappers around the shared GoogleAnalyticsTracker instance that log any Exception instead
 * of passing it to callers. init starts the tracker with the account id from resources and is
 * meant to run before the tracking calls.
 */
package com.garlemex.analytics;

import android.content.Context;
import android.util.Log;

import com.garlemex.commonslibrary.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsHelper {
	
	public static void init(Context context) {
		try {
			GoogleAnalyticsTracker.getInstance().start(
					  context.getString(R.string.analytics_ua), 
					  20, 
					  context);
		}
		catch(Exception e) {
			Log.e(GoogleAnalyticsHelper.class.getName(), "init function", e);
		}
	}
	
	public static void trackPageView(String page) {
		try {
			// A leading slash is added, so "home" is tracked as "/home".
			GoogleAnalyticsTracker.getInstance().trackPageView("/" + page);
		}
		catch(Exception e) {
			Log.e(GoogleAnalyticsHelper.class.getName(), "trackPageView function", e);
		}
	}
	
	public static void trackEvent(String category, String action, String label) {
		// The event value defaults to 1.
		trackEvent(category, action, label, 1);
	}
	
	public static void trackEvent(String category, String action, String label, int value) {
		try {
			GoogleAnalyticsTracker.getInstance().trackEvent(category, action, label, value);
		}
		catch(Exception e) {
			Log.e(GoogleAnalyticsHelper.class.getName(), "trackEvent function", e);
		}
	}
}
