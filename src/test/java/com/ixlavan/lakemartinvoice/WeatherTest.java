/*
 * Checks the weather screen that MainActivity's button opens: current conditions, paging through
 * later forecast slots, the five-day row, and the banner and back key. Before each test the server
 * starts, the screen opens, and the main looper is polled until both layouts show and the forward
 * button is enabled, meaning both fetches have been shown. Icons are compared by the drawable
 * resource each image was built from. The After step restores the daily forecast file that one
 * test replaces.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    Activity weather;

    @Before
    public void openWeather() throws Exception {
        Screens.startServer();
        weather = Screens.openFromMain(R.id.weatherButton);
        Screens.waitFor(() -> weather.findViewById(R.id.forecastForewardButton).isEnabled()
                && weather.findViewById(R.id.forecastLayout).getVisibility() == View.VISIBLE
                && weather.findViewById(R.id.currentLayout).getVisibility() == View.VISIBLE);
    }

    String text(int id) {
        return ((TextView) weather.findViewById(id)).getText().toString();
    }

    int icon(int id) {
        // Robolectric's drawable shadow records the resource id it was created from, so icon
        // checks compare R.drawable ids rather than images.
        return shadowOf(((ImageView) weather.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void assertConditions(String label, String temperature, String condition, int icon) {
        assertEquals(label, text(R.id.forecastTimeLabel));
        assertEquals(temperature, text(R.id.currentTempLabel));
        assertEquals(condition, text(R.id.currentConditionText));
        assertEquals(icon, icon(R.id.currentIcon));
    }

    @Test
    public void showsCurrentConditionsAndFiveDaysFromTomorrow() throws Exception {
        assertConditions("CURRENT CONDITIONS", "81", "Clouds", R.drawable.weather03d);

        String[] names = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one indexes names from
        // zero.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int[] labels = {R.id.dayOneLabel, R.id.dayTwoLabel, R.id.dayThreeLabel, R.id.dayFourLabel, R.id.dayFiveLabel};
        int[] lows = {R.id.dayOneLow, R.id.dayTwoLow, R.id.dayThreeLow, R.id.dayFourLow, R.id.dayFiveLow};
        int[] highs = {R.id.dayOneHigh, R.id.dayTwoHigh, R.id.dayThreeHigh, R.id.dayFourHigh, R.id.dayFiveHigh};
        int[] icons = {R.id.dayOneIcon, R.id.dayTwoIcon, R.id.dayThreeIcon, R.id.dayFourIcon, R.id.dayFiveIcon};
        String[] lowTemps = {"58℉", "61℉", "63℉", "59℉", "55℉"};
        String[] highTemps = {"84℉", "79℉", "81℉", "77℉", "75℉"};
        int[] iconIds = {R.drawable.weather02d, R.drawable.weather10d, R.drawable.weather11d, R.drawable.weather04d, R.drawable.weather01d};
        for (int i = 0; i < 5; i++) {
            // The row starts tomorrow and wraps past Saturday: on a Friday today is 5, so i = 0
            // gives 6, "sat", and i = 1 gives 7 % 7 = 0, "sun".
            assertEquals(names[(today + 1 + i) % 7], text(labels[i]));
            assertEquals(lowTemps[i], text(lows[i]));
            assertEquals(highTemps[i], text(highs[i]));
            assertEquals(iconIds[i], icon(icons[i]));
        }
        // The usage hit is posted in the background, so the test waits until StubServer has
        // counted one for the page "Weather".
        Screens.waitFor(() -> StubServer.hits("Weather") > 0);
    }

    @Test
    public void pagesToTheFirstTwoSlotsMoreThanNineHoursAheadAndBack() {
        // Back starts disabled on the current conditions and forward disables after the six-hour
        // slot, so paging covers exactly three views.
        View back = weather.findViewById(R.id.forecastBackButton);
        View forward = weather.findViewById(R.id.forecastForewardButton);
        assertFalse(back.isEnabled());

        forward.performClick();
        assertConditions("CONDITIONS IN 3 HOURS", "68", "Mist", R.drawable.weather50n);
        assertTrue(back.isEnabled());
        forward.performClick();
        assertConditions("CONDITIONS IN 6 HOURS", "65", "Clear", R.drawable.weather01n);
        assertFalse(forward.isEnabled());

        back.performClick();
        assertConditions("CONDITIONS IN 3 HOURS", "68", "Mist", R.drawable.weather50n);
        assertTrue(forward.isEnabled());
        back.performClick();
        assertConditions("CURRENT CONDITIONS", "81", "Clouds", R.drawable.weather03d);
        assertFalse(back.isEnabled());
    }

    @After
    public void serveTheDailyForecastAgain() {
        // Runs after every test, so the text that the last test swaps in never leaks into the next
        // test class or run.
        StubServer.replace("forecast/daily.json", null);
    }

    @Test
    public void aDayWithoutTemperaturesLeavesTheFiveDayRowHidden() throws Exception {
        // Read from the working directory so the removal below edits the served file's own text;
        // only the day with those exact temperatures loses them.
        String daily = new String(Files.readAllBytes(Paths.get("stubs/data/forecast/daily.json")), "UTF-8");
        StubServer.replace("forecast/daily.json", daily.replace("\"temp\":{\"min\":63.0,\"max\":81.2},", ""));
        Activity again = Screens.openFromMain(R.id.weatherButton);
        // The forecast layout never shows here, so waitFor would time out; finishFetches waits for
        // every background task and fails if one threw.
        Screens.finishFetches();
        assertEquals(View.VISIBLE, again.findViewById(R.id.currentLayout).getVisibility());
        // Asserting not VISIBLE, rather than a particular value, lets the row be either gone or
        // invisible.
        assertFalse(again.findViewById(R.id.forecastLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bannerReturnsToMainAndBackClosesTheScreen() {
        Screens.assertBannerReturnsToMainAndBackCloses(weather, R.id.weatherBanner);
    }
}
