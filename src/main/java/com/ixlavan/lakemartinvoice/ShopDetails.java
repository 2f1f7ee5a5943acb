/*
 * Shows one venue's detail screen, built from values passed in the launching Intent's extras:
 * name, blog text, logo, phone, menu link, opening hours for each weekday in two seasons, and
 * either coordinates or a street address. onCreate reads the extras, works out today's season and
 * weekday, highlights the matching buttons, and wires the tab, season, day, menu and phone
 * handlers. displayHoursText and initializeMap read the extras again instead of keeping them in
 * fields. The season and weekDay fields are shared state: the buttons write them and
 * displayHoursText reads them. initializeMap is reached from onCreate, onResume and the geocoder
 * callback, and clears the map on every run.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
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

public class ShopDetails extends Activity {
	
	/**
	 * Map fragment from the layout; onCreate and the tab handlers only show or hide its view,
	 * while initializeMap fetches the GoogleMap itself.
	 */
	private MapFragment mMap;
	/**
	 * Season whose hours displayHoursText shows; only "winter" selects the winter pair there, and
	 * any other value falls to summer. onCreate's date check overwrites this default before the
	 * first display.
	 */
	String season = "summer";
	/**
	 * Key for displayHoursText's switch, always a lower-case English day name set from a string
	 * literal; a value matching no case would leave the hours text unchanged.
	 */
	String weekDay = "monday";
	/**
	 * Stays null until an initializeMap call gets a non-null map; after that the setup block is
	 * skipped and this instance is reused.
	 */
	private GoogleMap googleDetailMap;
	// Looks addresses up off the UI thread, then draws the map again
	private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
		// Re-running initializeMap clears the map and repeats the address lookup, so a marker can
		// be drawn from the new lookup result.
		public void run() {
			initializeMap();
		}
	});
	/**
	 * Assigned in initializeMap's one-time setup block, on the first run that obtains a map.
	 */
	LocationManager locManager;
	/**
	 * Coordinates of the marker drawn last, written by whichever branch of initializeMap runs. The
	 * info-window handler builds its map link from these fields, not from the tapped marker, so
	 * they must match the marker that was added.
	 */
	Double latDouble;
	Double longDouble;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// getExtras() returns null for an Intent without extras, so this screen must be started
    	// with them. The four season start values below must be integer strings, and placeMenuURL
    	// must be present, or onCreate throws before the screen is ready.
    	Bundle extras = getIntent().getExtras();
        final String placeName = extras.getString("placeName");
        final String placeStreet = extras.getString("placeStreet");
        final String placeCity = extras.getString("placeCity");
        final String placeState = extras.getString("placeState");
        final String placeZip = extras.getString("placeZip");
        final String placeLongitude = extras.getString("placeLongitude");
        final String placeLatitude = extras.getString("placeLatitude");
        String placeBlog = extras.getString("placeBlog");
        final String placePhone = extras.getString("placePhone");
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
    	
        super.onCreate(savedInstanceState);
    
    // displayHoursText finds hoursText through findViewById, so the layout must be set before the
    // weekday switch below calls it.
    setContentView(R.layout.place_details);
    
    // Views used inside the anonymous listeners below are declared final so those listeners can
    // capture them.
    final Button mHomeButton = (Button) findViewById(R.id.placeDetailHomeButton);
    final Button mHoursButton = (Button) findViewById(R.id.placeDetailHoursButton);
    final Button mMapButton = (Button) findViewById(R.id.placeDetailsMapButton);
    final Button mSummerButton = (Button) findViewById(R.id.placeDetailSummerButton);
    final Button mWinterButton = (Button) findViewById(R.id.placeDetailWinterButton);
    final Button mMondayButton = (Button) findViewById(R.id.mondayButton);
    final Button mTuesdayButton = (Button) findViewById(R.id.tuesdayButton);
    final Button mWednesdayButton = (Button) findViewById(R.id.wednesdayButton);
    final Button mThursdayButton = (Button) findViewById(R.id.thursdayButton);
    final Button mFridayButton = (Button) findViewById(R.id.fridayButton);
    final Button mSaturdayButton = (Button) findViewById(R.id.saturdayButton);
    final Button mSundayButton = (Button) findViewById(R.id.sundayButton);
    final ImageButton mPhoneButton = (ImageButton) findViewById(R.id.callPlaceButton);
    TextView mBlogText = (TextView) findViewById(R.id.blogText);
    final TextView mPlaceName = (TextView) findViewById(R.id.placeDetailName);
    final ImageView mLogo = (ImageView) findViewById(R.id.placeDetailsLogoImageView);
    final TextView mHoursText = (TextView) findViewById(R.id.hoursText);
    final LinearLayout mWinterSummerLayout = (LinearLayout) findViewById(R.id.winterSummerButtonLayout);
    final LinearLayout mDaysOfWeekLayout = (LinearLayout) findViewById(R.id.daysOfWeekButtons);
    final ImageButton mMenuButton = (ImageButton) findViewById(R.id.placeDetailMenuButton);
    final ImageButton mBanner = (ImageButton) findViewById(R.id.placeDetailsBanner);
    // The map's view is hidden at once so the screen opens on the logo panel. The map only appears
    // when the Map tab is tapped.
    mMap = (MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap);
    
    mBanner.setOnClickListener(new View.OnClickListener() {
    	public void onClick(View v) {
    		// FLAG_ACTIVITY_CLEAR_TOP means that if MainActivity is already in the task, the
    		// activities above it, this one included, are finished instead of a new copy being
    		// stacked on top.
    		Intent myIntent = new Intent(getApplicationContext(), MainActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(myIntent);
    	}
    	});
    
    
    //set map visibility
    mMap.getView().setVisibility(View.INVISIBLE);
   
    //set Menu Button Visibility
    if(placeMenuURL.equals("nomenu")) {
    // "nomenu" marks a venue without a menu. INVISIBLE rather than GONE keeps the button's space,
    // so the surrounding row does not shift.
    mMenuButton.setVisibility(View.INVISIBLE);}
    else {mMenuButton.setVisibility(View.VISIBLE);}
    
    //set place name
    mPlaceName.setText(placeName);
    
    //set place blog text
    mBlogText.setText(placeBlog);
    // ScrollingMovementMethod lets long blog text scroll inside its TextView instead of being cut
    // off.
    mBlogText.setMovementMethod(new ScrollingMovementMethod());
    
    //load place logo
    int loader = R.drawable.lmvapplogo;
    ImageLoader imgLoader = new ImageLoader(getApplicationContext());
    imgLoader.DisplayImage(placeLogoURL, loader, mLogo);
    
    
//get day and date from device and compare to the place's season start dates
Calendar c = Calendar.getInstance();
// DAY_OF_WEEK runs from 1 (Calendar.SUNDAY) to 7 (Calendar.SATURDAY), and the switch below has a
// case for each of the seven values.
int dayofweek = c.get(Calendar.DAY_OF_WEEK);
int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
// Calendar.MONTH is zero-based (January is 0, December is 11), while DAY_OF_MONTH starts at 1. The
// start months parsed below are compared directly with this value, so they must use the same
// zero-based numbering.
int monthOfYear = c.get(Calendar.MONTH);
c.get(Calendar.YEAR);

// Integer.parseInt throws NumberFormatException for a null, blank or non-numeric extra, which ends
// onCreate.
int summerStartMonth = Integer.parseInt(placeSummerStartMonth);
int winterStartMonth = Integer.parseInt(placeWinterStartMonth);
int summerStartDay = Integer.parseInt(placeSummerStartDay);
int winterStartDay = Integer.parseInt(placeWinterStartDay);

// These tests assume summer starts earlier in the year than winter. Winter is chosen when today
// falls before the summer start or on or after the winter start; otherwise it is summer. Example
// with summer starting on 4/15 and winter on 9/1: month 2 passes the first test (winter); month 4,
// day 10 passes the third (winter); month 4, day 20 fails all four (summer); month 9, day 1 passes
// the fourth (winter); month 10 passes the second (winter). The chosen season's button gets a
// white background and coloured text, and the other button the reverse.
if (summerStartMonth > monthOfYear) {season = "winter"; mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f")); mSummerButton.setTextColor(Color.WHITE); mWinterButton.setBackgroundColor(Color.WHITE); mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));}
else if(winterStartMonth < monthOfYear ) {season = "winter"; mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f")); mSummerButton.setTextColor(Color.WHITE); mWinterButton.setBackgroundColor(Color.WHITE); mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));}
else if(summerStartMonth == monthOfYear && summerStartDay > dayOfMonth) {season = "winter"; mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f")); mSummerButton.setTextColor(Color.WHITE); mWinterButton.setBackgroundColor(Color.WHITE); mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));}
else if (winterStartMonth == monthOfYear && winterStartDay <= dayOfMonth) {season = "winter"; mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f")); mSummerButton.setTextColor(Color.WHITE); mWinterButton.setBackgroundColor(Color.WHITE); mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));}
else {season = "summer"; mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f")); mWinterButton.setTextColor(Color.WHITE); mSummerButton.setBackgroundColor(Color.WHITE); mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));}

// Marks today's button (white background, #ff3e6b9f text), resets the other six to the opposite
// colours, stores the day name and fills the hours text. season is already fixed just above, so
// the first display shows the right season.
switch(dayofweek) {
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

// Home, Hours and Map work as three tabs over one area. Each handler highlights its own button,
// resets the other two, and shows only its own panel. INVISIBLE keeps every panel's space, so
// switching tabs never changes the layout.
mHomeButton.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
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

// Shows the season and day rows with the hours text. The text already matches the last chosen day
// and season, because those handlers update it even while it is hidden.
mHoursButton.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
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

// Only reveals the fragment's view; what the map shows comes from initializeMap, not from this
// handler.
mMapButton.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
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

// Changes only the season and keeps weekDay, so the hours text switches season for the day already
// selected.
mSummerButton.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
		mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
		mWinterButton.setTextColor(Color.WHITE);
		mSummerButton.setBackgroundColor(Color.WHITE);
		mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
		season = "summer";
		displayHoursText();
	}
});

// Mirror of the summer handler: swaps the two highlights and redraws the hours from the winter
// pair.
mWinterButton.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
		mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
		mSummerButton.setTextColor(Color.WHITE);
		mWinterButton.setBackgroundColor(Color.WHITE);
		mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
		season = "winter";
		displayHoursText();
	}
});

// Each day button resets all seven highlights, marks itself, stores its day name and redraws the
// hours for the current season. The stored name must match a case label in displayHoursText
// exactly.
mMondayButton.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v){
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
	public void onClick(View v){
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
	public void onClick(View v){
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
	public void onClick(View v){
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
	public void onClick(View v){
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
	public void onClick(View v){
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
	public void onClick(View v){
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

			// The menu opens in the document viewer.
			mMenuButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), NewsDetails.class);
					// placeMenuURL is appended unchanged as the url query parameter, so
					// NewsDetails receives one combined address in its "url" extra.
					intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + placeMenuURL);
					startActivity(intent);
				}
			});

			mPhoneButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				// ACTION_CALL dials at once, with no dialer step to confirm, and needs the
				// CALL_PHONE permission; without it startActivity throws SecurityException.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + placePhone));
				startActivity(callIntent);
			}});             
          

