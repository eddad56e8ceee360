/*
 * Robolectric tests for the screen that lists one feed's items. Each test loads a feed from a
 * local HTTP server run by FeedServer. Each test opens the activity with an intent carrying a
 * name, a title and a URL. FeedServer then runs the download the activity asked for, and the test
 * checks rows, row colors, bar state, dialogs and started intents. A fresh FeedServer is built
 * before each test and stopped after it, so every test gets its own port and its own title list.
 */
package com.garlemex.newslibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.newslibrary.service.RssService;
import com.garlemex.newslibrary.utils.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedRssActivityTest {
	/**
	 * Server and service driver for the current test; whatever its titles field holds when a
	 * download runs decides which items that response contains.
	 */
	FeedServer feeds;

	@Before
	public void setUp() throws Exception {
		feeds = new FeedServer();
	}

	@After
	public void tearDown() {
		feeds.stop();
	}

	/**
	 * Puts NAME, a TITLE of "Title of " + name, and URL into the intent, then runs the activity
	 * through setup. It returns the controller rather than the activity so a test can recreate it;
	 * the starred list passes a null URL.
	 */
	ActivityController<FeedRssActivity> open(String name, String url) {
		Intent intent = new Intent(feeds.app, FeedRssActivity.class).putExtra(FeedRssActivity.NAME, name)
				.putExtra(FeedRssActivity.TITLE, "Title of " + name).putExtra(FeedRssActivity.URL, url);
		return Robolectric.buildActivity(FeedRssActivity.class, intent).setup();
	}

	/**
	 * Asks the adapter for a new view at the position with no view to reuse, so the result
	 * reflects the data bound to that position whether or not the row is laid out on screen.
	 */
	static String rowTitle(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.feedRss_row_title))
				.getText().toString();
	}

	/**
	 * Read and unread state show as the row's background color, so tests compare this value before
	 * and after an item is opened.
	 */
	static int rowColor(ListView list, int position) {
		return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
	}

	@Test
	public void downloadShowsItemsInOrderWithProgressInTheBar() {
		FeedRssActivity activity = open("feedA", feeds.url()).get();
		View progress = activity.findViewById(R.id.actionbar_progress);
		// The progress indicator is still visible here because the download has been requested but
		// only runs when feeds.download is called.
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals("Title of feedA", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());

		feeds.download(activity, 2);
		ListView list = FeedServer.list(activity);
		assertEquals("First", rowTitle(list, 0));
		assertEquals("Second", rowTitle(list, 1));
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void refreshAddsNewItemsOnceAndKeepsReadState() {
		FeedRssActivity activity = open("feedA", feeds.url()).get();
		feeds.download(activity, 2);
		ListView list = FeedServer.list(activity);
		// Row 1 is never opened, so its color serves as the reference for an unread row.
		int unread = rowColor(list, 1);

		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		RssNews news = detail.getParcelableExtra(FeedRssInfoActivity.FEED_RSS);
		assertEquals("First", news.getTitle());
		// The item is marked read in the background, so the test polls until row 0's color changes
		// instead of checking at once.
		FeedServer.waitUntil(() -> rowColor(list, 0) != unread);
		assertEquals(activity.getResources().getColor(R.color.rss_item_background_read), rowColor(list, 0));

		// The third response repeats the first two items and adds one, so expecting exactly 3 rows
		// checks that the stored items are not added a second time.
		feeds.titles = new String[] { "First", "Second", "Third" };
		activity.findViewById(R.id.actionbar_actions).findViewById(R.id.actionbar_item).performClick();
		feeds.download(activity, 3);
		assertEquals("Third", rowTitle(list, 2));
		assertEquals(activity.getResources().getColor(R.color.rss_item_background_read), rowColor(list, 0));
		assertEquals(unread, rowColor(list, 1));
	}

	@Test
	public void unreachableFeedShowsConnectionErrorAndRefreshStillWorks() {
		// With the server stopped the request fails, so the download is expected to end with 0
		// rows and the connection error message.
		feeds.stop();
		FeedRssActivity activity = open("feedA", feeds.url()).get();
		feeds.download(activity, 0);
		assertEquals(activity.getString(R.string.connection_error),
				((TextView) activity.findViewById(R.id.empty_layout_message)).getText().toString());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
		// Refreshing clears the message while the new download is pending; the following download
		// with 0 rows must still finish, which the hidden progress bar confirms.
		assertEquals("", ((TextView) activity.findViewById(R.id.empty_layout_message)).getText().toString());
		feeds.download(activity, 0);
	}

	@Test
	public void aStickyRestartWithoutAnIntentStopsTheService() {
		// A null intent in onStartCommand is what a sticky restart delivers; the service is
		// expected to stop itself rather than work on nothing.
		RssService service = Robolectric.buildService(RssService.class).create().get();
		service.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void clearListDeletesTheFeedOnlyWhenConfirmed() {
		FeedRssActivity activity = open("feedA", feeds.url()).get();
		feeds.download(activity, 2);

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.clearList));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A condition that is always true just idles the main looper once, so any work the
		// negative button queued has run before the rows are counted.
		FeedServer.waitUntil(() -> true);
		assertEquals(2, FeedServer.list(activity).getCount());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.clearList));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FeedServer.waitUntil(() -> FeedServer.list(activity).getCount() == 0);
		assertEquals(activity.getString(R.string.no_news_available),
				((TextView) activity.findViewById(R.id.empty_layout_message)).getText().toString());
	}

	@Test
	public void starredListShowsStarredItemsOfEveryFeedWithoutDownloading() {
		feeds.download(open("feedA", feeds.url()).get(), 2);
		feeds.titles = new String[] { "Other" };
		feeds.download(open("feedB", feeds.url()).get(), 1);
		// Each copy is marked starred and written back by id through the feed's URI with the id
		// appended, so the starred list has one item from each feed.
		RssNews second = new RssNews();
		second.setNewsName("feedA");
		second.setTitle("Second");
		second.setLink("http://example.com/Second");
		second.setIsStarred(true);
		RssNews other = new RssNews();
		other.setNewsName("feedB");
		other.setTitle("Other");
		other.setLink("http://example.com/Other");
		other.setIsStarred(true);
		// the stored rows are 2 (Second) and 3 (Other)
		feeds.app.getContentResolver().update(DatabaseUtils.getFeedRssContentUri(feeds.app, "feedA").buildUpon()
				.appendPath("2").build(), DatabaseUtils.rssNews2ContentValues(second), null, null);
		feeds.app.getContentResolver().update(DatabaseUtils.getFeedRssContentUri(feeds.app, "feedB").buildUpon()
				.appendPath("3").build(), DatabaseUtils.rssNews2ContentValues(other), null, null);

		FeedRssActivity starred = open(DatabaseUtils.STARRED, null).get();
		// Drains every recorded service start and checks that none names a feed, which shows that
		// opening the starred list requests no download.
		for (Intent started; (started = shadowOf(feeds.app).getNextStartedService()) != null;)
			assertNull(started.getStringExtra(FeedRssActivity.NAME));
		ListView list = FeedServer.list(starred);
		FeedServer.waitUntil(() -> list.getCount() == 2);
		assertEquals("Second", rowTitle(list, 0));
		assertEquals("Other", rowTitle(list, 1));
		// The starred list gets no bar action buttons, so no refresh is offered there.
		assertEquals(0, ((android.view.ViewGroup) starred.findViewById(R.id.actionbar_actions)).getChildCount());
	}

	@Test
	@Config(qualifiers = "large-port")
	public void platformBarShowsProgressOnTheRefreshItemWhileDownloading() {
		FeedRssActivity activity = open("feedA", feeds.url()).get();
		assertEquals("Title of feedA", activity.getActionBar().getTitle());
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		feeds.download(activity, 2);
		assertNull(menu.findItem(R.id.refresh).getActionView());
		// The page view is read back from the log messages that NewsActivityTest.hits collects.
		assertTrue(NewsActivityTest.hits().contains("page view /FeedRssActivity"));

		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeGoesBackToTheSourcesList() {
		FeedRssActivity activity = open("feedA", feeds.url()).get();
		activity.findViewById(R.id.actionbar_home_btn).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), home.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP makes home return to the existing sources list instead of
		// stacking a new one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	@Config(qualifiers = "large-land")
	public void twoPanesShowTheDetailBesideTheListAndKeepItAcrossRecreation() {
		ActivityController<FeedRssActivity> controller = open("feedA", feeds.url());
		FeedRssActivity activity = controller.get();
		feeds.download(activity, 2);
		ListView list = FeedServer.list(activity);
		int unread = rowColor(list, 0);

		list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
		FeedServer.waitUntil(() -> activity.findViewById(R.id.feedRss_info_title) != null);
		assertEquals("First", ((TextView) activity.findViewById(R.id.feedRss_info_title)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		FeedServer.waitUntil(() -> "Second".equals(((TextView) activity.findViewById(R.id.feedRss_info_title)).getText().toString()));
		FeedServer.waitUntil(() -> rowColor(list, 0) != unread);
		assertEquals(unread, rowColor(list, 1));

		// Starring from the menu acts on the item shown in the pane, which is held in currentNews.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.star));
		assertTrue(activity.currentNews.getIsStarred());

		// Recreating the activity must bring back the item shown in the pane and its position in
		// the list, here index 1.
		FeedRssActivity recreated = controller.recreate().get();
		FeedServer.waitUntil(() -> recreated.findViewById(R.id.feedRss_info_title) != null);
		assertEquals("Second", ((TextView) recreated.findViewById(R.id.feedRss_info_title)).getText().toString());
		assertEquals(1, recreated.currentIndex);
	}
}
