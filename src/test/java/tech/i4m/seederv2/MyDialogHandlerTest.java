/*
 * Tests the setup screen's help dialogs under Robolectric, where the main looper runs only when a
 * test moves it. Tapping a label opens a help dialog through MyDialogHandler. The tests then move
 * the clock to watch the message being typed out and the dialog closing by itself, and send touch
 * pairs to see which swipes close it.
 */
package tech.i4m.seederv2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyDialogHandlerTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AlertDialog tapLabel(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click queued so that the dialog exists before it is fetched; the
        // delayed typing steps stay pending.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void swipe(TextView view, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void helpIsTypedOutAndClosesAfterItsTimeout() {
        AlertDialog dialog = tapLabel(R.id.textViewSetupMachineDrumRatio);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(dialog.isShowing());
        idleFor(750);
        String half = message.getText().toString();
        assertTrue(half, half.length() > 0 && !half.contains("Accepted range"));
        idleFor(750);
        assertTrue(message.getText().toString().endsWith("Accepted range 1 - 1000."));
        // After 750 + 750 + 6400 ms the clock is at 7900 ms, and the next 100 ms bring it to 8000
        // ms, so the dialog must close between the two.
        idleFor(6400);
        assertTrue(dialog.isShowing());
        idleFor(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSidewaysSwipeClosesHelpSooner() {
        AlertDialog dialog = tapLabel(R.id.textViewSetupMachineMeterJumpStart);
        TextView message = dialog.findViewById(android.R.id.message);
        int width = message.getWidth();
        // A zero width would make any sideways move longer than a third of it, so the first swipe
        // would already close the dialog.
        assertTrue(width > 0);
        // Each swipe starts at (0, 0). A tenth of the width is too short, and half the width with
        // a full width downwards is more down than sideways, so only the last swipe closes the
        // dialog.
        swipe(message, width / 10f, 0);
        swipe(message, width / 2f, width);
        assertTrue(dialog.isShowing());
        swipe(message, width / 2f, 0);
        assertFalse(dialog.isShowing());
    }
}
