/*
 * Runs feed downloads in the background, stores each downloaded item through the content resolver,
 * then reports the outcome to bound clients. Each start request builds a FeedRssDownloaderTask
 * from the FEED_RSS_NAME and FEED_RSS_URL extras. The task parses the feed off the main thread,
 * inserts the items under the feed's content URI, and sends MSG_DOWNLOAD_RESULT to every
 * registered Messenger. When the task finishes, its listener stops the service for that start id.
 * Clients join or leave the reply list by binding and sending MSG_REGISTER_CLIENT or
 * MSG_UNREGISTER_CLIENT with replyTo set, and the service's monitor guards that list.
 */
package com.garlemex.newslibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.newslibrary.rss.SaxFeedParser;
import com.garlemex.newslibrary.utils.DatabaseUtils;

import java.util.ArrayList;

public class RssService extends Service
{
	public static final String FEED_RSS_NAME = "FEED_RSS_NAME";
	public static final String FEED_RSS_URL = "FEED_RSS_URL";
	private FeedRssDownloaderTask feedRssDownloader;

	public static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_DOWNLOAD_RESULT = 3;

	/**
	 * Bundle key of the result code sent to clients: 0 after a stored download, -1 after a
	 * failure.
	 */
	public static final String DOWNLOAD_RESULT = "DOWNLOAD_RESULT";

	private ArrayList<Messenger> mClients = new ArrayList<Messenger>();
	private final Messenger mMessenger = new Messenger(
			new IncomingHandler());

	@Override
	public void onStart(Intent intent, final int startId)
	{
		synchronized (this)
		{
			Log.d("RssService", "service started");
			feedRssDownloader = new FeedRssDownloaderTask();			
			feedRssDownloader.execute(intent.getStringExtra(FEED_RSS_NAME), intent.getStringExtra(FEED_RSS_URL));
			// Setting the listener after execute still takes effect, since onPostExecute is posted
			// to the main thread, which is busy running this method.
			feedRssDownloader.setDownloaderListener(new DownloaderListener()
			{				
				@Override
				public void onDownloadCompleted(Boolean result)
				{
					// stopSelf with a start id only stops the service if no later start request
					// has arrived, so finishing this download does not end the service while a
					// newer request is pending.
					stopSelf(startId);
				}
			});
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		// a sticky restart after the process was killed brings no feed to download
		if (intent == null)
		{
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		synchronized (this)
		{
			Log.d("RssService", "service started");
			feedRssDownloader = new FeedRssDownloaderTask();			
			feedRssDownloader.execute(intent.getStringExtra(FEED_RSS_NAME), intent.getStringExtra(FEED_RSS_URL));
			feedRssDownloader.setDownloaderListener(new DownloaderListener()
			{				
				@Override
				public void onDownloadCompleted(Boolean result)
				{
					stopSelf(startId);
				}
			});
		}
		// A sticky restart redelivers a null intent, which the check above handles.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return mMessenger.getBinder();
	}

	public static interface DownloaderListener
	{
		public void onDownloadCompleted(Boolean b);
	}

	private class FeedRssDownloaderTask extends
			AsyncTask<String, Void, Boolean>
	{
		private DownloaderListener listener;
		
		@Override
		protected Boolean doInBackground(String... params)
		{
			Log.d("RssService", "doInBackground");
			String feedName = params[0];
			String feedURL = params[1];

			if (feedURL != null)
			{
				Log.d("RssService", "feedURL != null");
				try
				{
					
					SaxFeedParser parser;
					try
					{
						// A feedURL that parses as an int is taken as a raw resource id and read
						// from the app's resources; any other string fails parseInt and is opened
						// as a URL.
						int id = Integer.parseInt(feedURL);
						parser = new SaxFeedParser(getResources().openRawResource(id));
					} catch (NumberFormatException e) 
					{	
						parser = new SaxFeedParser(feedURL);
					}
					
					ArrayList<RssNews> feedRss = parser.parse();
					
					Log.d("RssService", "trovati n feed: " + feedRss.size());
					for (RssNews news : feedRss)
					{

						// Items are inserted one at a time, so an exception part way through
						// leaves the earlier rows stored and reports failure.
						getContentResolver().insert(
								DatabaseUtils.getFeedRssContentUri(
										getApplicationContext(), feedName), DatabaseUtils
										.rssNews2ContentValues(news));

						
					}

					sendMessageToUI(0, feedName); // success
				
					return true;

				} 
				catch (Exception e)
				{
					Log.e(FeedRssDownloaderTask.class.getName(), e.getMessage(), e);
				} 
			}

			// Reached when no URL extra was given or when any step above threw.
			sendMessageToUI(-1, feedName);	// error
		
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (listener != null)
				listener.onDownloadCompleted(result);
		}
		
		public void setDownloaderListener(DownloaderListener listener)
		{
			this.listener = listener;
		}
	}

	class IncomingHandler extends Handler
	{ // Handler of incoming messages from clients.
		@Override
		public void handleMessage(Message msg)
		{
			// Same lock as sendMessageToUI, which walks mClients from the download thread.
			synchronized (RssService.this)
			{
				switch (msg.what)
				{
					case MSG_REGISTER_CLIENT:
						mClients.add(msg.replyTo);
						break;
					case MSG_UNREGISTER_CLIENT:
						mClients.remove(msg.replyTo);
						break;
					default:
						super.handleMessage(msg);
				}
			}
		}
	}

	private void sendMessageToUI(int result, String feedName)
	{
		synchronized (this)
		{
			for (int i = mClients.size() - 1; i >= 0; i--)
			{
				try
				{
					Bundle b = new Bundle();
					b.putString(FEED_RSS_NAME, feedName);
					b.putInt(DOWNLOAD_RESULT, result);
					Message msg = Message.obtain(null, MSG_DOWNLOAD_RESULT);
					msg.setData(b);
					mClients.get(i).send(msg);

				} catch (RemoteException e)
				{
					// The client is dead. Remove it from the list; we are going
					// through the list from back to front so this is safe to do
					// inside the loop.
					mClients.remove(i);
				}
			}
		}
	}
}
