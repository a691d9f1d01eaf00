/*
 * Checks what each MainActivity launch does: it advances the review counter in Config and opens
 * the list screen. A refused read permission stops the launch, while a refused write permission
 * does not.
 */
package jbk.app.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchCountsAndOpensTheList() {
        Config config = new Config(RuntimeEnvironment.getApplication());
        MainActivity main = Launcher.launch(true, true);

        assertTrue(Launcher.startNext(main) instanceof SelectActivity);
        assertEquals(1, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));
        // The review counter cycles 1, 2, 3, then back to 0.
        for (int i = 0; i < 3; i++) Launcher.launch(true, true);
        assertEquals(0, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));
    }

    @Test
    public void deniedReadClosesTheLaunchScreenButDeniedWriteGoesOn() {
        // Only the request whose first name is the read permission is refused here. The app then
        // finishes with a toast and leaves no activity started.
        MainActivity readDenied = Launcher.launch(false, true);
        assertEquals("You do not have read permissions.", ShadowToast.getTextOfLatestToast());
        assertTrue(readDenied.isFinishing());
        assertNull(shadowOf(readDenied).getNextStartedActivity());

        // With only the write permission refused, the launch carries on to the list screen as if
        // nothing were refused.
        MainActivity writeDenied = Launcher.launch(true, false);
        assertFalse(writeDenied.isFinishing());
        assertTrue(Launcher.startNext(writeDenied) instanceof SelectActivity);
    }
}
