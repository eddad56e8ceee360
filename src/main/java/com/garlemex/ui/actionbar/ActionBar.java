/*
 * A horizontal bar view that inflates its own layout and shows either a home logo or a clickable
 * home button, never both. It also shows a title, a progress indicator and action buttons. Each
 * Action supplies a drawable resource and a click callback; addAction inflates an ImageButton for
 * it into the actions row at a given position. IntentAction starts an activity and shows a toast
 * when none can handle the intent.
 */
package com.garlemex.ui.actionbar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.commonslibrary.R;

/**
 * A title bar for devices without the platform's action bar: a home logo or home button, a title,
 * a progress indicator and a row of action buttons.
 */
public class ActionBar extends LinearLayout {

	private final ImageView homeLogo;
	private final ImageButton homeButton;
	private final TextView title;
	private final View progressBar;
	private final LinearLayout actions;

	/**
	 * The layout is inflated into this view, so the child lookups below only work after that call.
	 */
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.actionbar, this);
		homeLogo = (ImageView) findViewById(R.id.actionbar_home_logo);
		homeButton = (ImageButton) findViewById(R.id.actionbar_home_btn);
		title = (TextView) findViewById(R.id.actionbar_title);
		progressBar = findViewById(R.id.actionbar_progress);
		actions = (LinearLayout) findViewById(R.id.actionbar_actions);
	}

	/**
	 * The home button and logo share one slot: this shows the button and hides the logo, and
	 * setHomeLogo does the reverse.
	 */
	public void setHomeAction(final Action action) {
		homeButton.setImageResource(action.getDrawable());
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		homeButton.setVisibility(View.VISIBLE);
		homeLogo.setVisibility(View.GONE);
	}

	public void setHomeLogo(int resId) {
		homeLogo.setImageResource(resId);
		homeLogo.setVisibility(View.VISIBLE);
		homeButton.setVisibility(View.GONE);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setProgressBarVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	public void addAction(Action action) {
		// The current child count as index appends the new button after the existing actions.
		addAction(action, actions.getChildCount());
	}

	public void addAction(final Action action, int index) {
		// Inflating with the actions row as parent but without attaching gives the button that
		// row's layout params; addView then places it at index.
		ImageButton button = (ImageButton) LayoutInflater.from(getContext()).inflate(
				R.layout.actionbar_item, actions, false);
		button.setImageResource(action.getDrawable());
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				action.performAction(view);
			}
		});
		actions.addView(button, index);
	}

	/**
	 * Throws a NullPointerException when there is no action at that index.
	 */
	public void removeActionAt(int index) {
		actions.removeViewAt(index);
	}

	/**
	 * getDrawable returns a drawable resource id used as the button image; performAction receives
	 * the clicked view.
	 */
	public interface Action {
		int getDrawable();

		void performAction(View view);
	}

	/**
	 * Starts its intent; when no activity handles it, a toast says so.
	 */
	public static class IntentAction implements Action {
		private final Context context;
		private final Intent intent;
		private final int drawable;

		public IntentAction(Context context, Intent intent, int drawable) {
			this.context = context;
			this.intent = intent;
			this.drawable = drawable;
		}

		@Override
		public int getDrawable() {
			return drawable;
		}

		@Override
		public void performAction(View view) {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, R.string.actionbar_activity_not_found, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
