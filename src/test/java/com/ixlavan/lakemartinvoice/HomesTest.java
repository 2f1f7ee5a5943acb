/*
 * Tests the Homes screen. It loads the search URL from the "search" extra and fetches its header
 * links over TLS from the test server. Three header buttons are shown once all three links arrive,
 * and each click loads its link and highlights only that button. A reply with fewer links keeps
 * the buttons invisible, and the banner or the back key finishes the screen.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomesTest {

    Activity homes;

    @Before
    public void openHomes() throws Exception {
        Screens.startServer();
        homes = Screens.openFromMain(R.id.homesButton);
    }

    @Test
    public void opensTheSearchThenEachHeaderButtonLoadsItsServedLink() throws Exception {
        WebView web = (WebView) homes.findViewById(R.id.homesWebView);
        assertEquals("https://listings-server.example/lmv/search.cfm", shadowOf(web).getLastLoadedUrl());

        int[] ids = {R.id.newListingsButton, R.id.underFivekButton, R.id.priceDropsButton};
        String[] labels = {"New Listings", "Under $500K", "Price Drops"};
        String[] links = {"new", "under500", "drops"};
        // The last button becoming visible is the sign that all three header links have been read.
        Screens.waitFor(() -> homes.findViewById(R.id.priceDropsButton).getVisibility() == View.VISIBLE);
        assertTrue(StubServer.servedOverTls("headerlinks.cfm"));
        for (int i = 0; i < 3; i++) {
            Button button = (Button) homes.findViewById(ids[i]);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            assertEquals("https://listings-server.example/lmv/search.cfm?list=" + links[i], shadowOf(web).getLastLoadedUrl());
            // After each click only the clicked button is white and the other two are 0xff5684b8.
            // After the second click, for example, only underFivekButton is white.
            for (int j = 0; j < 3; j++) {
                int background = ((ColorDrawable) homes.findViewById(ids[j]).getBackground()).getColor();
                assertEquals(i == j ? 0xffffffff : 0xff5684b8, background);
            }
        }
        Screens.waitFor(() -> StubServer.hits("Property") > 0);
    }

    /**
     * Restores the default header-links reply after every test, so a replacement made by one test
     * does not reach the next.
     */
    @After
    public void serveTheLinksAgain() {
        StubServer.replace("headerlinks.cfm", null);
    }

    @Test
    public void aReplyWithoutTheThreeLinksLeavesTheButtonsHidden() throws Exception {
        // Only one label^link record, ended by "<br>", so two of the three links are missing.
        StubServer.replace("headerlinks.cfm", "New Listings^https://listings-server.example/lmv/search.cfm?list=new<br>\n");
        Activity again = Screens.openFromMain(R.id.homesButton);
        // Lets the fetch finish, so the visibility is checked after the reply has been handled and
        // not before.
        Screens.finishFetches();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.newListingsButton).getVisibility());
    }

    @Test
    public void bannerAndBackCloseTheScreen() {
        homes.findViewById(R.id.propertyBanner).performClick();
        assertTrue(homes.isFinishing());
        // A second instance built from the same intent checks that the back key also finishes the
        // screen.
        Activity again = Robolectric.buildActivity(Homes.class, homes.getIntent()).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
