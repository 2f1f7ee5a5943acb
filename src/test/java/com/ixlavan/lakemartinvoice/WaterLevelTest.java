/*
 * Checks the water level screen that MainActivity's button opens, against the lake level page that
 * StubServer serves or the text a test puts in its place. Each test first starts the server
 * through Screens, and the After step drops any replaced text so the next test reads the data file
 * again. Most tests wait until the change field fills, which marks the fetched level as shown.
 */
package com.ixlavan.lakemartinvoice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WaterLevelTest {

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
    }

    @After
    public void serveTheDataFileAgain() {
        StubServer.replace("lakelevel.cfm", null);
    }

    /**
     * Polls the main looper while the fetch runs; the change field is the last one waited on, so
     * the other fields are asserted only after it has text.
     */
    static Activity openWaterLevel() throws Exception {
        final Activity level = Screens.openFromMain(R.id.waterLevelButton);
        Screens.waitFor(() -> text(level, R.id.waterLevelChange).length() > 0);
        return level;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysLevelItsDistanceBelowFullPoolAndItsChange() throws Exception {
        Activity level = openWaterLevel();
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the plus one, and nothing is zero padded: the
        // tenth of March reads 3.10 followed by the year.
        assertEquals((today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DAY_OF_MONTH) + "." + today.get(Calendar.YEAR),
                text(level, R.id.waterLevelDate));
        assertEquals("488.3'", text(level, R.id.waterLevel));
        // Full pool works out to 491 here: 488.3 + 2.7, as 490.5 + 0.5 does in the next test.
        assertEquals("2.7' below full pool", text(level, R.id.waterLevelFullPool));
        assertEquals("0.3' below yesterday", text(level, R.id.waterLevelChange));
        // The usage hit is posted in the background, so the test waits until StubServer has
        // counted one for the page "WaterLevel".
        Screens.waitFor(() -> StubServer.hits("WaterLevel") > 0);
    }

    @Test
    public void aRiseAndAnUnchangedLevelAreToldApart() throws Exception {
        // The text holds today's and yesterday's level split by a caret: 490.5 against 490 gives
        // 0.5 above.
        StubServer.replace("lakelevel.cfm", "490.5^490<br>\n");
        Activity level = openWaterLevel();
        assertEquals("490.5'", text(level, R.id.waterLevel));
        assertEquals("0.5' below full pool", text(level, R.id.waterLevelFullPool));
        assertEquals("0.5' above yesterday", text(level, R.id.waterLevelChange));

        // A whole number such as 489 shows without a decimal, and equal levels give the no change
        // wording.
        StubServer.replace("lakelevel.cfm", "489^489<br>\n");
        level = openWaterLevel();
        assertEquals("489'", text(level, R.id.waterLevel));
        assertEquals("No change from yesterday", text(level, R.id.waterLevelChange));
    }

    @Test
    public void anUnreadableLevelLeavesTheFieldsBlank() throws Exception {
        StubServer.replace("lakelevel.cfm", "n/a<br>\n");
        Activity level = Screens.openFromMain(R.id.waterLevelButton);
        // waitFor would time out because these fields never fill; finishFetches instead lets every
        // background task end and fails if one threw.
        Screens.finishFetches();
        assertEquals("", text(level, R.id.waterLevel));
        assertEquals("", text(level, R.id.waterLevelChange));
    }

    @Test
    public void bannerReturnsToMainAndBackClosesTheScreen() throws Exception {
        Activity level = openWaterLevel();
        Screens.assertBannerReturnsToMainAndBackCloses(level, R.id.waterLevelBanner);
    }
}
