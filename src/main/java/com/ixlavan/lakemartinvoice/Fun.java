/*
 * Fetches the places of one category, named by the "categoryName" extra, and shows them as a list
 * and as map pins, opening FunDetails for a tapped place. onCreate wires up the list and the
 * banner, then starts tryGetPlaces. That task POSTs to a web endpoint, splits the reply into
 * "<br>"-separated records of "^"-separated fields, and appends each field to one of many parallel
 * lists that share one index per place. The task posts an adapter refresh to the UI thread after
 * each record and one initializeMap call after the last; onResume and the geocoder callback also
 * call initializeMap. initializeMap rebuilds every marker from those lists, and both list taps and
 * info-window taps copy one position's values into a FunDetails intent.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one place per index across the lists below. The fetch thread writes these lists and the UI
 * thread reads them.
 */
public class Fun extends Activity {

    /**
     * Parallel lists: entry i of every list describes the same place. tryGetPlaces appends to all
     * of them together for each accepted record, so they stay the same length, and the list rows,
     * markers and detail intents all look places up by that shared index.
     */
    ArrayList<String> placeNames = new ArrayList<String>();
    ArrayList<String> placeStreets = new ArrayList<String>();
    ArrayList<String> placeCities = new ArrayList<String>();
    ArrayList<String> placeStates = new ArrayList<String>();
    ArrayList<String> placeZips = new ArrayList<String>();
    ArrayList<String> placePhones = new ArrayList<String>();
    ArrayList<String> placeMenuUrls = new ArrayList<String>();
    /**
     * Season starts come from separate fields: the summer and winter months are fields 33 and 34,
     * the days are fields 42 and 43.
     */
    ArrayList<String> summerStartMonth = new ArrayList<String>();
    ArrayList<String> summerStartDay = new ArrayList<String>();
    ArrayList<String> winterStartMonth = new ArrayList<String>();
    ArrayList<String> winterStartDay = new ArrayList<String>();
    /**
     * Weekday hours, alternating open then close from Monday to Sunday: winter fields 5 to 18,
     * summer fields 19 to 32.
     */
    ArrayList<String> winterOpenMon = new ArrayList<String>();
    ArrayList<String> winterCloseMon = new ArrayList<String>();
    ArrayList<String> winterOpenTue = new ArrayList<String>();
    ArrayList<String> winterCloseTue = new ArrayList<String>();
    ArrayList<String> winterOpenWed = new ArrayList<String>();
    ArrayList<String> winterCloseWed = new ArrayList<String>();
    ArrayList<String> winterOpenThu = new ArrayList<String>();
    ArrayList<String> winterCloseThu = new ArrayList<String>();
    ArrayList<String> winterOpenFri = new ArrayList<String>();
    ArrayList<String> winterCloseFri = new ArrayList<String>();
    ArrayList<String> winterOpenSat = new ArrayList<String>();
    ArrayList<String> winterCloseSat = new ArrayList<String>();
    ArrayList<String> winterOpenSun = new ArrayList<String>();
    ArrayList<String> winterCloseSun = new ArrayList<String>();
    ArrayList<String> summerOpenMon = new ArrayList<String>();
    ArrayList<String> summerCloseMon = new ArrayList<String>();
    ArrayList<String> summerOpenTue = new ArrayList<String>();
    ArrayList<String> summerCloseTue = new ArrayList<String>();
    ArrayList<String> summerOpenWed = new ArrayList<String>();
    ArrayList<String> summerCloseWed = new ArrayList<String>();
    ArrayList<String> summerOpenThu = new ArrayList<String>();
    ArrayList<String> summerCloseThu = new ArrayList<String>();
    ArrayList<String> summerOpenFri = new ArrayList<String>();
    ArrayList<String> summerCloseFri = new ArrayList<String>();
    ArrayList<String> summerOpenSat = new ArrayList<String>();
    ArrayList<String> summerCloseSat = new ArrayList<String>();
    ArrayList<String> summerOpenSun = new ArrayList<String>();
    ArrayList<String> summerCloseSun = new ArrayList<String>();
    /**
     * Logo URL is field 41 and blog post is field 40. Both are only passed on to FunDetails.
     */
    ArrayList<String> logoUrl = new ArrayList<String>();
    ArrayList<String> blogPost = new ArrayList<String>();
    /**
     * Field 45. "coordinates" places the pin from latitudes/longitudes, "address" geocodes street,
     * city and state, and any other value gets no marker.
     */
    ArrayList<String> coordinateOrAddress = new ArrayList<String>();
    /**
     * Kept as the server's strings. They are parsed only in the "coordinates" branch of
     * initializeMap and are handed to FunDetails unparsed.
     */
    ArrayList<String> latitudes = new ArrayList<String>();
    ArrayList<String> longitudes = new ArrayList<String>();
    /**
     * Gains one marker id per marker drawn, and initializeMap does not clear it.
     */
    ArrayList<String> placeID = new ArrayList<String>();
    /**
     * Mirrors the markers currently on the map and is emptied together with the map at each
     * redraw.
     */
    List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Scratch values reused for each marker's position, overwritten place by place.
     */
    double latDouble;
    double longDouble;

