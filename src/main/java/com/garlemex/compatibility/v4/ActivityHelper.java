/*
 * Passes options-menu invalidation on to the wrapped activity on API 11 and up, and does nothing
 * on older versions.
 */
package com.garlemex.compatibility.v4;

import android.app.Activity;
import android.os.Build;

public class ActivityHelper {

	Activity activity;
	
	public ActivityHelper(Activity activity) {
		this.activity = activity;
	}
	
	public void invalidateOptionsMenu() {
		if(Build.VERSION.SDK_INT >=11) {
			activity.invalidateOptionsMenu();
		}
	}
	
}
