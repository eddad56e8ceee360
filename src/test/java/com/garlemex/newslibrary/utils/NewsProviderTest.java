/*
 * Checks that the provider keeps feeds apart. The same starred item is inserted under two feed
 * URIs, and the STARRED URI sees both copies. Deleting feedA's URI with no selection removes only
 * feedA's row and drops the starred count to 1. count() works for a feed name or STARRED and
 * closes its cursor.
 */
package com.garlemex.newslibrary.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import com.garlemex.newslibrary.rss.RssNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsProviderTest {
	Application app = RuntimeEnvironment.getApplication();
	ContentResolver resolver = app.getContentResolver();

	int count(String feedName) {
		try (Cursor c = resolver.query(DatabaseUtils.getFeedRssContentUri(app, feedName), null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void clearingAFeedLeavesTheOtherFeedsAndTheirStarredItems() {
		RssNews news = new RssNews();
		news.setTitle("Same title");
		news.setIsStarred(true);
		resolver.insert(DatabaseUtils.getFeedRssContentUri(app, "feedA"), DatabaseUtils.rssNews2ContentValues(news));
		resolver.insert(DatabaseUtils.getFeedRssContentUri(app, "feedB"), DatabaseUtils.rssNews2ContentValues(news));
		assertEquals(2, count(DatabaseUtils.STARRED));

		// The delete returns the number of rows removed, which must be 1, for feedA's row only.
		assertEquals(1, resolver.delete(DatabaseUtils.getFeedRssContentUri(app, "feedA"), null, null));
		assertEquals(0, count("feedA"));
		assertEquals(1, count("feedB"));
		assertEquals(1, count(DatabaseUtils.STARRED));
	}
}
