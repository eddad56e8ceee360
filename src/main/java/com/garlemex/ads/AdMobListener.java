/*
 * Reacts to AdMob banner events, and only a failed load does anything. It records the error code
 * in analytics, then inflates the in-house banner and, if BannerSelector fills it, inserts it into
 * the stored view group at the stored index, the slot AdMobHelper used for the ad.
 */
package com.garlemex.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.analytics.GoogleAnalyticsHelper;
import com.garlemex.commonslibrary.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class AdMobListener implements AdListener {

	/**
	 * Used only to get the layout inflater.
	 */
	Context context;
	ViewGroup viewGroup;
	int position;
	
	AdMobListener(Context context, ViewGroup viewGroup, int position) {
		this.context = context; 
		this.viewGroup = viewGroup;
		this.position = position;
	}
	
	@Override
	public void onDismissScreen(Ad ad) {
		
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		GoogleAnalyticsHelper.trackEvent(Constants.ANALYTICS_CATEGORY,
										 "AdMobListener.onFailedToReceiveAd",
										 error.name());
		
		// fall back to an in-house banner
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's layout_ attributes are not applied.
		View banner = layoutInflater.inflate(R.layout.banner, null);
		if(BannerSelector.drawBanner(banner)) {
			viewGroup.addView(banner, this.position);
		}
		else {
			// The banner was never added, so hiding it changes only the detached view.
			banner.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		
	}

}
