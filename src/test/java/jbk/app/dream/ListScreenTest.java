/*
 * Drives the list screen reached through real launches. It checks the rows and their colours,
 * search through the progress dialog and the search thread, opening an entry, the exit dialog with
 * its shared banner, and the review dialog. listAfterLaunches advances the launch counter in
 * Config, and that counter decides which dialog back shows.
 */
package jbk.app.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    /**
     * Browse shows these titles, one per line as titles joins them. The search for 용 finds an
     * entry that is not in this list.
     */
    private static final String FULL_LIST =
            "뱀이 나오는 꿈\n돼지꿈\n이가 빠지는 꿈\n물에 빠지는 꿈\n불이 나는 꿈\n하늘을 나는 꿈\n";

    /**
     * Saved at construction so that restoreLocale can undo the default locale the review tests
     * set.
     */
    private final Locale locale = Locale.getDefault();
    private final Config config = new Config(RuntimeEnvironment.getApplication());

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The list screen after the given number of launches from MainActivity. */
    private static SelectActivity listAfterLaunches(int launches) {
        // Each pass is a whole launch plus a list screen, so the counter advances once per pass.
        // Zero launches give null.
        SelectActivity select = null;
        for (int i = 0; i < launches; i++) select = Launcher.startNext(Launcher.launch(true, true));
        return select;
    }

    private static int rowColor(SelectActivity select, int position) {
        return ((ColorDrawable) Launcher.row(select, position).getBackground()).getColor();
    }

    /** Types the text, clicks search and waits until the search thread's result has reached the list. */
    private static Dialog search(SelectActivity select, String text) throws InterruptedException {
        ((EditText) select.findViewById(R.id.arsSearchEditText)).setText(text);
        select.findViewById(R.id.SButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits at most 500 rounds of 10 ms, idling the main looper each round so the result the
        // search thread posts gets applied. A null or hidden dialog ends the wait at once.
        for (int i = 0; i < 500 && progress != null && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return progress;
    }

    @Test
    public void browseShowsTheBundledEntriesUpToId1000WithoutFilteredTitles() {
        SelectActivity select = listAfterLaunches(1);

        assertEquals(FULL_LIST, Launcher.titles(select));
        // Rows alternate alpha over the same colour: 0x33 at even positions and 0x99 at odd ones.
        assertEquals(0x33354358, rowColor(select, 0));
        assertEquals(0x99354358, rowColor(select, 1));
        assertEquals(0x33354358, rowColor(select, 2));
        assertEquals(1, ((RelativeLayout) select.findViewById(R.id.ad)).getChildCount());
    }

    @Test
    public void searchFiltersByTitleAndEmptyTextOrButtonRestoresTheList() throws InterruptedException {
        SelectActivity select = listAfterLaunches(1);

        ProgressDialog progress = (ProgressDialog) search(select, "용");
        assertEquals("검색중", ((ShadowProgressDialog) shadowOf(progress)).getMessage().toString());
        // The dialog is hidden after the wait, so the search has ended and its result has reached
        // the list.
        assertFalse(progress.isShowing());
        assertEquals("용이 승천하는 꿈\n", Launcher.titles(select));

        // An empty search gives back the browse list, not every entry, so the 용 entry drops out
        // again.
        search(select, "");
        assertEquals(FULL_LIST, Launcher.titles(select));

        search(select, "빠지는");
        assertEquals("이가 빠지는 꿈\n물에 빠지는 꿈\n", Launcher.titles(select));
        select.findViewById(R.id.button11).performClick();
        assertEquals(FULL_LIST, Launcher.titles(select));
    }

    @Test
    public void aRowOpensItsEntryAndBackReturns() {
        SelectActivity select = listAfterLaunches(1);
        ListView list = select.findViewById(R.id.listView1);
        // Clicking position 1 with id 1 records a start of BodyActivity, which startNext then
        // builds from that intent.
        list.performItemClick(Launcher.row(select, 1), 1, 1);

        BodyActivity body = Launcher.startNext(select);
        assertEquals("돼지는 재물을 상징한다. 돼지가 집에 들어오면 돈이 들어올 징조이다.",
                ((TextView) body.findViewById(R.id.textView2)).getText().toString());
        body.findViewById(R.id.button11).performClick();
        assertTrue(body.isFinishing());

        // Built without the list's intent, BodyActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(BodyActivity.class).setup().get().isFinishing());
    }

    @Test
    public void backShowsTheExitDialogWithTheBannerAndButton1Exits() {
        SelectActivity select = listAfterLaunches(1);

        select.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RelativeLayout adLayout = dialog.findViewById(R.id.adLayout);
        // The banner inside the dialog is JBPopupAd's static adMobView, one view that every exit
        // dialog shares.
        assertSame(JBPopupAd.adMobView, adLayout.getChildAt(0));
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(select.isFinishing());

        select.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // Each back builds a new dialog, yet the same banner view sits in it. Since a view has
        // only one parent, the banner has left the first dialog's layout.
        assertNotSame(dialog, again);
        assertSame(JBPopupAd.adMobView, ((RelativeLayout) again.findViewById(R.id.adLayout)).getChildAt(0));
        again.findViewById(R.id.button1).performClick();
        // button1 moves the task back, finishes the list and kills the process. ShadowProcess only
        // records the kill, so the test goes on.
        assertTrue(shadowOf(select).isTaskMovedToBack());
        assertTrue(select.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Presses back on the list under the given language and returns the review dialog it shows. */
    private AlertDialog reviewDialog(SelectActivity select, Locale language) {
        Locale.setDefault(language);
        select.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets anything the button handler posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reviewYesOpensTheStorePageAndEndsTheReview() {
        // Three launches bring the counter to 3, and at 3 back shows the review dialog. After a
        // single launch it shows the exit dialog instead.
        SelectActivity select = listAfterLaunches(3);
        AlertDialog dialog = reviewDialog(select, Locale.ENGLISH);
        // The title follows the default locale set just before back was pressed.
        assertEquals("Enjoying Dream?", shadowOf(dialog).getTitle().toString());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        Intent store = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jbk.app.dream", store.getDataString());
        assertTrue(select.isFinishing());
    }

    @Test
    public void reviewLaterRestartsTheCountAndNoStopsIt() {
        SelectActivity select = listAfterLaunches(3);
        AlertDialog dialog = reviewDialog(select, Locale.KOREAN);
        assertEquals("잘사용하고 계신가요?", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        // Reading with a default of -1 proves that a 0 was actually written, not left absent.
        assertEquals(0, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, -1));
        assertTrue(select.isFinishing());

        select = listAfterLaunches(3);
        press(reviewDialog(select, Locale.KOREAN), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, config.getFlagData(Config.FLAG_REVIEW_END, 0));
        assertTrue(select.isFinishing());

        select = listAfterLaunches(1);
        // With the review ended, the next launch finds the counter at 3 instead of cycling it to
        // 0. Back then shows the exit dialog, not another review.
        assertEquals(3, config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        select.onBackPressed();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.adLayout));
    }
}
