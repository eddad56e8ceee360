/*
 * Shows one feed's stored items from NewsProvider and asks RssService to download that feed again.
 * The host must call setDataValue after the view exists: it sets the feed, starts the cursor
 * loader and, except for the starred list, starts a download. The fragment binds to the service in
 * onCreate and registers its own Messenger, so download results come back to IncomingHandler. That
 * handler clears the downloading state, records the result and redraws the empty view. New rows
 * reach the list only through the provider's change notifications and the loader. A click rebuilds
 * an RssNews from the cursor row and passes it to the selection listener.
 */
package com.garlemex.newslibrary.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.newslibrary.service.RssService;
import com.garlemex.newslibrary.utils.DatabaseUtils;
import com.garlemex.newslibrary.utils.NewsProvider;

/**
 * Lists the stored items of one feed and downloads it through RssService, whose results arrive
 * by Messenger. The empty view shows progress while a download runs, else why the list is empty.
 */
public class FeedRssFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
	public interface OnFeedSelectedListener
	{
		public void onFeedSelected(RssNews news, int index);
	}

	public interface OnDownloadListener
	{
		public void onDownloadStarted();

		public void onDownloadCompleted(int result);
	}

	private OnFeedSelectedListener feedSelectedListener;
	private OnDownloadListener downloadListener;
	private String feedName;
	private String feedUrl;
	/**
	 * Together with downloadResult, this decides what the empty view shows; it is true from
	 * refreshData until this feed's result message arrives.
	 */
	private boolean isDownloading = false;
	/**
	 * Copied from the service's result message; a negative value selects the connection error
	 * text, and anything else the "no news" text.
	 */
	private int downloadResult = 0;
	private FeedRssAdapter adapter;

	private Messenger service;
	/**
	 * Sent as replyTo with each message to the service, so the service's replies are handled by
	 * IncomingHandler on the main thread.
	 */
	private final Messenger messenger = new Messenger(new IncomingHandler());
	private final ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			service = new Messenger(binder);
			// Registration can only happen once the binder exists, so it is sent from here rather
			// than from onCreate.
			sendToService(RssService.MSG_REGISTER_CLIENT);
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			service = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// BIND_AUTO_CREATE creates the service if needed. The connection arrives later, and until
		// then sendToService does nothing.
		getActivity().bindService(new Intent(getActivity(), RssService.class), connection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_list_with_spinner_and_message, container, false);
	}

	@Override
	public void onDestroy()
	{
		// Unregister goes first, while the Messenger may still be connected; if the service never
		// connected, sendToService returns silently.
		sendToService(RssService.MSG_UNREGISTER_CLIENT);
		getActivity().unbindService(connection);
		super.onDestroy();
	}

	public void setOnFeedSelectedListener(OnFeedSelectedListener listener)
	{
		feedSelectedListener = listener;
	}

	public void setOnDownloadCompletedListener(OnDownloadListener listener)
	{
		downloadListener = listener;
	}

	/**
	 * Shows the feed's stored items, then downloads it, unless it is the starred list.
	 */
	public void setDataValue(String name, String url)
	{
		feedName = name;
		feedUrl = url;
		adapter = new FeedRssAdapter();
		setListAdapter(adapter);
		// Loader id 0 builds its query from feedName in onCreateLoader, so feedName must be
		// assigned first.
		getLoaderManager().initLoader(0, null, this);
		if (!DatabaseUtils.STARRED.equals(feedName))
			refreshData();
		// updateEmptyView reads getView(), so this method needs the fragment's view to exist
		// already.
		updateEmptyView();
	}

	public void setSelectable(boolean selectable)
	{
		getListView().setChoiceMode(selectable ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	@Override
	public void setSelection(int index)
	{
		super.setSelection(index);
		getListView().setItemChecked(index, true);
	}

	public void refreshData()
	{
		Intent intent = new Intent(getActivity(), RssService.class);
		intent.putExtra(RssService.FEED_RSS_NAME, feedName);
		intent.putExtra(RssService.FEED_RSS_URL, feedUrl);
		getActivity().startService(intent);
		// Set before updateEmptyView so the progress bar shows and the message is blanked while
		// the download runs.
		isDownloading = true;
		updateEmptyView();
		if (downloadListener != null)
			downloadListener.onDownloadStarted();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// The adapter's cursor is the loader's current one; moving it to the clicked position
		// makes the reads below refer to that row.
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		RssNews news = new RssNews();
		news.setId(cursor.getInt(cursor.getColumnIndexOrThrow(NewsProvider.ID)));
		news.setNewsName(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.FEED_NAME)));
		news.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.TITLE)));
		news.setLink(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.LINK)));
		news.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.DESCRIPTION)));
		news.setDate(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.DATE)));
		news.setIsStarred(cursor.getInt(cursor.getColumnIndexOrThrow(NewsProvider.IS_STARRED)) != 0);
		news.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow(NewsProvider.IS_READ)) != 0);
		if (feedSelectedListener != null)
			feedSelectedListener.onFeedSelected(news, position);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		// Queries feeds/<feedName>; for the starred name the provider returns starred items from
		// every feed.
		return new CursorLoader(getActivity(), DatabaseUtils.getFeedRssContentUri(getActivity(), feedName),
				null, null, null, null);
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

	private void sendToService(int what)
	{
		if (service == null)
			return;
		// No target handler is given because the Messenger delivers the message; replyTo tells the
		// service where to answer.
		Message msg = Message.obtain(null, what);
		msg.replyTo = messenger;
		try
		{
			service.send(msg);
		}
		catch (RemoteException e)
		{
			// A RemoteException means the service's binder is gone; clearing it turns later sends
			// into no-ops until onServiceConnected runs again.
			service = null;
		}
	}

	private void updateEmptyView()
	{
		View root = getView();
		root.findViewById(R.id.empty_layout_progress_bar).setVisibility(
				isDownloading ? View.VISIBLE : View.GONE);
		// Starred feed always shows the starred text; otherwise, for example, downloadResult -1
		// gives connection_error and 0 gives no_news_available. While downloading, the text is
		// blank and only the spinner shows.
		int message = DatabaseUtils.STARRED.equals(feedName) ? R.string.no_starred_items
				: downloadResult < 0 ? R.string.connection_error : R.string.no_news_available;
		((TextView) root.findViewById(R.id.empty_layout_message)).setText(isDownloading ? "" : getString(message));
	}

	class IncomingHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only a download result for the feed shown now is handled; other messages, and a late
			// result for a previously shown feed, go to the default handler.
			if (msg.what != RssService.MSG_DOWNLOAD_RESULT
					|| !msg.getData().getString(RssService.FEED_RSS_NAME).equals(feedName))
			{
				super.handleMessage(msg);
				return;
			}
			isDownloading = false;
			downloadResult = msg.getData().getInt(RssService.DOWNLOAD_RESULT);
			// the stored items reach the list through the provider's change notifications
			if (isAdded())
				updateEmptyView();
			if (downloadListener != null)
				downloadListener.onDownloadCompleted(downloadResult);
		}
	}

	private class FeedRssAdapter extends CursorAdapter
	{
		FeedRssAdapter()
		{
			// Starts without a cursor and with flags 0, so it does no requery of its own; the
			// loader supplies each cursor through swapCursor.
			super(getActivity(), null, 0);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			return LayoutInflater.from(context).inflate(R.layout.feed_rss_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			// The read flag picks one of two colour sets for the title, description and row
			// background.
			boolean isRead = cursor.getInt(cursor.getColumnIndexOrThrow(NewsProvider.IS_READ)) != 0;
			TextView title = (TextView) view.findViewById(R.id.feedRss_row_title);
			TextView description = (TextView) view.findViewById(R.id.feedRss_row_description);
			title.setText(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.TITLE)));
			// Descriptions may hold HTML markup, so they are rendered through Html.fromHtml rather
			// than shown as raw text.
			description.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndexOrThrow(NewsProvider.DESCRIPTION))));
			title.setTextColor(getResources().getColor(isRead ? R.color.rss_item_title_read : R.color.rss_item_title));
			description.setTextColor(getResources().getColor(
					isRead ? R.color.rss_item_description_read : R.color.rss_item_description));
			view.setBackgroundColor(getResources().getColor(
					isRead ? R.color.rss_item_background_read : R.color.rss_item_background));
		}
	}
}
