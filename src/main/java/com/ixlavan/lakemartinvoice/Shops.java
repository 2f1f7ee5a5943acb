/*
 * Shows a list and a map of places fetched from a web service, and opens ShopDetails for the place
 * the user taps in either view. onCreate binds the list to placeNames, wires the clicks, then
 * starts a background POST. Its caret-separated reply fills about forty parallel lists, one entry
 * per place at a shared index. As pieces are parsed the list is told to refresh, and after the
 * last piece initializeMap runs on the UI thread to pin each listed place, from stored coordinates
 * or a geocoded street address. A second background POST only reports a page visit, and a
 * permission answer turns on GPS updates when the last fix is missing or stale.
 */
package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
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
import java.util.Calendar;
import java.util.List;

public class Shops extends Activity implements LocationListener {
	
	// The list adapter and the per-place data lists
	ArrayAdapter shopsArrayAdapter;
	/**
	 * Each list from here down to longitudes holds one string per place, and tryGetPlaces appends
	 * to all of them in one block, so index i means the same place in every list; clicks and the
	 * map loop rely on that shared index.
	 */
	ArrayList<String> placeNames = new ArrayList<String>();
	ArrayList<String> placeStreets = new ArrayList<String>();
	ArrayList<String> placeCities = new ArrayList<String>();
	ArrayList<String> placeStates =  new ArrayList<String>();
	ArrayList<String> placeZips = new ArrayList<String>();
	ArrayList<String> placePhones = new ArrayList<String>();
	ArrayList<String> placeMenuUrls = new ArrayList<String>();
	ArrayList<String> summerStartMonth = new ArrayList<String>();
	ArrayList<String> summerStartDay = new ArrayList<String>();
	ArrayList<String> winterStartMonth = new ArrayList<String>();
	ArrayList<String> winterStartDay = new ArrayList<String>();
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
	ArrayList<String>blogPost = new ArrayList<String>();
	ArrayList<String>coordinateOrAddress = new ArrayList<String>();
	ArrayList<String> latitudes = new ArrayList<String>();
	ArrayList<String> longitudes = new ArrayList<String>();
	/**
	 * Holds the markers of the latest map drawing; it is cleared together with googleMap.clear()
	 * so it never lists markers that are gone from the map.
	 */
	List<Marker> markerList = new ArrayList<Marker>();
	ArrayList<String> placeID = new ArrayList<String>();
	
