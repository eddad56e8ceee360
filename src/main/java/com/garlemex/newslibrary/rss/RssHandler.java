package com.garlemex.newslibrary.rss;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the title, link, description and pubDate of each RSS item, in document order.
 */
public class RssHandler extends DefaultHandler
{
	private final ArrayList<RssNews> messages = new ArrayList<RssNews>();
	private final StringBuilder text = new StringBuilder();
	private RssNews currentNews;

	public ArrayList<RssNews> getMessages()
	{
		return messages;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		text.setLength(0);
		if (SaxFeedParser.ITEM.equalsIgnoreCase(name(localName, qName)))
			currentNews = new RssNews();
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// a text node may arrive in several chunks
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (currentNews == null)
			return;
		String name = name(localName, qName);
		String value = text.toString().trim();
		if (SaxFeedParser.TITLE.equalsIgnoreCase(name))
			currentNews.setTitle(value);
		else if (SaxFeedParser.LINK.equalsIgnoreCase(name))
			currentNews.setLink(value);
		else if (SaxFeedParser.DESCRIPTION.equalsIgnoreCase(name))
			currentNews.setDescription(value);
		else if (SaxFeedParser.PUB_DATE.equalsIgnoreCase(name))
			currentNews.setDate(value);
		else if (SaxFeedParser.ITEM.equalsIgnoreCase(name))
		{
			messages.add(currentNews);
			currentNews = null;
		}
		text.setLength(0);
	}

	// without namespace support the parser gives the name as qName only
	private static String name(String localName, String qName)
	{
		return localName == null || localName.length() == 0 ? qName : localName;
	}
}
