/*
 * Shows one RSS news item, with its title, its date and its HTML description in a WebView, and
 * lets the host star, unstar or share it. Both onCreateView and setRssNews call updateView, which
 * fills the widgets only once the news item and the inflated view both exist, so the two calls may
 * come in either order. performPref flips the starred flag, writes the whole item back through the
 * content resolver and reports the new state. getCurrentNewsId, performPref and performShare
 * expect setRssNews to have been called first.
 */
package com.garlemex.newslibrary.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.analytics.GoogleAnalyticsHelper;
import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.newslibrary.utils.DatabaseUtils;

public class FeedRssInfoFragment extends Fragment {

	/**
	 * This stays null until onCreateView inflates the layout, and updateView checks for that.
	 */
	View view;
	private RssNews currentNews;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		view = inflater.inflate(R.layout.feed_rss_info, container, false);
		updateView();
		return view;						
	}
	
	public void setRssNews(RssNews news){
		currentNews = news;
		updateView();
	}
	
	public int getCurrentNewsId(){
		return currentNews.getId();
	}
	
	public boolean performPref(){
		//Toggle state
		currentNews.setIsStarred(!currentNews.getIsStarred());
		// The row URI is the feed's content URI for this news name with the item id appended, and
		// every field of the item is written, not only the star flag.
		getActivity().getContentResolver().update(
				Uri.withAppendedPath(DatabaseUtils.getFeedRssContentUri(getActivity(), currentNews.getNewsName()), currentNews.getIdString()), 
				DatabaseUtils.rssNews2ContentValues(currentNews), 
				null, 
				null);	
		
		if (currentNews.getIsStarred())
			Toast.makeText(getActivity(), getString(R.string.news_starred), Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getActivity(), getString(R.string.news_unstarred), Toast.LENGTH_SHORT).show();
		
		// Returns the flag after the toggle, so a call on an unstarred item returns true.
		return currentNews.getIsStarred();
	}
	
	public void performShare(){
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_TITLE, currentNews.getTitle());
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, currentNews.getTitle());
		String body = currentNews.getDescription();
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		getActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
	}
	
	private void updateView(){
		if (currentNews != null){
			if (view != null){
				((TextView) view.findViewById(R.id.feedRss_info_title)).setText(currentNews.getTitle());
				((TextView) view.findViewById(R.id.feedRss_info_date)).setText(currentNews.getDate());
				WebView web = (WebView) view.findViewById(R.id.feedRss_info_description);
				// With a null base URL, the description string is rendered as HTML, not shown as
				// plain text.
				web.loadDataWithBaseURL(null, currentNews.getDescription(), "text/html", "UTF-8", null);
				// The listener is installed again on each update and reads currentNews when
				// clicked, so after a later setRssNews the title opens the newest item's link.
				view.findViewById(R.id.feedRss_info_title_layout).setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						GoogleAnalyticsHelper.trackEvent("News", "FeedRssInfoFragment.updateView", "Open news on browser");
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse(currentNews.getLink()));
						startActivity(browserIntent);						
					}
				});
			}
		}
	}	
}
