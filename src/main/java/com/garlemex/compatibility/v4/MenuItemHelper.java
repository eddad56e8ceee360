/*
 * Holds a menu item, which setMenuItem can swap, and sets its action view only on API 11 and up.
 */
package com.garlemex.compatibility.v4;

import android.os.Build;
import android.view.MenuItem;
import android.view.View;

public class MenuItemHelper {

	MenuItem menuItem;
	
	public MenuItemHelper(MenuItem menuItem) {
		this.menuItem = menuItem;
	}
	
	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}
	
	public MenuItem setActionView(int resId) {
		// Below API 11 this returns null instead of the item.
		return Build.VERSION.SDK_INT>=11 ? menuItem.setActionView(resId) : null;
	}
	
	public MenuItem setActionView(View view) {
		return Build.VERSION.SDK_INT>=11 ? menuItem.setActionView(view) : null;
	}
	
	
	
	
}
