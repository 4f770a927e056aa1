/*
 * Drives the setup screen through MainActivity as a user and as the ECU would. Readings arrive as
 * the same "setupMachineScreen" broadcast that MainActivity.communicate sends. An edit submitted
 * with Done goes through communicate to Ecu.post and comes back in that broadcast, so each check
 * sees the value after the ECU applied it. The tests cover formatting, hidden rows, fields that
 * keep focus, limits, unparsable text and the sensor toggles.
 */
package tech.i4m.seederv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupMachineScreenTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        // A user drives the screen by touch.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private void sendReadings(String jsonString) {
        activity.sendBroadcast(new Intent("setupMachineScreen").putExtra("data", jsonString));
        // The receiver runs only when the looper is idled, so the asserts would otherwise see the
        // old text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Focuses the field (which clears it), types the text and presses Done, as a user would. */
    private void typeAndDone(int id, String typed) {
        MyEditTextAutoClear field = view(id);
        assertTrue(field.requestFocus());
        // Checks that gaining focus cleared the old reading, so the typed text is not appended to
        // it.
        assertEquals("", field.getText().toString());
        field.append(typed);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling delivers the readings broadcast that the post triggered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheEcuReadings() {
        // Ecu starts with swathWidthX100 1200 and distancePerPulseMm 500, shown as 1200 / 100 =
        // 12.00 metres and 500 / 1000 = 0.500 metres.
        assertEquals("12.00", text(R.id.editTextSetupMachineSwathWidth));
        assertEquals("0.500", text(R.id.editTextSetupMachineMetresPerPulse));
        assertEquals("100", text(R.id.editTextSetupMachineDrumRatio));
    }

    @Test
    public void readingsUpdateEveryFieldAndText() {
        sendReadings("{swathWidthX100:1250, gpsInstalled:true, distancePerPulseMm:523, wheelSensorPpsX100:2550,"
                + " binSensorInstalled:false, fanSensorInstalled:false, fanPulsesPerRev:4, fanLowRpm:1000,"
                + " fanHighRpm:3000, valve1JumpStart:20, valve1Speed:30, valve1Brake:40, valve1TargetSize:5, drumRatio:200}");
        assertEquals("12.50", text(R.id.editTextSetupMachineSwathWidth));
        assertEquals("0.523", text(R.id.editTextSetupMachineMetresPerPulse));
        // 25.5 pulses a second at 523 mm a pulse is 13336.5 mm/s, 48.0 km/h.
        assertEquals("48.0", text(R.id.textViewSetupMachineSpeed));
        // gpsInstalled true hides the distance calibration row, and fanSensorInstalled false hides
        // the fan row.
        assertEquals(View.GONE, view(R.id.linearLayoutSetupMachineDistanceCal).getVisibility());
        assertEquals("Bin empty sensor is not installed", text(R.id.textViewSetupMachineBinSensorInstalled));
        assertEquals("Spinner sensor is not installed", text(R.id.textViewSetupMachineFanInstalled));
        assertEquals(View.GONE, view(R.id.linearLayoutSetupMachineFan).getVisibility());
        assertEquals("4", text(R.id.editTextSetupMachineFanPulses));
        assertEquals("1000", text(R.id.editTextSetupMachineFanLow));
        assertEquals("3000", text(R.id.editTextSetupMachineFanHigh));
        assertEquals("20", text(R.id.editTextSetupMachineMeterJumpStart));
        assertEquals("30", text(R.id.editTextSetupMachineMeterSpeed));
        assertEquals("40", text(R.id.editTextSetupMachineMeterDamping));
        assertEquals("5", text(R.id.editTextSetupMachineMeterZone));
        assertEquals("200", text(R.id.editTextSetupMachineDrumRatio));

        // The rows come back when GPS goes and a fan sensor is installed.
        sendReadings("{gpsInstalled:false, fanSensorInstalled:true}");
        assertEquals(View.VISIBLE, view(R.id.linearLayoutSetupMachineDistanceCal).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linearLayoutSetupMachineFan).getVisibility());
        assertEquals("Spinner sensor is installed", text(R.id.textViewSetupMachineFanInstalled));
    }

    @Test
    public void speedNeedsBothPulseRateAndDistancePerPulse() {
        sendReadings("{wheelSensorPpsX100:1000, distancePerPulseMm:500}");
        // 10 pulses a second at 0.5 m a pulse is 5 m/s, and 5 × 3.6 gives 18.0 km/h.
        assertEquals("18.0", text(R.id.textViewSetupMachineSpeed));
        sendReadings("{wheelSensorPpsX100:2000}");
        // With 500 mm a pulse, 20 pulses a second would show 36.0, so a reading with only the
        // pulse rate must leave the speed as it was.
        assertEquals("18.0", text(R.id.textViewSetupMachineSpeed));
    }

    @Test
    public void focusedFieldIsNotOverwrittenAndMalformedReadingsChangeNothing() {
        MyEditTextAutoClear swathWidth = view(R.id.editTextSetupMachineSwathWidth);
        swathWidth.requestFocus();
        swathWidth.append("9");
        sendReadings("{swathWidthX100:1250, drumRatio:300}");
        // The focused field keeps what the user typed, while the unfocused drum ratio still takes
        // its new reading.
        assertEquals("9", text(R.id.editTextSetupMachineSwathWidth));
        assertEquals("300", text(R.id.editTextSetupMachineDrumRatio));

        sendReadings("{drumRatio:400, swathWidthX100:");
        // The JSON is cut off, so not even the drumRatio before the break may be applied.
        assertEquals("300", text(R.id.editTextSetupMachineDrumRatio));
    }

    @Test
    public void eachEditedFieldReachesTheEcuAndComesBack() {
        int[] fields = {R.id.editTextSetupMachineSwathWidth, R.id.editTextSetupMachineMetresPerPulse,
                R.id.editTextSetupMachineFanPulses, R.id.editTextSetupMachineFanLow, R.id.editTextSetupMachineFanHigh,
                R.id.editTextSetupMachineMeterJumpStart, R.id.editTextSetupMachineMeterSpeed,
                R.id.editTextSetupMachineMeterDamping, R.id.editTextSetupMachineMeterZone,
                R.id.editTextSetupMachineDrumRatio};
        // Swath width and metres per pulse are truncated on the way to the ECU.
        String[] typed = {"12.345", "0.5234", "3", "1500", "2500", "61", "62", "63", "64", "650"};
        // 12.345 is sent as 1234 and shown as 12.34, and 0.5234 m is sent as 523 mm and shown as
        // 0.523.
        String[] shown = {"12.34", "0.523", "3", "1500", "2500", "61", "62", "63", "64", "650"};
        for (int i = 0; i < fields.length; i++) typeAndDone(fields[i], typed[i]);
        for (int i = 0; i < fields.length; i++) {
            // Done must also take focus off the field, since a focused field would not show the
            // reading that comes back.
            assertFalse(view(fields[i]).hasFocus());
            assertEquals(shown[i], text(fields[i]));
        }
    }

    @Test
    public void metersCapAt100DrumRatioAt1000AndAnEmptyFieldSendsZero() {
        typeAndDone(R.id.editTextSetupMachineMeterJumpStart, "150");
        typeAndDone(R.id.editTextSetupMachineMeterZone, "100");
        typeAndDone(R.id.editTextSetupMachineDrumRatio, "1500");
        typeAndDone(R.id.editTextSetupMachineSwathWidth, "");
        // 150 is capped at 100 and 1500 at 1000, while 100 passes unchanged; the empty swath width
        // is sent as 0 and shown as 0.00.
        assertEquals("100", text(R.id.editTextSetupMachineMeterJumpStart));
        assertEquals("100", text(R.id.editTextSetupMachineMeterZone));
        assertEquals("1000", text(R.id.editTextSetupMachineDrumRatio));
        assertEquals("0.00", text(R.id.editTextSetupMachineSwathWidth));
    }

    @Test
    public void textThatIsNotANumberIsNotSent() {
        typeAndDone(R.id.editTextSetupMachineSwathWidth, ".");
        typeAndDone(R.id.editTextSetupMachineFanLow, "99999999999");
        // A valid post is needed here, because the two unparsable entries post nothing and so
        // bring no broadcast to refill their cleared fields.
        typeAndDone(R.id.editTextSetupMachineDrumRatio, "300");
        assertEquals("12.00", text(R.id.editTextSetupMachineSwathWidth));
        // 99999999999 is beyond the int range, so nothing is sent and the field shows Ecu's
        // starting fanLowRpm of 0.
        assertEquals("0", text(R.id.editTextSetupMachineFanLow));
        assertEquals("300", text(R.id.editTextSetupMachineDrumRatio));
    }

    @Test
    public void sensorTogglesFlipTheEcuFlags() {
        // Ecu starts with both sensors installed, so one click each turns both flags off and hides
        // the fan row.
        view(R.id.buttonSetupMachineBinSensorInstalledToggle).performClick();
        view(R.id.buttonSetupMachineFanInstalledToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bin empty sensor is not installed", text(R.id.textViewSetupMachineBinSensorInstalled));
        assertEquals("Spinner sensor is not installed", text(R.id.textViewSetupMachineFanInstalled));
        assertEquals(View.GONE, view(R.id.linearLayoutSetupMachineFan).getVisibility());

        // A second click flips the bin flag back, so the toggle flips the flag and does not just
        // clear it.
        view(R.id.buttonSetupMachineBinSensorInstalledToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bin empty sensor is installed", text(R.id.textViewSetupMachineBinSensorInstalled));
    }
}
