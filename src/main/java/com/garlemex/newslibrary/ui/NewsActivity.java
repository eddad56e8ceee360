/*
 * Entry screen that lists news sources. onCreate seeds the news database when it is empty and then
 * finds the list fragment from the layout. It routes a selection to FeedRssActivity with the
 * source's name, source and URL, and sets up the action bar, analytics and ads. The options menu
 * shows an about dialog. It also offers a confirmed restore that deletes every news row and seeds
 * the defaults again. createIntent gives other screens a way back to this activity.
 */
package com.garlemex.newslibrary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.ads.AdMobHelper;
import com.garlemex.analytics.GoogleAnalyticsHelper;
import com.garlemex.compatibility.v4.ActionBarHelper;
import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.utils.DatabaseUtils;
import com.garlemex.ui.actionbar.ActionBar;

public class NewsActivity extends FragmentActivity{

	NewsListFragment newsListFragment;		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list fragment is declared in this layout, so findFragmentById further down only
		// works after this call.
		setContentView(R.layout.news_layout);

		// Seeding runs only while the table has no rows, so later launches keep the user's current
		// list.
		if (DatabaseUtils.getNewsDBSize(this) <= 0)
			DatabaseUtils.populateNewsDB(this);

		newsListFragment = (NewsListFragment) getSupportFragmentManager().findFragmentById(R.id.newsList);

		newsListFragment.setOnNewsSelectedListener(new NewsListFragment.OnNewsSelectedListener() {
			@Override
			public void onFeedSelected(NewsListFragment.News news) {
				GoogleAnalyticsHelper.trackEvent("News", "onFeedSelected", news.getName());		
								
				Intent intent = new Intent(NewsActivity.this, FeedRssActivity.class);
				intent.putExtra(FeedRssActivity.NAME, news.getName());
				// The source, not the name, becomes the title extra of the feed screen.
				intent.putExtra(FeedRssActivity.TITLE, news.getSource());
				intent.putExtra(FeedRssActivity.URL, news.getUrl());
				startActivity(intent);	
			}

		});

		//Actionbar
		if (getResources().getBoolean(R.bool.has_actionbar)){
			ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
			actionBar.setHomeLogo(R.drawable.actionbar_compat_logo);					
		}
		else{
			ActionBarHelper actionBarHelper = new ActionBarHelper(this);
			actionBarHelper.setTitle("");
		}		

		//Analytics and ads
		GoogleAnalyticsHelper.init(this);
		GoogleAnalyticsHelper.trackPageView(getClass().getSimpleName());
		AdMobHelper.showAd(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.news_menu, menu);	
		return true;
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		if (item.getItemId() == R.id.aboutButton) {
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.about,(ViewGroup)findViewById(R.id.about_dialog));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(layout);			
			AlertDialog d = builder.create();
			d.setTitle(R.string.app_name);
			d.setIcon(R.drawable.garlemex);	
			d.show();
			result = true;
		}
		else if (item.getItemId() == R.id.restoreNewsList){
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage(getString(R.string.accept_restore_db));
			alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A null selection deletes every row, and the populate call then restores the
					// default list.
					getContentResolver().delete(DatabaseUtils.getNewsContentUri(getApplicationContext()), null, null);
					DatabaseUtils.populateNewsDB(NewsActivity.this);			
				}
			});
			alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					//do nothing			  
				}
			});
			alertbox.show();
			result = true;
		}
		else{
			// Any other item is left to the superclass, whose result is returned.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, NewsActivity.class);
		// If this activity is already in the task, CLEAR_TOP finishes the activities above it so
		// the user returns to the existing list.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return i;
	}
}
