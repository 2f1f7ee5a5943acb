package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.gms.maps.MapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServer;

/** Helpers of the screen tests: the stand-in server, opening started screens and waiting for fetches. */
final class Screens {

    private Screens() {
    }

    /** Starts the stand-in server, once, makes the Geocoder answer nothing yet and gives the maps their services. */
    static void startServer() throws Exception {
        StubServer.start();
        AnsweringGeocoder.places.clear();
        AnsweringGeocoder.askedOnTheMainThread = false;
        MapFragment.servicesMissing = false;
        crash = null;
    }

    /** What a background task threw, which would end the app. */
    static volatile Throwable crash;

    /** Runs the screens' background tasks one after another, as AsyncTask does, and keeps what one throws. */
    static final ExecutorService FETCHES = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            if (thrown != null) {
                crash = thrown;
            }
        }
    };

    /**
     * Builds and shows the activity that the intent names, as the system would. The fetches that
     * it starts wait until it is shown, as a phone's network is slower than that.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        List<Runnable> held = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(FETCHES);
            held.forEach(FETCHES::execute);
        }
    }

    /** Starts MainActivity and opens the screen that its button starts. */
    static <T extends Activity> T openFromMain(int buttonId) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(startedBy(main, buttonId));
    }

    /** Taps the list's item and returns the intent that the tap started. */
    static Intent tapListItem(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The banner goes back to MainActivity, reusing it (CLEAR_TOP), and the back key closes the screen. */
    static void assertBannerReturnsToMainAndBackCloses(Activity screen, int bannerId) {
        Intent home = startedBy(screen, bannerId);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /** Clicks the view and returns the intent that it started. */
    static Intent startedBy(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the background tasks started so far have ended and what they posted has run; none may throw. */
    static void finishFetches() throws Exception {
        FETCHES.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(crash);
    }

    /** Runs the main looper until the condition holds, while background fetches go on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /**
     * Robolectric's Geocoder answers per instance, and the screens make their own: this one answers
     * the addresses that a test gives it, for every instance, and nothing else.
     */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {

        static final Map<String, Address> places = new HashMap<String, Address>();

        /** A lookup blocks on the network, which would freeze the screen on the main thread. */
        static volatile boolean askedOnTheMainThread;

        static void answer(String locationName, double latitude, double longitude) {
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            places.put(locationName, address);
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            askedOnTheMainThread |= Looper.myLooper() == Looper.getMainLooper();
            List<Address> found = new ArrayList<Address>();
            if (places.containsKey(locationName)) {
                found.add(places.get(locationName));
            }
            return found;
        }
    }
}
