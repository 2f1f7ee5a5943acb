/*
 * Plain holder for one event's name, URL and date, with month, day and year kept as the separate
 * strings parsed from the feed.
 */
package com.ixlavan.lakemartinvoice;

public class EventItems 
{
	public String eventName;
	public String eventMonth;
	public String eventDay;
	public String eventYear;
	public String eventURL;
	
	public EventItems()
	{
		
	}
	
	public EventItems(String eventName, String eventMonth, String eventDay, String eventYear, String eventURL)
	{
		this.eventName = eventName;
		this.eventMonth = eventMonth;
		this.eventDay = eventDay;
		this.eventYear = eventYear;
		this.eventURL = eventURL;
	}
}
