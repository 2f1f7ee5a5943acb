/*
 * Shows one place passed in through Intent extras: its name, logo, blog text, phone and menu
 * links, its opening hours and a map marker. onCreate reads the extras, works out the current
 * season and weekday from the device calendar, highlights the matching buttons and fills the hours
 * text, then wires three tab buttons that change which group of views is visible. The fields
 * weekDay and season are the shared state: the day and season buttons set them and then call
 * displayHoursText, which reads both together with the hour extras fetched again from the Intent.
 * initializeMap places the marker either from latitude and longitude extras or from a street
 * address looked up through PlaceGeocoder, and it runs from onCreate, from onResume and from that
 * geocoder's callback.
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
 * Every value on this screen comes from the launching Intent's extras, so the activity must be
 * started with an extras Bundle; if getExtras() returns null, onCreate, displayHoursText and
 * initializeMap each fail at their first getString call.
 */
public class FunDetails extends Activity {


    /**
     * Lowercase English day name that selects the branch in displayHoursText; a value other than
     * the seven names leaves the hours text as it was. onCreate replaces this default before the
     * hours are first shown.
     */
    String weekDay="monday";
    /**
     * Holds winter or summer. displayHoursText only tests for winter, so any other value,
     * including this default, shows the summer hours.
     */
    String season="summer";
    /**
     * Map fragment from the layout; onCreate hides its view and the three tab listeners show or
     * hide it.
     */
    private MapFragment mMap;
    /**
     * Set only on the first pass through initializeMap that gets a map.
     */
    LocationManager locManager;
    /**
     * Boxed coordinates of the last resolved position, null until one is resolved. Both
     * initializeMap branches set these fields before they add a marker, so whenever a marker
     * exists the info window click, which reads the fields when it fires, has values.
     */
    Double latDouble;
    Double longDouble;
    /**
     * Map cached from the fragment. While it is null, initializeMap asks the fragment again and
     * returns early if none is given, so a later call, for example from onResume, tries again.
     */
    private GoogleMap googleDetailMap;
    // Looks addresses up off the UI thread, then draws the map again
    private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
        // initializeMap clears the map before drawing, so running it again from this callback
        // replaces the marker rather than adding a second one.
        public void run() {
            initializeMap();
        }
    });


    /**
     * Builds the screen in one pass: read the extras, look up the views, compute the season and
     * weekday, register the listeners, then draw the map. Many of the extras read here are not
     * used again in this method; displayHoursText and initializeMap read their own copies from the
     * Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getString returns null for a missing key. placeMenuURL and the four season start extras
        // must be present, or the equals and parseInt calls further down throw.
        Bundle getDetails = getIntent().getExtras();
        String placeName = getDetails.getString("placeName");
        String placeStreet = getDetails.getString("placeStreet");
        String placeCity = getDetails.getString("placeCity");
        String placeState = getDetails.getString("placeState");
        String placeZip = getDetails.getString("placeZip");
        String placeLongitude = getDetails.getString("placeLongitude");
        String placeLatitude = getDetails.getString("placeLatitude");
        final String placeBlog = getDetails.getString("placeBlog");
        final String placePhone = getDetails.getString("placePhone");
        String placeSummerStartMonth= getDetails.getString("placeSummerStartMonth");
        String placeSummerStartDay= getDetails.getString("placeSummerStartDay");
        String placeWinterStartMonth= getDetails.getString("placeWinterStartMonth");
        String placeWinterStartDay= getDetails.getString("placeWinterStartDay");
        final String placeMenuURL= getDetails.getString("placeMenuURL");
        String placeMondayOpenWinter= getDetails.getString("placeMondayOpenWinter");
        String placeMondayCloseWinter= getDetails.getString("placeMondayCloseWinter");
        String placeTuesdayOpenWinter= getDetails.getString("placeTuesdayOpenWinter");
        String placeTuesdayCloseWinter= getDetails.getString("placeTuesdayCloseWinter");
        String placeWednesdayOpenWinter= getDetails.getString("placeWednesdayOpenWinter");
        String placeWednesdayCloseWinter= getDetails.getString("placeWednesdayCloseWinter");
        String placeThursdayOpenWinter= getDetails.getString("placeThursdayOpenWinter");
        String placeThursdayCloseWinter= getDetails.getString("placeThursdayCloseWinter");
        String placeFridayOpenWinter= getDetails.getString("placeFridayOpenWinter");
        String placeFridayCloseWinter= getDetails.getString("placeFridayCloseWinter");
        String placeSaturdayOpenWinter= getDetails.getString("placeSaturdayOpenWinter");
        String placeSaturdayCloseWinter= getDetails.getString("placeSaturdayCloseWinter");
        String placeSundayOpenWinter= getDetails.getString("placeSundayOpenWinter");
        String placeSundayCloseWinter= getDetails.getString("placeSundayCloseWinter");
        String placeMondayOpenSummer= getDetails.getString("placeMondayOpenSummer");
        String placeMondayCloseSummer= getDetails.getString("placeMondayCloseSummer");
        String placeTuesdayOpenSummer= getDetails.getString("placeTuesdayOpenSummer");
        String placeTuesdayCloseSummer= getDetails.getString("placeTuesdayCloseSummer");
        String placeWednesdayOpenSummer= getDetails.getString("placeWednesdayOpenSummer");
        String placeWednesdayCloseSummer= getDetails.getString("placeWednesdayCloseSummer");
        String placeThursdayOpenSummer= getDetails.getString("placeThursdayOpenSummer");
        String placeThursdayCloseSummer= getDetails.getString("placeThursdayCloseSummer");
        String placeFridayOpenSummer= getDetails.getString("placeFridayOpenSummer");
        String placeFridayCloseSummer= getDetails.getString("placeFridayCloseSummer");
        String placeSaturdayOpenSummer= getDetails.getString("placeSaturdayOpenSummer");
        String placeSaturdayCloseSummer= getDetails.getString("placeSaturdayCloseSummer");
        String placeSundayOpenSummer= getDetails.getString("placeSundayOpenSummer");
        String placeSundayCloseSummer= getDetails.getString("placeSundayCloseSummer");
        String placeLogoURL = getDetails.getString("placeLogoURL");
        final String placeCoordinateOrString = getDetails.getString("placeCoordinateOrString");


        // setContentView must run before the findViewById calls below, which look up views in the
        // place_details layout and would return null before it is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_details);

        // These views are final so that the anonymous listeners registered further down can use
        // them.
        final Button mHomeButton = (Button)findViewById(R.id.placeDetailHomeButton);
        final Button mHoursButton = (Button)findViewById(R.id.placeDetailHoursButton);
        final Button mMapButton = (Button)findViewById(R.id.placeDetailsMapButton);

        final Button mSummerButton = (Button)findViewById(R.id.placeDetailSummerButton);
        final Button mWinterButton = (Button)findViewById(R.id.placeDetailWinterButton);

        final Button mMondayButton = (Button)findViewById(R.id.mondayButton);
        final Button mTuesdayButton = (Button)findViewById(R.id.tuesdayButton);
        final Button mWednesdayButton = (Button)findViewById(R.id.wednesdayButton);
        final Button mThursdayButton = (Button)findViewById(R.id.thursdayButton);
        final Button mFridayButton = (Button)findViewById(R.id.fridayButton);
        final Button mSaturdayButton = (Button)findViewById(R.id.saturdayButton);
        final Button mSundayButton = (Button)findViewById(R.id.sundayButton);

        final ImageButton mPhoneButton = (ImageButton)findViewById(R.id.callPlaceButton);

        final TextView mBlogText = (TextView)findViewById(R.id.blogText);
        TextView mPlaceName = (TextView)findViewById(R.id.placeDetailName);
        final ImageView mLogo = (ImageView)findViewById(R.id.placeDetailsLogoImageView);

        final TextView mHoursText = (TextView)findViewById(R.id.hoursText);

        final LinearLayout mWinterSummerLayout = (LinearLayout)findViewById(R.id.winterSummerButtonLayout);
        final LinearLayout mDaysOfWeekLayout = (LinearLayout)findViewById(R.id.daysOfWeekButtons);


        final ImageButton mMenuButton = (ImageButton)findViewById(R.id.placeDetailMenuButton);
        final ImageButton mBanner = (ImageButton)findViewById(R.id.placeDetailsBanner);

        // Kept in the mMap field so the tab listeners can reach its view. Hiding the view here
        // means the screen opens without the map showing.
        mMap = (MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap);
        mMap.getView().setVisibility(View.INVISIBLE);

        // nomenu is the value that marks a place without a menu. equals is called on the extra
        // itself, so a missing key throws a NullPointerException here.
        if (placeMenuURL.equals("nomenu")){
            mMenuButton.setVisibility(View.INVISIBLE);
        } else {
            mMenuButton.setVisibility(View.VISIBLE);
        }

        //Set name and blog text
        mPlaceName.setText(placeName);
        mBlogText.setText(placeBlog);
        // ScrollingMovementMethod lets the blog TextView scroll its own text when the text is
        // longer than the view.
        mBlogText.setMovementMethod(new ScrollingMovementMethod());
        int loader = R.drawable.lmvapplogo;
        // ImageLoader is given the application context, not this activity.
        ImageLoader imgLoader = new ImageLoader(getApplicationContext());
        // Receives the logo URL, the lmvapplogo drawable and the ImageView the logo goes into.
        imgLoader.DisplayImage(placeLogoURL, loader, mLogo);

        //automatically set the hours and dates
        //Find the date and time

        Calendar c = Calendar.getInstance();

        //What day of the week is it
        // Sunday is 1, Monday is 2, etc.
        int weekDayNumber = c.get(Calendar.DAY_OF_WEEK);

        //What day of the month is it?
        int monthDay = c.get(Calendar.DAY_OF_MONTH);
        //Calendar uses 0 to 11 for January thru December respectively.
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        // These month values are compared below with Calendar.MONTH, which is 0 for January and 11
        // for December, so the extras must use the same 0 to 11 numbering. A missing or
        // non-numeric value makes parseInt throw NumberFormatException.
        int summerMonth = Integer.parseInt(placeSummerStartMonth);
        int winterMonth = Integer.parseInt(placeWinterStartMonth);
        int summerDay = Integer.parseInt(placeSummerStartDay);
        int winterDay = Integer.parseInt(placeWinterStartDay);

        // Four tests run in order and the first match wins; summer lasts from summerMonth and
        // summerDay up to the day before winterMonth and winterDay, which assumes summerMonth
        // comes earlier in the year than winterMonth. Example with summerMonth 4, summerDay 15,
        // winterMonth 9, winterDay 20: month 2 fails this first test's opposite and gives winter
        // here, month 6 day 10 matches nothing and falls to summer, month 4 day 1 hits the third
        // test, and month 9 day 20 hits the fourth.
        if(summerMonth > month){
            season = "winter";
            // In every branch the selected season's button gets a white background with the shared
            // color string as its text color, and the other button gets the reverse. The season
            // click listeners repeat the same pairing.
            mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
            mSummerButton.setTextColor(Color.WHITE);
            mWinterButton.setBackgroundColor(Color.WHITE);
            mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));


        } else if (winterMonth < month){
            // The current month is past the winter start month, so the winter start has already
            // come this year.
            season = "winter";
            mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
            mSummerButton.setTextColor(Color.WHITE);
            mWinterButton.setBackgroundColor(Color.WHITE);
            mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        } else if (summerMonth == month && summerDay > monthDay){
            // In the summer start month but before its start day, for example day 1 against a
            // summerDay of 15.
            season = "winter";
            mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
            mSummerButton.setTextColor(Color.WHITE);
            mWinterButton.setBackgroundColor(Color.WHITE);
            mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        } else if (winterMonth == month && winterDay <= monthDay){
            // In the winter start month on or after its start day; winterDay itself already counts
            // as winter.
            season = "winter";
            mSummerButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
            mSummerButton.setTextColor(Color.WHITE);
            mWinterButton.setBackgroundColor(Color.WHITE);
            mWinterButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        } else {
            // Reached only when the month lies between the two start months, or equals one of them
            // on a day that falls on the summer side.
            season = "summer";
            mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
            mWinterButton.setTextColor(Color.WHITE);
            mSummerButton.setBackgroundColor(Color.WHITE);
            mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
        }


        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Each case paints exactly
        // one day button white, stores the day name and shows its hours. season is already set
        // above, so the first hours shown match both. Example: on a Wednesday the value is 4,
        // weekDay becomes wednesday and the text uses the Wednesday extras for the chosen season.
        switch(weekDayNumber){

            case (1):
                // sunday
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
                // weekDay has to be assigned before displayHoursText runs, because that method
                // reads the field instead of taking the day as a parameter.
                weekDay = "sunday";
                displayHoursText();
                break;

            // Same pattern as the Sunday case, with Monday's button highlighted and every other
            // button colored.
            case (2):
                // monday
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

            case (3):
                // Tuesday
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

            case (4):
                // Wednesday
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

            case (5):
                // Thursday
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

            case (6):
                // Friday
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


            case (7):
                // SATURDAY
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



        //Banner functionality - closes this screen
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Home Button functionality - displays home screen
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            // Home tab: highlights itself and the two other tab buttons take the colored style,
            // then the hours controls and the map are hidden and the logo is shown.
            @Override
            public void onClick(View v) {
                mHomeButton.setBackgroundColor(Color.WHITE);
                mHomeButton.setTextColor(Color.parseColor("#ff3e6b9f"));
                mHoursButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
                mHoursButton.setTextColor(Color.WHITE);
                mMapButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
                mMapButton.setTextColor(Color.WHITE);

                // INVISIBLE hides a view but keeps the space it takes in the layout, unlike GONE.
                mWinterSummerLayout.setVisibility(View.INVISIBLE);
                mDaysOfWeekLayout.setVisibility(View.INVISIBLE);
                mHoursText.setVisibility(View.INVISIBLE);
                mLogo.setVisibility(View.VISIBLE);
                mMap.getView().setVisibility(View.INVISIBLE);
            }
        });

        //Shows Hours and Calendar
        mHoursButton.setOnClickListener(new View.OnClickListener() {
            // Hours tab: shows the season row, the day row and the hours text, whose contents were
            // set in onCreate or by the last day or season click, and hides the logo and the map.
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

        //Displays MAP
        mMapButton.setOnClickListener(new View.OnClickListener() {
            // Map tab: hides every other group and shows only the map fragment's view. The marker
            // itself is placed by initializeMap, not here.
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

        //Summer hours:  changes calendar and does TextView changes
        mSummerButton.setOnClickListener(new View.OnClickListener() {
            // Only the season changes. weekDay keeps the day chosen last, so the text switches to
            // the summer hours of that same day.
            @Override
            public void onClick(View v) {
                mWinterButton.setBackgroundColor(Color.parseColor("#ff3e6b9f"));
                mWinterButton.setTextColor(Color.WHITE);
                mSummerButton.setBackgroundColor(Color.WHITE);
                mSummerButton.setTextColor(Color.parseColor("#ff3e6b9f"));
                // season must be set before displayHoursText runs, since that method reads the
                // field.
                season = "summer";
                displayHoursText();
            }
        });

        //Winter hours:  changes calendar and does TextView changes
        mWinterButton.setOnClickListener(new View.OnClickListener() {
            // Mirror of the summer listener; winter is the exact value displayHoursText tests for.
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

        //when days of the week are clicked - change button background and text color
        mMondayButton.setOnClickListener(new View.OnClickListener() {
            // No record is kept of which day button was selected before, so each day listener
            // repaints all seven buttons with the clicked one white.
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
                // Example: with season set to winter, the text becomes placeMondayOpenWinter, then
                // a spaced hyphen, then placeMondayCloseWinter.
                weekDay = "monday";
               displayHoursText();
            }
        });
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
        // Sunday is the last button in the row but value 1 of Calendar.DAY_OF_WEEK; both this
        // listener and case 1 in onCreate store the name sunday.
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

        //Opens the menu in the document viewer
        mMenuButton.setOnClickListener(new View.OnClickListener() {
            // NewsDetails receives the built address under the url key.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), NewsDetails.class);
                // placeMenuURL is appended exactly as it is, after url= in the Google Docs viewer
                // address, with embedded=true set in the same query.
                intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + placeMenuURL);
                startActivity(intent);
            }
        });

        //Places a phone call to the phone number listed
        mPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_CALL starts the call at once instead of opening the dialer, and Android
                // allows it only when the app holds the CALL_PHONE permission. placePhone is
                // appended to tel: exactly as it is.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + placePhone));
                startActivity(callIntent);
            }
        });

        //Banner takes the user back to the main screen
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing
                // MainActivity in the task and bring that instance forward, rather than stacking a
                // new copy.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        //Place a map onto the screen
        initializeMap();



    }//OnCreate


    //Method updates the TextView with the hours of the specific week-day
    public void displayHoursText () {
        // Looked up again because the TextView in onCreate is a local variable there. All the
        // extras are read from the Intent on each call, though only the two hour fields of the
        // selected day and season reach the screen.
        final TextView mHoursText = (TextView)findViewById(R.id.hoursText);
        // A missing hour extra is concatenated as the text null, so an absent key shows null -
        // null instead of throwing.
        Bundle getDetails = getIntent().getExtras();
        String placeName = getDetails.getString("placeName");
        String placeStreet = getDetails.getString("placeStreet");
        String placeCity = getDetails.getString("placeCity");
        String placeState = getDetails.getString("placeState");
        String placeZip = getDetails.getString("placeZip");
        String placeLongitude = getDetails.getString("placeLongitude");
        String placeLatitude = getDetails.getString("placeLatitude");
        String placeBlog = getDetails.getString("placeBlog");
        String placePhone = getDetails.getString("placePhone");
        String placeSummerStartMonth= getDetails.getString("placeSummerStartMonth");
        String placeSummerStartDay= getDetails.getString("placeSummerStartDay");
        String placeWinterStartMonth= getDetails.getString("placeWinterStartMonth");
        String placeWinterStartDay= getDetails.getString("placeWinterStartDay");
        String placeMenuURL= getDetails.getString("placeMenuURL");
        String placeMondayOpenWinter= getDetails.getString("placeMondayOpenWinter");
        String placeMondayCloseWinter= getDetails.getString("placeMondayCloseWinter");
        String placeTuesdayOpenWinter= getDetails.getString("placeTuesdayOpenWinter");
        String placeTuesdayCloseWinter= getDetails.getString("placeTuesdayCloseWinter");
        String placeWednesdayOpenWinter= getDetails.getString("placeWednesdayOpenWinter");
        String placeWednesdayCloseWinter= getDetails.getString("placeWednesdayCloseWinter");
        String placeThursdayOpenWinter= getDetails.getString("placeThursdayOpenWinter");
        String placeThursdayCloseWinter= getDetails.getString("placeThursdayCloseWinter");
        String placeFridayOpenWinter= getDetails.getString("placeFridayOpenWinter");
        String placeFridayCloseWinter= getDetails.getString("placeFridayCloseWinter");
        String placeSaturdayOpenWinter= getDetails.getString("placeSaturdayOpenWinter");
        String placeSaturdayCloseWinter= getDetails.getString("placeSaturdayCloseWinter");
        String placeSundayOpenWinter= getDetails.getString("placeSundayOpenWinter");
        String placeSundayCloseWinter= getDetails.getString("placeSundayCloseWinter");
        String placeMondayOpenSummer= getDetails.getString("placeMondayOpenSummer");
        String placeMondayCloseSummer= getDetails.getString("placeMondayCloseSummer");
        String placeTuesdayOpenSummer= getDetails.getString("placeTuesdayOpenSummer");
        String placeTuesdayCloseSummer= getDetails.getString("placeTuesdayCloseSummer");
        String placeWednesdayOpenSummer= getDetails.getString("placeWednesdayOpenSummer");
        String placeWednesdayCloseSummer= getDetails.getString("placeWednesdayCloseSummer");
        String placeThursdayOpenSummer= getDetails.getString("placeThursdayOpenSummer");
        String placeThursdayCloseSummer= getDetails.getString("placeThursdayCloseSummer");
        String placeFridayOpenSummer= getDetails.getString("placeFridayOpenSummer");
        String placeFridayCloseSummer= getDetails.getString("placeFridayCloseSummer");
        String placeSaturdayOpenSummer= getDetails.getString("placeSaturdayOpenSummer");
        String placeSaturdayCloseSummer= getDetails.getString("placeSaturdayCloseSummer");
        String placeSundayOpenSummer= getDetails.getString("placeSundayOpenSummer");
        String placeSundayCloseSummer= getDetails.getString("placeSundayCloseSummer");
        String placeLogoURL = getDetails.getString("placeLogoURL");
        String placeCoordinateOrString = getDetails.getString("placeCoordinateOrAddress");


            // A switch on a String compares with equals, so weekDay must match one of the
            // lowercase names exactly. A null weekDay throws a NullPointerException, and an
            // unmatched name leaves the text unchanged.
            switch(weekDay) {

                case ("monday"):
                    //monday
                    if (season.equals("winter")) {
                        // The winter hours appear only when season equals winter exactly; every
                        // other value falls through to the summer hours.
                        mHoursText.setText(placeMondayOpenWinter + " - " + placeMondayCloseWinter);
                    } else {
                        mHoursText.setText(placeMondayOpenSummer + " - " + placeMondayCloseSummer);
                    }

                    break;

                case ("tuesday"):
                    if (season.equals("winter")) {
                        mHoursText.setText(placeTuesdayOpenWinter + " - " + placeTuesdayCloseWinter);
                    } else {
                        mHoursText.setText(placeTuesdayOpenSummer + " - " + placeTuesdayCloseSummer);
                    }
                    //tuesday
                    break;

                case ("wednesday"):
                    if (season.equals("winter")) {
                        mHoursText.setText(placeWednesdayOpenWinter + " - " +  placeWednesdayCloseWinter);
                    } else {
                        mHoursText.setText(placeWednesdayOpenSummer + " - " + placeWednesdayCloseSummer);
                    }
                    break;

                case ("thursday"):
                    if (season.equals("winter")) {
                        mHoursText.setText(placeThursdayOpenWinter + " - " + placeThursdayCloseWinter);
                    } else {
                        mHoursText.setText(placeThursdayOpenSummer + " - " + placeThursdayCloseSummer);
                    }
                    break;

                case ("friday"):
                    if (season.equals("winter")) {
                        mHoursText.setText(placeFridayOpenWinter + " - " + placeFridayCloseWinter);
                    } else {
                        mHoursText.setText(placeFridayOpenSummer + " - " + placeFridayCloseSummer);
                    }
                    break;

                case ("saturday"):
                    if (season.equals("winter")) {
                        mHoursText.setText(placeSaturdayOpenWinter + " - " + placeSaturdayCloseWinter);
                    } else {
                        mHoursText.setText(placeSaturdayOpenSummer + " - " + placeSaturdayCloseSummer);
                    }
                    break;

                case ("sunday"):
                    if (season.equals("winter")) {
                        mHoursText.setText(placeSundayOpenWinter + " - " + placeSundayCloseWinter);
                    } else {
                        mHoursText.setText(placeSundayOpenSummer + " - " + placeSundayCloseSummer);
                    }
                    break;

            }
        }

    //Initialize the Maps
    private void initializeMap() {

        // The map is fetched once and cached. setMyLocationEnabled and the LocationManager lookup
        // run only on that first pass that gets a map; later calls go straight to clear().
        if (googleDetailMap == null) {
            googleDetailMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.placeDetailsMap))
                    .getMap();
            // If unable to connect to google play services or no gps enabled.
            if(googleDetailMap == null){
                return;
            }
            // Turns on the map's own layer for the device location, which needs a location
            // permission granted to the app.
            googleDetailMap.setMyLocationEnabled(true);


            // Get the location manager of the device.
            locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

            // Create a criteria object to retrieve provider
            Criteria criteria = new Criteria();

            //get the best provider
            String provider = locManager.getBestProvider(criteria, true);
        }
        // Clearing before drawing removes the marker from an earlier call. onCreate, onResume and
        // the geocoder callback can each run this method, and on a normal launch both onCreate and
        // onResume do.
        googleDetailMap.clear();


        // The mode extra placeCoordinateOrAddress decides where the position comes from:
        // coordinates parses the latitude and longitude extras, and address looks up the street,
        // city and state. Any other value leaves the map without a marker, and a missing key
        // throws a NullPointerException at the first equals call.
        Bundle getData = getIntent().getExtras();
        String placeCoordinateOrAddress = getData.getString("placeCoordinateOrAddress");
        String lat = getData.getString("placeLatitude");
        String lng = getData.getString("placeLongitude");
        String city = getData.getString("placeCity");
        String state = getData.getString("placeState");
        String address = getData.getString("placeStreet");
        String placeName = getData.getString("placeName");


        if(placeCoordinateOrAddress.equals("coordinates")) {

            // parseDouble throws on null or non-numeric text, so in this mode both extras must
            // hold decimal numbers such as 12.5.
            latDouble = Double.parseDouble(lat);
            longDouble = Double.parseDouble(lng);

            // The camera is centered on the place at zoom level 13 in a single step, before the
            // marker is added.
            googleDetailMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble,longDouble), 13));

            //Place marker for address on map

            Marker marker = googleDetailMap.addMarker(new MarkerOptions()
                            .position(new LatLng(latDouble, longDouble))
                            .title(placeName)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.lmvmapmicpin))

            );
            String id = marker.getId();
            id.replace("m", "");


        } //if

        else if(placeCoordinateOrAddress.equals("address")) {

            // Example: street A St, city Town and state ST give the query A St,Town,ST, with no
            // spaces added after the commas.
            String place = address + "," + city + "," + state;


            List<Address> addresses = null;
            try {
                // A limit of 1 asks for at most one match. The lookup runs off the main thread, and
                // until it answers, or where it fails, this throws IOException: the catch below does
                // nothing, so the map keeps no marker and latDouble and longDouble keep whatever
                // value they had before.
                addresses = geocoder.getFromLocationName(place, 1);

                // An empty result means no match was found; then neither the fields nor the camera
                // change and no marker is added.
                if (addresses.size() > 0) {
                    // The first match's coordinates are written to the fields before the marker is
                    // added, so the info window intent uses this position.
                    latDouble = addresses.get(0).getLatitude();
                    longDouble = addresses.get(0).getLongitude();

                    googleDetailMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, longDouble), 13));

                    //Place marker for address on map

                    Marker marker = googleDetailMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(latDouble, longDouble))
                                    .title(placeName)
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.lmvmapmicpin))

                    );
                    String id = marker.getId();
                    id.replace("m", "");

                } //if
            } //try
            catch (IOException ee) {
            } //catch
        } //if string
        //code for info window clicking
        googleDetailMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            // The marker whose info window this listener last opened. A new listener is registered
            // on every initializeMap call, so this starts out empty each time the map is redrawn.
            private Marker currentShown;
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // If we click the same marker, then toggle the display.
                if(marker.equals(currentShown)) {
                    // A second click on the same marker closes its window and forgets it, so a
                    // third click opens it again.
                    marker.hideInfoWindow();
                    currentShown = null;
                    // Returning true here as well keeps the map from running its own marker-click
                    // handling.
                    return true;
                }

                // Here we know this is the first time that this
                // marker has been clicked.
                marker.showInfoWindow();
                // Remembering the marker lets the next click on it close the window instead of
                // opening it again.
                currentShown = marker;

                // return true to indicate we have consumed the event and that we do not
                // want the the default behavior to occur (which is for the camera to
                // move such that the marker is centered).
                return true;
            }
        });

        // Tapping the info window opens a geo URI holding the coordinates and the place name in
        // parentheses. Example: latitude 1.5, longitude 2.5 and name Cafe give geo:0,0?q=1.5,2.5
        // (Cafe). latDouble and longDouble are fields, so their values at tap time are used, not
        // the values when the listener was registered.
        googleDetailMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Intent navigate = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + latDouble + "," + longDouble + " ("+ placeName + ")"));
                // The app that opens the geo URI is chosen by Android's intent resolution.
                startActivity(navigate);
            }
        });


    }


    /**
     * Draws the map again each time the activity returns to the foreground. On first launch this
     * follows the call at the end of onCreate, and the clear() in initializeMap keeps that from
     * leaving two markers.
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
     * The back key finishes the activity. The event is still passed on to the superclass, and its
     * result is what this method returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();

        }
        return super.onKeyDown(keyCode, event);


    }

}
