/*
 * Carries one feed item between the RSS handler that fills it, DatabaseUtils which turns it into
 * provider values, and the feed list which rebuilds it from a cursor row and hands it on. As a
 * Parcelable it can travel in an Intent or Bundle, rebuilt through CREATOR.
 */
package com.garlemex.newslibrary.rss;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a feed. The id is the stored row's id, -1 until the item is stored.
 */
public class RssNews implements Parcelable
{
	private int id = -1;
	private String newsName;
	/**
	 * Text fields start as "", so an item whose feed omits a tag keeps an empty string rather than
	 * null; newsName alone starts as null.
	 */
	private String title = "";
	private String link = "";
	private String description = "";
	private String date = "";
	private boolean isStarred;
	private boolean isRead;

	public RssNews()
	{
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getIdString()
	{
		return String.valueOf(id);
	}

	public String getNewsName()
	{
		return newsName;
	}

	public void setNewsName(String newsName)
	{
		this.newsName = newsName;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public boolean getIsStarred()
	{
		return isStarred;
	}

	public void setIsStarred(boolean isStarred)
	{
		this.isStarred = isStarred;
	}

	public void setIsRead(boolean isRead)
	{
		this.isRead = isRead;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// createFromParcel reads back in exactly this order, so adding, removing or moving a field
		// means changing both methods together.
		dest.writeInt(id);
		dest.writeString(newsName);
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(description);
		dest.writeString(date);
		// Booleans travel as ints: 1 for true, 0 for false, and any non-zero int reads back as
		// true.
		dest.writeInt(isStarred ? 1 : 0);
		dest.writeInt(isRead ? 1 : 0);
	}

	public static final Parcelable.Creator<RssNews> CREATOR = new Parcelable.Creator<RssNews>()
	{
		@Override
		public RssNews createFromParcel(Parcel in)
		{
			// Fields are assigned directly rather than through the setters, in the order
			// writeToParcel wrote them.
			RssNews news = new RssNews();
			news.id = in.readInt();
			news.newsName = in.readString();
			news.title = in.readString();
			news.link = in.readString();
			news.description = in.readString();
			news.date = in.readString();
			news.isStarred = in.readInt() != 0;
			news.isRead = in.readInt() != 0;
			return news;
		}

		@Override
		public RssNews[] newArray(int size)
		{
			return new RssNews[size];
		}
	};
}
