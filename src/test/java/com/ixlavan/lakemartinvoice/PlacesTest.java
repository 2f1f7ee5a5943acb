/*
 * Parameterized over the four place lists. The constructor reads the data file the test server
 * serves, splits it into records on "<br>" and into fields on "^", and for Fun keeps only Boating
 * records (field 36). Tests compare the list rows, the map pins and each tap's extras with those
 * records, and check the pin for a geocoded address place. They also check that an empty reply
 * lists no rows and that missing map services still list every record.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import stubs.StubServer;

/** The four place lists (Eats, Fun, Shops, Marinas), each opened from MainActivity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlacesTest {

    /** Each extra that a place screen hands on, with the record field it comes from. */
    static final String[] EXTRA_FIELDS = {
        "placeName:0", "placeStreet:1", "placeCity:2", "placeState:3", "placeZip:4",
        "placeMondayOpenWinter:5", "placeMondayCloseWinter:6", "placeTuesdayOpenWinter:7", "placeTuesdayCloseWinter:8",
        "placeWednesdayOpenWinter:9", "placeWednesdayCloseWinter:10", "placeThursdayOpenWinter:11", "placeThursdayCloseWinter:12",
        "placeFridayOpenWinter:13", "placeFridayCloseWinter:14", "placeSaturdayOpenWinter:15", "placeSaturdayCloseWinter:16",
        "placeSundayOpenWinter:17", "placeSundayCloseWinter:18",
        "placeMondayOpenSummer:19", "placeMondayCloseSummer:20", "placeTuesdayOpenSummer:21", "placeTuesdayCloseSummer:22",
        "placeWednesdayOpenSummer:23", "placeWednesdayCloseSummer:24", "placeThursdayOpenSummer:25", "placeThursdayCloseSummer:26",
        "placeFridayOpenSummer:27", "placeFridayCloseSummer:28", "placeSaturdayOpenSummer:29", "placeSaturdayCloseSummer:30",
        "placeSundayOpenSummer:31", "placeSundayCloseSummer:32",
        "placeSummerStartMonth:33", "placeWinterStartMonth:34", "placePhone:35", "placeBlog:40", "placeLogoURL:41",
        "placeSummerStartDay:42", "placeWinterStartDay:43", "placeMenuURL:44", "placeCoordinateOrAddress:45",
        "placeLatitude:46", "placeLongitude:47",
    };

    /**
     * Each row gives the page name used for hit counts, the MainActivity button, the expected
     * details class, the data file, and the category filter (null keeps every record).
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][] {
            {"Eats", R.id.eatsButton, EatDetails.class, "eats.cfm", null},
            {"Fun", R.id.funButton, FunDetails.class, "fun.cfm", "Boating"},
            {"Shops", R.id.shopsButton, ShopDetails.class, "shops.cfm", null},
            {"Marinas", R.id.marinasButton, MarinaDetails.class, "marinas.cfm", null},
        });
    }

    final String page;
    final int button;
    final Class<?> details;
    final String dataFile;
    final List<String[]> records = new ArrayList<String[]>();

    public PlacesTest(String page, int button, Class<?> details, String dataFile, String category) throws Exception {
        this.page = page;
        this.button = button;
        this.details = details;
        this.dataFile = dataFile;
        // The relative path is resolved against the working directory, so the tests must run from
        // the folder that holds stubs/data.
        String data = new String(Files.readAllBytes(Paths.get("stubs/data", dataFile)), "UTF-8");
        // Splits on "<br>" with any whitespace around it, so line breaks do not become part of the
        // next name. String.split drops trailing empty strings, so a final "<br>" adds no empty
        // record. Fields split on a literal '^'.
        for (String record : data.split("\\s*<br>\\s*")) {
            String[] fields = record.split("\\^");
            // fields[36] is read only when a category is given. A record with fewer than 37 fields
            // there throws ArrayIndexOutOfBoundsException.
            if (category == null || fields[36].equals(category)) {
                records.add(fields);
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
    }

    /**
     * Restores the normal data-file reply after each test, which undoes the empty reply set in
     * anEmptyReplyListsNoPlace.
     */
    @After
    public void serveTheDataFileAgain() {
        StubServer.replace(dataFile, null);
    }

    /** Opens the list from MainActivity and waits until its places are listed and pinned. */
    Activity openList(int pins) throws Exception {
        final Activity list = Screens.openFromMain(button);
        // Waits for both the full row count and exactly pins markers, so the assertions run only
        // after both the list and the map have filled.
        Screens.waitFor(() -> adapter(list).getCount() == records.size() && map(list).getMarkers().size() == pins);
        return list;
    }

    static ListAdapter adapter(Activity list) {
        return ((ListView) list.findViewById(R.id.placesList)).getAdapter();
    }

    static GoogleMap map(Activity list) {
        return ((MapFragment) list.getFragmentManager().findFragmentById(R.id.placesMap)).getMap();
    }

    /**
     * Counts the records marked "coordinates" in field 45. This is the expected marker count when
     * no geocoder answer is registered.
     */
    int coordinatePlaces() {
        int count = 0;
        for (String[] record : records) {
            count += record[45].equals("coordinates") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void listsAndPinsTheServedPlacesAndOpensOneWithItsExtras() throws Exception {
        // Hits are read before opening, so the final wait shows that this open made its own
        // request.
        int hitsBefore = StubServer.hits(page);
        Activity list = openList(coordinatePlaces());

        for (int i = 0; i < records.size(); i++) {
            assertEquals(records.get(i)[0], adapter(list).getItem(i));
        }
        // Each marker is matched to its record by title, so place names must be unique for the
        // right record to be checked.
        for (Marker marker : map(list).getMarkers()) {
            String[] record = records.get(names().indexOf(marker.getTitle()));
            assertEquals("coordinates", record[45]);
            assertEquals(Double.parseDouble(record[46]), marker.getPosition().latitude, 1e-9);
            assertEquals(Double.parseDouble(record[47]), marker.getPosition().longitude, 1e-9);
        }

        for (int i = 0; i < records.size(); i++) {
            Intent intent = Screens.tapListItem(list, R.id.placesList, i);
            assertEquals(details.getName(), intent.getComponent().getClassName());
            // Each "extra:index" entry is split at ':' and the extra compared with that field. For
            // example, "placePhone:35" checks the phone extra against field 35; fields 36 to 39
            // are not handed on.
            for (String extraField : EXTRA_FIELDS) {
                String[] parts = extraField.split(":");
                assertEquals(parts[0], records.get(i)[Integer.parseInt(parts[1])], intent.getStringExtra(parts[0]));
            }
        }
        if (!page.equals("Fun")) {
            Screens.waitFor(() -> StubServer.hits(page) > hitsBefore);
        }
    }

    @Test
    public void pinTapTogglesItsInfoWindowWhoseTapOpensThePlaceLikeTheList() throws Exception {
        Activity list = openList(coordinatePlaces());
        GoogleMap map = map(list);
        // The last marker's info-window tap must start the same details class, with the same extra
        // keys and values, as tapping its row.
        Marker marker = map.getMarkers().get(map.getMarkers().size() - 1);

        map.tapMarker(marker);
        assertTrue(marker.isInfoWindowShown());
        map.tapInfoWindow(marker);
        Intent fromPin = shadowOf(list).getNextStartedActivity();
        Intent fromList = Screens.tapListItem(list, R.id.placesList, names().indexOf(marker.getTitle()));
        assertEquals(details.getName(), fromPin.getComponent().getClassName());
        Bundle pinExtras = fromPin.getExtras();
        Bundle listExtras = fromList.getExtras();
        assertEquals(listExtras.keySet(), pinExtras.keySet());
        for (String key : listExtras.keySet()) {
            assertEquals(key, listExtras.getString(key), pinExtras.getString(key));
        }

        // A second tap on a marker whose window is shown hides the window.
        map.tapMarker(marker);
        assertFalse(marker.isInfoWindowShown());
    }

    @Test
    public void addressPlaceIsPinnedWhereTheGeocoderAnswers() throws Exception {
        // Keeps the last record marked "address". If there is none, addressPlace stays null and
        // the next line throws.
        String[] addressPlace = null;
        for (String[] record : records) {
            if (record[45].equals("address")) {
                addressPlace = record;
            }
        }
        // Answers "street,city,state" with fixed coordinates, so the list must show one marker
        // more than the coordinate places.
        Screens.AnsweringGeocoder.answer(addressPlace[1] + "," + addressPlace[2] + "," + addressPlace[3], 32.75, -85.85);

        Activity list = openList(coordinatePlaces() + 1);

        // Starts from the last marker and then takes the one titled with the address place's name.
        // The title assertion fails if no marker matches.
        Marker pin = map(list).getMarkers().get(map(list).getMarkers().size() - 1);
        for (Marker marker : map(list).getMarkers()) {
            if (marker.getTitle().equals(addressPlace[0])) {
                pin = marker;
            }
        }
        assertEquals(addressPlace[0], pin.getTitle());
        assertEquals(32.75, pin.getPosition().latitude, 1e-9);
        assertEquals(-85.85, pin.getPosition().longitude, 1e-9);
        assertFalse(Screens.AnsweringGeocoder.askedOnTheMainThread);
    }

    @Test
    public void anEmptyReplyListsNoPlace() throws Exception {
        // An empty reply body must leave the list with zero rows.
        StubServer.replace(dataFile, "");
        Activity list = Screens.openFromMain(button);
        Screens.finishFetches();
        assertEquals(0, adapter(list).getCount());
    }

    @Test
    public void withoutMapServicesThePlacesAreStillListed() throws Exception {
        // servicesMissing is set before the list opens, so it is built without map services and
        // must still list every record.
        MapFragment.servicesMissing = true;
        Activity list = Screens.openFromMain(button);
        Screens.finishFetches();
        assertEquals(records.size(), adapter(list).getCount());
    }

    @Test
    public void bannerReturnsToMainAndBackClosesTheList() throws Exception {
        Activity list = openList(coordinatePlaces());

        Screens.assertBannerReturnsToMainAndBackCloses(list, R.id.placeBanner);
    }

    List<String> names() {
        List<String> names = new ArrayList<String>();
        for (String[] record : records) {
            names.add(record[0]);
        }
        return names;
    }
}
