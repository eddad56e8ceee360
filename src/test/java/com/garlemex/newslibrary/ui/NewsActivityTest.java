/*
 * Robolectric tests for the start screen that lists news sources. start() builds the activity and
 * idles the main looper so that queued loads and the ad callback have run. hits() collects the
 * messages logged under the analytics tracker's tag, and the tests read them as the analytics
 * record. Tests cover the 14 seeded sources with the starred entry last, the banner and ad layout
 * for each screen configuration, where a banner tap leads, opening a source, the about dialog, and
 * restoring the list.
 */
package com.garlemex.newslibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.utils.DatabaseUtils;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	NewsActivity start() {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ListView list(NewsActivity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/**
	 * The tracker logs each call with Log.i under this tag, and ShadowLog returns the messages in
	 * the order they were logged.
	 */
	static List<String> hits() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			hits.add(item.msg);
		return hits;
	}

	@Test
	public void startListsTheSourcesUnderTheBarWithTheBannerAndAnalytics() {
		NewsActivity activity = start();
		ListView list = list(activity);
		// The seeded list has 14 rows, and the last one, at index 13, is the starred entry.
		assertEquals(14, list.getCount());
		View last = list.getAdapter().getView(13, null, list);
		assertEquals(activity.getString(R.string.starred_name), ((TextView) last.findViewById(R.id.news_row_title)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.actionbar_home_logo).getVisibility());

		ViewGroup root = (ViewGroup) activity.findViewById(R.id.linear_layout);
		View banner = root.getChildAt(1);
		String entry = ((TextView) banner.findViewById(R.id.banner_text)).getText().toString();
		assertTrue(entry.endsWith("News"));
		assertTrue(root.getChildAt(2) instanceof AdView);

		List<String> hits = hits();
		assertEquals("start " + activity.getString(R.string.analytics_ua) + " dispatch every 20s", hits.get(0));
		assertEquals("page view /NewsActivity", hits.get(1));
		// This build's AdView reports NETWORK_ERROR to its listener on every loadAd, so the
		// listener's failure event is the third hit, followed by the banner selector's choice.
		assertEquals("event Ad AdMobListener.onFailedToReceiveAd NETWORK_ERROR 1", hits.get(2));
		assertTrue(hits.get(3).startsWith("event Ad BannerSelector.getBanner "));
	}

	@Test
	public void adSlotFollowsTheConfiguration() {
		// Expected ad heights in dp for each configuration. The default layout has the banner at
		// child 1, and the large layouts at child 0. The height is scaled by density, so 50 dp at
		// density 1.5 gives 75 px.
		String[] qualifiers = { "", "large-port", "large-land" };
		int[] heights = { 50, 60, 90 };
		for (int i = 0; i < 3; i++) {
			// The qualifiers apply to the next activity built, so each round checks a new
			// NewsActivity.
			RuntimeEnvironment.setQualifiers(qualifiers[i]);
			NewsActivity activity = start();
			ViewGroup root = (ViewGroup) activity.findViewById(R.id.linear_layout);
			int slot = i == 0 ? 1 : 0;
			assertTrue(root.getChildAt(slot).findViewById(R.id.banner_text) != null);
			AdView ad = (AdView) root.getChildAt(slot + 1);
			assertEquals((int) (heights[i] * activity.getResources().getDisplayMetrics().density), ad.getMinimumHeight());
		}
	}

	@Test
	public void bannerTapOpensTheMarketPageElseTheWebPage() {
		NewsActivity activity = start();
		View banner = ((ViewGroup) activity.findViewById(R.id.linear_layout)).getChildAt(1);
		String hit = hits().get(3);
		// Cuts the prefix and the trailing space and value from the hit; for a hit ending
		// "getBanner X 1" the entry is X. This assumes the value is a single digit.
		String entry = hit.substring("event Ad BannerSelector.getBanner ".length(), hit.length() - 2);

		banner.performClick();
		assertEquals("market://details?id=com.garlemex." + entry,
				shadowOf(app).getNextStartedActivity().getDataString());

		// With checks on, starting an intent that nothing resolves throws. Only the web URL is
		// given a handler, so the second tap falls back to the web page and logs that the market
		// app is missing.
		shadowOf(app).checkActivities(true);
		String web = "https://market.android.com/details?id=com.garlemex." + entry;
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		banner.performClick();
		assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(hits().contains("event Ad BannerSelector.onClick Android market not installed! 1"));
	}

	@Test
	public void tapOnASourceOpensItsFeed() {
		NewsActivity activity = start();
		ListView list = list(activity);
		list.performItemClick(list.getChildAt(3), 3, list.getAdapter().getItemId(3));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FeedRssActivity.class.getName(), intent.getComponent().getClassName());
		// The source at position 3 is defined by this string array, which holds its name, title
		// and URL in that order.
		String[] source = activity.getResources().getStringArray(R.array.bbc_motogp);
		assertEquals(source[0], intent.getStringExtra(FeedRssActivity.NAME));
		assertEquals(source[1], intent.getStringExtra(FeedRssActivity.TITLE));
		assertEquals(source[2], intent.getStringExtra(FeedRssActivity.URL));
	}

	@Test
	public void aboutShowsItsDialog() {
		NewsActivity activity = start();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.aboutButton));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.about),
				((TextView) ((ViewGroup) dialog.findViewById(R.id.about_dialog)).getChildAt(0)).getText().toString());
	}

	@Test
	public void restoreSeedsTheListAgainOnlyWhenConfirmed() {
		NewsActivity activity = start();
		// Deleting a source straight through the provider should update the shown list, which
		// drops to 13 rows.
		app.getContentResolver().delete(DatabaseUtils.getNewsContentUri(app), "name = ?", new String[] { "gazzetta" });
		FeedServer.waitUntil(() -> list(activity).getCount() == 13);

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.restoreNewsList));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the negative button, one idle is enough for queued work to run; the list must
		// still hold 13 rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, list(activity).getCount());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.restoreNewsList));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FeedServer.waitUntil(() -> list(activity).getCount() == 14);
		assertEquals(14, DatabaseUtils.getNewsDBSize(app));
	}
}
