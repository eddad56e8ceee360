/*
 * Builds NewsProvider's content URIs from the running app's package and wraps the provider calls
 * the rest of the library uses. It converts an RssNews into insert values, marks one item read,
 * counts the news sources and fills the news table from string-array resources. Every call goes
 * through the ContentResolver, so the provider's change notifications reach any loader watching
 * those URIs.
 */
package com.garlemex.newslibrary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;

/**
 * The URIs of NewsProvider and the operations on its two tables. The authority is the app's
 * package plus ".newsprovider", so the library works in any app that registers the provider.
 */
public class DatabaseUtils
{
	/**
	 * Used both as the starred row's name in the news table and as the feeds path segment that
	 * makes the provider query starred items across all feeds.
	 */
	public static final String STARRED = "starred";

	static String getAuthority(Context context)
	{
		return context.getPackageName() + ".newsprovider";
	}

	public static Uri getNewsContentUri(Context context)
	{
		return Uri.parse("content://" + getAuthority(context) + "/" + NewsProvider.NEWS_TABLE);
	}

	static Uri getFeedsContentUri(Context context)
	{
		return Uri.parse("content://" + getAuthority(context) + "/" + NewsProvider.FEED_TABLE);
	}

	public static Uri getFeedRssContentUri(Context context, String feedName)
	{
		return Uri.withAppendedPath(getFeedsContentUri(context), feedName);
	}

	/**
	 * Only insert columns are filled; is_read is left out, so a new row takes the table default of
	 * 0. The provider replaces feed_name with the URI's path segment on insert.
	 */
	public static ContentValues rssNews2ContentValues(RssNews news)
	{
		ContentValues values = new ContentValues();
		values.put(NewsProvider.FEED_NAME, news.getNewsName());
		values.put(NewsProvider.TITLE, news.getTitle());
		values.put(NewsProvider.LINK, news.getLink());
		values.put(NewsProvider.DESCRIPTION, news.getDescription());
		values.put(NewsProvider.DATE, news.getDate());
		values.put(NewsProvider.IS_STARRED, news.getIsStarred() ? 1 : 0);
		return values;
	}

	public static void markItemRead(Context context, String feedName, String id)
	{
		ContentValues values = new ContentValues();
		values.put(NewsProvider.IS_READ, 1);
		// Gives feeds/<name>/<id>, which the provider matches as one item; it updates by id alone,
		// and the feed name only shapes the notified URI.
		context.getContentResolver().update(
				Uri.withAppendedPath(getFeedRssContentUri(context, feedName), id), values, null, null);
	}

	public static int getNewsDBSize(Context context)
	{
		// The cursor is closed in finally, so it is released even when getCount throws.
		Cursor cursor = context.getContentResolver().query(getNewsContentUri(context), null, null,
				null, null);
		try
		{
			return cursor.getCount();
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Adds a row for each source named in NewsArray, then the starred list, which has no URL.
	 */
	public static void populateNewsDB(Context context)
	{
		Resources resources = context.getResources();
		// Each entry in NewsArray names another array resource whose five strings are, in order,
		// name, title, URL, description and icon name.
		for (String source : resources.getStringArray(R.array.NewsArray))
		{
			String[] fields = resources.getStringArray(resources.getIdentifier(source, "array",
					context.getPackageName()));
			insertNews(context, fields[0], fields[1], fields[2], fields[3], fields[4]);
		}
		// Added last, so with the provider's ordering by id the starred list comes after every
		// source.
		insertNews(context, STARRED, context.getString(R.string.starred_name), null,
				context.getString(R.string.starred_description), context.getString(R.string.starred_icon));
	}

	private static void insertNews(Context context, String name, String title, String url,
			String description, String icon)
	{
		ContentValues values = new ContentValues();
		values.put(NewsProvider.NAME, name);
		values.put(NewsProvider.TITLE, title);
		values.put(NewsProvider.URL, url);
		values.put(NewsProvider.DESCRIPTION, description);
		values.put(NewsProvider.ICON, icon);
		context.getContentResolver().insert(getNewsContentUri(context), values);
	}
}
