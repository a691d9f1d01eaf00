/*
 * Launches the app in Robolectric. launch answers every permission-request intent MainActivity
 * records until the next recorded start is something else, and startNext then builds that next
 * activity from its intent. row and titles read a list screen through its adapter.
 */
package jbk.app.dream;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches MainActivity under Robolectric and plays only the host's part (answering the
 * permission requests as the system does, starting the activity the app asked for), then prints
 * what the list screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Starts MainActivity and answers its permission requests; the main looper runs until idle. */
    public static MainActivity launch(boolean grantRead, boolean grantWrite) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper clock by 100 ms, so work the activity posts with a short delay
        // runs before its recorded starts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent request;
        // Robolectric records a permission request as a started activity with this action. The
        // loop stops at the first recorded start that is not one and leaves it queued for
        // startNext.
        while ((request = shadowOf(main).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            shadowOf(main).getNextStartedActivity();
            String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // Only the first name decides the answer: the read permission follows grantRead, and
            // any other permission follows grantWrite.
            boolean grant = permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) ? grantRead : grantWrite;
            // Granting in the shadow application before answering makes later permission checks
            // agree with the answer sent.
            if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                            new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            // Delivered as the request's activity result, which the activity routes to its
            // permission-result callback.
            shadowOf(main).receiveResult(request, Activity.RESULT_OK, answer);
            // Runs whatever the answer posted, which may record a further request for the next
            // pass of the loop.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** Starts the activity that the given one asked for last, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        Class<T> type;
        try {
            // T comes from the caller and is not checked, so naming the wrong type fails with a
            // ClassCastException where the result is assigned.
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Building the activity with the recorded intent keeps that intent's extras visible
        // through the new activity's getIntent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text view of a list screen's row, as its adapter builds it. */
    public static TextView row(SelectActivity select, int position) {
        ListView list = select.findViewById(R.id.listView1);
        // A null convertView makes the adapter build a fresh row, so rows can be read without any
        // layout pass.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.textView1);
    }

    /** The titles that a list screen's rows show. */
    public static String titles(SelectActivity select) {
        ListView list = select.findViewById(R.id.listView1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(row(select, i).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void start() {
        SelectActivity select = startNext(launch(true, true));
        System.out.println("List screen:\n" + titles(select));
    }
}
