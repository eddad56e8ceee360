/*
 * Shared analytics category and the screen class codes matching the screen integer resource.
 */
package com.garlemex.ads;

public class Constants {
	
	public static final String ANALYTICS_CATEGORY = "Ad";
	
	public static final int PHONE = 0;
	public static final int TABLET_PORTRAIT = 1;
	public static final int TABLET_LANDSCAPE = 2;
}
