/*
 * Runs a feed server for the activity tests and drives RssService by hand. The server's /feed
 * handler builds the RSS document from the current titles on every request. The constructor
 * registers the service's binder so that the app's bindService reaches this instance. download
 * then replays the start request the app recorded, and waitUntil pumps the main looper until the
 * screen settles. Build it before opening an activity and stop it afterwards.
 */
package com.garlemex.newslibrary.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garlemex.newslibrary.R;
import com.garlemex.newslibrary.service.RssService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Test helper: serves a feed on this machine and plays the system's part for RssService, which
 * Robolectric neither starts nor binds by itself.
 */
class FeedServer {
	final HttpServer server;
	/**
	 * volatile because the server's handler thread reads this array while the test thread replaces
	 * it.
	 */
	volatile String[] titles = { "First", "Second" };
	final ServiceController<RssService> service = Robolectric.buildService(RssService.class).create();
	final Application app = RuntimeEnvironment.getApplication();

	FeedServer() throws Exception {
		// Port 0 lets the system choose a free port; url() reads the chosen one back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/feed", exchange -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><title>Feed</title>");
			// Each title becomes one item whose link is example.com/ followed by the title; titles
			// are written into the XML as they are.
			for (String title : titles)
				xml.append("<item><title>").append(title).append("</title><link>http://example.com/")
						.append(title).append("</link><description>About ").append(title)
						.append("</description><pubDate>Sun, 01 Jun 2025</pubDate></item>");
			byte[] body = xml.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Without this registration the app's bind to RssService would not connect to the created
		// service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RssService.class),
				service.get().onBind(null));
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
	}

	/** Runs the download that the app asked for and waits until the list shows expectedRows. */
	void download(Activity activity, int expectedRows) {
		Intent intent = shadowOf(app).getNextStartedService();
		// the bind is recorded as a start too
		while (!intent.hasExtra(RssService.FEED_RSS_NAME))
			intent = shadowOf(app).getNextStartedService();
		service.get().onStartCommand(intent, 0, 1);
		// Requiring the progress bar to be gone as well as the row count stops a 0-row wait from
		// passing before the load has finished.
		waitUntil(() -> list(activity).getCount() == expectedRows
				&& activity.findViewById(R.id.empty_layout_progress_bar).getVisibility() == View.GONE);
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.feedRss).findViewById(android.R.id.list);
	}

	static void waitUntil(BooleanSupplier condition) {
		// Each round idles the main looper and then sleeps 20 ms so server and database threads
		// can progress, giving up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	void stop() {
		server.stop(0);
	}
}
