/*
 * Shows the marinas both as a list and as map markers, built from place records fetched over HTTP.
 * onCreate wires up the list and starts two background tasks. One sends a usage ping. The other
 * downloads the records and appends each field to its own parallel list, so index i in every list
 * describes the same place. As records arrive, that task refreshes the list on the UI thread, and
 * after the last one it has initializeMap rebuild the markers; onResume and the geocoder callback
 * call initializeMap too. Tapping a list row or a marker's info window opens MarinaDetails with
 * every field of that place as extras.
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

public class Marinas extends Activity {

    /**
     * Built in onCreate over placeNames. The fetch task calls notifyDataSetChanged on it, and
     * initializeMap uses its count as the number of places to draw.
     */
    ArrayAdapter marinaArrayAdapter;

    /**
     * Parallel lists with one entry per accepted record, filled only by tryGetPlaces. A record is
     * added to all of them or to none, so an index from a list row or from placeNames.indexOf
     * picks matching values from each list. Values stay as the raw strings from the response,
     * including coordinates and hours.
     */
    ArrayList<String> placeNames = new ArrayList<>();
    ArrayList<String> placeStreets = new ArrayList<>();
    ArrayList<String> placeCities = new ArrayList<>();
    ArrayList<String> placeStates = new ArrayList<>();
    ArrayList<String> placeZips = new ArrayList<>();
    ArrayList<String> placePhones = new ArrayList<>();
    ArrayList<String> placeMenuUrls = new ArrayList<>();
    ArrayList<String> summerStartMonth = new ArrayList<>();
    ArrayList<String> summerStartDay = new ArrayList<>();
    ArrayList<String> winterStartMonth = new ArrayList<>();
    ArrayList<String> winterStartDay = new ArrayList<>();
    ArrayList<String> winterOpenMon = new ArrayList<>();
    ArrayList<String> winterCloseMon = new ArrayList<>();
    ArrayList<String> winterOpenTue = new ArrayList<>();
    ArrayList<String> winterCloseTue = new ArrayList<>();
    ArrayList<String> winterOpenWed = new ArrayList<>();
    ArrayList<String> winterCloseWed = new ArrayList<>();
    ArrayList<String> winterOpenThu = new ArrayList<>();
    ArrayList<String> winterCloseThu = new ArrayList<>();
    ArrayList<String> winterOpenFri = new ArrayList<>();
    ArrayList<String> winterCloseFri = new ArrayList<>();
    ArrayList<String> winterOpenSat = new ArrayList<>();
    ArrayList<String> winterCloseSat = new ArrayList<>();
    ArrayList<String> winterOpenSun = new ArrayList<>();
    ArrayList<String> winterCloseSun = new ArrayList<>();
    ArrayList<String> summerOpenMon = new ArrayList<>();
    ArrayList<String> summerCloseMon = new ArrayList<>();
    ArrayList<String> summerOpenTue = new ArrayList<>();
    ArrayList<String> summerCloseTue = new ArrayList<>();
    ArrayList<String> summerOpenWed = new ArrayList<>();
    ArrayList<String> summerCloseWed = new ArrayList<>();
    ArrayList<String> summerOpenThu = new ArrayList<>();
    ArrayList<String> summerCloseThu = new ArrayList<>();
    ArrayList<String> summerOpenFri = new ArrayList<>();
    ArrayList<String> summerCloseFri = new ArrayList<>();
    ArrayList<String> summerOpenSat = new ArrayList<>();
    ArrayList<String> summerCloseSat = new ArrayList<>();
    ArrayList<String> summerOpenSun = new ArrayList<>();
    ArrayList<String> summerCloseSun = new ArrayList<>();
    ArrayList<String> logoUrl = new ArrayList<>();
    ArrayList<String> blogPost = new ArrayList<>();
    /**
     * Per place, either "coordinates" or "address". initializeMap places the marker from latitudes
     * and longitudes for the first, geocodes street, city and state for the second, and draws
     * nothing for any other value.
     */
    ArrayList<String> coordinateOrAddress = new ArrayList<>();
    ArrayList<String> latitudes = new ArrayList<>();
    ArrayList<String> longitudes = new ArrayList<>();

    /**
     * Receives the id of each marker that initializeMap adds, one entry per marker drawn.
     */
    ArrayList<String> placeID = new ArrayList<>();

    /**
     * Markers currently on the map. It is emptied together with the map at the start of each
     * initializeMap, so it matches what is shown.
     */
    List<Marker> markerList = new ArrayList<>();

    /**
     * Obtained from the placesMap fragment by initializeMap and then kept. It stays null until
     * that lookup first succeeds.
     */
    private GoogleMap googleMap;
    // Looks addresses up off the UI thread, then draws the map again
    private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
        public void run() {
            initializeMap();
        }
    });
    /**
     * Set only on the first successful map setup in initializeMap.
     */
    LocationManager locManager;

    /**
     * Scratch values that initializeMap overwrites for each place before building that place's
     * marker position.
     */
    double latDouble;
    double longDouble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.places_layout);

        // The adapter wraps placeNames itself, so rows appear as the fetch task adds names and
        // notifies it.
        marinaArrayAdapter = new CustomListView(this, placeNames);
        ListView marinaListView = (ListView)findViewById(R.id.placesList);
        marinaListView.setAdapter(marinaArrayAdapter);

        ImageButton mBanner = (ImageButton) findViewById(R.id.placeBanner);
        mBanner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity in the task and
                // finishes the activities above it, this one included, instead of stacking a new
                // copy.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        marinaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // The row position is used directly as the index into every parallel list. This
                // relies on the rows following placeNames order.
                final int itemPosition = position;

                Intent intent = new Intent(view.getContext(), MarinaDetails.class);

                // These keys must match the ones MarinaDetails reads. The info-window listener
                // below sends the same set, so a change here belongs there as well.
                intent.putExtra("placeName", placeNames.get(itemPosition));
                intent.putExtra("placeStreet", placeStreets.get(itemPosition));
                intent.putExtra("placeCity", placeCities.get(itemPosition));
                intent.putExtra("placeState", placeStates.get(itemPosition));
                intent.putExtra("placeZip", placeZips.get(itemPosition));
                intent.putExtra("placeLongitude", longitudes.get(itemPosition));
                intent.putExtra("placeLatitude", latitudes.get(itemPosition));
                intent.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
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

                startActivity(intent);
            }
        });
        // Both tasks run in the background. The fetch task reports back through runOnUiThread
        // rather than onPostExecute.
        tryGetPlaces task = new tryGetPlaces();
        task.execute();

        sendUsage usageTask = new sendUsage();
        usageTask.execute();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // The back key finishes this activity and is still passed on to the default handling.
        if (key == KeyEvent.KEYCODE_BACK) {
            finish();
        } return super.onKeyDown(key, event);
    }

    /**
     * Rebuilds every marker from the parallel lists. It gets the map on first use, resets the
     * camera and the markers, adds one marker per place, then sets the tap listeners. It runs on
     * the UI thread, from onResume, from the fetch task after its last record and from the
     * geocoder callback, and each call starts from an empty map.
     */
    private void initializeMap() {
        if (googleMap == null) {
            // getMap can return null while the map is not ready. In that case nothing is drawn,
            // and since googleMap stays null the next call tries again.
            googleMap = ((MapFragment)getFragmentManager().findFragmentById(R.id.placesMap)).getMap();
            if(googleMap == null){
                return;
            }
            // Runs only on the call that first obtains the map.
            googleMap.setMyLocationEnabled(true);
            locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            locManager.getBestProvider(criteria, true);
        }

        // Every rebuild recenters the camera on the same fixed point at zoom 10, so the user's
        // panning and zoom are reset whenever the map is redrawn.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32.80, -85.92), 10));
        // Clearing removes the previous markers so places are not drawn twice on a later call;
        // markerList is emptied to match.
        googleMap.clear();

        markerList.clear();

        // Only the places announced to the list: the fetch thread may still be adding to the lists.
        for (int i = 0; i < marinaArrayAdapter.getCount(); i++) {
            // The match is exact and case-sensitive. "Coordinates", or a value with extra spaces,
            // falls through both branches and the place gets no marker.
            if (coordinateOrAddress.get(i).equals("coordinates")) {
                // The strings come straight from the response. Double.parseDouble ignores
                // surrounding whitespace, so a trailing newline left on a value does no harm.
                latDouble = Double.parseDouble(latitudes.get(i));
                longDouble = Double.parseDouble(longitudes.get(i));

                // Each marker's title is the place name, and the info-window listener finds the
                // place again by that title.
                Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, longDouble)).title(placeNames.get(i))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));
                marker.getId().replace("m", "");
                placeID.add(marker.getId());

                markerList.add(marker);
            } else if (coordinateOrAddress.get(i).equals("address")) {
                // Builds a query such as "Main St,Town,ST", with no spaces after the commas and
                // without the zip.
                String streetAdd = placeStreets.get(i) + "," + placeCities.get(i) + "," + placeStates.get(i);
                // If the lookup fails with IOException, that place gets no marker and the loop
                // moves on to the next place.
                try {
                    // Asks for at most one match. When there is no match the place is skipped
                    // without a marker.
                    List<Address> addresses = geocoder.getFromLocationName(streetAdd, 1);
                    if (addresses.size() > 0) {
                        latDouble = addresses.get(0).getLatitude();
                        longDouble = addresses.get(0).getLongitude();

                        Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, longDouble)).title(placeNames.get(i))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));
                        marker.getId().replace("m", "");
                        placeID.add(marker.getId());

                        markerList.add(marker);
                    }
                }catch (IOException e) {
                }
            }
        }

        // A second tap on the marker whose info window is open hides it again
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            // Remembers which marker's window is open. Each rebuild installs a new listener, so
            // this starts as null again after every redraw.
            Marker currentShown;
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map's default action does not run and
                // this toggle alone decides. For example, tapping A shows A's window, tapping A
                // again hides it, and tapping B while A is open shows B and makes B current.
                if(marker.equals(currentShown)) {
                    marker.hideInfoWindow();
                    currentShown = null;
                } else {
                    marker.showInfoWindow();
                    currentShown = marker;
                } return true;
            }
        });

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                String titleString = marker.getTitle();
                // indexOf returns the first place with that name, so if two places share a name,
                // both markers open the first place's details.
                final int itemPosition = placeNames.indexOf(titleString);

                Intent intent = new Intent(getApplicationContext(), MarinaDetails.class);

                // Same extras as the list-row click; keep the two blocks in step.
                intent.putExtra("placeName", placeNames.get(itemPosition));
                intent.putExtra("placeStreet", placeStreets.get(itemPosition));
                intent.putExtra("placeCity", placeCities.get(itemPosition));
                intent.putExtra("placeState", placeStates.get(itemPosition));
                intent.putExtra("placeZip", placeZips.get(itemPosition));
                intent.putExtra("placeLongitude", longitudes.get(itemPosition));
                intent.putExtra("placeLatitude", latitudes.get(itemPosition));
                intent.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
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

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the map each time the activity returns to the foreground. The fetch task
        // triggers one more rebuild once its last record is in.
        initializeMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Posts an empty form body to the usage endpoint, whose query string names this page and the
     * platform. It reads the reply only to complete the request: the response text is not used,
     * and any IOException ends the task silently.
     */
    private class sendUsage extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            String parameters = "";
            try {
                URL url = new URL("http://appserver.example/lmv/demographic.cfm?page=Marinas&device=android");
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                // setDoOutput lets the request carry a body. Together with the POST method, even
                // the empty body is sent as a form post.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestMethod("POST");

                OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream());
                request.write(parameters);
                request.flush();
                request.close();
                String line = "";
                // getInputStream sends the request and waits for the reply. A status of 400 or
                // above makes it throw IOException, which the catch below swallows.
                InputStreamReader isr = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                String response = sb.toString();
                isr.close();
                reader.close();

            }catch(IOException e) {
            } return null;
        }
    }

    /**
     * Downloads all place records in one POST and fills the parallel lists on this background
     * thread. It posts list refreshes and one final map rebuild to the UI thread. Parsing starts
     * only after the whole reply is read, so an IOException while connecting or reading leaves the
     * lists untouched and posts no rebuild.
     */
    private class tryGetPlaces extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... arg0) {
            String parameters = "";

            try {
                URL url = new URL("http://appserver.example/lmv/marinas.cfm");
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestMethod("POST");
                // The body is empty, so the endpoint returns the same full record set on every
                // call.
                OutputStreamWriter request = new OutputStreamWriter(connection.getOutputStream());

                request.write(parameters);
                request.flush();
                request.close();
                String line = "";
                // readLine drops line breaks, so one newline is added back per line. The split
                // below strips whitespace around each separator, newlines included.
                InputStreamReader isr = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                String response = sb.toString();
                // Records are separated by <br>, fields within a record by ^
                List<String> responseList = new ArrayList<>(Arrays.asList(response.split("\\s*<br>\\s*")));
                // An empty response splits into a single empty record. That record is skipped, yet
                // it still counts as the last iteration, so the map rebuild is still posted.
                for(int i=0;i<responseList.size();i++){
                    List<String> tempArray = new ArrayList<>(Arrays.asList(responseList.get(i).split("\\^")));
                    // A record needs at least 48 fields, indices 0 to 47. Shorter records are
                    // skipped whole so the lists stay aligned, and fields past 47 are ignored.
                    // split drops trailing empty strings, so a record whose last fields are empty,
                    // such as a blank longitude, counts fewer than 48 and is skipped.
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
                        // Start months and start days sit in separate positions: months at 33 and
                        // 34, days at 42 and 43.
                        summerStartMonth.add(tempArray.get(33));
                        winterStartMonth.add(tempArray.get(34));
                        placePhones.add(tempArray.get(35));
                        // fields 36 to 39 are not used here
                        blogPost.add(tempArray.get(40));
                        logoUrl.add(tempArray.get(41));
                        summerStartDay.add(tempArray.get(42));
                        winterStartDay.add(tempArray.get(43));
                        placeMenuUrls.add(tempArray.get(44));
                        // Read by initializeMap to choose between the coordinate fields that
                        // follow and geocoding the address.
                        coordinateOrAddress.add(tempArray.get(45));
                        latitudes.add(tempArray.get(46));
                        longitudes.add(tempArray.get(47));
                    }

                    // Posted once per record, skipped or not, so the list updates while parsing
                    // continues. The adapter reads lists that this thread is still appending to.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            marinaArrayAdapter.notifyDataSetChanged();
                        }
                    });
                    // The map is rebuilt only after the final record, so markers are drawn once
                    // from the complete lists. This check is reached for the last record even when
                    // that record was skipped.
                    if(i == (responseList.size() - 1)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                initializeMap();
                            }
                        });
                    }
                }
                // Reached only after every record has been handled and the map rebuild posted, so
                // a failure while closing does not undo any parsed data.
                isr.close();
                reader.close();

            }catch(IOException e) {
            }
            return null;
        }
    }
}
