/*
 * Shows a list of events dated on or after a browse date, which starts seven days before today and
 * moves a week at a time with the back and forward buttons. On creation two background tasks post
 * to a server. One sends an empty form and reads the reply; the other downloads the event feed,
 * parses it into six parallel string lists that share each index, and then asks the UI thread to
 * run sortEvents. sortEvents copies the events at or after the browse date into filtered lists,
 * builds EventItems from them and installs a new EventAdapter on the ListView. Tapping a row opens
 * EventDetails with that event's URL, and the banner returns to MainActivity.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class Events extends Activity
{
	EventAdapter adapter;
	/**
	 * Parallel lists filled by tryGetEvents; index i in events, eventURL, eventDate, eventMonth,
	 * eventDay and eventYear all describe the same record.
	 */
	ArrayList<String> events = new ArrayList<String>();
	ArrayList<String> eventURL = new ArrayList<String>();
	ArrayList<String> eventDate = new ArrayList<String>();
	ArrayList<String> eventMonth = new ArrayList<String>();
	ArrayList<String> eventDay = new ArrayList<String>();
	ArrayList<String> eventYear = new ArrayList<String>();
	/**
	 * Rebuilt on each sortEvents call; index j across the five filtered lists describes one shown
	 * event.
	 */
	ArrayList<String> filteredEventList = new ArrayList<String>();
	ArrayList<String> filteredEventMonth = new ArrayList<String>();
	ArrayList<String> filteredEventDay = new ArrayList<String>();
	ArrayList<String> filteredEventYear = new ArrayList<String>();
	ArrayList<String> filteredEventURL = new ArrayList<String>();
	int currentDay, currentMonth, currentYear;
	/**
	 * Start of the browsed week. browseMonth is Calendar's zero-based month, so sortEvents adds 1
	 * before comparing it with the feed's one-based month.
	 */
	int browseDay, browseMonth, browseYear;
	ListView list;
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.events_list);
	    
	    final TextView dateText = (TextView) findViewById(R.id.eventListDate);
	    final ImageButton mBack = (ImageButton) findViewById(R.id.eventListBack);
	    // Back starts disabled because the first browse week already begins a week before today;
	    // only the forward button turns it back on.
	    mBack.setEnabled(false);
	    mBack.setAlpha(.8f);
	    ImageButton mForward = (ImageButton) findViewById(R.id.eventListForward);
	    list = (ListView) findViewById(R.id.eventsListView);
	    ImageButton mBanner = (ImageButton) findViewById(R.id.eventListBanner);
	    mBanner.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View arg0) {
	        	// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the front
	        	// and finishes the activities above it, this one included.
	        	Intent intent = new Intent(getApplicationContext(), MainActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(intent);
	        }
	      });
	    
	    
	    
	    // cal keeps the moment of creation and is the lower bound the back button checks against.
	    final Calendar cal = Calendar.getInstance();
	    // "MMMM" formats the full month name in the default locale, so the header reads as the
	    // month name followed by the day number.
	    final SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
	    
	    currentDay = cal.get(Calendar.DAY_OF_MONTH);
	    currentMonth = cal.get(Calendar.MONTH);
	    currentYear = cal.get(Calendar.YEAR);
	    
	    // Browsing starts one week before today
	    final Calendar adjustedCalForBegOfWeek = Calendar.getInstance();
	    adjustedCalForBegOfWeek.add(Calendar.DAY_OF_MONTH, -7);
	    browseDay = adjustedCalForBegOfWeek.get(Calendar.DAY_OF_MONTH);
	    browseMonth = adjustedCalForBegOfWeek.get(Calendar.MONTH);
	    browseYear = adjustedCalForBegOfWeek.get(Calendar.YEAR);
	    
	    String month_name = month_date.format(adjustedCalForBegOfWeek.getTime());
	    dateText.setText(month_name + " " + adjustedCalForBegOfWeek.get(Calendar.DAY_OF_MONTH));
	    
	    
	    mBack.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View view) { 
	        	// Moves the shared calendar back a week and recomputes the browse fields before
	        	// refiltering; the header and the filter both read from this one calendar.
	        	adjustedCalForBegOfWeek.add(Calendar.DAY_OF_MONTH, -7);
	        	browseDay = adjustedCalForBegOfWeek.get(Calendar.DAY_OF_MONTH);
	    	    browseMonth = adjustedCalForBegOfWeek.get(Calendar.MONTH);
	    	    browseYear = adjustedCalForBegOfWeek.get(Calendar.YEAR);
	    	    SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
	    	    String month_name = month_date.format(adjustedCalForBegOfWeek.getTime());
	    	    dateText.setText(month_name + " " + adjustedCalForBegOfWeek.get(Calendar.DAY_OF_MONTH));
	    	    // Once the browse start falls before the creation moment, back is disabled. From
	    	    // the initial week, pressing forward then back lands seven days before cal again,
	    	    // so the button switches off there.
	    	    if (adjustedCalForBegOfWeek.before(cal))
				{
					mBack.setEnabled(false);
					mBack.setAlpha(.8f);
				}
	    	    if (adjustedCalForBegOfWeek.equals(cal))
				{
					mBack.setEnabled(false);
					mBack.setAlpha(.8f);
				}
	    	    sortEvents();
	        }
	      });
	    
	    mForward.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View view) { 
	        	// Forward has no upper limit, and any forward step leaves an earlier week to
	        	// return to, so back is re-enabled.
	        	adjustedCalForBegOfWeek.add(Calendar.DAY_OF_MONTH, 7);
	        	browseDay = adjustedCalForBegOfWeek.get(Calendar.DAY_OF_MONTH);
	    	    browseMonth = adjustedCalForBegOfWeek.get(Calendar.MONTH);
	    	    browseYear = adjustedCalForBegOfWeek.get(Calendar.YEAR);
	    	    SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
	    	    String month_name = month_date.format(adjustedCalForBegOfWeek.getTime());
	    	    dateText.setText(month_name + " " + adjustedCalForBegOfWeek.get(Calendar.DAY_OF_MONTH));
	    	    mBack.setEnabled(true);
				mBack.setAlpha(1f);
	    	    sortEvents();
	        }
	      });
	    

	    
	    // AsyncTask.execute runs tasks one at a time by default on current platform levels, so the
	    // event download starts after this request finishes.
	    sendUsage task2 = new sendUsage();
		task2.execute();
		
	    tryGetEvents task1 = new tryGetEvents();
	    task1.execute();
	  }
	  
	  /**
	   * The back key finishes the activity, and the event is still passed on to Activity's own
	   * handling.
	   */
	  public boolean onKeyDown(int keyCode, KeyEvent event) 
	    {
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	            finish();
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	  
	  /**
	   * Keeps an event when its date is on or after the browse start, by comparing year first,
	   * then month, then day. Example: in the browse year with browseMonth 4 (compared as 5) and
	   * browseDay 20, an event "6"/"1" is kept because 6 > 5. An event "5"/"20" is kept because 20
	   * <= 20. An event "5"/"19" is dropped.
	   */
	  private void sortEvents()
	  {
		  // Clearing first stops results from earlier browse weeks from piling up in the filtered
		  // lists.
		  filteredEventDay.clear();
  		  filteredEventList.clear();
  		  filteredEventMonth.clear();
  		  filteredEventYear.clear();
  		  filteredEventURL.clear();
		  // eventYear is the last list that the fetch thread adds an event to, so every list holds index i
		  for (int i = 0; i < eventYear.size(); i++)
		  {
			  // A later year is kept whatever its month and day.
			  if (browseYear < Integer.parseInt(eventYear.get(i)))
			  {
				  filteredEventList.add(events.get(i));
  				  filteredEventMonth.add(eventMonth.get(i));
  				  filteredEventDay.add(eventDay.get(i));
  				  filteredEventYear.add(eventYear.get(i));
  				  filteredEventURL.add(eventURL.get(i));
			  }
			  else if (browseYear == Integer.parseInt(eventYear.get(i)))
			  {
				  if (browseMonth + 1 < Integer.parseInt(eventMonth.get(i)))
  				  {
					  filteredEventList.add(events.get(i));
  					  filteredEventMonth.add(eventMonth.get(i));
  					  filteredEventDay.add(eventDay.get(i));
  					  filteredEventYear.add(eventYear.get(i));
  					  filteredEventURL.add(eventURL.get(i));
  				  }
				  else if (browseMonth + 1 == Integer.parseInt(eventMonth.get(i)))
				  {
					  if (browseDay <= Integer.parseInt(eventDay.get(i)))
					  {
						  filteredEventList.add(events.get(i));
						  filteredEventMonth.add(eventMonth.get(i));
						  filteredEventDay.add(eventDay.get(i));
						  filteredEventYear.add(eventYear.get(i));
						  filteredEventURL.add(eventURL.get(i));
					  }
				  }
			  }
			  
			  // The array is sized to the filtered count, so the adapter shows exactly those
			  // events in feed order.
			  EventItems[] event_data = new EventItems[filteredEventList.size()];
			    
				  for (int j = 0; j < filteredEventList.size(); j++)
				  {
					  
					  event_data[j] = new EventItems(filteredEventList.get(j), filteredEventMonth.get(j), filteredEventDay.get(j), filteredEventYear.get(j), filteredEventURL.get(j));
				  }
				  
				    // Passing this gives EventAdapter the Activity it needs to inflate rows.
				    adapter = new EventAdapter(this, R.layout.events_list_view, event_data);
				    
				   
				    
				    list.setAdapter(adapter);
				    list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				    @Override
		            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
		                    long arg3) {
		            	// The adapter's items are the EventItems built above, so the cast holds
		            	// and the URL belongs to the tapped filtered event.
		            	EventItems event = (EventItems) list.getItemAtPosition(position);
		            	Intent intent = new Intent(getApplicationContext(), EventDetails.class);
		            	intent.putExtra("url", event.eventURL);
				    	startActivity(intent);
		            }
				    });
		  }
	  }
	  /**
	   * Posts an empty form body with the page and device named in the query string, then reads
	   * the reply to its end.
	   */
	  private class sendUsage extends AsyncTask<String, Void, Void>
	    {
	    	@SuppressWarnings("deprecation")
			@Override
	    	protected Void doInBackground(String... urls)
	    	{
	    		OutputStreamWriter request = null;
	    		URL url = null;
	    		String parameters = "";
	    		String response = "";

	    		try
	    		{
	    			url = new URL("http://backend.example/lmv/demographic.cfm?page=Events&device=android");
	    			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    			// setDoOutput together with POST allows the empty body to be written;
	    			// getInputStream then sends the request and waits for the reply.
	    			conn.setDoOutput(true);
	    			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

	    			conn.setRequestMethod("POST");

	    			request = new OutputStreamWriter(conn.getOutputStream());
	    			request.write(parameters);
	    			request.flush();
	    			request.close();
	    			String line = "";
	    			InputStreamReader isr = new InputStreamReader(conn.getInputStream());
	    			BufferedReader reader = new BufferedReader(isr);
	    			StringBuilder sb = new StringBuilder();
	    			while ((line = reader.readLine()) != null)
	    			{
	    				sb.append(line + "\n");
	    			}
	    			response = sb.toString();
	    			isr.close();
	    			reader.close();
	    		}

	    		catch(IOException ex)
	    		{

	    		}
				return null;
	    	}
	    }
	    /**
	     * Downloads the event feed on a background thread, appends each valid record to the
	     * parallel lists, then hands sortEvents to the UI thread.
	     */
	    private class tryGetEvents extends AsyncTask<String, Void, Void>
	    {
	    	private Context mContext;

	    	@Override
	    	protected Void doInBackground(String... urls)
	    	{
	    		OutputStreamWriter request = null;
	    		URL url = null;
	    		String parameters = "";
	    		String response = "";

	    		try
	    		{
	    			url = new URL("http://backend.example/lmv/events.cfm");
	    			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    			conn.setDoOutput(true);
	    			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

	    			conn.setRequestMethod("POST");

	    			request = new OutputStreamWriter(conn.getOutputStream());
	    			request.write(parameters);
	    			request.flush();
	    			request.close();
	    			String line = "";
	    			InputStreamReader isr = new InputStreamReader(conn.getInputStream());
	    			BufferedReader reader = new BufferedReader(isr);
	    			StringBuilder sb = new StringBuilder();
	    			while ((line = reader.readLine()) != null)
	    			{
	    				sb.append(line + "\n");
	    			}
	    			response = sb.toString();

	    			// Records are separated by <br>, fields by ^; field 0 is the URL, 1 the name, 8 the date as M/D/Y
	    			List<String> responseList = new ArrayList<String>(Arrays.asList(response.split("\\s*<br>\\s*")));
	    			for (int i = 0; i < responseList.size(); i++)
	    			{
	    				// The caret is escaped because split takes a regular expression, in which
	    				// ^ is an anchor.
	    				List<String> tempArray = new ArrayList<String>(Arrays.asList(responseList.get(i).split("\\^")));
	    				// Records with fewer than nine fields have no date at index 8 and are
	    				// skipped.
	    				if (tempArray.size() < 9)
	    				{
	    					continue;
	    				}
	    				List<String> dateArray = new ArrayList<String> (Arrays.asList(tempArray.get(8).split("/")));
	    				// Dropping dates without three integer parts means sortEvents and
	    				// EventAdapter can call Integer.parseInt on these strings without a
	    				// NumberFormatException.
	    				if (dateArray.size() < 3 || !isNumber(dateArray.get(0)) || !isNumber(dateArray.get(1)) || !isNumber(dateArray.get(2)))
	    				{
	    					continue;
	    				}
	    				events.add(tempArray.get(1));
	    				eventURL.add(tempArray.get(0));
	    				eventDate.add(tempArray.get(8));
	    				eventMonth.add(dateArray.get(0));
	    				eventDay.add(dateArray.get(1));
	    				eventYear.add(dateArray.get(2));
	    			}

	    			isr.close();
	    			reader.close();
	    		}

	    		catch(IOException ex)
	    		{

	    		}

	    		// Placed after the catch so the list is refiltered whether or not the download
	    		// completed; the views may only be touched from the UI thread.
	    		runOnUiThread(new Runnable()
	            {
	                public void run()
	                {
	        		    sortEvents();
	                }
	            });
				return null;
	    	}

	    	/**
	    	 * True when Integer.parseInt accepts the whole string. A leading sign is allowed,
	    	 * while blanks, decimals and values outside int range are rejected.
	    	 */
	    	private boolean isNumber(String value)
	    	{
	    		try
	    		{
	    			Integer.parseInt(value);
	    			return true;
	    		}
	    		catch (NumberFormatException ex)
	    		{
	    			return false;
	    		}
	    	}
	    }   
}
