package com.ixlavan.lakemartinvoice;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The map screens' Geocoder. A lookup blocks on the network, so it runs off the UI thread, once an
 * address; when it answers, the screen draws its map again and then gets the answer at once.
 */
public class PlaceGeocoder {

	private final Activity activity;
	private final Runnable redraw;
	private final Map<String, List<Address>> found = new HashMap<String, List<Address>>();
	private final Set<String> asked = new HashSet<String>();

	public PlaceGeocoder(Activity activity, Runnable redraw) {
		this.activity = activity;
		this.redraw = redraw;
	}

	/** What the Geocoder found; until it has answered, or where it failed, this throws IOException. */
	public List<Address> getFromLocationName(final String locationName, final int maxResults) throws IOException {
		if (found.containsKey(locationName)) {
			return found.get(locationName);
		}
		if (asked.add(locationName)) {
			new AsyncTask<Void, Void, List<Address>>() {
				@Override
				protected List<Address> doInBackground(Void... none) {
					try {
						return new Geocoder(activity).getFromLocationName(locationName, maxResults);
					} catch (IOException e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(List<Address> addresses) {
					// a failed lookup is asked again on the next call
					asked.remove(locationName);
					if (addresses != null) {
						found.put(locationName, addresses);
						redraw.run();
					}
				}
			}.execute();
		}
		throw new IOException("not looked up yet: " + locationName);
	}
}
