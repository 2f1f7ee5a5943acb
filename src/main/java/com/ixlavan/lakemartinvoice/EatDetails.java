/*
 * Shows one place's detail screen: name, blog text, logo, opening hours by season and weekday, and
 * a map marker, all taken from the launching intent's extras. onCreate reads the extras, works out
 * today's season and weekday, styles the matching toggle buttons and calls displayHoursText. It
 * then wires three tabs (home, hours, map) that swap which views are visible. The fields season
 * and weekDay are the shared state: each season or day button writes one of them and then calls
 * displayHoursText, which reads both fields and the extras again to fill the hours text.
 * initializeMap runs from onCreate, onResume and the geocoder's callback; it fetches the map once,
 * then clears and redraws the marker on each call.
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
 * Keeps the selected season and weekday in fields so that the click handlers and displayHoursText
 * share them. Place data is not stored; the Bundle extras are read again wherever a value is
 * needed.
 */
public class EatDetails extends Activity{
	
	/**
	 * Season used by displayHoursText. It is compared with equals("winter"), so any other value,
	 * this default included, selects the summer hours. onCreate overwrites it from today's date
	 * before the first display.
	 */
	String season = "summer";
	
	/**
	 * Day key for displayHoursText's switch. It must be one of the seven lowercase day names, or
	 * no hours text is set. onCreate replaces this default with today's day.
	 */
	String weekDay = "monday";
	
