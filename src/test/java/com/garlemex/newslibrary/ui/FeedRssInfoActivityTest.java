/*
 * Robolectric tests for the screen that shows one feed item. Before each test an item is inserted
 * under feedA, and its id is taken from the returned URI, so starring in the activity changes a
 * stored row. storedStarred reads that row back through the STARRED URI. Tests cover what is
 * shown, opening the link, the bar's star and share buttons, starring from the platform bar's
 * menu, and finishing at once in the two-pane layout.
 */
package com.garlemex.newslibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.newslibrary.utils.DatabaseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedRssInfoActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The item passed to the activity as a parcelable extra; storeItem gives it the stored row's
	 * id and its feed name.
	 */
	RssNews news = new RssNews();

	@Before
	public void storeItem() {
		news.setTitle("Title");
		news.setLink("http://example.com/item");
		news.setDescription("<b>Body: 100% #1</b>");
		news.setDate("Sun, 01 Jun 2025");
		Uri stored = app.getContentResolver().insert(DatabaseUtils.getFeedRssContentUri(app, "feedA"),
				DatabaseUtils.rssNews2ContentValues(news));
		// The id is the last segment of the URI the insert returns, for example 1 from a URI
		// ending in /1; the activity needs it to update the same row.
		news.setId(Integer.parseInt(stored.getLastPathSegment()));
		news.setNewsName("feedA");
	}

	FeedRssInfoActivity open() {
		return Robolectric.buildActivity(FeedRssInfoActivity.class,
				new Intent(app, FeedRssInfoActivity.class).putExtra(FeedRssInfoActivity.FEED_RSS, news)).setup().get();
	}

	/**
	 * Only one item is stored per test, so exactly one starred row means this item is starred.
	 */
	boolean storedStarred() {
		try (Cursor c = app.getContentResolver().query(DatabaseUtils.getFeedRssContentUri(app, DatabaseUtils.STARRED),
				null, null, null, null)) {
			return c.getCount() == 1;
		}
	}

	@Test
	public void showsTheItemAndItsTitleOpensTheLink() {
		FeedRssInfoActivity activity = open();
		assertEquals("Title", ((TextView) activity.findViewById(R.id.feedRss_info_title)).getText().toString());
		assertEquals("Sun, 01 Jun 2025", ((TextView) activity.findViewById(R.id.feedRss_info_date)).getText().toString());
		// The description reaches the WebView through loadDataWithBaseURL unchanged, including the
		// percent and hash signs.
		assertEquals("<b>Body: 100% #1</b>", shadowOf((android.webkit.WebView) activity.findViewById(R.id.feedRss_info_description))
				.getLastLoadDataWithBaseURL().data);
		assertEquals("Title", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());

		activity.findViewById(R.id.feedRss_info_title_layout).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/item", view.getDataString());
	}

	@Test
	public void barStarTogglesTheStoredItemAndSwapsItsIconInPlace() {
		FeedRssInfoActivity activity = open();
		ViewGroup actions = (ViewGroup) activity.findViewById(R.id.actionbar_actions);
		// The bar holds two action buttons: star at index 0 and share at index 1.
		assertEquals(2, actions.getChildCount());
		View share = actions.getChildAt(1);
		assertEquals(R.drawable.ic_title_star_off, shadowOf(((ImageButton) actions.getChildAt(0)).getDrawable()).getCreatedFromResId());

		actions.getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.news_starred), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_title_star_on, shadowOf(((ImageButton) actions.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// The share button is still the same object, so only the star's icon changed and the
		// buttons were not rebuilt.
		assertSame(share, actions.getChildAt(1));
		assertTrue(storedStarred());
		assertEquals(activity.getString(R.string.unstar), starTitle(activity));

		actions.getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.news_unstarred), ShadowToast.getTextOfLatestToast());
		assertEquals(false, storedStarred());
	}

	@Test
	public void shareSendsTitleAndDescriptionThroughAChooser() {
		FeedRssInfoActivity activity = open();
		((ViewGroup) activity.findViewById(R.id.actionbar_actions)).getChildAt(1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("<b>Body: 100% #1</b>", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@Config(qualifiers = "large-port")
	public void menuStarOnThePlatformBarStarsAnItemOpenedFromTheStarredList() {
		// The stored item is starred before the screen opens, as if it were opened from the
		// starred list, so the menu star unstars it.
		news.setIsStarred(true);
		ContentValues starred = DatabaseUtils.rssNews2ContentValues(news);
		app.getContentResolver().update(Uri.withAppendedPath(DatabaseUtils.getFeedRssContentUri(app, "feedA"),
				news.getIdString()), starred, null, null);
		FeedRssInfoActivity activity = open();
		assertEquals("Title", activity.getActionBar().getTitle());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.star));
		assertEquals(activity.getString(R.string.news_unstarred), ShadowToast.getTextOfLatestToast());
		assertEquals(false, storedStarred());
		assertEquals(activity.getString(R.string.star), starTitle(activity));
	}

	@Test
	@Config(qualifiers = "large-land")
	public void closesAtOnceInTwoPanes() {
		// Only create is run; in the two-pane layout the detail is shown beside the list, so this
		// screen finishes straight away.
		assertTrue(Robolectric.buildActivity(FeedRssInfoActivity.class, new Intent(app, FeedRssInfoActivity.class)
				.putExtra(FeedRssInfoActivity.FEED_RSS, news)).create().get().isFinishing());
	}

	/**
	 * Gives the activity a new menu to prepare and returns the title it sets on the star item,
	 * which shows the current starred state.
	 */
	static String starTitle(android.app.Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu.findItem(R.id.star).getTitle().toString();
	}
}
