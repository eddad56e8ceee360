/*
 * Fills an inflated banner view with a random entry from the banners string array and records each
 * shown and clicked banner in analytics. Each entry name is used three ways: as a string resource
 * name for the text, with a "banner_" prefix as a drawable name, and as the suffix of the package
 * id that a click opens. With an empty array it returns false and leaves the view untouched.
 */
package com.garlemex.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlemex.analytics.GoogleAnalyticsHelper;
import com.garlemex.commonslibrary.R;

public class BannerSelector {

	private static final String TAG = "BannerSelector";
	
	public static final boolean drawBanner(View banner) {
		final Context context = banner.getContext();
		Resources resources = context.getResources();
		// Each entry needs both a string and a "banner_" drawable resource; getIdentifier returns
		// 0 for a missing one, and the lookups below then throw Resources.NotFoundException.
		String[] selections = resources.getStringArray(R.array.banners);
		if(selections.length <= 0)
			return false;
		
		// Math.random is in [0, 1), so the index is 0 to length minus 1; with 3 entries, 0.7 gives
		// 2.1, truncated to 2.
		int index = (int) (Math.random() * selections.length);
		Log.d(TAG, "index == " + String.valueOf(index));
		// Final so the click listener can capture it.
		final String image = selections[index];
		Log.d(TAG, "image == banner_" + image);
		Log.d(TAG, "image id == " + resources.getIdentifier("banner_" + image, 
					     "drawable", context.getPackageName()));
		
		((TextView) banner.findViewById(R.id.banner_text)).setText(resources.getString(
									resources.getIdentifier(image, "string", context.getPackageName())));
		((ImageView) banner.findViewById(R.id.banner_image)).setImageDrawable(resources.getDrawable(
								resources.getIdentifier("banner_" + image, "drawable", context.getPackageName())));
		
		// A click opens the market page for package "com.garlemex." plus the entry. If no app
		// handles that, the same intent is retried with a web URL. If that also fails, it is only
		// logged.
		banner.setOnClickListener( new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				GoogleAnalyticsHelper.trackEvent(Constants.ANALYTICS_CATEGORY, TAG + ".onClick", image);
				String marketUrl = "market://details?id=com.garlemex." + image;
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse(marketUrl));
				try {
					context.startActivity(marketIntent);
				} catch(ActivityNotFoundException ex) {
					Log.d(TAG, "Android market not installed!");
					GoogleAnalyticsHelper.trackEvent(Constants.ANALYTICS_CATEGORY, TAG + ".onClick",
													 "Android market not installed!");
					String browserUrl = "https://market.android.com/details?id=com.garlemex." + image;
					// The same intent is reused, with only its data replaced.
					marketIntent.setData(Uri.parse(browserUrl));
					try {
						context.startActivity(marketIntent);
					} catch(ActivityNotFoundException e) {
						Log.d(TAG, "Browser not installed!");
					}
				}
			}
			
		});
		
		// Fires once per call, that is, each time the banner is drawn.
		GoogleAnalyticsHelper.trackEvent(Constants.ANALYTICS_CATEGORY, TAG + ".getBanner", image);
		
		return true;
	}
}
