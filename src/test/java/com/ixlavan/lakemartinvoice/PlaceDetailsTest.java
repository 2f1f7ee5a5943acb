/*
 * Parameterized over the four place details screens. Each run opens its list from MainActivity,
 * waits for the expected number of rows, and gets a place's extras by tapping a row. Tests then
 * open the details screen with those extras, sometimes changed. They check the name, blog, today's
 * hours by weekday and season, the logo download, tab visibility, the call and menu intents, and
 * map pins for coordinate places and geocoded address places.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/** The four place details screens (EatDetails, FunDetails, ShopDetails, MarinaDetails), each opened from its list. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlaceDetailsTest {

    /**
     * Weekday names with Monday at 0 and Sunday at 6, the same order as DAY_BUTTONS and as the
     * "placeMondayOpenWinter"-style extra names.
     */
    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    static final int[] DAY_BUTTONS = {R.id.mondayButton, R.id.tuesdayButton, R.id.wednesdayButton, R.id.thursdayButton,
            R.id.fridayButton, R.id.saturdayButton, R.id.sundayButton};

    /**
     * Each row gives the display name, the MainActivity button that opens the list, and how many
     * places that list must show, e.g. 3 for Eats.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][] {
            {"EatDetails", R.id.eatsButton, 3},
            {"FunDetails", R.id.funButton, 2},
            {"ShopDetails", R.id.shopsButton, 2},
            {"MarinaDetails", R.id.marinasButton, 2},
        });
    }

    final int listButton;
    final int places;
    Activity list;

    public PlaceDetailsTest(String name, int listButton, int places) {
        this.listButton = listButton;
        this.places = places;
    }

    @Before
    public void openList() throws Exception {
        Screens.startServer();
        list = Screens.openFromMain(listButton);
        Screens.waitFor(() -> ((ListView) list.findViewById(R.id.placesList)).getCount() == places);
    }

    /** The intent that a tap on the list item starts: the place's extras as the list hands them on. */
    Intent listTap(int position) {
        return Screens.tapListItem(list, R.id.placesList, position);
    }

    /**
     * Taps rows in order and returns the first place whose extra equals value (equal true) or
     * differs from it (equal false). For example, placeWhere("placeMenuURL", false, "nomenu")
     * finds a place with a menu. Throws AssertionError if no row matches.
     */
    Intent placeWhere(String key, boolean equal, String value) {
        for (int i = 0; i < places; i++) {
            Intent intent = listTap(i);
            if (intent.getStringExtra(key).equals(value) == equal) {
                return intent;
            }
        }
        throw new AssertionError("no place with " + key + (equal ? " = " : " != ") + value);
    }

    /**
     * Copies the place intent and overrides the season starts, with months counted from 0 as in
     * Calendar.MONTH. For example, withSeasons(place, 0, 0, 11, 32) puts any date in summer, since
     * summer starts at January 0 and winter at December 32, a day no date reaches.
     */
    static Intent withSeasons(Intent place, int summerMonth, int summerDay, int winterMonth, int winterDay) {
        return new Intent(place)
                .putExtra("placeSummerStartMonth", "" + summerMonth).putExtra("placeSummerStartDay", "" + summerDay)
                .putExtra("placeWinterStartMonth", "" + winterMonth).putExtra("placeWinterStartDay", "" + winterDay);
    }

    /**
     * Builds the expected "open - close" text from the extras. For example, day 2 in winter reads
     * placeWednesdayOpenWinter and placeWednesdayCloseWinter.
     */
    static String hours(Intent place, String season, int day) {
        String name = "place" + Character.toUpperCase(DAYS[day].charAt(0)) + DAYS[day].substring(1);
        String suffix = season.equals("winter") ? "Winter" : "Summer";
        return place.getStringExtra(name + "Open" + suffix) + " - " + place.getStringExtra(name + "Close" + suffix);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, to Monday 0 through Sunday
     * 6. Monday gives (2+5)%7 = 0 and Sunday gives (1+5)%7 = 6.
     */
    static int today() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    static String hoursText(Activity details) {
        return ((TextView) details.findViewById(R.id.hoursText)).getText().toString();
    }

    static GoogleMap map(Activity details) {
        return ((MapFragment) details.getFragmentManager().findFragmentById(R.id.placeDetailsMap)).getMap();
    }

    @Test
    public void withoutMapServicesThePlaceIsStillShown() throws Exception {
        // The row is tapped while map services are still present, and only then is servicesMissing
        // set, so the flag affects just the details screen.
        Intent place = listTap(0);
        MapFragment.servicesMissing = true;
        Activity details = Screens.open(place);
        assertEquals(place.getStringExtra("placeName"), ((TextView) details.findViewById(R.id.placeDetailName)).getText().toString());
    }

    @Test
    public void showsThePlaceWithTodaysHoursAndItsLogo() throws Exception {
        Intent place = listTap(0);
        Activity details = Screens.open(withSeasons(place, 0, 0, 11, 32));

        assertEquals(place.getStringExtra("placeName"), ((TextView) details.findViewById(R.id.placeDetailName)).getText().toString());
        assertEquals(place.getStringExtra("placeBlog"), ((TextView) details.findViewById(R.id.blogText)).getText().toString());
        // The details screen opens on today's weekday. Its button is white, while the next day's
        // button keeps the unselected color 0xff3e6b9f.
        assertEquals(hours(place, "summer", today()), hoursText(details));
        assertEquals(0xffffffff, ((ColorDrawable) details.findViewById(DAY_BUTTONS[today()]).getBackground()).getColor());
        assertEquals(0xff3e6b9f, ((ColorDrawable) details.findViewById(DAY_BUTTONS[(today() + 1) % 7]).getBackground()).getColor());

        final ImageView logo = (ImageView) details.findViewById(R.id.placeDetailsLogoImageView);
        // Waits until the served logo, 64 px wide, has replaced the loader drawable.
        Screens.waitFor(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 64);
    }

    @Test
    public void loaderStaysWhereNoLogoIsServed() throws Exception {
        // The logo URL is one for which no image is served. The loader bitmap, 96 px wide, is
        // shown at once.
        Activity details = Screens.open(new Intent(listTap(0)).putExtra("placeLogoURL", "http://appserver.example/lmv/logos/none.png"));
        ImageView logo = (ImageView) details.findViewById(R.id.placeDetailsLogoImageView);
        Drawable loader = logo.getDrawable();
        assertEquals(96, ((BitmapDrawable) loader).getBitmap().getWidth());
        // The sleep gives the background download time to end, and idling the main looper runs any
        // posted result. The drawable must still be the same loader object.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loader, logo.getDrawable());
    }

    @Test
    public void seasonFollowsTheStartMonthsAndDaysWithTheStartDayInTheNewSeason() throws Exception {
        Intent place = listTap(0);
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Each case puts one season start at today or one step from it. A start dated today
        // already counts, and one dated tomorrow does not yet. Months compare before days, so next
        // month's day 0 is still ahead and last month's day 32 is already past. In January month -
        // 1 is -1, and on the 31st day + 1 is 32; both still order as these cases expect.
        Object[][] cases = {
            {withSeasons(place, month, day, 11, 32), "summer"},
            {withSeasons(place, month, day + 1, 11, 32), "winter"},
            {withSeasons(place, 0, 0, month, day), "winter"},
            {withSeasons(place, 0, 0, month, day + 1), "summer"},
            {withSeasons(place, month + 1, 0, 11, 32), "winter"},
            {withSeasons(place, 0, 0, month - 1, 32), "winter"},
        };
        for (Object[] test : cases) {
            Activity details = Screens.open((Intent) test[0]);
            assertEquals(Arrays.toString(test), hours(place, (String) test[1], today()), hoursText(details));
        }
    }

    @Test
    public void seasonAndWeekdayButtonsSwitchTheHours() throws Exception {
        Intent place = listTap(0);
        Activity details = Screens.open(withSeasons(place, 0, 0, 11, 32));

        // After switching to winter, each day button shows that day's winter hours and turns
        // white.
        details.findViewById(R.id.placeDetailWinterButton).performClick();
        assertEquals(hours(place, "winter", today()), hoursText(details));
        for (int day = 0; day < 7; day++) {
            details.findViewById(DAY_BUTTONS[day]).performClick();
            assertEquals(hours(place, "winter", day), hoursText(details));
            assertEquals(0xffffffff, ((ColorDrawable) details.findViewById(DAY_BUTTONS[day]).getBackground()).getColor());
        }
        // Switching season keeps the last chosen day, Sunday (6), until Monday is clicked.
        details.findViewById(R.id.placeDetailSummerButton).performClick();
        assertEquals(hours(place, "summer", 6), hoursText(details));
        details.findViewById(R.id.mondayButton).performClick();
        assertEquals(hours(place, "summer", 0), hoursText(details));
    }

    @Test
    public void tabsShowTheLogoTheHoursOrTheMap() throws Exception {
        Activity details = Screens.open(listTap(0));
        View logo = details.findViewById(R.id.placeDetailsLogoImageView);
        View hours = details.findViewById(R.id.hoursText);
        View seasons = details.findViewById(R.id.winterSummerButtonLayout);
        View days = details.findViewById(R.id.daysOfWeekButtons);
        // The map is the fragment's root view. It starts invisible while the logo tab shows.
        View map = details.getFragmentManager().findFragmentById(R.id.placeDetailsMap).getView();
        assertEquals(View.INVISIBLE, map.getVisibility());

        // Each tab shows only its own views. The hours tab shows the hours text and the season and
        // day buttons, the map tab shows only the map, and the home tab shows only the logo.
        details.findViewById(R.id.placeDetailHoursButton).performClick();
        assertEquals(Arrays.asList(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE),
                Arrays.asList(logo.getVisibility(), hours.getVisibility(), seasons.getVisibility(), days.getVisibility(), map.getVisibility()));
        details.findViewById(R.id.placeDetailsMapButton).performClick();
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE),
                Arrays.asList(logo.getVisibility(), hours.getVisibility(), seasons.getVisibility(), days.getVisibility(), map.getVisibility()));
        details.findViewById(R.id.placeDetailHomeButton).performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE),
                Arrays.asList(logo.getVisibility(), hours.getVisibility(), seasons.getVisibility(), days.getVisibility(), map.getVisibility()));
    }

    @Test
    public void callButtonCallsThePlace() throws Exception {
        Intent place = listTap(0);
        // The call intent uses ACTION_CALL with "tel:" followed by the placePhone extra.
        Intent call = Screens.startedBy(Screens.open(place), R.id.callPlaceButton);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + place.getStringExtra("placePhone"), call.getDataString());
    }

    @Test
    public void menuButtonOpensTheMenuInTheViewerAndNomenuHidesIt() throws Exception {
        // A place with a menu shows the button, which opens NewsDetails with its menu URL behind
        // the docs.google.com viewer prefix. A place whose menu is "nomenu" has the button hidden.
        Intent place = placeWhere("placeMenuURL", false, "nomenu");
        Activity details = Screens.open(place);
        assertEquals(View.VISIBLE, details.findViewById(R.id.placeDetailMenuButton).getVisibility());
        Intent menu = Screens.startedBy(details, R.id.placeDetailMenuButton);
        assertEquals(NewsDetails.class.getName(), menu.getComponent().getClassName());
        String url = "http://docs.google.com/gview?embedded=true&url=" + place.getStringExtra("placeMenuURL");
        assertEquals(url, menu.getStringExtra("url"));
        WebView viewer = (WebView) Screens.open(menu).findViewById(R.id.newsWebView);
        assertEquals(url, shadowOf(viewer).getLastLoadedUrl());

        Activity noMenu = Screens.open(placeWhere("placeMenuURL", true, "nomenu"));
        assertEquals(View.INVISIBLE, noMenu.findViewById(R.id.placeDetailMenuButton).getVisibility());
    }

    @Test
    public void mapPinsThePlaceAndItsInfoWindowOpensAGeoView() throws Exception {
        // A coordinates place gets exactly one marker, titled with its name and set at its
        // latitude and longitude, and the camera is centred on it at zoom 13.
        Intent place = placeWhere("placeCoordinateOrAddress", true, "coordinates");
        Activity details = Screens.open(place);
        GoogleMap map = map(details);
        assertEquals(1, map.getMarkers().size());
        Marker pin = map.getMarkers().get(0);
        assertEquals(place.getStringExtra("placeName"), pin.getTitle());
        assertEquals(Double.parseDouble(place.getStringExtra("placeLatitude")), pin.getPosition().latitude, 1e-9);
        assertEquals(Double.parseDouble(place.getStringExtra("placeLongitude")), pin.getPosition().longitude, 1e-9);
        assertEquals(pin.getPosition().latitude, map.getCamera().target.latitude, 0);
        assertEquals(pin.getPosition().longitude, map.getCamera().target.longitude, 0);
        assertEquals(13f, map.getCamera().zoom, 0f);

        // The first marker tap shows the info window, and tapping that window starts ACTION_VIEW
        // with "geo:0,0?q=lat,lng (name)". A second marker tap hides the window.
        map.tapMarker(pin);
        map.tapInfoWindow(pin);
        Intent geo = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:0,0?q=" + place.getStringExtra("placeLatitude") + "," + place.getStringExtra("placeLongitude")
                + " (" + place.getStringExtra("placeName") + ")", geo.getDataString());
        map.tapMarker(pin);
        assertFalse(pin.isInfoWindowShown());
    }

    @Test
    public void addressPlaceIsPinnedOnlyWhereTheGeocoderAnswers() throws Exception {
        Intent place = placeWhere("placeCoordinateOrAddress", true, "address");
        // With no geocoder answer registered for its address, the place gets no marker even after
        // all fetches finish.
        Activity unanswered = Screens.open(place);
        Screens.finishFetches();
        assertTrue(map(unanswered).getMarkers().isEmpty());

        // Registers coordinates under "street,city,state", the exact string the screen must pass
        // to the geocoder.
        Screens.AnsweringGeocoder.answer(place.getStringExtra("placeStreet") + "," + place.getStringExtra("placeCity")
                + "," + place.getStringExtra("placeState"), 32.75, -85.85);
        Activity details = Screens.open(place);
        Screens.finishFetches();
        // askedOnTheMainThread must stay false, so the geocoder may be asked only from a
        // background thread.
        assertFalse(Screens.AnsweringGeocoder.askedOnTheMainThread);
        Marker pin = map(details).getMarkers().get(0);
        assertEquals(1, map(details).getMarkers().size());
        assertEquals(32.75, pin.getPosition().latitude, 1e-9);
        assertEquals(-85.85, pin.getPosition().longitude, 1e-9);
        map(details).tapMarker(pin);
        map(details).tapInfoWindow(pin);
        assertEquals("geo:0,0?q=32.75,-85.85 (" + place.getStringExtra("placeName") + ")",
                shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerReturnsToMainAndBackClosesTheScreen() throws Exception {
        Activity details = Screens.open(listTap(0));
        // Shared check that the banner returns to MainActivity and the back key closes the screen.
        Screens.assertBannerReturnsToMainAndBackCloses(details, R.id.placeDetailsBanner);
    }
}
