/*
 * Resolves the app's launch intent, builds that activity through Robolectric's full lifecycle and
 * runs pending main-looper work. It then prints the action bar kind and title, each list row's
 * title and description, and the banner text. Qualifiers are applied before the activity is built,
 * so layout and resource selection follow them.
 */
package com.garlemex.motogpnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the launcher that the README's start command runs. It plays the system's part,
 * opening the manifest's launcher activity as a tap on the app's icon would, in Robolectric, and
 * prints what the screen shows. -Dqualifiers=large-port or large-land picks a tablet.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		String qualifiers = System.getProperty("qualifiers", "");
		// Qualifiers must be set before buildActivity, or the activity would load resources for
		// the default configuration.
		if (!qualifiers.isEmpty())
			RuntimeEnvironment.setQualifiers(qualifiers);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is found from the manifest's launch intent, so no activity class is
		// named here.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs tasks queued on the main looper, such as loader results, so the list has its rows
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + launcher.getSimpleName() + " (" + (qualifiers.isEmpty() ? "phone" : qualifiers) + ")");
		// With the app's custom bar present its views are read; otherwise the platform action bar
		// supplies the title.
		View customBar = activity.findViewById(R.id.actionbar);
		if (customBar != null)
			System.out.println("action bar: custom, title '" + text(customBar, R.id.actionbar_title)
					+ "', logo " + (customBar.findViewById(R.id.actionbar_home_logo).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		else
			System.out.println("action bar: platform, title '" + activity.getActionBar().getTitle() + "'");
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh row for each position.
			View row = adapter.getView(i, null, list);
			System.out.println("  " + text(row, R.id.news_row_title) + " - " + text(row, R.id.news_row_description));
		}
		System.out.println("banner: " + text(activity.getWindow().getDecorView(), R.id.banner_text));
	}

	private static String text(View parent, int id) {
		// Throws if the view lacks that id or it is not a TextView.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
