/*
 * Shows one marina's detail screen built from string extras on its launching intent: name, blog
 * text, logo, opening hours and a map. onCreate reads the extras and works out the current season
 * from the stored summer and winter start dates. It takes the weekday from the device calendar,
 * highlights the matching buttons and wires up the tab, season, day, menu, phone and banner
 * listeners. The fields season and weekDay are the shared state: each season or day click updates
 * one of them and calls displayHoursText, which writes that pair's open and close times.
 * initializeMap places the marker from stored coordinates or a geocoded address; onResume and the
 * geocoder callback run it again.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Home, hours and map content share one screen area; the three tab listeners in onCreate only
 * switch which views are visible and never start another activity for them.
 */
public class MarinaDetails extends Activity {

	/**
	 * Holds "summer" or "winter"; displayHoursText only checks for "winter", so any other value
	 * shows summer hours. onCreate sets it from today's date and the season buttons set it
	 * afterwards.
	 */
	String season = "summer";
	/**
	 * Lower-case day name matched by the switch in displayHoursText; a value outside the seven
	 * names would leave the hours text unchanged.
	 */
	String weekDay = "monday";
	
	/**
	 * Fetched once from the fragment in initializeMap and then kept; while it is still null,
	 * initializeMap tries the whole setup again.
	 */
	private GoogleMap googleDetailMap;	
	// Looks addresses up off the UI thread, then draws the map again
	private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
		public void run() {
			initializeMap();
		}
	});
	/**
	 * Kept so the tab listeners can show and hide the fragment's view; it starts hidden and only
	 * the map tab makes it visible.
	 */
	private MapFragment mMap;
	
	/**
	 * Assigned during the first successful map setup in initializeMap.
	 */
	LocationManager locManager;
	
	//declare coordinates as double for map use
	Double latDouble;
	/**
	 * Boxed Doubles, null until initializeMap parses or geocodes a position; the info window
	 * listener reads them when it is clicked, so it uses the position that was stored last.
	 */
	Double longDouble;
		
	/**
	 * Needs an intent with extras: a missing bundle, a null menu URL or non-numeric season start
	 * values throw before the screen appears. Order matters below: season is settled before the
	 * weekday switch, because that switch calls displayHoursText, which reads season.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//Obtaining the place details from the extras bundle
		Bundle extras = getIntent().getExtras();
		String placeName = extras.getString("placeName");
		String placeStreet = extras.getString("placeStreet");
		String placeCity = extras.getString("placeCity");
		String placeState = extras.getString("placeState");
		String placeZip = extras.getString("placeZip");
		String placeLongitude = extras.getString("placeLongitude");
		String placeLatitude = extras.getString("placeLatitude");
		String placeBlog = extras.getString("placeBlog");
		// Final so the phone listener can capture it and build the tel: URI when clicked.
		final String placePhone = extras.getString("placePhone");
		String placeSummerStartMonth = extras.getString("placeSummerStartMonth");
		String placeSummerStartDay = extras.getString("placeSummerStartDay");
		String placeWinterStartMonth = extras.getString("placeWinterStartMonth");
		String placeWinterStartDay = extras.getString("placeWinterStartDay");
		// Final so the menu listener can capture it; the exact value "nomenu" hides the menu
		// button.
		final String placeMenuURL = extras.getString("placeMenuURL");
		String placeMondayOpenWinter = extras.getString("placeMondayOpenWinter");
		String placeMondayCloseWinter = extras.getString("placeMondayCloseWinter");
		String placeTuesdayOpenWinter = extras.getString("placeTuesdayOpenWinter");
		String placeTuesdayCloseWinter = extras.getString("placeTuesdayCloseWinter");
		String placeWednesdayOpenWinter = extras.getString("placeWednesdayOpenWinter");
		String placeWednesdayCloseWinter = extras.getString("placeWednesdayCloseWinter");
		String placeThursdayOpenWinter = extras.getString("placeThursdayOpenWinter");
		String placeThursdayCloseWinter = extras.getString("placeThursdayCloseWinter");
		String placeFridayOpenWinter = extras.getString("placeFridayOpenWinter");
		String placeFridayCloseWinter = extras.getString("placeFridayCloseWinter");
		String placeSaturdayOpenWinter = extras.getString("placeSaturdayOpenWinter");
		String placeSaturdayCloseWinter = extras.getString("placeSaturdayCloseWinter");
		String placeSundayOpenWinter = extras.getString("placeSundayOpenWinter");
		String placeSundayCloseWinter = extras.getString("placeSundayCloseWinter");
		String placeMondayOpenSummer = extras.getString("placeMondayOpenSummer");
		String placeMondayCloseSummer = extras.getString("placeMondayCloseSummer");
		String placeTuesdayOpenSummer = extras.getString("placeTuesdayOpenSummer");
		String placeTuesdayCloseSummer = extras.getString("placeTuesdayCloseSummer");
		String placeWednesdayOpenSummer = extras.getString("placeWednesdayOpenSummer");
		String placeWednesdayCloseSummer = extras.getString("placeWednesdayCloseSummer");
		String placeThursdayOpenSummer = extras.getString("placeThursdayOpenSummer");
		String placeThursdayCloseSummer = extras.getString("placeThursdayCloseSummer");
		String placeFridayOpenSummer = extras.getString("placeFridayOpenSummer");
		String placeFridayCloseSummer = extras.getString("placeFridayCloseSummer");
		String placeSaturdayOpenSummer = extras.getString("placeSaturdayOpenSummer");
		String placeSaturdayCloseSummer = extras.getString("placeSaturdayCloseSummer");
		String placeSundayOpenSummer = extras.getString("placeSundayOpenSummer");
		String placeSundayCloseSummer = extras.getString("placeSundayCloseSummer");
		String placeLogoURL = extras.getString("placeLogoURL");
		String placeCoordinateOrString = extras.getString("placeCoordinateOrString");
		
			
		super.onCreate(savedInstanceState);
		
		// Every view looked up below comes from this layout, so it must be set before any
		// findViewById call.
		setContentView(R.layout.place_details);
		
		//declare buttons and textviews
		final Button mHomeButton = (Button) findViewById(R.id.placeDetailHomeButton);
		final Button mHoursButton = (Button) findViewById(R.id.placeDetailHoursButton);
		final Button mMapButton = (Button) findViewById(R.id.placeDetailsMapButton);
		// Summer and winter form one pair; exactly one of them is highlighted, first from today's
		// date and then by their own listeners.
		final Button mSummerButton = (Button) findViewById(R.id.placeDetailSummerButton);
		final Button mWinterButton = (Button) findViewById(R.id.placeDetailWinterButton);
		// Seven day buttons; the switch and the day listeners below keep exactly one of them
		// highlighted at a time.
		final Button mMondayButton = (Button) findViewById(R.id.mondayButton);
		final Button mTuesdayButton = (Button) findViewById(R.id.tuesdayButton);
		final Button mWednesdayButton = (Button) findViewById(R.id.wednesdayButton);
		final Button mThursdayButton = (Button) findViewById(R.id.thursdayButton);
		final Button mFridayButton = (Button) findViewById(R.id.fridayButton);
		final Button mSaturdayButton = (Button) findViewById(R.id.saturdayButton);
		final Button mSundayButton = (Button) findViewById(R.id.sundayButton);
		final ImageButton mPhoneButton = (ImageButton) findViewById(R.id.callPlaceButton);
		
		final TextView mBlogText = (TextView) findViewById(R.id.blogText);
		TextView mPlaceName = (TextView) findViewById(R.id.placeDetailName);
		final ImageView mLogo = (ImageView) findViewById(R.id.placeDetailsLogoImageView);
		
		// The hours text and the two button rows are the hours tab content, shown or hidden
		// together by the tab listeners.
		final TextView mHoursText = (TextView) findViewById(R.id.hoursText);
		final LinearLayout mWinterSummerLayout = (LinearLayout) findViewById(R.id.winterSummerButtonLayout);
		final LinearLayout mDaysOfWeekLayout = (LinearLayout) findViewById(R.id.daysOfWeekButtons);
		
		
		final ImageButton mMenuButton = (ImageButton) findViewById(R.id.placeDetailMenuButton);
		final ImageButton mBanner = (ImageButton) findViewById(R.id.placeDetailsBanner);
		
		// The layout must declare this id as a MapFragment, or the cast fails.
		mMap = (MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap);
		// Hidden at start; only the map tab listener makes it visible again.
		mMap.getView().setVisibility(View.INVISIBLE);
		
		// equals is called on the extra itself, so the key must be present; only the exact text
		// "nomenu" hides the button, and any other value shows it.
		if (placeMenuURL.equals("nomenu")) {
			mMenuButton.setVisibility(View.INVISIBLE);

		}
		else {
			mMenuButton.setVisibility(View.VISIBLE);
		}
		
		
		
		//set the text
		mPlaceName.setText(placeName);
		mBlogText.setText(placeBlog);
		// ScrollingMovementMethod lets the TextView scroll its own text when the blog is longer
		// than the view.
		mBlogText.setMovementMethod(new ScrollingMovementMethod());
		
		//set the logo
		int loader = R.drawable.lmvapplogo;
        
		
		
        ImageLoader imgLoader = new ImageLoader(getApplicationContext());
        // The logo URL and the app's own logo drawable are handed together to ImageLoader, which
        // fills mLogo.
        imgLoader.DisplayImage(placeLogoURL, loader, mLogo);
        
        //check if summer or winter
        
        
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Calendar.SUNDAY to Calendar.SATURDAY, and each value has its own
        // case in the switch below.
        int calDay = calendar.get(Calendar.DAY_OF_WEEK);
        int calDate = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts January as 0, and the stored start months are compared with it
        // directly, so they must use the same 0-based numbering.
        int calMonth = calendar.get(Calendar.MONTH);
        
        int calYear = calendar.get(Calendar.YEAR);
        
     
        
        // Integer.parseInt throws NumberFormatException if any of these four extras is missing or
        // is not a plain integer.
        int summerStartMonth = Integer.parseInt(placeSummerStartMonth);
        int winterStartMonth = Integer.parseInt(placeWinterStartMonth);
        
        int summerStartDay = Integer.parseInt(placeSummerStartDay);
        int winterStartDay = Integer.parseInt(placeWinterStartDay);
        
       
        
        //setting default summer/winter highlight then simplify by covering all possible calendar dates in else if's
        
        
        if (summerStartMonth > calMonth) {
        	season = "winter";
        	 //set the buttons for winter
     	   mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
     	   mSummerButton.setTextColor(Color.WHITE);
     	   mWinterButton.setBackgroundColor(Color.WHITE);
     	   mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        }
        else if (winterStartMonth < calMonth) {
        	season = "winter";
        	//set the buttons for winter
      	   mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
      	   mSummerButton.setTextColor(Color.WHITE);
      	   mWinterButton.setBackgroundColor(Color.WHITE);
      	   mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        }
        else if (summerStartMonth == calMonth && summerStartDay > calDate) {
        		season = "winter";
        		//set the buttons for winter
               	mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
               	mSummerButton.setTextColor(Color.WHITE);
               	mWinterButton.setBackgroundColor(Color.WHITE);
               	mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        }
        else if (winterStartMonth == calMonth && winterStartDay <= calDate) {
        		season = "winter";
        		//set the buttons for winter
               	mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
               	mSummerButton.setTextColor(Color.WHITE);
               	mWinterButton.setBackgroundColor(Color.WHITE);
               	mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        }
        else {
        	// Reached for dates from the summer start day up to the day before the winter start
        	// day; with the example dates that is 4/15 through 8/31 in Calendar numbering.
        	season = "summer";
     	   //set the buttons for summer
     	   mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
     	   mWinterButton.setTextColor(Color.WHITE);
     	   mSummerButton.setBackgroundColor(Color.WHITE);
     	   mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        }
        
        //setting defualt day of week highlighting
        
        switch (calDay) {
        // Sunday highlights the last button of the row; every other case follows the same pattern
        // for its own day.
        case Calendar.SUNDAY:
        	mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mMondayButton.setTextColor(Color.WHITE);
        	mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        	mTuesdayButton.setTextColor(Color.WHITE);
        	mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setTextColor(Color.WHITE);
        	mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setTextColor(Color.WHITE);
        	mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setTextColor(Color.WHITE);
        	mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setTextColor(Color.WHITE);
        	mSundayButton.setBackgroundColor(Color.WHITE);
        	mSundayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	weekDay = "sunday";
        	// Runs after weekDay is set here and after season was settled above, so the first text
        	// shown is today's hours for the current season.
        	displayHoursText();
        	break;
        case Calendar.MONDAY:
        	mMondayButton.setBackgroundColor(Color.WHITE);
        	mMondayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        	mTuesdayButton.setTextColor(Color.WHITE);
        	mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setTextColor(Color.WHITE);
        	mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setTextColor(Color.WHITE);
        	mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setTextColor(Color.WHITE);
        	mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setTextColor(Color.WHITE);
        	mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setTextColor(Color.WHITE);
        	weekDay = "monday";
        	displayHoursText();
        	break;
        case Calendar.TUESDAY:
        	mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mMondayButton.setTextColor(Color.WHITE);
        	mTuesdayButton.setBackgroundColor(Color.WHITE);	
        	mTuesdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setTextColor(Color.WHITE);
        	mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setTextColor(Color.WHITE);
        	mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setTextColor(Color.WHITE);
        	mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setTextColor(Color.WHITE);
        	mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setTextColor(Color.WHITE);
        	weekDay = "tuesday";
        	displayHoursText();
        	break;
        case Calendar.WEDNESDAY:
        	mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mMondayButton.setTextColor(Color.WHITE);
        	mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        	mTuesdayButton.setTextColor(Color.WHITE);
        	mWednesdayButton.setBackgroundColor(Color.WHITE);
        	mWednesdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setTextColor(Color.WHITE);
        	mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setTextColor(Color.WHITE);
        	mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setTextColor(Color.WHITE);
        	mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setTextColor(Color.WHITE);
        	weekDay = "wednesday";
        	displayHoursText();
        	break;
        case Calendar.THURSDAY:
        	mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mMondayButton.setTextColor(Color.WHITE);
        	mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        	mTuesdayButton.setTextColor(Color.WHITE);
        	mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setTextColor(Color.WHITE);
        	mThursdayButton.setBackgroundColor(Color.WHITE);
        	mThursdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setTextColor(Color.WHITE);
        	mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setTextColor(Color.WHITE);
        	mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setTextColor(Color.WHITE);
        	weekDay = "thursday";
        	displayHoursText();
        	break;
        case Calendar.FRIDAY:
        	mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mMondayButton.setTextColor(Color.WHITE);
        	mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        	mTuesdayButton.setTextColor(Color.WHITE);
        	mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setTextColor(Color.WHITE);
        	mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setTextColor(Color.WHITE);
        	mFridayButton.setBackgroundColor(Color.WHITE);
        	mFridayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSaturdayButton.setTextColor(Color.WHITE);
        	mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setTextColor(Color.WHITE);
        	weekDay = "friday";
        	displayHoursText();
        	break;
        case Calendar.SATURDAY:
        	mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mMondayButton.setTextColor(Color.WHITE);
        	mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        	mTuesdayButton.setTextColor(Color.WHITE);
        	mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mWednesdayButton.setTextColor(Color.WHITE);
        	mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mThursdayButton.setTextColor(Color.WHITE);
        	mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mFridayButton.setTextColor(Color.WHITE);
        	mSaturdayButton.setBackgroundColor(Color.WHITE);
        	mSaturdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        	mSundayButton.setTextColor(Color.WHITE);
        	weekDay = "saturday";
        	displayHoursText();
        	break;
        	
        }
        
        //set listeners for banner button 
        mBanner.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		finish();
        	}
        });
        
        //set listeners for home button
        mHomeButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mHomeButton.setBackgroundColor(Color.WHITE);
        		mHomeButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mHoursButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mHoursButton.setTextColor(Color.WHITE);
        		mMapButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMapButton.setTextColor(Color.WHITE);
        		// INVISIBLE rather than GONE, so hidden views keep their layout space and the
        		// remaining content does not shift.
        		mWinterSummerLayout.setVisibility(View.INVISIBLE);
        		mDaysOfWeekLayout.setVisibility(View.INVISIBLE);
        		mHoursText.setVisibility(View.INVISIBLE);
        		mLogo.setVisibility(View.VISIBLE);
        		mMap.getView().setVisibility(View.INVISIBLE);
        	}
        });
        
      //set listeners for hours button
        mHoursButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mHomeButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mHomeButton.setTextColor(Color.WHITE);
        		mHoursButton.setBackgroundColor(Color.WHITE);
        		mHoursButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mMapButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMapButton.setTextColor(Color.WHITE);
        		// The hours text keeps whatever displayHoursText last wrote, so returning to this
        		// tab shows the last season and day choice.
        		mWinterSummerLayout.setVisibility(View.VISIBLE);
        		mDaysOfWeekLayout.setVisibility(View.VISIBLE);
        		mHoursText.setVisibility(View.VISIBLE);
        		mLogo.setVisibility(View.INVISIBLE);
        		mMap.getView().setVisibility(View.INVISIBLE);
        	}
        });
        
      //set listeners for map button
        mMapButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mHomeButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mHomeButton.setTextColor(Color.WHITE);
        		mHoursButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mHoursButton.setTextColor(Color.WHITE);
        		mMapButton.setBackgroundColor(Color.WHITE);
        		mMapButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mWinterSummerLayout.setVisibility(View.INVISIBLE);
        		mDaysOfWeekLayout.setVisibility(View.INVISIBLE);
        		mHoursText.setVisibility(View.INVISIBLE);
        		mLogo.setVisibility(View.INVISIBLE);
        		// Only visibility changes here; the map content itself was already prepared by
        		// initializeMap.
        		mMap.getView().setVisibility(View.VISIBLE);
        	
        	}
        });
        
      //summer/winter buttons
        mSummerButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWinterButton.setTextColor(Color.WHITE);
        		mSummerButton.setBackgroundColor(Color.WHITE);
        		mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		season = "summer";
        		displayHoursText();
    
        	}
        });
        
        mWinterButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSummerButton.setTextColor(Color.WHITE);
        		mWinterButton.setBackgroundColor(Color.WHITE);
        		mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		season = "winter";
        		displayHoursText();
      
        	}
        });
        
      //Monday - Sunday buttons
        mMondayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.WHITE);
        		mMondayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        		mTuesdayButton.setTextColor(Color.WHITE);
        		mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setTextColor(Color.WHITE);
        		mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setTextColor(Color.WHITE);
        		mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setTextColor(Color.WHITE);
        		mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setTextColor(Color.WHITE);
        		mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setTextColor(Color.WHITE);
        		weekDay = "monday";
        		displayHoursText();
        		
        	}
        });
        
        mTuesdayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMondayButton.setTextColor(Color.WHITE);
        		mTuesdayButton.setBackgroundColor(Color.WHITE);	
        		mTuesdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setTextColor(Color.WHITE);
        		mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setTextColor(Color.WHITE);
        		mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setTextColor(Color.WHITE);
        		mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setTextColor(Color.WHITE);
        		mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setTextColor(Color.WHITE);
        		weekDay = "tuesday";
        		displayHoursText();
        	}
        });
        
        mWednesdayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMondayButton.setTextColor(Color.WHITE);
        		mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        		mTuesdayButton.setTextColor(Color.WHITE);
        		mWednesdayButton.setBackgroundColor(Color.WHITE);
        		mWednesdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setTextColor(Color.WHITE);
        		mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setTextColor(Color.WHITE);
        		mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setTextColor(Color.WHITE);
        		mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setTextColor(Color.WHITE);
        		weekDay = "wednesday";
        		displayHoursText();
        	}
        });
        
        mThursdayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMondayButton.setTextColor(Color.WHITE);
        		mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        		mTuesdayButton.setTextColor(Color.WHITE);
        		mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setTextColor(Color.WHITE);
        		mThursdayButton.setBackgroundColor(Color.WHITE);
        		mThursdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setTextColor(Color.WHITE);
        		mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setTextColor(Color.WHITE);
        		mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setTextColor(Color.WHITE);
        		weekDay = "thursday";
        		displayHoursText();
        	}
        });
        
        mFridayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMondayButton.setTextColor(Color.WHITE);
        		mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        		mTuesdayButton.setTextColor(Color.WHITE);
        		mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setTextColor(Color.WHITE);
        		mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setTextColor(Color.WHITE);
        		mFridayButton.setBackgroundColor(Color.WHITE);
        		mFridayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setTextColor(Color.WHITE);
        		mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setTextColor(Color.WHITE);
        		weekDay = "friday";
          		displayHoursText();
        	}
        });
        
        mSaturdayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMondayButton.setTextColor(Color.WHITE);
        		mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        		mTuesdayButton.setTextColor(Color.WHITE);
        		mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setTextColor(Color.WHITE);
        		mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setTextColor(Color.WHITE);
        		mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setTextColor(Color.WHITE);
        		mSaturdayButton.setBackgroundColor(Color.WHITE);
        		mSaturdayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSundayButton.setTextColor(Color.WHITE);
        		weekDay = "saturday";
          		displayHoursText();
        	}
        });
        
        mSundayButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		mMondayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mMondayButton.setTextColor(Color.WHITE);
        		mTuesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));	
        		mTuesdayButton.setTextColor(Color.WHITE);
        		mWednesdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mWednesdayButton.setTextColor(Color.WHITE);
        		mThursdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mThursdayButton.setTextColor(Color.WHITE);
        		mFridayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mFridayButton.setTextColor(Color.WHITE);
        		mSaturdayButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
        		mSaturdayButton.setTextColor(Color.WHITE);
        		mSundayButton.setBackgroundColor(Color.WHITE);
        		mSundayButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        		weekDay = "sunday";
          		displayHoursText();
        	}
        });
        
        //add listener for menu button so the menu opens in the document viewer
        mMenuButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		Intent intent = new Intent(getApplicationContext(), NewsDetails.class);
        		intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url="+placeMenuURL);
        		startActivity(intent);
        	}
        });
        
        //add listener for phone button so clicking the phone number will auto launch call activity
        mPhoneButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		Intent intent = new Intent(Intent.ACTION_CALL);
        		// The phone extra is put into the URI as stored, so it should already be a
        		// dialable number.
        		intent.setData(Uri.parse("tel:"+placePhone));
        		startActivity(intent);
        		
        	}
        });
        
        //banner takes the user back to the main menu
        mBanner.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View view) {
        		Intent intent = new Intent(MarinaDetails.this.getApplicationContext(), MainActivity.class)
        		.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);
        	}
        });
        
        // onResume follows onCreate and calls this again; the clear() inside each run keeps a
        // single marker on the map.
        initializeMap();
        
        
	}
	
	
	/**
	 * Writes "open - close" for the current weekDay and season into the hours text, reading the
	 * extras again on each call instead of keeping them in fields. A missing extra joins as the
	 * word "null". Example: weekDay "friday" with season "winter" shows placeFridayOpenWinter, " -
	 * ", then placeFridayCloseWinter.
	 */
	public void displayHoursText () {
		// Looked up again here because the view found in onCreate was only a local variable.
		final TextView mHoursText = (TextView) findViewById(R.id.hoursText);
		
		//Obtaining the place details from the extras bundle
		Bundle extras = getIntent().getExtras();
		String placeName = extras.getString("placeName");
		String placeStreet = extras.getString("placeStreet");
		String placeCity = extras.getString("placeCity");
		String placeState = extras.getString("placeState");
		String placeZip = extras.getString("placeZip");
		String placeLongitude = extras.getString("placeLongitude");
		String placeLatitude = extras.getString("placeLatitude");
		String placeBlog = extras.getString("placeBlog");
		String placePhone = extras.getString("placePhone");
		String placeSummerStartMonth = extras.getString("placeSummerStartMonth");
		String placeSummerStartDay = extras.getString("placeSummerStartDay");
		String placeWinterStartMonth = extras.getString("placeWinterStartMonth");
		String placeWinterStartDay = extras.getString("placeWinterStartDay");
		String placeMenuURL = extras.getString("placeMenuURL");
		String placeMondayOpenWinter = extras.getString("placeMondayOpenWinter");
		String placeMondayCloseWinter = extras.getString("placeMondayCloseWinter");
		String placeTuesdayOpenWinter = extras.getString("placeTuesdayOpenWinter");
		String placeTuesdayCloseWinter = extras.getString("placeTuesdayCloseWinter");
		String placeWednesdayOpenWinter = extras.getString("placeWednesdayOpenWinter");
		String placeWednesdayCloseWinter = extras.getString("placeWednesdayCloseWinter");
		String placeThursdayOpenWinter = extras.getString("placeThursdayOpenWinter");
		String placeThursdayCloseWinter = extras.getString("placeThursdayCloseWinter");
		String placeFridayOpenWinter = extras.getString("placeFridayOpenWinter");
		String placeFridayCloseWinter = extras.getString("placeFridayCloseWinter");
		String placeSaturdayOpenWinter = extras.getString("placeSaturdayOpenWinter");
		String placeSaturdayCloseWinter = extras.getString("placeSaturdayCloseWinter");
		String placeSundayOpenWinter = extras.getString("placeSundayOpenWinter");
		String placeSundayCloseWinter = extras.getString("placeSundayCloseWinter");
		String placeMondayOpenSummer = extras.getString("placeMondayOpenSummer");
		String placeMondayCloseSummer = extras.getString("placeMondayCloseSummer");
		String placeTuesdayOpenSummer = extras.getString("placeTuesdayOpenSummer");
		String placeTuesdayCloseSummer = extras.getString("placeTuesdayCloseSummer");
		String placeWednesdayOpenSummer = extras.getString("placeWednesdayOpenSummer");
		String placeWednesdayCloseSummer = extras.getString("placeWednesdayCloseSummer");
		String placeThursdayOpenSummer = extras.getString("placeThursdayOpenSummer");
		String placeThursdayCloseSummer = extras.getString("placeThursdayCloseSummer");
		String placeFridayOpenSummer = extras.getString("placeFridayOpenSummer");
		String placeFridayCloseSummer = extras.getString("placeFridayCloseSummer");
		String placeSaturdayOpenSummer = extras.getString("placeSaturdayOpenSummer");
		String placeSaturdayCloseSummer = extras.getString("placeSaturdayCloseSummer");
		String placeSundayOpenSummer = extras.getString("placeSundayOpenSummer");
		String placeSundayCloseSummer = extras.getString("placeSundayCloseSummer");
		String placeLogoURL = extras.getString("placeLogoURL");
		String placeCoordinateOrAddress = extras.getString("placeCoordinateOrAddress");
		
		
		// A String switch compares with equals, so the names must match the lower-case literals
		// set by onCreate and the day listeners.
		switch (weekDay) {
		case "monday":
			// Any season value other than "winter" takes the summer times.
			if (season.equals("winter")) {
				mHoursText.setText(placeMondayOpenWinter + " - " + placeMondayCloseWinter);
			}
			else {
				mHoursText.setText(placeMondayOpenSummer + " - " + placeMondayCloseSummer);
			}
			break;
        case "tuesday":
        	if (season.equals("winter")) {
				mHoursText.setText(placeTuesdayOpenWinter + " - " + placeTuesdayCloseWinter);
			}
			else {
				mHoursText.setText(placeTuesdayOpenSummer + " - " + placeTuesdayCloseSummer);
			}
        	break;
        case "wednesday":
        	if (season.equals("winter")) {
				mHoursText.setText(placeWednesdayOpenWinter + " - " + placeWednesdayCloseWinter);
			}
			else {
				mHoursText.setText(placeWednesdayOpenSummer + " - " + placeWednesdayCloseSummer);
			}
        	break;
        case "thursday":
        	if (season.equals("winter")) {
				mHoursText.setText(placeThursdayOpenWinter + " - " + placeThursdayCloseWinter);
			}
			else {
				mHoursText.setText(placeThursdayOpenSummer + " - " + placeThursdayCloseSummer);
			}
        	break;
        case "friday":
        	if (season.equals("winter")) {
				mHoursText.setText(placeFridayOpenWinter + " - " + placeFridayCloseWinter);
			}
			else {
				mHoursText.setText(placeFridayOpenSummer + " - " + placeFridayCloseSummer);
			}
        	break;
        case "saturday":
        	if (season.equals("winter")) {
				mHoursText.setText(placeSaturdayOpenWinter + " - " + placeSaturdayCloseWinter);
			}
			else {
				mHoursText.setText(placeSaturdayOpenSummer + " - " + placeSaturdayCloseSummer);
			}
        	break;
        case "sunday":
        	if (season.equals("winter")) {
				mHoursText.setText(placeSundayOpenWinter + " - " + placeSundayCloseWinter);
			}
			else {
				mHoursText.setText(placeSundayOpenSummer + " - " + placeSundayCloseSummer);
			}
        	break;
		}
}
	
	
	
	
	//displays google map of marina on screen
	private void initializeMap() {
		// Called from onCreate, onResume and the geocoder callback. The map object is fetched and
		// configured only on the first call where it is available; later calls skip straight to
		// clearing the map and adding the marker and listeners again.
		if (googleDetailMap == null) {
			// getMap() is the older synchronous accessor and may return null if the map is not
			// ready. Then no map is set up, and the next call asks again.
			googleDetailMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap)).getMap();
			// Nothing below can run without a map, so the marker and listeners wait for a later
			// call.
			if (googleDetailMap == null) {
				return;
			}
			// Shows the device's own location layer on the map; Android requires a location
			// permission for this call.
			googleDetailMap.setMyLocationEnabled(true);
			
			locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			
			String currentBestProvider = locManager.getBestProvider(criteria, true);
		}
		
		// Removes every marker before one is added below, so repeated calls leave a single pin.
		googleDetailMap.clear();
		
		Bundle extras = getIntent().getExtras();
		final String placeCoordinateOrAddress = extras.getString("placeCoordinateOrAddress");
		final String placeLatitude = extras.getString("placeLatitude");
		final String placeLongitude = extras.getString("placeLongitude");
		final String placeCity = extras.getString("placeCity");
		final String placeState = extras.getString("placeState");
		final String placeStreet = extras.getString("placeStreet");
		final String placeName = extras.getString("placeName");
		
		
		 // This extra selects the source: "coordinates" parses the stored latitude and longitude,
		 // and "address" geocodes the street. Any other value adds no marker, although the
		 // listeners below are still set. equals on the extra throws if the key is missing.
		 if (placeCoordinateOrAddress.equals("coordinates")) {
	        	//convert coordinates
	        	latDouble = Double.parseDouble(placeLatitude);
	        	// Double.parseDouble throws NumberFormatException on text that is not a number.
	        	longDouble = Double.parseDouble(placeLongitude);
		 
		//center map on the place coordinates
		googleDetailMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, longDouble), 13));
		// The custom drawable replaces the default pin, and the place name becomes the info window
		// title.
		Marker marker = googleDetailMap.addMarker(new MarkerOptions()
    		.position(new LatLng(latDouble, longDouble))
    		.title(placeName)
    		//custom micro pin icon
    		.icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));

    	String markerID = marker.getId();
    	markerID.replace("m", "");
		 }
		 
		 else if (placeCoordinateOrAddress.equals("address")) {
			//to find coordinates of a street address if it did not have exact coordinates

				String streetAddress = placeStreet + "," +  placeCity + "," + placeState;
				
				
				// The query joins street, city and state with commas and no spaces, for example
				// "12 Shore Rd,Townville,ST".
				List<Address> list;
				try {
					  // Asks for at most one match. This call throws IOException until the lookup
					  // answers, or when the geocoding service cannot be reached.
					  list = geocoder.getFromLocationName(streetAddress, 1);
					  // An empty list means no match; no marker is drawn, and latDouble and
					  // longDouble keep their earlier values.
					  if(list.size() > 0) {
						  Address add = list.get(0);
						// store coordinates
						  latDouble = add.getLatitude();
						  longDouble = add.getLongitude();
						  //center map on address
						  googleDetailMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, longDouble), 13));
						  // Same marker setup as the coordinates branch, placed at the geocoded
						  // point.
						  Marker marker = googleDetailMap.addMarker(new MarkerOptions()
						  	.position(new LatLng(latDouble, longDouble))
						  	.title(placeName)
						  	//custom micro pin icon
						  	.icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));

						  String markerID = marker.getId();
						  markerID.replace("m", "");
					  }
					 } catch (IOException e) {}
		 }
	    	
		 //clicking a marker shows its info window; clicking the same marker again hides it
	    	googleDetailMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				// currentShown belongs to this listener instance; each initializeMap call installs
				// a new listener, so the toggle starts empty after every redraw.
				Marker currentShown;
				@Override
				public boolean onMarkerClick(final Marker marker) {
					// equals on the clicked marker copes with currentShown being null, which
					// counts as no info window shown.
					if (marker.equals(currentShown)) {
						marker.hideInfoWindow();
						currentShown = null;
					}
					else {
						marker.showInfoWindow();
						currentShown = marker;
					}
					// Returning true consumes the click, so the map skips its default of moving
					// the camera and opening the info window; this method handles the window
					// itself.
					return true;
				}
	    	}); 

	    	//set listener for the marker location to launch native maps when info window clicked
	        googleDetailMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
	      
	        	// The geo: URI with 0,0 and q set to "lat,long (name)" asks a maps app to place a
	        	// labeled pin at that point. It reads the fields at click time: 32.5 and -85.5
	        	// give "geo:0,0?q=32.5,-85.5 (name)".
	        	public void onInfoWindowClick(Marker marker) {
	        		//launches map with the place latitude/longitude
	        		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
	        				Uri.parse("geo:0,0?q="+latDouble+","+longDouble+" ("+ placeName +")"));
	        		startActivity(intent);
	        	}
	        });
	    
	}
	

	/**
	 * Runs again on every return to this screen; if the map was not ready during onCreate, this is
	 * the next attempt to set it up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initializeMap();
	}

	@Override
	protected void onPause(){
		super.onPause();
	}
	
	
	/**
	 * Back finishes this screen and returns to the activity that launched it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

		}
		// super.onKeyDown still runs for Back and for every other key, so the platform's default
		// key handling is kept.
		return super.onKeyDown(keyCode, event);
	}
	
	
}