    /**
     * Wraps placeNames itself, so names appended by the fetch become rows once
     * notifyDataSetChanged runs on the UI thread.
     */
    ArrayAdapter funArrayAdapter;

    /**
     * Read from the launching intent and appended to the fetch URL.
     */
    String categoryName;

    /**
     * Obtained lazily by initializeMap. While the fragment yields no map it stays null, and
     * initializeMap returns without drawing.
     */
    private GoogleMap googleMap;
    // Looks addresses up off the UI thread, then draws the map again
    private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
        // A full initializeMap pass: it clears the map and rebuilds every marker from the lists.
        public void run() {
            initializeMap();
        }
    });
    /**
     * Set the first time a map is obtained.
     */
    LocationManager locManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.places_layout);

        // getExtras returns null when the intent carries no extras, so a launcher must always
        // supply "categoryName".
        Bundle extras = getIntent().getExtras();
        categoryName = extras.getString("categoryName");

        // The adapter is set before any data arrives; rows appear as the fetch task posts
        // refreshes.
        funArrayAdapter = new CustomListView(this, placeNames);
        final ListView funListView = (ListView) findViewById(R.id.placesList);
        funListView.setAdapter(funArrayAdapter);

        // The banner returns to MainActivity. FLAG_ACTIVITY_CLEAR_TOP closes the activities above
        // an existing MainActivity in the task, this one included.
        ImageButton mBanner = (ImageButton) findViewById(R.id.placeBanner);
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Because the adapter wraps placeNames, the row position is also the index into every
        // parallel list.
        funListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                int itemPosition = position;
                // The info-window handler below sends this same key set, so a key added or renamed
                // here must change there too.
                Intent intent = new Intent(v.getContext(), FunDetails.class);
                intent.putExtra("placeName", placeNames.get(itemPosition));
                intent.putExtra("placeStreet", placeStreets.get(itemPosition));
                intent.putExtra("placeCity", placeCities.get(itemPosition));
                intent.putExtra("placeState", placeStates.get(itemPosition));
                intent.putExtra("placeZip", placeZips.get(itemPosition));
                intent.putExtra("placeLongitude", longitudes.get(itemPosition));
                intent.putExtra("placeLatitude", latitudes.get(itemPosition));
                intent.putExtra("placeBlog", blogPost.get(itemPosition));
                intent.putExtra("placePhone", placePhones.get(itemPosition));
                intent.putExtra("placeSummerStartMonth", summerStartMonth.get(itemPosition));
                intent.putExtra("placeSummerStartDay", summerStartDay.get(itemPosition));
                intent.putExtra("placeWinterStartMonth", winterStartMonth.get(itemPosition));
                intent.putExtra("placeWinterStartDay", winterStartDay.get(itemPosition));
                intent.putExtra("placeMenuURL", placeMenuUrls.get(itemPosition));
                intent.putExtra("placeMondayOpenWinter", winterOpenMon.get(itemPosition));
                intent.putExtra("placeMondayCloseWinter", winterCloseMon.get(itemPosition));
                intent.putExtra("placeTuesdayOpenWinter", winterOpenTue.get(itemPosition));
                intent.putExtra("placeTuesdayCloseWinter", winterCloseTue.get(itemPosition));
                intent.putExtra("placeWednesdayOpenWinter", winterOpenWed.get(itemPosition));
                intent.putExtra("placeWednesdayCloseWinter", winterCloseWed.get(itemPosition));
                intent.putExtra("placeThursdayOpenWinter", winterOpenThu.get(itemPosition));
                intent.putExtra("placeThursdayCloseWinter", winterCloseThu.get(itemPosition));
                intent.putExtra("placeFridayOpenWinter", winterOpenFri.get(itemPosition));
                intent.putExtra("placeFridayCloseWinter", winterCloseFri.get(itemPosition));
                intent.putExtra("placeSaturdayOpenWinter", winterOpenSat.get(itemPosition));
                intent.putExtra("placeSaturdayCloseWinter", winterCloseSat.get(itemPosition));
                intent.putExtra("placeSundayOpenWinter", winterOpenSun.get(itemPosition));
                intent.putExtra("placeSundayCloseWinter", winterCloseSun.get(itemPosition));
                intent.putExtra("placeMondayOpenSummer", summerOpenMon.get(itemPosition));
                intent.putExtra("placeMondayCloseSummer", summerCloseMon.get(itemPosition));
                intent.putExtra("placeTuesdayOpenSummer", summerOpenTue.get(itemPosition));
                intent.putExtra("placeTuesdayCloseSummer", summerCloseTue.get(itemPosition));
                intent.putExtra("placeWednesdayOpenSummer", summerOpenWed.get(itemPosition));
                intent.putExtra("placeWednesdayCloseSummer", summerCloseWed.get(itemPosition));
                intent.putExtra("placeThursdayOpenSummer", summerOpenThu.get(itemPosition));
                intent.putExtra("placeThursdayCloseSummer", summerCloseThu.get(itemPosition));
                intent.putExtra("placeFridayOpenSummer", summerOpenFri.get(itemPosition));
                intent.putExtra("placeFridayCloseSummer", summerCloseFri.get(itemPosition));
                intent.putExtra("placeSaturdayOpenSummer", summerOpenSat.get(itemPosition));
                intent.putExtra("placeSaturdayCloseSummer", summerCloseSat.get(itemPosition));
                intent.putExtra("placeSundayOpenSummer", summerOpenSun.get(itemPosition));
                intent.putExtra("placeSundayCloseSummer", summerCloseSun.get(itemPosition));
                intent.putExtra("placeLogoURL", logoUrl.get(itemPosition));
		        intent.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
                startActivity(intent);

            }
        });

        // Started after the listeners are in place. Results arrive later, so the onResume draw may
        // see no places yet, and the task's final initializeMap call draws them.
        tryGetPlaces task = new tryGetPlaces();
        task.execute();


    }

    // Detect back button and close the activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes the activity on back, and the key event still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Redraws the map from whatever places the adapter currently counts. Each pass clears all
     * markers and listeners and sets them again, so repeated calls do not stack duplicates.
     */
    private void initializeMap() {

        // Map setup runs once. Later calls reuse googleMap and skip straight to the redraw.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.placesMap)).getMap();
            // No map available yet: nothing is drawn, and a later onResume or fetch completion
            // tries again.
            if (googleMap == null) {
                return;
            }
            // Shows the device's own location on the map.
            googleMap.setMyLocationEnabled(true);
            locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            locManager.getBestProvider(criteria, true);
        }
        // Fixed center at zoom 10. Every redraw re-centers the camera, so a pan by the user is
        // undone when the fetch finishes or a geocode triggers a redraw.
        LatLng centerCoord = new LatLng(32.8, -85.92);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerCoord, 10));

        // prevent duplicate markers
        googleMap.clear();
        // Kept in step with the cleared map so markerList holds only this pass's markers.
        markerList.clear();

        // Only the places announced to the list: the fetch thread may still be adding to the lists.
        for (int i = 0; i < funArrayAdapter.getCount(); i++) {

            // Example: latitude "32.85" and longitude "-85.9" give a pin at LatLng(32.85, -85.9).
            // A non-numeric string throws NumberFormatException, which nothing here catches.
            if (coordinateOrAddress.get(i).equals("coordinates")) {
                latDouble = Double.parseDouble(latitudes.get(i));
                longDouble = Double.parseDouble(longitudes.get(i));
                Marker marker = googleMap.addMarker(
                        new MarkerOptions().position(new LatLng(latDouble, longDouble))
                                .title(placeNames.get(i))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));
                String markerID = marker.getId();
                markerID.replace("m", "");
                // placeID receives one id for each marker added.
                placeID.add(markerID);
                markerList.add(marker);
            } else if (coordinateOrAddress.get(i).equals("address")) {

                List<Address> addresses = null;
                // For street "1 Oak St", city "Town" and state "AL" the query is "1 Oak
                // St,Town,AL". The zip code is not part of it.
                String placeAddress = placeStreets.get(i) + "," + placeCities.get(i) + "," + placeStates.get(i);
                try {
                    addresses = geocoder.getFromLocationName(placeAddress, 1);
                    // At most one result was asked for, and only the first is used. An empty
                    // result leaves the place without a pin.
                    if (addresses.size() > 0) {
                        latDouble = addresses.get(0).getLatitude();
                        longDouble = addresses.get(0).getLongitude();
                        Marker marker = googleMap.addMarker(
                                new MarkerOptions().position(new LatLng(latDouble, longDouble))
                                        .title(placeNames.get(i))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));
                        String markerID = marker.getId();
                        markerID.replace("m", "");
                        placeID.add(markerID);
                        markerList.add(marker);
                    }
                } catch (IOException e) {
                }

            }

        }

        // Tapping a marker toggles its info window instead of always opening it.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            // Belongs to this listener instance. A redraw installs a new listener, so the
            // remembered marker starts over as null.
            Marker currentShown;

            public boolean onMarkerClick(final Marker marker) {

                // A second tap on the marker whose window is open closes it.
                if (marker.equals(currentShown)) {
                    marker.hideInfoWindow();
                    currentShown = null;
                } else {
                    marker.showInfoWindow();
                    currentShown = marker;
                }
                // Returning true consumes the tap, so the map skips its default behavior of moving
                // the camera and showing the window itself.
                return true;
            }
        });

        // Opens details for the place behind a tapped info window.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                String titleString = marker.getTitle();
                // Marker titles are place names, so indexOf finds the index. With duplicate names
                // the first matching place is opened.
                int itemPosition = placeNames.indexOf(titleString);
                Intent intent = new Intent(getApplicationContext(), FunDetails.class);
                intent.putExtra("placeName", placeNames.get(itemPosition));
                intent.putExtra("placeStreet", placeStreets.get(itemPosition));
                intent.putExtra("placeCity", placeCities.get(itemPosition));
                intent.putExtra("placeState", placeStates.get(itemPosition));
                intent.putExtra("placeZip", placeZips.get(itemPosition));
                intent.putExtra("placeLongitude", longitudes.get(itemPosition));
                intent.putExtra("placeLatitude", latitudes.get(itemPosition));
                intent.putExtra("placeBlog", blogPost.get(itemPosition));
                intent.putExtra("placePhone", placePhones.get(itemPosition));
                intent.putExtra("placeSummerStartMonth", summerStartMonth.get(itemPosition));
                intent.putExtra("placeSummerStartDay", summerStartDay.get(itemPosition));
                intent.putExtra("placeWinterStartMonth", winterStartMonth.get(itemPosition));
                intent.putExtra("placeWinterStartDay", winterStartDay.get(itemPosition));
                intent.putExtra("placeMenuURL", placeMenuUrls.get(itemPosition));
                intent.putExtra("placeMondayOpenWinter", winterOpenMon.get(itemPosition));
                intent.putExtra("placeMondayCloseWinter", winterCloseMon.get(itemPosition));
                intent.putExtra("placeTuesdayOpenWinter", winterOpenTue.get(itemPosition));
                intent.putExtra("placeTuesdayCloseWinter", winterCloseTue.get(itemPosition));
                intent.putExtra("placeWednesdayOpenWinter", winterOpenWed.get(itemPosition));
                intent.putExtra("placeWednesdayCloseWinter", winterCloseWed.get(itemPosition));
                intent.putExtra("placeThursdayOpenWinter", winterOpenThu.get(itemPosition));
                intent.putExtra("placeThursdayCloseWinter", winterCloseThu.get(itemPosition));
                intent.putExtra("placeFridayOpenWinter", winterOpenFri.get(itemPosition));
                intent.putExtra("placeFridayCloseWinter", winterCloseFri.get(itemPosition));
                intent.putExtra("placeSaturdayOpenWinter", winterOpenSat.get(itemPosition));
                intent.putExtra("placeSaturdayCloseWinter", winterCloseSat.get(itemPosition));
                intent.putExtra("placeSundayOpenWinter", winterOpenSun.get(itemPosition));
                intent.putExtra("placeSundayCloseWinter", winterCloseSun.get(itemPosition));
                intent.putExtra("placeMondayOpenSummer", summerOpenMon.get(itemPosition));
                intent.putExtra("placeMondayCloseSummer", summerCloseMon.get(itemPosition));
                intent.putExtra("placeTuesdayOpenSummer", summerOpenTue.get(itemPosition));
                intent.putExtra("placeTuesdayCloseSummer", summerCloseTue.get(itemPosition));
                intent.putExtra("placeWednesdayOpenSummer", summerOpenWed.get(itemPosition));
                intent.putExtra("placeWednesdayCloseSummer", summerCloseWed.get(itemPosition));
                intent.putExtra("placeThursdayOpenSummer", summerOpenThu.get(itemPosition));
                intent.putExtra("placeThursdayCloseSummer", summerCloseThu.get(itemPosition));
                intent.putExtra("placeFridayOpenSummer", summerOpenFri.get(itemPosition));
                intent.putExtra("placeFridayCloseSummer", summerCloseFri.get(itemPosition));
                intent.putExtra("placeSaturdayOpenSummer", summerOpenSat.get(itemPosition));
                intent.putExtra("placeSaturdayCloseSummer", summerCloseSat.get(itemPosition));
                intent.putExtra("placeSundayOpenSummer", summerOpenSun.get(itemPosition));
                intent.putExtra("placeSundayCloseSummer", summerCloseSun.get(itemPosition));
                intent.putExtra("placeLogoURL", logoUrl.get(itemPosition));
		        intent.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
                startActivity(intent);
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws on every return to the activity, using the places loaded so far.
        initializeMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Downloads and parses the category's places off the UI thread, then hands display work back
     * to the UI thread with runOnUiThread.
     */
    private class tryGetPlaces extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... urls) {

            OutputStreamWriter request = null;
            URL url = null;

            // The request body is empty. The category travels only in the URL's query string.
            String parameters = "" ;

            HttpURLConnection connection = null;
            try
            {
                url = new URL("http://lakeguide.example/lmv/fun.cfm?category="+categoryName);

                //create the connection
                connection = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) is needed before getOutputStream can be used to send the body.
                connection.setDoOutput(true);
                connection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
                connection.setRequestMethod("POST");

                //Send request
                request = new OutputStreamWriter(connection.getOutputStream());
                try
                {
                    // A failed send returns before any parsing, so the lists stay empty and no
                    // redraw is posted.
                    request.write(parameters);
                    request.flush();
                    request.close();
                }
                catch (IOException e)
                {
                    return null;
                }


                //Get Response
                InputStreamReader isr = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while((line = reader.readLine()) != null) {
                    // readLine strips line breaks. Re-adding "\n" keeps lines apart, and the split
                    // below absorbs it through \s* around each "<br>".
                    sb.append(line + "\n");
                }

                String response = sb.toString();
                // Example: "rec1 <br>\nrec2<br>\n" splits into "rec1" and "rec2". String.split
                // drops the trailing empty piece, and a reply with no "<br>" stays a single
                // record.
                List<String> responseList = new ArrayList<String>(Arrays.asList(response.split("\\s*<br>\\s*")));
                for (int i=0; i<responseList.size(); i++) {
                    // "^" is escaped because split takes a regex, where a bare ^ is an anchor
                    // rather than a literal.
                    List<String> tempArray = new ArrayList<String>(Arrays.asList(responseList.get(i).split("\\^")));
                    // More than 47 fields means index 47 exists. Shorter records are skipped
                    // entirely, which keeps every parallel list the same length.
                    if (tempArray.size() > 47) {
                        placeNames.add(tempArray.get(0));
                        placeStreets.add(tempArray.get(1));
                        placeCities.add(tempArray.get(2));
                        placeStates.add(tempArray.get(3));
                        placeZips.add(tempArray.get(4));
                        winterOpenMon.add(tempArray.get(5));
                        winterCloseMon.add(tempArray.get(6));
                        winterOpenTue.add(tempArray.get(7));
                        winterCloseTue.add(tempArray.get(8));
                        winterOpenWed.add(tempArray.get(9));
                        winterCloseWed.add(tempArray.get(10));
                        winterOpenThu.add(tempArray.get(11));
                        winterCloseThu.add(tempArray.get(12));
                        winterOpenFri.add(tempArray.get(13));
                        winterCloseFri.add(tempArray.get(14));
                        winterOpenSat.add(tempArray.get(15));
                        winterCloseSat.add(tempArray.get(16));
                        winterOpenSun.add(tempArray.get(17));
                        winterCloseSun.add(tempArray.get(18));
                        summerOpenMon.add(tempArray.get(19));
                        summerCloseMon.add(tempArray.get(20));
                        summerOpenTue.add(tempArray.get(21));
                        summerCloseTue.add(tempArray.get(22));
                        summerOpenWed.add(tempArray.get(23));
                        summerCloseWed.add(tempArray.get(24));
                        summerOpenThu.add(tempArray.get(25));
                        summerCloseThu.add(tempArray.get(26));
                        summerOpenFri.add(tempArray.get(27));
                        summerCloseFri.add(tempArray.get(28));
                        summerOpenSat.add(tempArray.get(29));
                        summerCloseSat.add(tempArray.get(30));
                        summerOpenSun.add(tempArray.get(31));
                        summerCloseSun.add(tempArray.get(32));
                        summerStartMonth.add(tempArray.get(33));
                        winterStartMonth.add(tempArray.get(34));
                        // Fields 36 to 39 are not read.
                        placePhones.add(tempArray.get(35));
                        blogPost.add(tempArray.get(40));
                        logoUrl.add(tempArray.get(41));
                        summerStartDay.add(tempArray.get(42));
                        winterStartDay.add(tempArray.get(43));
                        placeMenuUrls.add(tempArray.get(44));
                        coordinateOrAddress.add(tempArray.get(45));
                        latitudes.add(tempArray.get(46));
                        longitudes.add(tempArray.get(47));
                    }
                    // Posted after every record, skipped ones included, so the list grows while
                    // parsing continues.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            funArrayAdapter.notifyDataSetChanged();
                        }
                    });
                    // After the last record, one initializeMap call draws the markers for
                    // everything parsed.
                    if(i==responseList.size()-1) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                initializeMap();
                            }
                        });
                    }
                }


                // Closed only on the success path.
                isr.close();

                reader.close();



            }
            catch(IOException e)
            {
                // An I/O failure happens before parsing starts, so no lists change and no map
                // redraw is posted.
                return null;
            }
            return null;
        }
    }
}
