/*
 * Robolectric tests for the events screen, opened from MainActivity with the test server running.
 * Setup waits until the list has an adapter. The tests then read the week label and the listed
 * event names, tap a row to check the EventDetails intent and its WebView, and step the week with
 * the forward and back buttons. They also build an EventAdapter directly to check the month
 * letters and strip backgrounds for all twelve months.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    Activity events;

    @Before
    public void openEvents() throws Exception {
        Screens.startServer();
        events = Screens.openFromMain(R.id.eventsButton);
        // Every test reads list().getAdapter() without a null check, so setup waits until the
        // screen has set one.
        Screens.waitFor(() -> list().getAdapter() != null);
    }

    ListView list() {
        return (ListView) events.findViewById(R.id.eventsListView);
    }

    /**
     * Collects eventName from every adapter item, in row order. Each item is cast to EventItems,
     * so the adapter must hold that type.
     */
    List<String> listed() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            names.add(((EventItems) list().getAdapter().getItem(i)).eventName);
        }
        return names;
    }

    /**
     * Formats a date as the full month name and an unpadded day of month, in the default locale
     * and time zone. For example, if today is March 10, weekStart(-7) gives "March 3".
     */
    static String weekStart(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("MMMM").format(day.getTime()) + " " + day.get(Calendar.DAY_OF_MONTH);
    }

    String date() {
        return ((TextView) events.findViewById(R.id.eventListDate)).getText().toString();
    }

    @Test
    public void listsEventsFromAWeekAgoAndATapOpensTheEventPage() throws Exception {
        // The screen opens one week before today, so the label shows the date seven days back and
        // all four served events are listed.
        assertEquals(weekStart(-7), date());
        assertEquals(Arrays.asList("Boat Parade", "Lake Cleanup", "Sunset Concert", "New Year Swim"), listed());

        // Row 0 must be dated three days before today. Its day number and its month, split one
        // letter per view across three views, must match that date, e.g. "M", "A", "R".
        Calendar boatParade = Calendar.getInstance();
        boatParade.add(Calendar.DAY_OF_MONTH, -3);
        View row = list().getAdapter().getView(0, null, list());
        assertEquals("" + boatParade.get(Calendar.DAY_OF_MONTH), ((TextView) row.findViewById(R.id.eventListDayNumber)).getText());
        String month = new SimpleDateFormat("MMM").format(boatParade.getTime()).toUpperCase();
        assertEquals(month, "" + ((TextView) row.findViewById(R.id.eventListMonthOne)).getText()
                + ((TextView) row.findViewById(R.id.eventListMonthTwo)).getText() + ((TextView) row.findViewById(R.id.eventListMonthThree)).getText());

        // Tapping row 0 must start EventDetails with that event's page in the "url" extra.
        list().performItemClick(row, 0, 0);
        Intent page = shadowOf(events).getNextStartedActivity();
        assertEquals(EventDetails.class.getName(), page.getComponent().getClassName());
        assertEquals("http://backend.example/lmv/event.cfm?id=2", page.getStringExtra("url"));
        // Opening the started intent checks that EventDetails, through NewsDetails, loads the
        // extra's URL into its WebView.
        WebView web = (WebView) Screens.open(page).findViewById(R.id.newsWebView);
        assertEquals("http://backend.example/lmv/event.cfm?id=2", shadowOf(web).getLastLoadedUrl());

        // Waits until the server has logged at least one request under "Events".
        Screens.waitFor(() -> StubServer.hits("Events") > 0);
    }

    @Test
    public void forwardAndBackStepAWeekAndBackStopsAtTheStart() throws Exception {
        View back = events.findViewById(R.id.eventListBack);
        View forward = events.findViewById(R.id.eventListForward);
        // Back starts disabled because the screen opens at the earliest week it allows.
        assertFalse(back.isEnabled());

        // Each forward click moves one week, from -7 to 0 to +7 days, and events dated before the
        // shown week drop out of the list.
        forward.performClick();
        assertEquals(weekStart(0), date());
        assertEquals(Arrays.asList("Lake Cleanup", "Sunset Concert", "New Year Swim"), listed());
        assertTrue(back.isEnabled());
        forward.performClick();
        assertEquals(weekStart(7), date());
        assertEquals(Arrays.asList("Sunset Concert", "New Year Swim"), listed());

        // Two back clicks go from +7 back to -7 days, which brings back every event and disables
        // back again.
        back.performClick();
        back.performClick();
        assertEquals(weekStart(-7), date());
        assertEquals(Arrays.asList("Boat Parade", "Lake Cleanup", "Sunset Concert", "New Year Swim"), listed());
        assertFalse(back.isEnabled());
    }

    @Test
    public void rowsShowEachMonthsLettersOnAlternatingStrips() {
        // The second EventItems argument runs "1" to "12", and each row must show the matching
        // three-letter month, e.g. "3" shows M, A, R.
        String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        EventItems[] items = new EventItems[12];
        for (int i = 0; i < 12; i++) {
            items[i] = new EventItems("Event " + i, "" + (i + 1), "1", "2027", "http://backend.example/lmv/event.cfm?id=" + i);
        }
        EventAdapter adapter = new EventAdapter(events, R.layout.events_list_view, items);
        for (int i = 0; i < 12; i++) {
            View row = adapter.getView(i, null, list());
            assertEquals(months[i], "" + ((TextView) row.findViewById(R.id.eventListMonthOne)).getText()
                    + ((TextView) row.findViewById(R.id.eventListMonthTwo)).getText() + ((TextView) row.findViewById(R.id.eventListMonthThree)).getText());
            // Odd positions get the dark strip and even ones the light strip: row 0 is light, row
            // 1 dark.
            int strip = i % 2 == 1 ? R.drawable.lmvdarkwaterstrip : R.drawable.lmvlightwaterstrip;
            assertEquals(strip, shadowOf(row.findViewById(R.id.listBackgroundImage).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void bannerReturnsToMainAndBackClosesTheScreen() {
        // Shared check that the banner returns to MainActivity and the back key closes the screen.
        Screens.assertBannerReturnsToMainAndBackCloses(events, R.id.eventListBanner);
    }
}
