/*
 * Wraps an activity's action bar for setting its title and home-as-up flag; each setter first
 * checks for a bar, so calls quietly do nothing when none was obtained.
 */
package com.garlemex.compatibility.v4;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;

public class ActionBarHelper {
	ActionBar actionbar = null;
	public ActionBarHelper(Activity activity) {
		if (Build.VERSION.SDK_INT >= 11) {
			actionbar = activity.getActionBar();
		}
	}
	public void setTitle(CharSequence title) {
		if (actionbar!= null) {
			actionbar.setTitle(title);
		}		
	}
	public void setTitle(int resId) {
		if (actionbar!= null) {
			actionbar.setTitle(resId);
		}
	}
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		if (actionbar!= null) {
			actionbar.setDisplayHomeAsUpEnabled(showHomeAsUp);
		}
	}
}
