package tech.i4m.seederv2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

/**
 * Hosts the setup screen. It passes each post from the screen to the ECU and sends the ECU's
 * readings back to the screen.
 */
public class MainActivity extends FragmentActivity implements MyFragmentToActivityHandler {

    private Ecu ecu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecu = new Ecu(this);
        if (savedInstanceState == null) {
            // The screen shows the ECU's current readings as soon as its view is created.
            Bundle args = new Bundle();
            args.putString("data", ecu.getReadings());
            SetupMachineScreen setupMachineScreen = new SetupMachineScreen();
            setupMachineScreen.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, setupMachineScreen).commit();
        }
    }

    @Override
    public void communicate(String jsonString) {
        try {
            ecu.post(jsonString);
        } catch (Exception e) {
            Log.d("console", "error at communicate" + "\n" + e);
        }
        // The action and the extra are the ones that SetupMachineScreen's receiver listens for.
        Intent intent = new Intent("setupMachineScreen");
        intent.putExtra("data", ecu.getReadings());
        sendBroadcast(intent);
    }
}