	/**
	 * Null until initializeMap gets a map from the fragment. The null check there uses this field
	 * to run the one-time setup only once.
	 */
	private GoogleMap googleDetailMap;
	// Looks addresses up off the UI thread, then draws the map again
	private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
		// Calls initializeMap again, which clears the map and redraws the marker from whatever the
		// geocoder now returns.
		public void run() {
			initializeMap();
		}
	});

	/**
	 * Fragment holding the map view. Its view starts hidden, and the three tab handlers toggle its
	 * visibility.
	 */
	private MapFragment mMap;
	
	LocationManager locManager;
	
	/**
	 * Coordinates of the marker last placed. They are set in initializeMap and read by the info
	 * window listener at click time.
	 */
	Double latDouble,longDouble;
	
	/**
	 * Builds the whole screen in one pass: read the extras, find the views, set the initial
	 * content and the season and day selection, attach the listeners, then draw the map. Each
	 * extra used below with equals or parseInt must be present, or the activity fails during
	 * creation.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
		// Receive information from parent activity
        Bundle extras = getIntent().getExtras();
		// All place data arrives as strings under these keys. displayHoursText and initializeMap
		// read the same keys again, so a key renamed here must be renamed there too.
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
		
		String placeCoordinateOrString = extras.getString("placeCoordinateOrString");

        // Each findViewById below depends on this layout being set first; before it, the lookups
        // find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_details);
        
        // The three tab buttons and the two season toggles. They are final so that the anonymous
        // listeners below can reach them.
        final Button mHomeButton = (Button) findViewById(R.id.placeDetailHomeButton);
        final Button mHoursButton = (Button) findViewById(R.id.placeDetailHoursButton);
        final Button mMapButton = (Button) findViewById(R.id.placeDetailsMapButton);
        final Button mSummerButton = (Button) findViewById(R.id.placeDetailSummerButton);
        final Button mWinterButton = (Button) findViewById(R.id.placeDetailWinterButton);
        
        // Seven day toggles. Exactly one gets the selected style at a time, both from the startup
        // switch and from each day's click handler.
        final Button mMondayButton = (Button) findViewById(R.id.mondayButton);
        final Button mTuesdayButton = (Button) findViewById(R.id.tuesdayButton);
        final Button mWednesdayButton = (Button) findViewById(R.id.wednesdayButton);
        final Button mThursdayButton = (Button) findViewById(R.id.thursdayButton);
        final Button mFridayButton = (Button) findViewById(R.id.fridayButton);
        final Button mSaturdayButton = (Button) findViewById(R.id.saturdayButton);
        final Button mSundayButton = (Button) findViewById(R.id.sundayButton);
        
        final ImageButton mPhoneButton = (ImageButton) findViewById(R.id.callPlaceButton);
        
        final TextView mBlogText = (TextView)  findViewById(R.id.blogText);
        final TextView mPlaceName = (TextView)  findViewById(R.id.placeDetailName);
        final ImageView mLogo = (ImageView) findViewById(R.id.placeDetailsLogoImageView);
        final TextView mHoursText = (TextView)  findViewById(R.id.hoursText);
        // These two button rows and the hours text belong to the hours tab. The tab handlers show
        // or hide all three together.
        final LinearLayout mWinterSummerLayout = (LinearLayout) findViewById(R.id.winterSummerButtonLayout);
        final LinearLayout mDaysOfWeekLayout = (LinearLayout) findViewById(R.id.daysOfWeekButtons);
        
        final ImageButton mMenuButton = (ImageButton) findViewById(R.id.placeDetailMenuButton);
        
        final ImageButton mBanner = (ImageButton) findViewById(R.id.placeDetailsBanner);
        
        // The same fragment that initializeMap looks up. Its view is hidden here so the screen
        // opens without the map showing.
        mMap = (MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap);
        
        mMap.getView().setVisibility(View.INVISIBLE);
        
        // The value "nomenu" hides the menu button. Any other value shows the button, and the menu
        // click handler loads that value as a document address.
        if(placeMenuURL.equals("nomenu"))
        {
        	mMenuButton.setVisibility(View.INVISIBLE);
        } else {
        	mMenuButton.setVisibility(View.VISIBLE);
        }
        
        mPlaceName.setText(placeName);
        
        mBlogText.setText(placeBlog);
        // Lets long blog text scroll inside its own view instead of being cut off.
        mBlogText.setMovementMethod(new ScrollingMovementMethod());
        
        int loader = R.drawable.lmvapplogo;
         
        ImageLoader imgLoader = new ImageLoader(getApplicationContext());
         
        // whenever you want to load an image from url
        // call DisplayImage function
        // url - image url to load
        // loader - loader image, will be displayed before getting image
        // image - ImageView the image to be loaded to
        imgLoader.DisplayImage(placeLogoURL, loader, mLogo);
		
		// Today's date sets the starting season and day. It is read once, so a screen left open
		// past midnight keeps the old choice until a button is pressed.
		Calendar now = Calendar.getInstance();
		
		int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
		
		int day = now.get(Calendar.DATE);
		// The extras' month values are compared directly with this zero-based number, so a start
		// month of 4 matches May.
		int month = now.get(Calendar.MONTH); //Note: zero based!
		int year = now.get(Calendar.YEAR);
		
		// Integer.parseInt throws NumberFormatException on a missing or non-numeric extra, so all
		// four season extras are required.
		int summerMonthInt = Integer.parseInt(placeSummerStartMonth);
		int winterMonthInt = Integer.parseInt(placeWinterStartMonth);
		int summerDayInt = Integer.parseInt(placeSummerStartDay);
		int winterDayInt = Integer.parseInt(placeWinterStartDay);
		
		// summer has not started yet this year, so set season to winter
		if(summerMonthInt > month)
		{
			// Summer's start month is still ahead. The four tests run in order and the first match
			// wins. Example with summer starting in month 4 on day 15 and winter starting in month
			// 9 on day 1: month 2 stops here. Month 10 meets the second test, since 9 < 10. Month
			// 4, day 10 meets the third test, since 15 > 10. Month 6 passes all four tests and
			// ends in summer.
			season = "winter";
			// Winter style: the summer button gets the unselected look (colored background, white
			// text), and the winter button gets the inverted selected look. Each winter branch
			// repeats these four lines.
			mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	        mSummerButton.setTextColor(Color.WHITE);
	        mWinterButton.setBackgroundColor(Color.WHITE);
	        mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
	        
		// winter started in an earlier month
		} else if(winterMonthInt < month)
		{
			// Months after winter's start month. With winter starting in month 9, months 10 and 11
			// land here.
			season = "winter";
			mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	        mSummerButton.setTextColor(Color.WHITE);
	        mWinterButton.setBackgroundColor(Color.WHITE);
	        mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
			
		// summer starts this month but in a later day
		} else if((summerMonthInt == month)&&(summerDayInt>day))
		{
			// Summer's start month has come, but not its start day. With summer starting on day
			// 15, day 10 of that month stays winter.
			season = "winter";
			mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	        mSummerButton.setTextColor(Color.WHITE);
	        mWinterButton.setBackgroundColor(Color.WHITE);
	        mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
			
		// winter starts this month and on this day or a day before
		} else if((winterMonthInt == month)&&(winterDayInt<=day))
		{
			// Because the test is <=, winter's start day itself already counts as winter.
			season = "winter";
			mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	        mSummerButton.setTextColor(Color.WHITE);
	        mWinterButton.setBackgroundColor(Color.WHITE);
	        mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
			
		} else {
			// Fallback when none of the winter tests matched. This branch also styles the buttons
			// the other way round, with summer selected.
			season = "summer";
			mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	        mWinterButton.setTextColor(Color.WHITE);
	        mSummerButton.setBackgroundColor(Color.WHITE);
	        mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
			
		}
		
		// DAY_OF_WEEK is always one of the seven Calendar constants, so exactly one case runs.
		// That case gives today's button the white selected style and the other six the unselected
		// style, stores the matching lowercase name in weekDay, and fills the hours text.
		// displayHoursText must come after both season and weekDay are set, because it reads the
		// two fields.
		switch(dayOfWeek)
		{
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
				
				// The stored name must match a case label in displayHoursText exactly, in
				// lowercase. The same holds for each case below.
				this.weekDay = "sunday";
				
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
				
				this.weekDay = "monday";
				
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
				
				this.weekDay = "tuesday";
				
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
				
				this.weekDay = "wednesday";
				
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
				
				this.weekDay = "thursday";
				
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
				
				this.weekDay = "friday";
				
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
				
				this.weekDay = "saturday";
				
				displayHoursText();
			break;
			
		}
		
        
        
        
        // Opens the menu in NewsDetails through the Google Docs viewer. The menu address is
        // appended after url= and passed under the "url" extra key.
        mMenuButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
	 			Intent intent = new Intent(getApplicationContext(), NewsDetails.class);
	 			intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url="+placeMenuURL);
	 			// Changing Activity
	 			startActivity(intent);
	 		 }
        });
        
        mBanner.setOnClickListener(new View.OnClickListener() {
	  		@Override
	  		public void onClick(View arg0) {
	  			finish();
	  		 }
  	    });
        
        
        // Home tab: selects its own button, deselects the other two, and shows only the logo among
        // the tab contents. Each of the three tab handlers sets all five content visibilities, so
        // the last tab pressed fully decides what is visible.
        mHomeButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {	
	 			mHomeButton.setBackgroundColor(Color.WHITE);
	 			mHomeButton.setTextColor(Color.parseColor("#ff3e6b9f"));
	 			
	 			mHoursButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	 			mHoursButton.setTextColor(Color.WHITE);
	 			
	 			mMapButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	 			mMapButton.setTextColor(Color.WHITE);
	 			
	 			mWinterSummerLayout.setVisibility(View.INVISIBLE);
	 			mDaysOfWeekLayout.setVisibility(View.INVISIBLE);
	 			mHoursText.setVisibility(View.INVISIBLE);
	 			mLogo.setVisibility(View.VISIBLE);
	 			mMap.getView().setVisibility(View.INVISIBLE);
	 		 }

      });
      
      
      // Hours tab: shows the season row, the day row and the hours text, and hides the logo and
      // the map. The hours text already holds the current selection, so nothing is recomputed
      // here.
      mHoursButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
	 			mHomeButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	 			mHomeButton.setTextColor(Color.WHITE);
	 			
	 			mHoursButton.setBackgroundColor(Color.WHITE);
	 			mHoursButton.setTextColor(Color.parseColor("#ff3e6b9f"));
	 			
	 			mMapButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	 			mMapButton.setTextColor(Color.WHITE);
	 			
	 			mWinterSummerLayout.setVisibility(View.VISIBLE);
	 			mDaysOfWeekLayout.setVisibility(View.VISIBLE);
	 			mHoursText.setVisibility(View.VISIBLE);
	 			mLogo.setVisibility(View.INVISIBLE);
	 			mMap.getView().setVisibility(View.INVISIBLE);
	 			
	 		 }

      });
      
      
      // Map tab: only the map fragment's view becomes visible. The marker, if any, was already
      // placed by initializeMap.
      mMapButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
	 			mMap.getView().setVisibility(View.VISIBLE);
	 			
	 		 }

      });
      
      // The season toggles change only the season and keep the selected day. For example, with
      // Friday selected, pressing winter shows Friday's winter hours.
      mSummerButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
	 			mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	 			mWinterButton.setTextColor(Color.WHITE);
	 			
	 			mSummerButton.setBackgroundColor(Color.WHITE);
	 			mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
	 			
	 			season = "summer";
	 			
	 			displayHoursText();
	 			}

      });
      
      mWinterButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
	 			mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
	 			mSummerButton.setTextColor(Color.WHITE);
	 			
	 			mWinterButton.setBackgroundColor(Color.WHITE);
	 			mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
	 			
	 			season = "winter";
	 			
	 			displayHoursText();
	 		 }

      });
      
      // The day handlers mirror the startup switch. Each restyles all seven buttons, sets weekDay,
      // then refreshes the hours text using the season currently selected.
      mMondayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
			  
      // Same pattern as Monday, with Tuesday selected. The remaining day handlers differ only in
      // which button and name they use.
      mTuesdayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
      
      mWednesdayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
      
      mThursdayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
      
      mFridayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
      
      mSaturdayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
      
      mSundayButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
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
      
      // ACTION_CALL places the call directly instead of opening the dialer. Android allows this
      // only with the CALL_PHONE permission; without it, startActivity throws SecurityException.
      mPhoneButton.setOnClickListener(new View.OnClickListener() {
	 		 @Override
	 		 public void onClick(View v) {
	 		 // Construct data
	 			 Intent intent = new Intent(Intent.ACTION_CALL);
	 			 intent.setData(Uri.parse("tel:" + placePhone));
	 			 startActivity(intent);

	 		 }

      });
      
      // Returns to MainActivity. If MainActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
      // finishes the activities above it, this one included.
      mBanner.setOnClickListener(new View.OnClickListener() {
	
	 		 @Override
	 		 public void onClick(View v) {		 			
	 			 	
	 			Intent i = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			startActivity(i);

		   }
      });
      
      
      // Draws the marker right away. onResume calls this again, and the clear() inside prevents
      // the repeat from adding a second marker.
      initializeMap();
	        
    }
	
	/**
	 * Fills the hours text as "open - close" from the extras for the current weekDay and season.
	 * Example: weekDay "friday", season "winter", open "11:00" and close "21:00" give "11:00 -
	 * 21:00". It looks the view up itself, so it works at any time after setContentView.
	 */
	public void displayHoursText() {
		
		TextView mHoursText = (TextView)  findViewById(R.id.hoursText);
		
		// The hour strings are read fresh on each call. A missing one is null and appears as the
		// text "null" through string concatenation.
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
		
		
		// A switch on a String compares with equals. A weekDay outside the seven names matches no
		// case and leaves the previous text in place.
		switch(weekDay)
		{
			
		    case "monday": 
		    	// Any season other than "winter" selects the summer pair of values. Each case
		    	// below follows the same rule.
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeMondayOpenWinter+" - "+placeMondayCloseWinter);
				} else {
					mHoursText.setText(placeMondayOpenSummer+" - "+placeMondayCloseSummer);
				}
		        break; 
		        
		    case "tuesday": 
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeTuesdayOpenWinter+" - "+placeTuesdayCloseWinter);
				} else {
					mHoursText.setText(placeTuesdayOpenSummer+" - "+placeTuesdayCloseSummer);
				}
		        break; 
		        
		    case "wednesday": 
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeWednesdayOpenWinter+" - "+placeWednesdayCloseWinter);
				} else {
					mHoursText.setText(placeWednesdayOpenSummer+" - "+placeWednesdayCloseSummer);
				}
		        break; 
		        
		    case "thursday": 
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeThursdayOpenWinter+" - "+placeThursdayCloseWinter);
				} else {
					mHoursText.setText(placeThursdayOpenSummer+" - "+placeThursdayCloseSummer);
				}
		        break; 
		        
		    case "friday": 
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeFridayOpenWinter+" - "+placeFridayCloseWinter);
				} else {
					mHoursText.setText(placeFridayOpenSummer+" - "+placeFridayCloseSummer);
				}
		        break; 
		        
		    case "saturday": 
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeSaturdayOpenWinter+" - "+placeSaturdayCloseWinter);
				} else {
					mHoursText.setText(placeSaturdayOpenSummer+" - "+placeSaturdayCloseSummer);
				}
		        break;
		        
		    case "sunday": 
		    	if(season.equals("winter"))
				{
					mHoursText.setText(placeSundayOpenWinter+" - "+placeSundayCloseWinter);
				} else {
					mHoursText.setText(placeSundayOpenSummer+" - "+placeSundayCloseSummer);
				}
		        break; 
		        
		}
		
	}
	
	/**
	 * Gets the map once. On every call it then clears the map, places at most one marker from the
	 * extras, and resets both click listeners. It is called from onCreate, onResume and the
	 * geocoder callback.
	 */
	private void initializeMap() {
        // Setup runs only while no map is held. Once googleDetailMap is set, later calls go
        // straight to redrawing.
        if (googleDetailMap == null) {
        	
        	// getMap returns null if the map cannot be created yet, for example when Google Play
        	// services is unavailable. The early return leaves the field null, so the next call
        	// tries again.
        	googleDetailMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap)).getMap();
            // check if map is created successfully or not
            if (googleDetailMap == null) {
                return;
            }
            
        	// Turns on the device-location layer. This needs a location permission at runtime.
        	googleDetailMap.setMyLocationEnabled(true);
    		
    		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    		
    		Criteria criteria = new Criteria();
    		
    		// best location provider
    		locManager.getBestProvider(criteria, true);
        }
        
        // Removes the markers from earlier calls, so repeated calls leave at most one marker.
        googleDetailMap.clear();
        
        // Receive incoming data
        Bundle extras = getIntent().getExtras();
        
		// This key chooses the branch below. Values other than "coordinates" and "address" leave
		// the map empty, and a missing key throws NullPointerException at equals.
		String placeCoordinateOrAddress = extras.getString("placeCoordinateOrAddress");
		String placeLatitude = extras.getString("placeLatitude");
		String placeLongitude = extras.getString("placeLongitude");
		String placeCity = extras.getString("placeCity");
		String placeState = extras.getString("placeState");
		String placeStreet = extras.getString("placeStreet");
		String placeName = extras.getString("placeName");
        
        if(placeCoordinateOrAddress.equals("coordinates"))
		{
        	// parseDouble throws NumberFormatException on a malformed value. These fields are read
        	// later by the info window handler.
        	latDouble = Double.parseDouble(placeLatitude);
        	longDouble = Double.parseDouble(placeLongitude);
        	// Centers on the place at zoom 13 before adding the marker. moveCamera jumps to the
        	// position without animating.
        	googleDetailMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, longDouble), 13));
        	
        	Marker marker = googleDetailMap.addMarker(new MarkerOptions()
				.position(new LatLng(latDouble, longDouble))
				.title(placeName)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));
        	
	        String id =  marker.getId();
	        id.replace("m", "");
        	
		} else if(placeCoordinateOrAddress.equals("address"))
		{
	        
	        // The lookup text is street, city and state joined by commas without spaces. The zip
	        // code is not included.
	        String streetAdd = placeStreet+","+placeCity+","+placeState;
	        
	        // get latitude and longitude of the given place as list of addresses
	    	List<Address> addresses;
			// An IOException from the lookup is caught and ignored. That leaves the map without a
			// marker until a later call succeeds.
			try {
				// Asks for at most one match. An empty list leaves the map without a marker and
				// the camera where it was.
				addresses = geocoder.getFromLocationName(streetAdd, 1);
				if(addresses.size() > 0) 
			    {
			        // The first match's coordinates replace the fields, so the info window handler
			        // uses the geocoded position.
			        latDouble = addresses.get(0).getLatitude();
			        longDouble = addresses.get(0).getLongitude();
			        
			        googleDetailMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, longDouble), 13));
		        			        
			        Marker marker = googleDetailMap.addMarker(new MarkerOptions()
						.position(new LatLng(latDouble, longDouble))
						.title(placeName)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));
		        	
			        String id =  marker.getId();
			        id.replace("m", "");
			    } 
			} catch (IOException e) {
			}        							

		} // end else if(placeCoordinateOrAddress.equals("address"))
        
        // Toggle the info window when a marker is clicked
        final GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {
            // Marker whose info window is currently shown
            Marker currentShown;
            @Override
            public boolean onMarkerClick(Marker marker) {
               
            	// A second click on the marker whose window is open hides that window. A click on
            	// any other marker shows its window and records it. currentShown starts null on
            	// each initializeMap call, because a new listener replaces the old one.
            	if (marker.equals(currentShown)) {
                    marker.hideInfoWindow();
                    currentShown = null;
                    
                } else {
                    marker.showInfoWindow();
                    currentShown = marker;
                }
                // Returning true consumes the click, so the map's default handling (centering on
                // the marker and opening its window) does not also run.
                return true;
            }
        };
        googleDetailMap.setOnMarkerClickListener(markerClickListener);
        
        // Clicking the info window hands the place to any app that handles geo: URIs. It builds a
        // query of the form geo:0,0?q=lat,long (name) so the pin is labelled with the name.
        // Example: lat 1.5, long 2.5 and name "Dock" give "geo:0,0?q=1.5,2.5 (Dock)".
        final GoogleMap.OnInfoWindowClickListener infoListener = new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				// latDouble and longDouble are read at click time, not when the listener is
				// created, so they hold the last values this method set.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
			            Uri.parse("geo:0,0?q=" + latDouble + "," + longDouble + " (" + placeName + ")"));
			    startActivity(intent);
				
			}
           
        };
        
        googleDetailMap.setOnInfoWindowClickListener(infoListener);
    }
	
	/**
	 * Redraws the map each time the screen returns to the foreground. This also retries the setup
	 * if getMap returned null earlier.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        initializeMap();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
    }
	
	/**
	 * Back finishes the activity directly. The event still goes to the superclass, whose result is
	 * returned, so the key is not marked as consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	    }
	   return super.onKeyDown(keyCode, event);
	}

}
