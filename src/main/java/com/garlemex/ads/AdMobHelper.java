/*
 * Builds an AdMob banner sized for the screen class, inserts it into the activity's layout and
 * requests an ad with the last network location attached. An AdMobListener gets the same layout
 * and insert index, so a failed request can put an in-house banner in the ad's slot.
 */
package com.garlemex.ads;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.garlemex.commonslibrary.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobHelper {
	
	public static void showAd(Activity activity){
		
		AdSize adSize;
		// The screen integer comes from resources: value 2 selects IAB_LEADERBOARD, and any value
		// outside 0 to 2 gets the phone BANNER.
		switch(activity.getResources().getInteger(R.integer.screen)) {
			case Constants.PHONE:
				adSize = AdSize.BANNER;
				Log.d("", "phone banner");
				break;
			case Constants.TABLET_PORTRAIT:
				adSize = AdSize.IAB_BANNER;
				Log.d("", "tablet portrait");
				break;
			case Constants.TABLET_LANDSCAPE:
				adSize = AdSize.IAB_LEADERBOARD;
				Log.d("", "tablet landscape");
				break;
			default:
				adSize = AdSize.BANNER;
				Log.d("", "phone banner");
				break;
		}
		
		AdView adView = new AdView( activity, adSize,
								    activity.getResources().getString(R.string.ad_unit_id));
		LayoutParams params = new LayoutParams(
													LayoutParams.FILL_PARENT,
													LayoutParams.WRAP_CONTENT );
		adView.setLayoutParams(params);
		adView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The activity's layout must contain a LinearLayout with id linear_layout; a null here
		// makes the addView below fail.
		LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.linear_layout);
		
		// place the ad below the action bar when there is one
		int position;
		if(activity.findViewById(R.id.actionbar) != null) {
			position = 1;
		}
		else {
			position = 0;
		}
		// Index 1 places the ad right after the first child, so it sits below the action bar only
		// when that bar is the layout's first child.
		linearLayout.addView(adView, position);
		
		AdRequest adRequest = new AdRequest();
		// Emulator runs are marked as test devices.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// This can be null when the network provider has no cached fix, and that null is passed on
		// as is.
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		adRequest.setLocation(location);

	    // The listener is set before loadAd so that a failure callback is not missed.
	    adView.setAdListener(
	    		new AdMobListener(activity, linearLayout, position) );
	    
	    adView.loadAd(adRequest);
	}
}
