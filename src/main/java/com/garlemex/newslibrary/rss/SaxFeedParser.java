/*
 * Reads an RSS document from a URL or from a given stream and returns the news items that
 * RssHandler collects while a SAX parser walks it. The constructor fixes the source: the stream
 * constructor stores the marker string "inputStream" in feedUrl, and getInputStream checks for
 * that marker before it opens a URL connection. parse() turns off external entity resolution where
 * the parser allows it. It then peeks at the bytes before the first '>' to choose UTF-8 or
 * ISO-8859-1, rewinds, parses and closes the stream. Every checked failure reaches the caller as a
 * RuntimeException.
 */
package com.garlemex.newslibrary.rss;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SaxFeedParser
{
	/**
	 * Element names of the RSS format, package-private so other classes of this package can
	 * compare against them; none is read in this class.
	 */
	static final String AUTHOR = "author";
	static final String CATEGORY = "category";
	static final String CLOUD = "cloud";
	static final String COMMENTS = "comments";
	static final String COPYRIGHT = "copyright";
	static final String DESCRIPTION = "description";
	static final String DOCS = "docs";
	static final String ENCLOSURE = "enclosure";
	static final String GENERATOR = "generator";
	static final String GUID = "guid";
	static final String IMAGE = "image";
	static final String ITEM = "item";
	static final String LANGUAGE = "language";
	static final String LASTBUILDDATE = "lastBuildDate";
	static final String LINK = "link";
	static final String MANAGINGEDITOR = "managingEditor";
	static final String PUB_DATE = "pubDate";
	static final String RATING = "rating";
	static final String SKIPDAYS = "skipDays";
	static final String SKIPHOURS = "skipHours";
	static final String SOURCE = "source";
	static final String TEXTINPUT = "textInput";
	static final String TITLE = "title";
	static final String TTL = "ttl";
	static final String URL = "url";
	static final String WEBMASTER = "webMaster";


	/**
	 * Either a URL to open or the marker "inputStream", which routes getInputStream to the stored
	 * stream.
	 */
	final String feedUrl;
	/**
	 * Set only by the stream constructor; stays null when a URL is given.
	 */
	InputStream is;

	public SaxFeedParser(String feedUrl)
	{
		this.feedUrl = feedUrl;
	}

	public SaxFeedParser(InputStream is)
	{
		this.feedUrl = "inputStream";
		this.is = is;
	}


	protected InputStream getInputStream()
	{
		try
		{
			if (feedUrl.equals("inputStream"))
				return is;
			else
			{
				URL url = new URL(feedUrl);
				// Each call opens a new connection, so parse() fetches the URL again every time it
				// runs.
				return url.openConnection().getInputStream();
			}
		}
		catch (MalformedURLException e)
		{
			throw new RuntimeException(e);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public ArrayList<RssNews> parse()
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try
		{
			SAXParser parser = factory.newSAXParser();
			try
			{
				// do not resolve external entities of the feed
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// A parser without these features only logs a warning, and the parse still goes
				// ahead.
				Log.w("Parser", "external entities could not be disabled", e);
			}
			RssHandler handler = new RssHandler();
			// The buffer wrapper supplies the mark and reset that the encoding check below relies
			// on, whatever the source stream supports.
			InputStream is = new BufferedInputStream(this.getInputStream());
			InputSource inputSource = new InputSource(is);

			try
			{
				// read the stream up to the first '>' to detect the encoding
				StringBuffer buffer = new StringBuffer();
				// These bytes come from the same stream the parser reads, so it is rewound to
				// its start before parsing.
				is.mark(Integer.MAX_VALUE);
				int c = is.read();
				// Each byte is cast to a char on its own, which is enough to find the ASCII text
				// of an XML declaration; the '>' itself is not kept.
				while (c != -1 && c != '>')
				{
					buffer.append((char) c);
					c = is.read();
				}
				is.reset();
				String strLine = buffer.toString();

				Log.d("Parser",  "First Line: " + strLine);
				// The match ignores case. For example, encoding="iso-8859-1" selects ISO-8859-1,
				// while no declaration at all falls back to UTF-8.
				if( strLine.toUpperCase(Locale.US).contains("UTF-8"))
					inputSource.setEncoding("UTF-8");
				else if ( strLine.toUpperCase(Locale.US).contains("ISO-8859-1"))
					inputSource.setEncoding("ISO-8859-1");
				else
					inputSource.setEncoding("UTF-8");
			}
			catch (Exception e) {
				// The exception is rethrown right away, so a failure while peeking ends parse()
				// before any parsing happens.
				inputSource.setEncoding("ISO-8859-1");
				throw new RuntimeException(e);
			}

			try
			{
				parser.parse(inputSource, handler);
			}
			finally
			{
				// the network or resource stream is closed after each parse
				is.close();
			}
			// The list holds whatever items the handler gathered during the parse.
			return handler.getMessages();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
