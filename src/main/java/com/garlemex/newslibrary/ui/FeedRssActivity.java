/*
 * Shows the news list of one feed. On dual-pane layouts the selected news appears in a detail pane
 * beside the list, and on one-pane layouts a selection opens FeedRssInfoActivity instead. onCreate
 * wires FeedRssFragment's callbacks: selections go to onFeedSelected, and download start and end
 * show progress either on the custom action bar or on the refresh menu item through isRefreshing
 * and updateRefreshState. The selected news and its index survive recreation through the saved
 * bundle. When the selection or its star changes, invalidateOptionsMenu rebuilds the menu from
 * getMenuId.
 */
package com.garlemex.newslibrary.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garlemex.ads.AdMobHelper;
import com.garlemex.analytics.GoogleAnalyticsHelper;
import com.garlemex.compatibility.v4.ActionBarHelper;
import com.garlemex.compatibility.v4.ActivityHelper;
import com.garlemex.compatibility.v4.MenuItemHelper;
import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.newslibrary.utils.DatabaseUtils;
import com.garlemex.ui.actionbar.ActionBar;

public class FeedRssActivity extends FragmentActivity
{
	boolean isRefreshing;
	boolean isDualPane = false;
	boolean hasActionbar = false;
	/**
	 * True for the feed named "starred": it gets no refresh action and uses the star menu set.
	 */
	boolean isStar = false;
	FeedRssFragment feedRssFragment = null;
	/**
	 * Detail pane fragment; it is created only in dual-pane mode, so it stays null on one-pane
	 * screens.
	 */
	FeedRssInfoFragment feedRssInfoFragment = null;
	String feedName = null;
	public static final String TITLE = "FEED_RSS_TITLE";
	public static final String NAME = "FEED_RSS_NAME";
	public static final String URL = "FEED_RSS_URL";
	
	RssNews currentNews = null;
	private static final String CURRENT_NEWS = "current_news";
	private static final String CURRENT_INDEX = "current_index";
	/**
	 * Position of the selected news in the list; -1 means nothing is selected and is the value
	 * restoreInstanceState checks.
	 */
	int currentIndex = -1;
	int lastNewsId = -1;
	
