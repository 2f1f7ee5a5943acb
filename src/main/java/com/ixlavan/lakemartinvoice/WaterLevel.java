/*
 * Shows the lake's water level. On creation the activity prints today's date and starts two
 * background tasks. One posts an empty form to a usage page. The other posts to a level page,
 * splits the reply into "today^yesterday" entries and passes each parsed pair to the UI thread
 * through the depth and yesterdayDepth fields. Network errors are swallowed, so on failure the
 * level views keep their layout text.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WaterLevel extends Activity {
	
    /**
     * Written by the background parser and read later by UI-thread runnables; each runnable reads
     * the values current when it runs, so after several valid entries the last pair parsed is what
     * stays on screen.
     */
    float depth;
    float yesterdayDepth;
    
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_level);
               
		ImageButton mBanner = (ImageButton) findViewById(R.id.waterLevelBanner);
		TextView mWaterLevelDate = (TextView) findViewById(R.id.waterLevelDate);
		
		mBanner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the back stack
				// forward and closes the activities above it, rather than stacking a new copy.
				Intent intent = new Intent(getApplicationContext(), MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);	
			}
		});	
              
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero; the int addition runs before the string joins, so a
		// month index of 2 prints as "3".
		mWaterLevelDate.setText(calendar.get(Calendar.MONTH) + 1 + "." + calendar.get(Calendar.DAY_OF_MONTH) + "." + calendar.get(Calendar.YEAR));
		
		// Connect and parse depth information
		tryGetWaterLevel task = new tryGetWaterLevel();
		task.execute();
		
		// send usage statistics to the LMV website
		sendUsage sendStats = new sendUsage();
		sendStats.execute();		       
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event is still passed to the superclass after finish(), which also handles Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
    // send usage statistics
    private class sendUsage extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {    	
	        String data = "";
	        HttpURLConnection con;
			try {
				URL url = new URL("http://lakeapp.example/lmv/demographic.cfm?page=WaterLevel&device=android");
				con = (HttpURLConnection) url.openConnection();
				// setDoOutput lets the request carry a body, here the empty string in data.
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setRequestMethod("POST");
	
				OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
				try {
					wr.write( data );
					wr.flush();
					wr.close();
					// getInputStream sends the request and waits for the reply; an IOException
					// here skips the rest of the method.
					InputStreamReader isr = new InputStreamReader(con.getInputStream());
					BufferedReader rd = new BufferedReader(isr);
		           
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = rd.readLine()) != null) {
						sb.append(line + "\n");
					}
	
					sb.toString();
					isr.close();
					rd.close();
		          	            			
				} catch (IOException e) {
			        
				}
			} catch (IOException e1) {
		        
			}
	        return null;
		}
    }
    
    // Connect and parse depth information
    private class tryGetWaterLevel extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {    	
	        String data = "";
	        HttpURLConnection con;
			try {
				URL url = new URL("http://lakeapp.example/lmv/lakelevel.cfm");
				con = (HttpURLConnection) url.openConnection();
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setRequestMethod("POST");
	
				OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream());
				try {
					wr.write( data );
					wr.flush();
					wr.close();
					InputStreamReader isr = new InputStreamReader(con.getInputStream());
					BufferedReader rd = new BufferedReader(isr);
		           
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = rd.readLine()) != null) {
						sb.append(line + "\n");
					}
	
					String result = sb.toString();
		            // split the response on <br> separators, dropping surrounding whitespace
					List<String> todaysResult = new ArrayList<String>(Arrays.asList(result.split("\\s*<br>\\s*")));
		                	
					// set depth values from each entry ("today^yesterday")
					for(int i=0; i < todaysResult.size(); i++) {
						// The caret is escaped because in a regex it is an anchor; "489.2^489.5"
						// splits to ["489.2", "489.5"], while "489.2^" loses its trailing empty
						// part and has no second item.
						List<String> tempArray = new ArrayList<String>(Arrays.asList(todaysResult.get(i).split("\\^")));
						// Each entry must be "number^number". An empty entry, a missing '^' or
						// non-numeric text is skipped.
						try {
							depth = Float.parseFloat(tempArray.get(0));
							yesterdayDepth = Float.parseFloat(tempArray.get(1));
						} catch (NumberFormatException | IndexOutOfBoundsException e) {
							continue;
						}
												
						// Views may only be changed on the UI thread, so the parsed values are
						// posted there instead of set from this background thread.
						runOnUiThread(new Runnable() {
							public void run() {
								// "#.#" keeps at most one decimal and drops a zero one, so 489.0
								// shows as "489" and 489.25 rounds to one place.
								DecimalFormat df = new DecimalFormat("#.#");
								TextView mWaterLevel = (TextView) findViewById(R.id.waterLevel);
								TextView mFullPool = (TextView) findViewById(R.id.waterLevelFullPool);
								TextView mLevelChanged = (TextView) findViewById(R.id.waterLevelChange);
								
								mWaterLevel.setText(df.format(depth) + "'");
								// With a depth of 489.2 this shows "1.8' below full pool".
								mFullPool.setText(df.format(491-depth) + "' below full pool");

								// Exact float comparison; a today of 489.2 and yesterday of 489.5
								// gives 0.3 from the difference, so the text is "0.3' below
								// yesterday".
								if (depth == yesterdayDepth)
									mLevelChanged.setText("No change from yesterday");
								else if (depth < yesterdayDepth)
									mLevelChanged.setText(df.format(yesterdayDepth-depth) + "' below yesterday");
								else if (depth > yesterdayDepth)
									mLevelChanged.setText(df.format(depth-yesterdayDepth) + "' above yesterday");
							}
						});  							
					}
	
					isr.close();
					rd.close();
		          	            			
				} catch (IOException e) {
			        
				}
			} catch (IOException e1) {
		        
			}
	        return null;  		        
		}
    }
    
    
}
