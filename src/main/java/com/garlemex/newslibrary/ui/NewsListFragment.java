/*
 * Shows one row per news source from the provider's news table, reloaded by a cursor loader
 * whenever that table changes. A click reads the row's name, title and URL into a News and hands
 * it to the listener, if one is set. The adapter and loader are set up in onActivityCreated, after
 * the activity exists.
 */
package com.garlemex.newslibrary.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.utils.DatabaseUtils;
import com.garlemex.newslibrary.utils.NewsProvider;

/**
 * Lists the news sources of the news table and follows its changes.
 */
public class NewsListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
	public interface OnNewsSelectedListener
	{
		public void onFeedSelected(News news);
	}

	/**
	 * Immutable row data for a selected source: name is the feed's key, source is the row's title
	 * column, and url is the feed address, null for the starred row.
	 */
	public static class News
	{
		private final String name;
		private final String source;
		private final String url;

		public News(String name, String source, String url)
		{
			this.name = name;
			this.source = source;
			this.url = url;
		}

		public String getName()
		{
			return name;
		}

		public String getSource()
		{
			return source;
		}

		public String getUrl()
		{
			return url;
		}
	}

	private OnNewsSelectedListener listener;
	private SimpleCursorAdapter adapter;

	public void setOnNewsSelectedListener(OnNewsSelectedListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Three columns map to three views in matching order; the icon column needs the custom
		// binder below.
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.news_item, null,
				new String[] { NewsProvider.TITLE, NewsProvider.DESCRIPTION, NewsProvider.ICON },
				new int[] { R.id.news_row_title, R.id.news_row_description, R.id.news_row_icon }, 0);
		adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder()
		{
			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex)
			{
				// Returning false lets SimpleCursorAdapter bind the title and description as text
				// itself.
				if (view.getId() != R.id.news_row_icon)
					return false;
				// the icon column holds a drawable's name
				((ImageView) view).setImageResource(getResources().getIdentifier(
						cursor.getString(columnIndex), "drawable", getActivity().getPackageName()));
				return true;
			}
		});
		setListAdapter(adapter);
		// Started only after the adapter exists, because onLoadFinished swaps the cursor into it.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		if (listener != null)
			listener.onFeedSelected(new News(
					cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.NAME)),
					cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.TITLE)),
					cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.URL))));
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		return new CursorLoader(getActivity(), DatabaseUtils.getNewsContentUri(getActivity()), null,
				null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		adapter.swapCursor(null);
	}
}