	/**
	 * Wraps the refresh menu item when there is no custom action bar; it stays null otherwise,
	 * which turns updateRefreshState into a no-op.
	 */
	MenuItemHelper refreshItem = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_rss_layout);
		
		
		isRefreshing = false;
		isDualPane = getResources().getBoolean(R.bool.has_two_panes);
		hasActionbar = getResources().getBoolean(R.bool.has_actionbar);
		feedName = this.getIntent().getStringExtra(NAME);
		// The intent must carry the NAME extra, since equals is called on it.
		isStar =  feedName.equals("starred");
			
		feedRssFragment = (FeedRssFragment) getSupportFragmentManager()
				.findFragmentById(R.id.feedRss);
		
		feedRssFragment.setOnFeedSelectedListener(
				new FeedRssFragment.OnFeedSelectedListener()
		{
			
			@Override
			public void onFeedSelected(RssNews news, int index)
			{
				FeedRssActivity.this.onFeedSelected(news, index);	
			}
				
		});
		
		
		feedRssFragment
		.setOnDownloadCompletedListener(new FeedRssFragment.OnDownloadListener()
		{	
			@Override
			public void onDownloadStarted()
			{
				
				if( hasActionbar)
				{
					ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
					actionBar.setProgressBarVisibility(View.VISIBLE);
				}
				else
				{
					// Without the custom action bar the spinner lives in the refresh menu item,
					// driven by this flag.
					FeedRssActivity.this.isRefreshing = true;
					updateRefreshState();
				}
				
			}
			
			@Override
			public void onDownloadCompleted(int result)
			{
				if( hasActionbar)
				{
					ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
					actionBar.setProgressBarVisibility(View.GONE);

				}
				else
				{
					FeedRssActivity.this.isRefreshing = false;
					updateRefreshState();
				}
					
			}
		});
		
		feedRssFragment.setDataValue(feedName, this.getIntent().getStringExtra(URL));
		
		feedRssFragment.setSelectable(isDualPane);
		
		if (currentIndex >= 0 && isDualPane)
		{
			feedRssFragment.setSelection(currentIndex);
		}
		
		// Runs after the fragment has its listeners and data, because in dual-pane mode it
		// reselects the saved row and reopens its detail.
		restoreInstanceState(savedInstanceState);

		
		if( this.hasActionbar )
		{
			ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
	
			actionBar.setHomeAction(new ActionBar.IntentAction(this,
					NewsActivity.createIntent(this), R.drawable.ic_title_home));
			
			actionBar.setTitle(this.getIntent().getStringExtra(TITLE));

			if (!isStar)
			{
				actionBar.addAction(new ActionBar.Action()
				{
					
					@Override
					public void performAction(View view)
					{
						feedRssFragment.refreshData();
					}
					
					@Override
					public int getDrawable()
					{
						return R.drawable.ic_title_refresh;
					}
				});
			}
		}
		else{
			ActionBarHelper actionBar = new ActionBarHelper(this);
			actionBar.setTitle(this.getIntent().getStringExtra(TITLE));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		GoogleAnalyticsHelper.trackPageView(this.getClass().getSimpleName());
		AdMobHelper.showAd(this);
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(getMenuId(), menu);
	    MenuItem item = menu.findItem(R.id.refresh);
	    if( item != null && !this.hasActionbar)
	    	refreshItem = new MenuItemHelper(item);
	    
	    updateRefreshState();
	    return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		menu.clear();
		inflater.inflate(getMenuId(), menu);
		MenuItem item = menu.findItem(R.id.refresh);
		// The menu is cleared and inflated again on each prepare so that a changed getMenuId
		// result shows; the helper is pointed at the new refresh item because the old one is gone.
		if( item != null && !this.hasActionbar)
			refreshItem.setMenuItem(item);
		
		updateRefreshState();
	       
	    return true;
	 
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true; 
		
		if (item.getItemId() == R.id.clearList)
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
	        // set the message to display
	        alertbox.setMessage(getString(R.string.accept_clear_list));

	        // add a positive button to the alert box and assign a click listener
	        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

	            // click listener on the alert box
	            public void onClick(DialogInterface dialog, int which) {
	            	// Deletes this feed's rows through its content URI with no selection.
	            	getContentResolver().delete(DatabaseUtils.getFeedRssContentUri(
							FeedRssActivity.this.getApplicationContext(), feedName),
							null, null);	
	            }
	        });
	        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

	            // click listener on the alert box
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });
	 
	      alertbox.show();
		}
		else if ( item.getItemId() == R.id.refresh)
		{
			feedRssFragment.refreshData();
		}
		else if ( item.getItemId() == R.id.star)
		{
			// performPref returns the new starred state, which getMenuId reads; rebuilding the
			// menu then swaps the starred and unstarred variants.
			if( feedRssInfoFragment != null)
				currentNews.setIsStarred(feedRssInfoFragment.performPref());
			
			
			
			new ActivityHelper(this).invalidateOptionsMenu();

		}
		else if ( item.getItemId() == R.id.share)
		{
			if( feedRssInfoFragment != null)
				feedRssInfoFragment.performShare();
		}
		else if (item.getItemId() == android.R.id.home)
		{
    		Intent intent = NewsActivity.createIntent(this);
    		startActivity(intent);
        }
		else
			handled = super.onOptionsItemSelected(item);
		
      
      return handled;
	}

	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		restoreInstanceState(savedInstanceState);
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState)
	{
		outState.putParcelable(CURRENT_NEWS, currentNews);
		outState.putInt(CURRENT_INDEX, currentIndex);
		super.onSaveInstanceState(outState);
	}
    

	private int getMenuId()
	{
		// Three things decide the choice. For example, a normal feed with a detail pane showing a
		// starred news gives rss_menu_twopanes_starred, while a screen with no detail fragment or
		// no selected news gets the one-pane menu of its family.
		return isStar ? feedRssInfoFragment == null ? R.menu.rss_star_menu_onepane : 
								currentNews == null ? R.menu.rss_star_menu_onepane :
									currentNews.getIsStarred() ? R.menu.rss_star_menu_twopanes_starred :
										R.menu.rss_star_menu_twopanes_unstarred : 
						feedRssInfoFragment == null ? R.menu.rss_menu_onepane : 
								currentNews == null ? R.menu.rss_menu_onepane :
									currentNews.getIsStarred() ? R.menu.rss_menu_twopanes_starred :
										R.menu.rss_menu_twopanes_unstarred;
	}
	
	/**
	 * In dual-pane mode the news that was showing is marked read when another one is picked, and a
	 * new detail fragment is committed only when the shown id differs. In one-pane mode the picked
	 * news is marked read at once and opened in FeedRssInfoActivity.
	 */
	private void onFeedSelected(RssNews news, int index)
	{
		currentIndex = index;
		if (isDualPane)
		{
			if (currentNews != null && currentNews.getId() > 0)
			{
				currentNews.setIsRead(true);
				DatabaseUtils.markItemRead(this, feedName, currentNews.getIdString()); 
			}
			
			currentNews = news;							

			if (feedRssInfoFragment == null
					|| feedRssInfoFragment.getCurrentNewsId() != news.getId())
			{
				feedRssInfoFragment = new FeedRssInfoFragment();
				feedRssInfoFragment.setRssNews(currentNews);
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.feedRssInfo, feedRssInfoFragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();

				
				// The detail container gets a white background once it shows a news item.
				findViewById(R.id.feedRssInfo).setBackgroundColor(
						Color.WHITE);
			}
			
			new ActivityHelper(this).invalidateOptionsMenu();
		}
		else
		{
			currentNews = news;
			DatabaseUtils.markItemRead(this, feedName, currentNews.getIdString()); 
			Intent intent = new Intent(this, FeedRssInfoActivity.class);
			intent.putExtra(FeedRssInfoActivity.FEED_RSS, news);
			startActivity(intent);
		}		
	}

	/**
	 * Called from both onCreate and onRestoreInstanceState. In dual-pane mode the second call
	 * finds the detail fragment already showing the same id, so it only marks that news read and
	 * refreshes the menu.
	 */
	private void restoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			currentIndex = savedInstanceState
					.getInt(CURRENT_INDEX);
			
			if( currentIndex != -1)
			{
				currentNews = savedInstanceState
					.getParcelable(CURRENT_NEWS);
				
				if (isDualPane)
				{
					feedRssFragment.setSelection(currentIndex);
					onFeedSelected(currentNews,
							currentIndex);
					findViewById(R.id.feedRssInfo).setBackgroundColor(
							Color.WHITE);
				}
				
			}
			else currentNews = null;
		}
	}
	
	private void updateRefreshState()
	{
		// Null before the options menu exists, or when the custom action bar shows progress
		// instead.
		if( refreshItem == null)
			return;
		
		if( isRefreshing)
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		else
			refreshItem.setActionView(null);
	}

	
}
