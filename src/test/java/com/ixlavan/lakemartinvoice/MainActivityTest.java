/*
 * Opens MainActivity and clicks each of its eight buttons in turn. For each, it checks that the
 * started intent names the matching screen class and that this screen opens without finishing. It
 * then checks the two extras that come from string resources.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        Screens.startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.eatsButton, R.id.funButton, R.id.shopsButton, R.id.marinasButton,
                R.id.eventsButton, R.id.weatherButton, R.id.waterLevelButton, R.id.homesButton};
        Class<?>[] screens = {Eats.class, Fun.class, Shops.class, Marinas.class,
                Events.class, Weather.class, WaterLevel.class, Homes.class};
        // buttons and screens are parallel arrays: index i pairs a button with the class it must
        // start.
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = Screens.startedBy(main, buttons[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Screens.open(intent);
            assertFalse(screen.isFinishing());
        }
        // These values come from R.string.fun_category and R.string.homes_search.
        assertEquals("Boating", Screens.startedBy(main, R.id.funButton).getStringExtra("categoryName"));
        assertEquals("https://listings-server.example/lmv/search.cfm", Screens.startedBy(main, R.id.homesButton).getStringExtra("search"));
    }
}
