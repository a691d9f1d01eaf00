/*
 * Checks the app-open ad rule both through real launches and through PR's helpers called directly.
 * MainActivity is a JBLoadingAdActivity, so each launch's loadCallback and fullCallback show
 * whether an ad was loaded and shown. Config's FLAG_LAST_AD stamp holds the hour of the last shown
 * ad.
 */
package jbk.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import jbk.app.dream.Config;
import jbk.app.dream.Launcher;
import jbk.app.dream.PR;
import jbk.app.dream.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRuleTest {

    private final Config config = new Config(RuntimeEnvironment.getApplication());

    @Test
    public void appOpenAdShowsFromTheThirdLaunchAtMostOncePerHour() {
        for (int i = 0; i < 2; i++) {
            assertNull(((JBLoadingAdActivity) Launcher.launch(true, true)).loadCallback);
        }
        assertEquals(0, config.getFlagData(Config.FLAG_LAST_AD, 0));

        // The third launch loads and shows the ad. The ad's dismissal arrives while the launch
        // idles the main looper, so the list screen has already been requested when startNext
        // runs.
        JBLoadingAdActivity third = Launcher.launch(true, true);
        assertNotNull(third.fullCallback);
        assertNotEquals(0, config.getFlagData(Config.FLAG_LAST_AD, 0));
        assertTrue(Launcher.startNext(third) instanceof SelectActivity);

        // Still within the same hour, the stamp stops the fourth launch before any load, and the
        // launch still goes on to the list.
        JBLoadingAdActivity fourth = Launcher.launch(true, true);
        assertNull(fourth.loadCallback);
        assertTrue(Launcher.startNext(fourth) instanceof SelectActivity);
    }

    @Test
    public void theRuleReadsTheHourStamp() {
        // A stamp of 0 allows an ad, and so does a stamp that is not the current hour.
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));
        config.setFlagData(Config.FLAG_LAST_AD, 123456789);
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));

        PR.setAdToday(config, Config.FLAG_LAST_AD);
        assertFalse(PR.isVailAdToday(config, Config.FLAG_LAST_AD));

        String stamp = "" + config.getFlagData(Config.FLAG_LAST_AD, 0);
        Calendar now = Calendar.getInstance();
        Calendar read = PR.parseDateString(stamp);
        for (int field : new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY}) {
            assertEquals(now.get(field), read.get(field));
        }

        // Putting 2001 in place of the first four digits keeps the month, day and hour but moves
        // the stamp into a past year, so an ad is allowed again.
        config.setFlagData(Config.FLAG_LAST_AD, Integer.parseInt("2001" + stamp.substring(4)));
        assertTrue(PR.isVailAdToday(config, Config.FLAG_LAST_AD));
    }
}
