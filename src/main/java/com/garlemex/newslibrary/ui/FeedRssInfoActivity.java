/*
 * Shows one news item, passed as a parcelable extra, on one-pane layouts, and hands display,
 * sharing and star toggling to FeedRssInfoFragment. On dual-pane layouts it finishes at once,
 * because FeedRssActivity shows the detail in its own pane there. The news's starred flag picks
 * the options menu and the icon of the star action. After each toggle, updateStarredAction
 * rebuilds that action at position 0 of the custom action bar.
 */
package com.garlemex.newslibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garlemex.ads.AdMobHelper;
import com.garlemex.analytics.GoogleAnalyticsHelper;
import com.garlemex.compatibility.v4.ActionBarHelper;
import com.garlemex.compatibility.v4.ActivityHelper;
import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.rss.RssNews;
import com.garlemex.ui.actionbar.ActionBar;

public class FeedRssInfoActivity extends FragmentActivity
{
	FeedRssInfoFragment feedRssInfoFragment;
	public static final String FEED_RSS = "FEED_RSS";
	private RssNews currentNews;
	boolean hasActionbar = false;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		

		if (this.getResources().getBoolean(R.bool.has_two_panes))
		{
			// Nothing else is set up on this path, leaving currentNews and the fragment null.
			finish();
		}
		else
		{
			setContentView(R.layout.feed_rss_info_layout);
			

			hasActionbar = this.getResources().getBoolean(R.bool.has_actionbar);
			
			// The extra must be present, because its title and starred flag are read below and by
			// getMenuId.
			currentNews = this.getIntent().getParcelableExtra(
					FEED_RSS);
			feedRssInfoFragment = (FeedRssInfoFragment) getSupportFragmentManager()
					.findFragmentById(R.id.feedRssInfo);
			feedRssInfoFragment.setRssNews(currentNews);
			
			if( this.hasActionbar)
			{
				ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
				actionBar.setHomeAction(new ActionBar.IntentAction(this,
						NewsActivity.createIntent(this),
						R.drawable.ic_title_home));
				actionBar.setTitle(currentNews.getTitle());
				// The star action goes in before the share action, so it sits at index 0, where
				// updateStarredAction replaces it.
				updateStarredAction();
				
				actionBar.addAction(new ActionBar.Action()
				{
					@Override
					public int getDrawable()
					{
						return R.drawable.ic_title_share;
					}
		
					@Override
					public void performAction(View view)
					{
						feedRssInfoFragment.performShare();
					}
				});
			}
			else
			{
				ActionBarHelper actionBar = new ActionBarHelper(this);
				actionBar.setTitle(currentNews.getTitle());
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			
			GoogleAnalyticsHelper.trackPageView(this.getClass().getSimpleName());
			AdMobHelper.showAd(this);
		}		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(getMenuId(), menu);
	    return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		menu.clear();
		inflater.inflate(getMenuId(), menu);    
	    return true;
	 
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true; 
		
		if ( item.getItemId() == R.id.share)
		{
			feedRssInfoFragment.performShare();
		}
		else if ( item.getItemId() == R.id.star)
		{
			// The fragment toggles the star and returns the new state, and both the menu and the
			// action bar icon are rebuilt to match.
			currentNews.setIsStarred(feedRssInfoFragment.performPref());
			new ActivityHelper(this).invalidateOptionsMenu();
			updateStarredAction();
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
	
	private int getMenuId()
	{
		return currentNews.getIsStarred() ? R.menu.rss_info_menu_starred :
										R.menu.rss_info_menu_unstarred;
	}
	
	
	private void updateStarredAction()
	{
		if (hasActionbar)
		{
			ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
			
			// The old star action at index 0 is removed first; a NullPointerException from this
			// call is ignored, and the new action is still added.
			try
			{	actionBar.removeActionAt(0);
			}catch (NullPointerException e) {}
			
			actionBar.addAction(new ActionBar.Action()
			{

				@Override
				public int getDrawable()
				{
					return currentNews.getIsStarred() ? R.drawable.ic_title_star_on
							: R.drawable.ic_title_star_off;
				}

				@Override
				public void performAction(View view)
				{
					currentNews.setIsStarred(feedRssInfoFragment.performPref());
					// Replacing the action makes the bar pick up the icon for the new starred
					// state.
					updateStarredAction();
				}
			}, 0);
		}
	}
	
}