// First map draw. onResume follows onCreate and calls initializeMap again, and the clear() there
// stops that second run from adding a duplicate marker.
initializeMap();
        }

    /**
     * Writes "open - close" for the current weekDay and season into hoursText, reading the
     * matching pair of extras again on every call. For example, weekDay "friday", season "summer",
     * open "11am" and close "9pm" give "11am - 9pm". A missing extra shows as the text "null",
     * because string concatenation renders a null reference that way.
     */
    public void displayHoursText() {
   	// The view is looked up on each call, so any handler can call this method without a field
   	// holding the view.
   	final TextView mHoursText = (TextView) findViewById(R.id.hoursText);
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
   	
   	// A string switch compares with equals and would throw on a null weekDay; the field
   	// initialiser and every writer assign a literal.
   	switch (weekDay) {
   	case "monday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeMondayOpenWinter + " - " + placeMondayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeMondayOpenSummer + " - " + placeMondayCloseSummer);
   	   		}
   		break;
   	case "tuesday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeTuesdayOpenWinter + " - " + placeTuesdayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeTuesdayOpenSummer + " - " + placeTuesdayCloseSummer);
   	   		}
   		
   		break;
   	case "wednesday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeWednesdayOpenWinter + " - " + placeWednesdayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeWednesdayOpenSummer + " - " + placeWednesdayCloseSummer);
   	   		}
   		break;
   	case "thursday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeThursdayOpenWinter + " - " + placeThursdayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeThursdayOpenSummer + " - " + placeThursdayCloseSummer);
   	   		}
   		break;
   	case "friday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeFridayOpenWinter + " - " + placeFridayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeFridayOpenSummer + " - " + placeFridayCloseSummer);
   	   		}
   		break;
   		
   	case "saturday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeSaturdayOpenWinter + " - " + placeSaturdayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeSaturdayOpenSummer + " - " + placeSaturdayCloseSummer);
   	   		}
   		break;
   	case "sunday":
   		if (season.equals("winter")) {
   	   		mHoursText.setText(placeSundayOpenWinter + " - " + placeSundayCloseWinter);
   	   		}
   	   		else  {
   	   			mHoursText.setText(placeSundayOpenSummer + " - " + placeSundayCloseSummer);
   	   		}
   		break;
   	}
    }
    

    /**
     * Draws the venue marker, either from stored coordinates or from a geocoded street address,
     * then installs the marker-tap and info-window handlers. The first run that obtains a map also
     * turns on the my-location layer and fetches the LocationManager. If getMap() returns null
     * because the map is not ready, the method returns at once and a later call from onResume or
     * the geocoder callback tries again. Every run after setup starts with clear(), so a finished
     * run leaves at most one marker.
     */
    private void initializeMap() {
    	if (googleDetailMap == null) {
    		googleDetailMap = ((MapFragment) getFragmentManager().
    				findFragmentById(R.id.placeDetailsMap)).getMap();
    		//check for null
    		if (googleDetailMap == null) {
    			// Leaves googleDetailMap null, so the next call repeats the whole setup block,
    			// including the null check.
    			return;
    		}
    		//enable myLocation
    		googleDetailMap.setMyLocationEnabled(true);
    		
    		//get location manager
    		locManager =
    				(LocationManager) getSystemService(LOCATION_SERVICE);
    		
    		//create criteria object, needed to retrieve provider
    		Criteria criteria = new Criteria();
    		
    		//get the name of the best provider
    		String provider = locManager.getBestProvider(criteria, true);
    	}
    	// Removes markers left by earlier runs; without this, onResume and each geocoder callback
    	// would stack another pin on the same spot.
    	googleDetailMap.clear();
    	
    	Bundle extras = getIntent().getExtras();
        
        String placeCoordinateOrAddress = extras.getString("placeCoordinateOrAddress");
        String placeLatitude = extras.getString("placeLatitude");
        String placeLongitude = extras.getString("placeLongitude");
        String placeCity = extras.getString("placeCity");
        String placeState = extras.getString("placeState");
        String placeStreet = extras.getString("placeStreet");
        final String placeName = extras.getString("placeName");
    	
    	// "coordinates" and "address" are the two source values handled here. Any other value
    	// draws no marker but still installs the listeners below. The extra must be present, since
    	// equals is called on it.
    	if (placeCoordinateOrAddress.equals("coordinates")) {
    		// Double.parseDouble throws on a null or non-numeric extra. Zoom level 13 centres the
    		// camera on the venue before the pin is added.
    		latDouble = Double.parseDouble(placeLatitude);
    		longDouble = Double.parseDouble(placeLongitude);
    		
    		googleDetailMap.moveCamera(CameraUpdateFactory
    				.newLatLngZoom(new LatLng(latDouble,
    						longDouble), 13));
    		
    		// The pin uses a drawable icon and carries the venue name as its title, which the info
    		// window shows when the pin is tapped.
    		Marker marker = googleDetailMap.addMarker(new MarkerOptions()
    		.position(new LatLng(latDouble, longDouble)).title(placeName)
    		        			.icon(BitmapDescriptorFactory
    		        					.fromResource(R.drawable.lmvmapmicpin)));
    		String markerID = marker.getId().replace("m", "");
    		
    	}
    	else if (placeCoordinateOrAddress.equals("address")) {
    		// Joins street, city and state with commas and no spaces, for example "1 Main
    		// St,Town,ST". At most one match is requested.
    		String streetAdd = placeStreet + "," + placeCity + "," + placeState;
			try {
				// getFromLocationName needs a network-backed geocoder, so PlaceGeocoder asks it off
				// the UI thread. Until it answers, or where it fails (for example, no network), the
				// IOException is swallowed below, leaving the map without a marker.
				List<Address> addresses = geocoder.getFromLocationName(streetAdd, 1);
				// An empty result draws no marker and leaves latDouble and longDouble as they
				// were.
				if(addresses.size()>0){
		    		// Stores the first match in the shared fields, so the info-window link opens
		    		// the same point the marker shows.
		    		latDouble = addresses.get(0).getLatitude();
		    		longDouble = addresses.get(0).getLongitude();
					googleDetailMap.moveCamera(CameraUpdateFactory
			    				.newLatLngZoom(new LatLng(latDouble,
			    						longDouble), 13));
					Marker marker = googleDetailMap.addMarker(new MarkerOptions()
		    		.position(new LatLng(latDouble, longDouble)).title(placeName)
		    		        			.icon(BitmapDescriptorFactory
		    		        					.fromResource(R.drawable.lmvmapmicpin)));
		    		String markerID = marker.getId().replace("m", "");
				}
			} catch (IOException e) {}
    	}
    	
    	//toggle the marker's info window on click
    	googleDetailMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
	
	// The marker whose window this listener last opened, or null. A fresh listener is installed on
	// every initializeMap run, so this resets to null after each redraw.
	Marker currentShown;
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Tapping the open marker again closes its window. Tapping any other marker opens that
		// marker's window and makes it the current one.
		if (marker.equals(currentShown)) {
			marker.hideInfoWindow();
			currentShown = null;
		}
		else {
			marker.showInfoWindow();
			currentShown = marker;
		}
		// Returning true consumes the tap, so the map's default behaviour of moving the camera and
		// opening the window itself does not run; the toggle above does all of the work.
		return true;
	}
    	});
    	
    	//add intent to info windows click
    	googleDetailMap.setOnInfoWindowClickListener(
    	new GoogleMap.OnInfoWindowClickListener(){
			@Override
			public void onInfoWindowClick(Marker marker) {
				// A geo:0,0?q=lat,lng (label) URI asks a maps app to show that point labelled with
				// the venue name, for example "geo:0,0?q=32.8,-85.9 (Cafe)". The numbers come from
				// the shared fields, not from the tapped marker.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
		        		Uri.parse("geo:0,0?q=" + latDouble + "," + longDouble +
		        				" (" + placeName + ")"));
		        startActivity(intent);
			}	
    	});
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on first start too, straight after onCreate, so the map gets a second chance to
    	// load if it was not ready during onCreate.
    	initializeMap();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the activity explicitly; the key event is still passed to
            // super.onKeyDown afterwards.
            finish();               
        }
        
        return super.onKeyDown(keyCode, event);
    }

}
