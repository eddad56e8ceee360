/*
 * A ContentProvider over one SQLite database with two tables: the news sources and the downloaded
 * items of every feed. The URIs are news, feeds/<name> and feeds/<name>/<id>, matched against the
 * authority DatabaseUtils derives from the package. Queries return rows in id order and register
 * for notifications. Inserts, updates and deletes then call notifyChange, so open cursor loaders
 * reload.
 */
package com.garlemex.newslibrary.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The news sources (news) and the stored feed items (feeds/NAME, one row by feeds/NAME/ID). The
 * feed named "starred" reads the starred items of every feed. An item already stored for a feed
 * (same title and link) is not stored again, so its read and starred state stay.
 */
public class NewsProvider extends ContentProvider
{
	static final String NEWS_TABLE = "news";
	static final String FEED_TABLE = "feeds";

	/**
	 * The _id column name, which CursorAdapter requires in the cursors it binds.
	 */
	public static final String ID = BaseColumns._ID;
	public static final String NAME = "name";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String DESCRIPTION = "description";
	public static final String ICON = "icon";
	public static final String FEED_NAME = "feed_name";
	public static final String LINK = "link";
	public static final String DATE = "date";
	public static final String IS_READ = "is_read";
	public static final String IS_STARRED = "is_starred";

	/**
	 * Match codes returned by uriMatcher; NO_MATCH leads to the IllegalArgumentException branches.
	 */
	private static final int NEWS = 1;
	private static final int FEED = 2;
	private static final int FEED_ITEM = 3;

	private UriMatcher uriMatcher;
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate()
	{
		String authority = DatabaseUtils.getAuthority(getContext());
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(authority, NEWS_TABLE, NEWS);
		// "*" matches one path segment of any text and "#" one of digits only, so feeds/x/12 is an
		// item and feeds/x/y is not matched.
		uriMatcher.addURI(authority, FEED_TABLE + "/*", FEED);
		uriMatcher.addURI(authority, FEED_TABLE + "/*/#", FEED_ITEM);
		// Database version 1 with an empty onUpgrade, so raising the version would keep the old
		// tables unchanged.
		helper = new SQLiteOpenHelper(getContext(), "news.db", null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				db.execSQL("CREATE TABLE " + NEWS_TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ NAME + " TEXT, " + TITLE + " TEXT, " + URL + " TEXT, " + DESCRIPTION + " TEXT, "
						+ ICON + " TEXT)");
				db.execSQL("CREATE TABLE " + FEED_TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ FEED_NAME + " TEXT, " + TITLE + " TEXT, " + LINK + " TEXT, " + DESCRIPTION
						+ " TEXT, " + DATE + " TEXT, " + IS_READ + " INTEGER DEFAULT 0, " + IS_STARRED
						+ " INTEGER DEFAULT 0, UNIQUE (" + FEED_NAME + ", " + TITLE + ", " + LINK
						+ ") ON CONFLICT IGNORE)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder)
	{
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor;
		Context context = getContext();
		switch (uriMatcher.match(uri))
		{
			case NEWS:
				// Ordered by id, which with AUTOINCREMENT is insertion order.
				cursor = db.query(NEWS_TABLE, projection, selection, selectionArgs, null, null, ID);
				cursor.setNotificationUri(context.getContentResolver(), uri);
				return cursor;
			case FEED:
				// Segment 0 is "feeds"; segment 1 is the feed name.
				String feedName = uri.getPathSegments().get(1);
				if (DatabaseUtils.STARRED.equals(feedName))
					cursor = db.query(FEED_TABLE, projection, IS_STARRED + " = 1", null, null, null, ID);
				else
					cursor = db.query(FEED_TABLE, projection, FEED_NAME + " = ?",
							new String[] { feedName }, null, null, ID);
				// a change to any feed's item can move it in or out of the starred list
				cursor.setNotificationUri(context.getContentResolver(),
						DatabaseUtils.getFeedsContentUri(context));
				return cursor;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		long id;
		switch (uriMatcher.match(uri))
		{
			case NEWS:
				id = db.insert(NEWS_TABLE, null, values);
				break;
			case FEED:
				// The feed name always comes from the URI, overwriting any feed_name already in
				// the caller's values object.
				values.put(FEED_NAME, uri.getPathSegments().get(1));
				id = db.insert(FEED_TABLE, null, values);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		// The row id returned by insert is appended to the given URI.
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		if (uriMatcher.match(uri) != FEED_ITEM)
			throw new IllegalArgumentException("Unknown URI " + uri);
		// Matches by id only; the selection arguments and the feed name in the URI are ignored.
		int count = helper.getWritableDatabase().update(FEED_TABLE, values, ID + " = ?",
				new String[] { uri.getLastPathSegment() });
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri))
		{
			case NEWS:
				count = db.delete(NEWS_TABLE, selection, selectionArgs);
				break;
			case FEED:
				// Removes every item of the named feed; the caller's selection is ignored here,
				// but honoured for the news table.
				count = db.delete(FEED_TABLE, FEED_NAME + " = ?",
						new String[] { uri.getPathSegments().get(1) });
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri)
	{
		// No MIME types are declared for any URI.
		return null;
	}
}
