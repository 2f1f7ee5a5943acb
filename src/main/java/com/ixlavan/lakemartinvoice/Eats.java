/*
 * Shows a list and a map of places to eat, both filled from records fetched over HTTP. onCreate
 * wires the list and a banner button, then starts tryGetPlaces, which splits the server reply into
 * records of caret-separated fields and appends each field to its own list, so one index addresses
 * one place across all of those lists. After the last record, tryGetPlaces posts initializeMap to
 * the UI thread, which puts one marker per place, placed from stored coordinates or from a
 * geocoded address; onResume and a Runnable handed to the geocoder call the same method. Tapping a
 * list row or a marker's info window sends every field of that place to EatDetails as string
 * extras. A separate task reports a page visit to the server.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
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

public class Eats extends Activity {

	ArrayAdapter eatsArrayAdapter;
	/**
	 * Each of these lists holds one field per place, and the same index in every list describes
	 * the same place; tryGetPlaces appends to all of them in one block, so their sizes move
	 * together.
	 */
	ArrayList<String> placeNames = new ArrayList<String>();
	ArrayList<String> placeStreets = new ArrayList<String>();
	ArrayList<String> placeCities = new ArrayList<String>();
	ArrayList<String> placeStates = new ArrayList<String>();
	ArrayList<String> placeZips = new ArrayList<String>();
	ArrayList<String> placePhones = new ArrayList<String>();
	ArrayList<String> placeMenuUrls = new ArrayList<String>();
	ArrayList<String> summerStartMonth = new ArrayList<String>();
	ArrayList<String> summerStartDay = new ArrayList<String>();
	ArrayList<String> winterStartMonth = new ArrayList<String>();
	ArrayList<String> winterStartDay = new ArrayList<String>();
	/**
	 * Opening and closing values for each weekday and season, kept as the raw strings from the
	 * server and passed on unchanged.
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
	ArrayList<String> logoUrl = new ArrayList<String>();
	ArrayList<String> blogPost = new ArrayList<String>();
	/**
	 * Holds "coordinates" or "address" per place; initializeMap plots latitudes/longitudes
	 * directly for the first, geocodes street, city and state for the second, and draws no marker
	 * for any other value.
	 */
	ArrayList<String> coordinateOrAddress = new ArrayList<String>();

	/**
	 * Stays null until the map fragment yields a map; initializeMap treats null as "first-time
	 * setup still needed".
	 */
	private GoogleMap googleMap;
	// Looks addresses up off the UI thread, then draws the map again
	private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
		public void run() {
			initializeMap();
		}
	});
	LocationManager locManager;
	/**
	 * Scratch values overwritten for each marker drawn, so after a draw they hold the last plotted
	 * position.
	 */
	double latDouble;
	double longDouble;

	/**
	 * Kept as strings and parsed only when drawn; these two belong to the same per-place index set
	 * as the lists above.
	 */
	ArrayList<String> latitudes = new ArrayList<String>();
	ArrayList<String> longitudes = new ArrayList<String>();
	/**
	 * Markers from the current draw only; unlike the place lists these follow drawn markers, so an
	 * address that fails to geocode leaves no entry.
	 */
	List<Marker> markerList = new ArrayList<Marker>();
	ArrayList<String> placeID = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.places_layout);

		// The adapter is built over placeNames, so a row position is also the index into every
		// per-place list.
		eatsArrayAdapter = new CustomListView(Eats.this, placeNames);
		ListView eatsListView = (ListView) findViewById(R.id.placesList);
		eatsListView.setAdapter(eatsArrayAdapter);

		ImageButton mBanner = (ImageButton) findViewById(R.id.placeBanner);
		mBanner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing MainActivity in
				// the task, this one included, instead of stacking a new copy on top.
				Intent intent = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		eatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// The row position picks one place; every per-place field is copied under a fixed
				// key, so EatDetails must read these exact key names.
				int itemPosition = position;
				Intent i = new Intent(view.getContext(), EatDetails.class);
				i.putExtra("placeName", placeNames.get(itemPosition));
				i.putExtra("placeStreet", placeStreets.get(itemPosition));
				i.putExtra("placeCity", placeCities.get(itemPosition));
				i.putExtra("placeState", placeStates.get(itemPosition));
				i.putExtra("placeZip", placeZips.get(itemPosition));
				i.putExtra("placeLongitude", longitudes.get(itemPosition));
				i.putExtra("placeLatitude", latitudes.get(itemPosition));
				i.putExtra("placeBlog", blogPost.get(itemPosition));
				i.putExtra("placePhone", placePhones.get(itemPosition));
				i.putExtra("placeSummerStartMonth", summerStartMonth.get(itemPosition));
				i.putExtra("placeSummerStartDay", summerStartDay.get(itemPosition));
				i.putExtra("placeWinterStartMonth", winterStartMonth.get(itemPosition));
				i.putExtra("placeWinterStartDay", winterStartDay.get(itemPosition));
				i.putExtra("placeMenuURL", placeMenuUrls.get(itemPosition));
				i.putExtra("placeMondayOpenWinter", winterOpenMon.get(itemPosition));
				i.putExtra("placeMondayCloseWinter", winterCloseMon.get(itemPosition));
				i.putExtra("placeTuesdayOpenWinter", winterOpenTue.get(itemPosition));
				i.putExtra("placeTuesdayCloseWinter", winterCloseTue.get(itemPosition));
				i.putExtra("placeWednesdayOpenWinter", winterOpenWed.get(itemPosition));
				i.putExtra("placeWednesdayCloseWinter", winterCloseWed.get(itemPosition));
				i.putExtra("placeThursdayOpenWinter", winterOpenThu.get(itemPosition));
				i.putExtra("placeThursdayCloseWinter", winterCloseThu.get(itemPosition));
				i.putExtra("placeFridayOpenWinter", winterOpenFri.get(itemPosition));
				i.putExtra("placeFridayCloseWinter", winterCloseFri.get(itemPosition));
				i.putExtra("placeSaturdayOpenWinter", winterOpenSat.get(itemPosition));
				i.putExtra("placeSaturdayCloseWinter", winterCloseSat.get(itemPosition));
				i.putExtra("placeSundayOpenWinter", winterOpenSun.get(itemPosition));
				i.putExtra("placeSundayCloseWinter", winterCloseSun.get(itemPosition));
				i.putExtra("placeMondayOpenSummer", summerOpenMon.get(itemPosition));
				i.putExtra("placeMondayCloseSummer", summerCloseMon.get(itemPosition));
				i.putExtra("placeTuesdayOpenSummer", summerOpenTue.get(itemPosition));
				i.putExtra("placeTuesdayCloseSummer", summerCloseTue.get(itemPosition));
				i.putExtra("placeWednesdayOpenSummer", summerOpenWed.get(itemPosition));
				i.putExtra("placeWednesdayCloseSummer", summerCloseWed.get(itemPosition));
				i.putExtra("placeThursdayOpenSummer", summerOpenThu.get(itemPosition));
				i.putExtra("placeThursdayCloseSummer", summerCloseThu.get(itemPosition));
				i.putExtra("placeFridayOpenSummer", summerOpenFri.get(itemPosition));
				i.putExtra("placeFridayCloseSummer", summerCloseFri.get(itemPosition));
				i.putExtra("placeSaturdayOpenSummer", summerOpenSat.get(itemPosition));
				i.putExtra("placeSaturdayCloseSummer", summerCloseSat.get(itemPosition));
				i.putExtra("placeSundayOpenSummer", summerOpenSun.get(itemPosition));
				i.putExtra("placeSundayCloseSummer", summerCloseSun.get(itemPosition));
				i.putExtra("placeLogoURL", logoUrl.get(itemPosition));
				i.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
				startActivity(i);
			}
		});

		// Get Latest Places ArrayList
		tryGetPlaces task = new tryGetPlaces();
		// The fetch runs once per creation; onResume may draw the map before any places have
		// arrived, and the task posts another draw when the reply has been processed.
		task.execute();

		// Send usage stats to server
		sendUsage usageTask = new sendUsage();
		// Runs independently of the fetch; nothing in this activity waits for or reads its result.
		usageTask.execute();
	}

	/**
	 * Draws the map from whatever places have been loaded so far and installs the click listeners.
	 * It runs on the UI thread and may be called many times; each call clears the previous markers
	 * and rebuilds them, so repeated calls do not pile up duplicates.
	 */
	private void initializeMap() {
		if (googleMap == null) {
			// If the fragment yields no map yet, googleMap stays null and the method returns, so
			// the next call tries the setup again.
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.placesMap)).getMap();
			if (googleMap == null) {
				return;
			}

			// Enable MyLocation Layer of Google Map
			googleMap.setMyLocationEnabled(true);

			// Get LocationManager object from System Service LOCATION_SERVICE
			locManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// Create a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Get the name of the best provider
			locManager.getBestProvider(criteria, true);
		}

		// Recentres on a fixed point at zoom 10 on every call, so each redraw resets any pan or
		// zoom the user made.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32.800, -85.920), 10.0f));
		// Both the map and markerList are emptied before the loop so the rebuilt markers replace
		// the old set rather than adding to it.
		googleMap.clear();
		markerList.clear();

		// Only the places announced to the list: the fetch thread may still be adding to the lists.
		for (int i = 0; i < eatsArrayAdapter.getCount(); i++) {

			// Coordinates come straight from the stored strings; a value that is not a number
			// makes Double.parseDouble throw NumberFormatException, which nothing here catches.
			if (coordinateOrAddress.get(i).equals("coordinates")) {
				latDouble = Double.parseDouble(latitudes.get(i));
				longDouble = Double.parseDouble(longitudes.get(i));
				Marker marker = googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(latDouble, longDouble))
						.title(placeNames.get(i))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));

				marker.getId().replace("m", "");
				// Each drawn marker's id is appended here in drawing order.
				placeID.add(marker.getId());

				markerList.add(marker);
			} else {
				// Any place whose flag is neither "coordinates" nor "address" falls through both
				// tests and gets no marker.
				if (coordinateOrAddress.get(i).equals("address")) {
					Marker marker = null;
					// The query is street, city and state joined by bare commas; the zip is not
					// sent.
					String streetAdd = placeStreets.get(i) + "," + placeCities.get(i) + "," + placeStates.get(i);
					List<Address> list;
					try {
						// Asks for at most one match; an empty result skips the marker, and an
						// IOException is swallowed so that place is left off while the loop goes
						// on.
						list = geocoder.getFromLocationName(streetAdd, 1);
						if (list.size() > 0) {
							latDouble = list.get(0).getLatitude();
							longDouble = list.get(0).getLongitude();
							marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble, longDouble)).title(placeNames.get(i))
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.lmvmapmicpin)));

							marker.getId().replace("m", "");
							placeID.add(marker.getId());
							markerList.add(marker);

						}

					} catch (IOException e) {

					}
				}
			}
		}

		// Replaced on every draw, so the remembered open marker starts as null after each redraw.
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			// The marker whose info window this listener last opened, or null when none is open.
			Marker currentShown;

			@Override
			public boolean onMarkerClick(Marker marker) {
				// A second tap on the same marker closes its window; a tap on another marker opens
				// that one and becomes the remembered marker.
				if (marker.equals(currentShown)) {
					marker.hideInfoWindow();
					currentShown = null;
				} else {
					marker.showInfoWindow();
					currentShown = marker;
				}
				// Returning true consumes the tap, so the map skips its default handling of moving
				// the camera and opening the window itself.
				return true;
			}
		});

		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {

				String titleString = marker.getTitle();
				// Maps the marker back to a place by its title, so the first place with that name
				// wins when names repeat; this relies on each title having been set from
				// placeNames.
				int itemPosition = placeNames.indexOf(titleString);
				// Sends the same keys as the list-row click, so EatDetails gets the same data
				// whichever way it is opened.
				Intent i = new Intent(getApplicationContext(), EatDetails.class);
				i.putExtra("placeName", placeNames.get(itemPosition));
				i.putExtra("placeStreet", placeStreets.get(itemPosition));
				i.putExtra("placeCity", placeCities.get(itemPosition));
				i.putExtra("placeState", placeStates.get(itemPosition));
				i.putExtra("placeZip", placeZips.get(itemPosition));
				i.putExtra("placeLongitude", longitudes.get(itemPosition));
				i.putExtra("placeLatitude", latitudes.get(itemPosition));
				i.putExtra("placeBlog", blogPost.get(itemPosition));
				i.putExtra("placePhone", placePhones.get(itemPosition));
				i.putExtra("placeSummerStartMonth", summerStartMonth.get(itemPosition));
				i.putExtra("placeSummerStartDay", summerStartDay.get(itemPosition));
				i.putExtra("placeWinterStartMonth", winterStartMonth.get(itemPosition));
				i.putExtra("placeWinterStartDay", winterStartDay.get(itemPosition));
				i.putExtra("placeMenuURL", placeMenuUrls.get(itemPosition));
				i.putExtra("placeMondayOpenWinter", winterOpenMon.get(itemPosition));
				i.putExtra("placeMondayCloseWinter", winterCloseMon.get(itemPosition));
				i.putExtra("placeTuesdayOpenWinter", winterOpenTue.get(itemPosition));
				i.putExtra("placeTuesdayCloseWinter", winterCloseTue.get(itemPosition));
				i.putExtra("placeWednesdayOpenWinter", winterOpenWed.get(itemPosition));
				i.putExtra("placeWednesdayCloseWinter", winterCloseWed.get(itemPosition));
				i.putExtra("placeThursdayOpenWinter", winterOpenThu.get(itemPosition));
				i.putExtra("placeThursdayCloseWinter", winterCloseThu.get(itemPosition));
				i.putExtra("placeFridayOpenWinter", winterOpenFri.get(itemPosition));
				i.putExtra("placeFridayCloseWinter", winterCloseFri.get(itemPosition));
				i.putExtra("placeSaturdayOpenWinter", winterOpenSat.get(itemPosition));
				i.putExtra("placeSaturdayCloseWinter", winterCloseSat.get(itemPosition));
				i.putExtra("placeSundayOpenWinter", winterOpenSun.get(itemPosition));
				i.putExtra("placeSundayCloseWinter", winterCloseSun.get(itemPosition));
				i.putExtra("placeMondayOpenSummer", summerOpenMon.get(itemPosition));
				i.putExtra("placeMondayCloseSummer", summerCloseMon.get(itemPosition));
				i.putExtra("placeTuesdayOpenSummer", summerOpenTue.get(itemPosition));
				i.putExtra("placeTuesdayCloseSummer", summerCloseTue.get(itemPosition));
				i.putExtra("placeWednesdayOpenSummer", summerOpenWed.get(itemPosition));
				i.putExtra("placeWednesdayCloseSummer", summerCloseWed.get(itemPosition));
				i.putExtra("placeThursdayOpenSummer", summerOpenThu.get(itemPosition));
				i.putExtra("placeThursdayCloseSummer", summerCloseThu.get(itemPosition));
				i.putExtra("placeFridayOpenSummer", summerOpenFri.get(itemPosition));
				i.putExtra("placeFridayCloseSummer", summerCloseFri.get(itemPosition));
				i.putExtra("placeSaturdayOpenSummer", summerOpenSat.get(itemPosition));
				i.putExtra("placeSaturdayCloseSummer", summerCloseSat.get(itemPosition));
				i.putExtra("placeSundayOpenSummer", summerOpenSun.get(itemPosition));
				i.putExtra("placeSundayCloseSummer", summerCloseSun.get(itemPosition));
				i.putExtra("placeLogoURL", logoUrl.get(itemPosition));
				i.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
				i.putExtra("placeLatitude", latitudes.get(itemPosition));
				i.putExtra("placeLongitude", longitudes.get(itemPosition));
				i.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws on every return to the activity, so markers reflect all places loaded up to this
		// point.
		initializeMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity explicitly, then still passes the key on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts a visit record to the server in the background; the page and device are carried in the
	 * query string and the body is empty.
	 */
	private class sendUsage extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			URL url;
			HttpURLConnection connection;
			OutputStreamWriter request;
			String parameters = "";

			try {
				url = new URL("http://appserver.example/lmv/demographic.cfm?page=Eats&device=android");
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestMethod("POST");

				// Getting the output stream opens the connection; if that fails the task ends
				// before anything is written.
				request = new OutputStreamWriter(connection.getOutputStream());
			} catch (IOException e) {
				return null;
			}

			try {
				request.write(parameters);
				request.flush();
				request.close();

				// getInputStream waits for the reply and throws an IOException on an error status,
				// which the catch below swallows.
				InputStreamReader isr = new InputStreamReader(connection.getInputStream());

				BufferedReader reader = new BufferedReader(isr);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// The reply is read line by line to the end; nothing from it reaches the
					// activity.
					sb.append(line + "\n");
				}
				sb.toString();

				isr.close();
				reader.close();
			} catch (IOException e) {

			}
			return null;
		}
	}

	/**
	 * Downloads the place records and fills the per-place lists from the background thread,
	 * posting list refreshes and a final map draw to the UI thread.
	 */
	private class tryGetPlaces extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			URL url;
			HttpURLConnection connection;
			OutputStreamWriter request;
			String parameters = "";

			try {
				url = new URL("http://appserver.example/lmv/eats.cfm");
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				connection.setRequestMethod("POST");

				// If the connection cannot be opened, the task returns with no places added and
				// posts no map draw.
				request = new OutputStreamWriter(connection.getOutputStream());
			} catch (IOException e) {
				return null;
			}

			try {
				// Sends an empty form body with the POST.
				request.write(parameters);
				request.flush();
				request.close();

				InputStreamReader isr = new InputStreamReader(connection.getInputStream());

				BufferedReader reader = new BufferedReader(isr);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				String responseResult = sb.toString();
				// Records are separated by <br> with any whitespace around it removed; for example
				// a reply line "rec1<br>rec2<br>" becomes sb "rec1<br>rec2<br>\n" and splits into
				// "rec1" and "rec2", because the last separator takes the newline and the trailing
				// empty piece is dropped.
				List<String> responseList = new ArrayList<String>(Arrays.asList(responseResult.split("\\s*<br>\\s*")));

				for (int i = 0; i < responseList.size(); i++) {

					// The caret is escaped because split takes a regex; split without a limit
					// drops trailing empty strings, so a record whose last fields are empty comes
					// out shorter than it was sent.
					List<String> tempArray = new ArrayList<String>(Arrays.asList(responseList.get(i).split("\\^")));
					// A record needs at least 48 fields, indexes 0 to 47; shorter ones are skipped
					// without touching any list, which keeps all lists the same length. For
					// example 48 fields whose last is empty split to 47 and the record is dropped.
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
						// Field order in a record is not the order of the lists: start months sit
						// at 33 and 34, phone at 35, fields 36 to 39 are never read, and the rest
						// follow from 40.
						summerStartMonth.add(tempArray.get(33));
						winterStartMonth.add(tempArray.get(34));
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

					// Posted after every record, skipped ones included, so the list grows on
					// screen while later records are still being parsed.
					runOnUiThread(new Runnable() {
						public void run() {
							eatsArrayAdapter.notifyDataSetChanged();
						}
					});

					// Only the last piece of the reply posts initializeMap, so the map is drawn
					// once per fetch after every list holds all parsed places.
					if (i == responseList.size() - 1) {
						runOnUiThread(new Runnable() {
							public void run() {
								initializeMap();
							}
						});
					}
				}

				// An IOException while reading jumps past these closes and posts no map draw;
				// places appended before the failure stay in the lists.
				isr.close();
				reader.close();
			} catch (IOException e) {

			}
			return null;
		}
	}
}