	/**
	 * Stays null until the map fragment hands out a map; initializeMap uses null to know the
	 * one-time setup is still to be done.
	 */
	private GoogleMap googleMap;
	// Looks addresses up off the UI thread, then draws the map again
	private final PlaceGeocoder geocoder = new PlaceGeocoder(this, new Runnable() {
		public void run() {
			initializeMap();
		}
	});
	
    
    /**
     * Scratch values for the position of the marker being added; they are overwritten for each
     * place and carry no meaning between calls.
     */
    double latDouble;
    double longDouble;
    /**
     * Set both when a permission answer arrives and in the map's first setup, whichever runs
     * first.
     */
    LocationManager locManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.places_layout);
        
        // Link the Custom Array Adapter to the list, the array list, and the custom array adapter
        shopsArrayAdapter = new CustomListView(this, placeNames);
        // The list shows placeNames through the adapter, so a row's position is also the index
        // into every other per-place list.
        final ListView shopsListView = (ListView)findViewById(R.id.placesList);
        shopsListView.setAdapter(shopsArrayAdapter);
        
        final ImageButton mBanner = (ImageButton)findViewById(R.id.placeBanner);
        
        // Tapping the banner returns to MainActivity.
        mBanner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the task come to the
				// front with the activities above it finished, rather than stacking a new copy on
				// top.
				Intent intent = new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
				
			}
		});
        
        shopsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				

	            // position is the row index, which works as a place index only because the list
	            // rows come from placeNames in the same order as the other lists.
	            int itemPosition = position;
	            
	            Intent intent = new Intent(v.getContext(), ShopDetails.class);
				// Every field of the place goes as a string extra; these key strings are what a
				// receiving activity has to ask for, so renaming one changes that contract.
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
        
        // Started only after shopsArrayAdapter is set, because the task posts notifyDataSetChanged
        // and initializeMap to the UI thread and both read the adapter.
        tryGetPlaces task = new tryGetPlaces();
		task.execute(new String[] {});
		
        // And lastly... call the usage reporting AsyncTask
		sendUsage usageTask = new sendUsage();
		usageTask.execute(new String[] {});
		
}

    /**
     * Handles only request code 1; when the first result is a grant, it checks the last GPS fix
     * and asks for fresh GPS updates if needed.
     */
    @Override
       public void onRequestPermissionsResult(int requestCode,
               String permissions[], int[] grantResults) {
           switch (requestCode) {
               case 1: {
                   // If request is cancelled, the result arrays are empty.
                   if (grantResults.length > 0
                           && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	   
                	   // The location manager is fetched here since this answer can arrive before
                	   // initializeMap has set it.
                	   locManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
                	   
               		// The permission is checked again through the same helper before any location
               		// call is made.
               		if (checkLocationPermission()) {
               			//check if we already have a last known point and if its not a ton old
               			Location loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
               		    // A fix counts as stale when it is 120000 ms (two minutes) or more old;
               		    // for example a fix taken at T with the clock now at T+150000 gives T <=
               		    // T+30000, so updates are asked for.
               		    if (loc == null || loc.getTime() <= (Calendar.getInstance().getTimeInMillis() - 120000)) {
               		    
               		    	//either we have no loc or its too old. ask again
               		    	locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, this);
               		    }
               		}
                   }
                   // Any other request code falls out of the switch with nothing done.
                   return;
               }
           }
       }
    
    /**
     * Returns true only when ACCESS_FINE_LOCATION is granted to this process or to its caller.
     */
    public boolean checkLocationPermission() {
		String permission = "android.permission.ACCESS_FINE_LOCATION";
		int res = this.checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);       
    }

    // The updates asked for above only refresh the fix that the map's location layer shows.
    public void onLocationChanged(Location location) {}
    /**
     * These callbacks are required by LocationListener and do nothing here.
     */
    public void onStatusChanged(String provider, int status, Bundle extras) {}
    public void onProviderEnabled(String provider) {}
    public void onProviderDisabled(String provider) {}
    
    /**
     * Draws the map from the current lists; it runs on each resume, after the fetch's last piece,
     * and from the geocoder's callback, so every call rebuilds the markers from scratch.
     */
    private void initializeMap() {
    	// The map handle and location setup are made once; later calls go straight to the redraw
    	// below.
    	if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.placesMap))
					.getMap();
			// check if map is created successfully or not
			if (googleMap == null) {
				// Returning with googleMap still null lets a later call try again to get the map
				// from the fragment.
				return;
			}
			
			googleMap.setMyLocationEnabled(true);  
			locManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
    		Criteria criteria = new Criteria();
    		// getBestProvider with true picks among enabled providers only; the location it
    		// returns is not kept here.
    		if (checkLocationPermission()) {
    			try {
    				String best = locManager.getBestProvider(criteria, true);
    				locManager.getLastKnownLocation(best);
    			} catch (SecurityException e) {
    				// A SecurityException ends this call before any markers are drawn, but
    				// googleMap is already set, so the next call skips this setup and draws.
    				return;
    			}
    		}
		}
		
		// Every redraw moves the camera back to the same fixed centre at zoom 10, whatever the
		// user had panned to.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(32.8,-85.92),10));
		// Clearing the map and markerList together keeps them in step, and a redraw never stacks
		// duplicate pins.
		googleMap.clear();
		markerList.clear();
		
		// Only the places announced to the list: the fetch thread may still be adding to the lists.
		for (int i = 0; i < shopsArrayAdapter.getCount(); i++) {
			// A place whose type is neither "coordinates" nor "address" gets no marker but still
			// appears in the list.
			if (coordinateOrAddress.get(i).equals("coordinates")) {
				// Latitude and longitude come as text from the reply; parseDouble throws
				// NumberFormatException on text that is not a number, and nothing here catches it.
				latDouble = Double.parseDouble(latitudes.get(i));
				longDouble = Double.parseDouble(longitudes.get(i));
			
				Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble,longDouble))
						.title(placeNames.get(i)).icon(BitmapDescriptorFactory
	                    .fromResource(R.drawable.lmvmapmicpin)));
				
				String markerID = marker.getId();
				markerID = markerID.replace("m", "");
				
				placeID.add(marker.getId());
				markerList.add(marker);
			} else if (coordinateOrAddress.get(i).equals("address")) {


				// The address is built from street, city and state joined by commas, for example
				// "100 Oak St,Springfield,AL"; the zip is not used.
				String streetAdd = placeStreets.get(i) + "," + placeCities.get(i) + "," + placeStates.get(i);

				try {
					// At most one match is asked for; an empty result or an IOException just
					// leaves this place off the map.
					List<Address> addresses = geocoder.getFromLocationName(streetAdd, 1);
					if (addresses.size() > 0) {
						latDouble = addresses.get(0).getLatitude();
						longDouble = addresses.get(0).getLongitude();
						
						Marker marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latDouble,longDouble))
								.title(placeNames.get(i)).icon(BitmapDescriptorFactory
			                    .fromResource(R.drawable.lmvmapmicpin)));
						
						String markerID = marker.getId();
						markerID = markerID.replace("m", "");
						
						placeID.add(marker.getId());
						markerList.add(marker);
					}
					
				} catch (IOException e) {	
				}
			}
		}
		
		// The listener is made again on each redraw, so its remembered marker starts empty each
		// time.
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			// Marker whose info window this listener last opened, or null after that marker was
			// tapped again.
			Marker currentShown;
			
			@Override
		    public boolean onMarkerClick(Marker marker) {

				// Tapping the open marker hides its window, and tapping any other marker shows
				// that one and remembers it.
				if (marker.equals(currentShown)) {
					marker.hideInfoWindow();
					currentShown = null;
				} else {
					marker.showInfoWindow();
					currentShown = marker;
				}
		        // Returning true consumes the tap, so the map does not also run its default marker
		        // behaviour of moving the camera and opening the window itself.
		        return true;
		    }
		});
		
		// Tapping an info window opens ShopDetails with the same extras as a list tap.
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker thisMarker) {
				
				String titleString = thisMarker.getTitle();
				
					// The place is found by its title, which is the place name; indexOf gives the
					// first match, so when two places share a name this opens the first.
					int itemPosition = placeNames.indexOf(titleString);
					
					Intent intent = new Intent(getApplicationContext(), ShopDetails.class);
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
					intent.putExtra("placeLatitude", latitudes.get(itemPosition));
					intent.putExtra("placeLongitude", longitudes.get(itemPosition));
					intent.putExtra("placeCoordinateOrAddress", coordinateOrAddress.get(itemPosition));
					startActivity(intent);
					
			}
		});
	
    	
    }
    
    /**
     * Calling initializeMap here redraws the map whenever the activity comes back to the front,
     * using whatever the lists hold by then.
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends this activity, and the key is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
	
	return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Fetches the place records, parses them into the per-place lists on the background thread,
	 * and asks the UI thread to refresh the list and then the map.
	 */
	private class tryGetPlaces extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... urls) {
			
			String response;
			String data = "";
			HttpURLConnection connect;
			OutputStreamWriter write;
			InputStreamReader read;
			BufferedReader breader;
		
			URL url;
			StringBuilder sb;
			
			try {
				// A POST to this endpoint; its reply is the record text parsed below.
				url = new URL("http://app-backend.example/lmv/shops.cfm");
				connect = (HttpURLConnection) url.openConnection();
				// setDoOutput lets the request have a body, which is written below even though it
				// is empty.
				connect.setDoOutput(true);
				connect.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
				connect.setRequestMethod("POST");
				write = new OutputStreamWriter(connect.getOutputStream());
			} catch (IOException e1) {
				// If the connection cannot be set up, nothing is added and no refresh or map
				// redraw is posted from this task.
				return null;
			}
			
			try {
				// The body sent is empty.
				write.write(data);
				write.flush();
				write.close();
				// getInputStream waits for the server's answer; an IOException from here on skips
				// all parsing, so the lists stay empty.
				read = new InputStreamReader(connect.getInputStream());
				breader = new BufferedReader(read);
				sb = new StringBuilder();
				
				// readLine drops the line endings, so a newline is added back to keep the text's
				// line breaks.
				while ((response = breader.readLine()) != null) {
					sb.append(response + "\n");
				}
				
				response = sb.toString();
				
				//Regular Expression
				//Split the response by the html <br> tag and the asterisks serve to eliminate any leading or trailing whitespace
				
				//Place each line (each line contains an entire placeName) into a string array
				String[] arrayOfPlace = response.split("\\s*<br>\\s*");
				
				// An empty reply still gives one piece, since splitting "" yields one empty
				// string, so the refresh and map redraw below run even then.
				for (int i = 0; i < arrayOfPlace.length; i++) {
				
					//Read the caret-separated strings per placeName
					String[] placeComponent = arrayOfPlace[i].split("\\^");
					
					// Only pieces with at least 48 caret fields (indices 0 to 47) are stored;
					// split drops trailing empty strings, so a record whose last fields are blank
					// comes out shorter and is skipped.
					if (placeComponent.length > 47) {
						//Store each placeName string into an ArrayList (used as the titles in the Lake Martin Shops list)
						placeNames.add(placeComponent[0]);
						// Fields 1 to 4 are the address parts, 5 to 18 the winter open and close
						// times from Monday to Sunday, and 19 to 32 the summer times in the same
						// order.
						placeStreets.add(placeComponent[1]);
						placeCities.add(placeComponent[2]);
						placeStates.add(placeComponent[3]);
						placeZips.add(placeComponent[4]);
						winterOpenMon.add(placeComponent[5]);
						winterCloseMon.add(placeComponent[6]);
						winterOpenTue.add(placeComponent[7]);
						winterCloseTue.add(placeComponent[8]);
						winterOpenWed.add(placeComponent[9]);
						winterCloseWed.add(placeComponent[10]);
						winterOpenThu.add(placeComponent[11]);
						winterCloseThu.add(placeComponent[12]);
						winterOpenFri.add(placeComponent[13]);	
						winterCloseFri.add(placeComponent[14]);
						winterOpenSat.add(placeComponent[15]);
						winterCloseSat.add(placeComponent[16]);
						winterOpenSun.add(placeComponent[17]);
						winterCloseSun.add(placeComponent[18]);
						summerOpenMon.add(placeComponent[19]);
						summerCloseMon.add(placeComponent[20]);
						summerOpenTue.add(placeComponent[21]);
						summerCloseTue.add(placeComponent[22]);
						summerOpenWed.add(placeComponent[23]);
						summerCloseWed.add(placeComponent[24]);
						summerOpenThu.add(placeComponent[25]);
						summerCloseThu.add(placeComponent[26]);
						summerOpenFri.add(placeComponent[27]);	
						summerCloseFri.add(placeComponent[28]);
						summerOpenSat.add(placeComponent[29]);
						summerCloseSat.add(placeComponent[30]);
						summerOpenSun.add(placeComponent[31]);
						summerCloseSun.add(placeComponent[32]);
						// Fields 33 and 34 give the start months of the two seasons; their start
						// days come later, at 42 and 43.
						summerStartMonth.add(placeComponent[33]);
						winterStartMonth.add(placeComponent[34]);
						placePhones.add(placeComponent[35]);
						// Fields 36 to 39 are not read; 40 onward map to blog, logo, start days,
						// menu URL, location type and coordinates.
						blogPost.add(placeComponent[40]);
						logoUrl.add(placeComponent[41]);
						summerStartDay.add(placeComponent[42]);
						winterStartDay.add(placeComponent[43]);
						placeMenuUrls.add(placeComponent[44]);
						coordinateOrAddress.add(placeComponent[45]);
						latitudes.add(placeComponent[46]);
						longitudes.add(placeComponent[47]);
					}
					
					// A list refresh is posted after every piece, stored or not, so rows show up
					// while parsing goes on.
					runOnUiThread(new Runnable()
					{
						public void run() {
									
										shopsArrayAdapter.notifyDataSetChanged();
									}
							});		
						
						// After the last piece, initializeMap is posted to the UI thread so the
						// map is drawn from the filled lists.
						if (i == arrayOfPlace.length - 1) {
							runOnUiThread(new Runnable() {
								
								public void run() {
									initializeMap();
								}
							});
						}
					}
				
				// The streams are closed only after parsing; an IOException in closing is
				// swallowed by the catch.
				read.close();
				breader.close();
			} catch (IOException e) {
				
			}
		
			return null;
		}

	}
	
	/**
	 * Reports one visit of this page to the server and reads its whole reply, keeping nothing from
	 * it.
	 */
	private class sendUsage extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... urls) {
			
			String response;
			String data = "";
			HttpURLConnection connect;
			OutputStreamWriter write;
			InputStreamReader read;
			BufferedReader breader;
		
			URL url;
			StringBuilder sb;
			
			try {
				// The page and device are told through the query string, since the body written
				// below is empty.
				url = new URL("http://app-backend.example/lmv/demographic.cfm?page=Shops&device=android");
				connect = (HttpURLConnection) url.openConnection();
				connect.setDoOutput(true);
				connect.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
				connect.setRequestMethod("POST");
				write = new OutputStreamWriter(connect.getOutputStream());
			} catch (IOException e1) {
				return null;
			}
			
			try {
				// As in tryGetPlaces, the empty body is written and the reply read through
				// getInputStream.
				write.write(data);
				write.flush();
				write.close();
				read = new InputStreamReader(connect.getInputStream());
				breader = new BufferedReader(read);
				sb = new StringBuilder();
				
				// The reply is read to its end and then dropped; nothing from it reaches the
				// activity.
				while ((response = breader.readLine()) != null) {
					sb.append(response + "\n");
				}
				
				response = sb.toString();
				
				read.close();
				breader.close();
		} catch (IOException e) {
			
		}
		
			// Errors end the task quietly, with no effect on the list or the map.
			return null;
		}

	}
}
