/*
 * Shows machine setup readings that arrive as JSON text and sends changed settings back through
 * the hosting activity. Readings come in two ways: the "data" string in the fragment arguments
 * when the view is created, and broadcasts with the "setupMachineScreen" action while the fragment
 * is started. Both go to showReadings, which updates the views for the keys present in the JSON.
 * initInputs, run on each start, attaches listeners to the toggle buttons, edit fields and help
 * labels. Each outgoing message is built by MyJsonHandler from an id in the integer resources and
 * handed to dataPasser, which onAttach takes from the host activity, so the host must be attached
 * before any input can send.
 */
package tech.i4m.seederv2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The host activity must implement MyFragmentToActivityHandler. If it does not, dataPasser stays
 * null and the button and field handlers below cannot deliver their messages.
 */
public class SetupMachineScreen extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach. Every outgoing setting and toggle message passes
     * through its communicate method.
     */
    private MyFragmentToActivityHandler dataPasser;
    /**
     * Reads the JSON string from the intent's "data" extra, which is the same key the fragment
     * arguments use, and passes it to showReadings.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String jsonString = intent.getExtras().getString("data");
            showReadings(jsonString);
        }
    };
    /**
     * Only broadcasts whose action is exactly "setupMachineScreen" reach the receiver, so senders
     * must use this action string.
     */
    private IntentFilter filter = new IntentFilter("setupMachineScreen");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setup_machine_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle. A missing or empty "data" string
        // skips the first display, because TextUtils.isEmpty is true for both null and "".
        String jsonString = getArguments().getString("data");
        if (!TextUtils.isEmpty(jsonString)) showReadings(jsonString);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits live updates to the period when the
        // fragment is started, and keeps each registration paired with one unregistration.
        getActivity().registerReceiver(broadcastReceiver, filter);
        // Runs after onViewCreated, so getView() inside initInputs has views to search. Because
        // set...Listener replaces any earlier listener, running it again on each start does not
        // stack handlers.
        initInputs();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (broadcastReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // catch logs it, so onStop still finishes.
            try {
                getActivity().unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                Log.d("console", "Error unregistering broadcast receiver");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity does not implement the interface, the cast throws
            // ClassCastException. The exception is logged and dataPasser keeps its previous value.
            dataPasser = (MyFragmentToActivityHandler) context; //Cast the context to the calling activity interface
        } catch (Exception e) {
            Log.d("console", "Error attaching MyFragmentToActivityHandler");
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference before detaching means the fragment no longer holds the activity
        // after it is gone.
        dataPasser = null;
        super.onDetach();
    }

    /**
     * Each JSON key is handled on its own, and a key that is absent leaves its views as they are,
     * so a partial update only changes what it names. The body is posted with runOnUiThread
     * because views may only be changed on the main thread. Any exception, such as invalid JSON or
     * a view lookup after the view is destroyed, skips the remaining keys and is logged at the
     * end.
     */
    private void showReadings(final String jsonString) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject ecuData = new JSONObject(jsonString);

                    // The value arrives in hundredths. getDouble makes the division floating
                    // point, so 1250 becomes 12.5 and is shown as "12.50".
                    if (ecuData.has("swathWidthX100")) {
                        double swathWidth = ecuData.getDouble("swathWidthX100") / 100;
                        MyEditTextAutoClear etSwathWidth = getView().findViewById(R.id.editTextSetupMachineSwathWidth);
                        // A field that has focus is being edited, so incoming readings do not
                        // overwrite what the user is typing. Every editable field below uses the
                        // same check.
                        if (!etSwathWidth.hasFocus())
                            etSwathWidth.setText(String.format(Locale.US, "%.2f", swathWidth));
                    }

                    if (ecuData.has("gpsInstalled")) {
                        // When GPS is installed, the distance calibration section is hidden. It is
                        // shown otherwise.
                        if (ecuData.getBoolean("gpsInstalled")) {
                            getView().findViewById(R.id.linearLayoutSetupMachineDistanceCal).setVisibility(View.GONE);
                        } else {
                            getView().findViewById(R.id.linearLayoutSetupMachineDistanceCal).setVisibility(View.VISIBLE);
                        }
                    }

                    if (ecuData.has("distancePerPulseMm")) {
                        // Converts millimetres to metres for display. For example, 125 becomes
                        // 0.125 and is shown as "0.125".
                        double distancePerPulseMetre = ecuData.getDouble("distancePerPulseMm") / 1000;
                        MyEditTextAutoClear etDistancePerPulse = getView().findViewById(R.id.editTextSetupMachineMetresPerPulse);
                        if (!etDistancePerPulse.hasFocus())
                            etDistancePerPulse.setText(String.format(Locale.US, "%.3f", distancePerPulseMetre));
                    }

                    // Speed needs both keys and is recalculated on each reading. For example, 2000
                    // gives 20 pulses per second, and 20 × 125 mm is 2500 mm/s, which is 2.5 m/s;
                    // multiplied by 3.6 that shows "9.0" km/h. No focus check is needed because
                    // this is a display-only TextView.
                    if (ecuData.has("wheelSensorPpsX100") && ecuData.has("distancePerPulseMm")) {
                        double wheelSensorPpsX100 = ecuData.getDouble("wheelSensorPpsX100");
                        double distancePerPulseMm = ecuData.getDouble("distancePerPulseMm");
                        double wheelSensorPps = wheelSensorPpsX100 / 100;
                        double groundSpeedKph = (wheelSensorPps * distancePerPulseMm) * (1.0 / 1000) * 3.6;

                        TextView textViewSetupMachineSpeed = getView().findViewById(R.id.textViewSetupMachineSpeed);
                        textViewSetupMachineSpeed.setText(String.format(Locale.US, "%.1f", groundSpeedKph));
                    }

                    if (ecuData.has("binSensorInstalled")) {
                        // Only the label text changes for the bin sensor. Unlike the fan and GPS
                        // cases, no section is shown or hidden.
                        if (ecuData.getBoolean("binSensorInstalled")) {
                            TextView textViewSetupMachineBinSensorInstalled = getView().findViewById(R.id.textViewSetupMachineBinSensorInstalled);
                            textViewSetupMachineBinSensorInstalled.setText("Bin empty sensor is installed");
                        } else {
                            TextView textViewSetupMachineBinSensorInstalled = getView().findViewById(R.id.textViewSetupMachineBinSensorInstalled);
                            textViewSetupMachineBinSensorInstalled.setText("Bin empty sensor is not installed");
                        }
                    }

                    if (ecuData.has("fanSensorInstalled")) {
                        // The fan sensor flag also controls whether the fan settings section
                        // (pulses and RPM limits) is visible.
                        if (ecuData.getBoolean("fanSensorInstalled")) {
                            TextView textViewSetupMachineFanInstalled = getView().findViewById(R.id.textViewSetupMachineFanInstalled);
                            textViewSetupMachineFanInstalled.setText("Spinner sensor is installed");
                            getView().findViewById(R.id.linearLayoutSetupMachineFan).setVisibility(View.VISIBLE);
                        } else {
                            TextView textViewSetupMachineFanInstalled = getView().findViewById(R.id.textViewSetupMachineFanInstalled);
                            textViewSetupMachineFanInstalled.setText("Spinner sensor is not installed");
                            getView().findViewById(R.id.linearLayoutSetupMachineFan).setVisibility(View.GONE);
                        }
                    }

                    if (ecuData.has("fanPulsesPerRev")) {
                        // Pulses per revolution and the RPM limits are read as whole numbers and
                        // shown without decimals.
                        int fanPulsesPerRev = ecuData.getInt("fanPulsesPerRev");
                        MyEditTextAutoClear etFanPulses = getView().findViewById(R.id.editTextSetupMachineFanPulses);
                        if (!etFanPulses.hasFocus())
                            etFanPulses.setText(String.format(Locale.US, "%d", fanPulsesPerRev));
                    }

                    if (ecuData.has("fanLowRpm")) {
                        int fanLowRpm = ecuData.getInt("fanLowRpm");
                        MyEditTextAutoClear etFanLow = getView().findViewById(R.id.editTextSetupMachineFanLow);
                        if (!etFanLow.hasFocus())
                            etFanLow.setText(String.format(Locale.US, "%d", fanLowRpm));
                    }

                    if (ecuData.has("fanHighRpm")) {
                        int fanHighRpm = ecuData.getInt("fanHighRpm");
                        MyEditTextAutoClear etFanHigh = getView().findViewById(R.id.editTextSetupMachineFanHigh);
                        if (!etFanHigh.hasFocus())
                            etFanHigh.setText(String.format(Locale.US, "%d", fanHighRpm));
                    }

                    if (ecuData.has("valve1JumpStart")) {
                        // The valve values are shown with "%.0f", which rounds to a whole number.
                        // For example, 42.6 is shown as "43".
                        double valve1JumpStart = ecuData.getDouble("valve1JumpStart");
                        MyEditTextAutoClear etValve1JumpStart = getView().findViewById(R.id.editTextSetupMachineMeterJumpStart);
                        if (!etValve1JumpStart.hasFocus())
                            etValve1JumpStart.setText(String.format(Locale.US, "%.0f", valve1JumpStart));
                    }

                    if (ecuData.has("valve1Speed")) {
                        double valve1Speed = ecuData.getDouble("valve1Speed");
                        MyEditTextAutoClear etValve1Speed = getView().findViewById(R.id.editTextSetupMachineMeterSpeed);
                        if (!etValve1Speed.hasFocus())
                            etValve1Speed.setText(String.format(Locale.US, "%.0f", valve1Speed));
                    }

                    if (ecuData.has("valve1Brake")) {
                        double valve1Brake = ecuData.getDouble("valve1Brake");
                        MyEditTextAutoClear etValve1Brake = getView().findViewById(R.id.editTextSetupMachineMeterDamping);
                        if (!etValve1Brake.hasFocus())
                            etValve1Brake.setText(String.format(Locale.US, "%.0f", valve1Brake));
                    }

                    if (ecuData.has("valve1TargetSize")) {
                        double valve1TargetSize = ecuData.getDouble("valve1TargetSize");
                        MyEditTextAutoClear etValve1TargetSize = getView().findViewById(R.id.editTextSetupMachineMeterZone);
                        if (!etValve1TargetSize.hasFocus())
                            etValve1TargetSize.setText(String.format(Locale.US, "%.0f", valve1TargetSize));
                    }

                    if (ecuData.has("drumRatio")) {
                        double drumRatio = ecuData.getDouble("drumRatio");
                        MyEditTextAutoClear etDrumRatio = getView().findViewById(R.id.editTextSetupMachineDrumRatio);
                        if (!etDrumRatio.hasFocus())
                            etDrumRatio.setText(String.format(Locale.US, "%.0f", drumRatio));
                    }

                } catch (Exception e) {
                    // The catch covers everything in the block, so one bad value stops the rest of
                    // this update but leaves earlier updates in place.
                    Log.d("console", "error at showReadings" + "\n" + e);
                }
            }
        });
    }

    /**
     * Each button sends a message as soon as it is tapped. Each edit field sends only when the
     * keyboard's Done action fires, and the help labels open dialogs. Every field handler returns
     * false, so the Done action is not consumed and the system still performs its default Done
     * handling.
     */
    private void initInputs() {
        Button btnBinSensorInstalledToggle = getView().findViewById(R.id.buttonSetupMachineBinSensorInstalledToggle);
        btnBinSensorInstalledToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle sends an id with no value. The label above changes only when a later
                // reading includes binSensorInstalled.
                int postID = getContext().getResources().getInteger(R.integer.binSensorInstalledToggle);
                String jsonString = MyJsonHandler.getJsonString(postID);
                dataPasser.communicate(jsonString);
            }
        });

        Button btnFanSensorInstalledToggle = getView().findViewById(R.id.buttonSetupMachineFanInstalledToggle);
        btnFanSensorInstalledToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the bin sensor toggle. The fan section appears or hides only after a
                // later reading reports fanSensorInstalled.
                int postID = getContext().getResources().getInteger(R.integer.fanSensorInstalledToggle);
                String jsonString = MyJsonHandler.getJsonString(postID);
                dataPasser.communicate(jsonString);
            }
        });

        final MyEditTextAutoClear inputSwathWidth = getView().findViewById(R.id.editTextSetupMachineSwathWidth);
        inputSwathWidth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, and Done with text that fails to parse, send nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field sends 0. Text that is not a number, such as "." or a
                    // number too large, is not sent and stays in the field to be corrected. The
                    // same applies to every field below.
                    double newSwathWidth = 0;
                    String text = inputSwathWidth.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newSwathWidth = Double.parseDouble(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // Truncates rather than rounds. For example, 12.345 becomes 1234. The decimal
                    // point is moved in decimal, so 4.35 becomes 435 and not 434.
                    final int newSwathWidthX100 = BigDecimal.valueOf(newSwathWidth).movePointRight(2).intValue();
                    // The setting is identified by an id taken from the integer resources. The id
                    // and the value are passed to MyJsonHandler to build the message text.
                    int postID = getContext().getResources().getInteger(R.integer.swathWidth);
                    String jsonString = MyJsonHandler.getJsonString(postID, newSwathWidthX100);
                    dataPasser.communicate(jsonString);
                    // Clearing focus lets showReadings write this field again, so the field then
                    // shows the value from the next reading.
                    inputSwathWidth.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputWheelCal = getView().findViewById(R.id.editTextSetupMachineMetresPerPulse);
        inputWheelCal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    double newWheelCalMetre = 0;
                    String text = inputWheelCal.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newWheelCalMetre = Double.parseDouble(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // Converts metres to millimetres with the same truncation as swath width. For
                    // example, 0.125 becomes 125, and 0.1259 also becomes 125.
                    final int newWheelCalMm = BigDecimal.valueOf(newWheelCalMetre).movePointRight(3).intValue();
                    int postID = getContext().getResources().getInteger(R.integer.wheelCal);
                    String jsonString = MyJsonHandler.getJsonString(postID, newWheelCalMm);
                    dataPasser.communicate(jsonString);
                    inputWheelCal.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputFanPulses = getView().findViewById(R.id.editTextSetupMachineFanPulses);
        inputFanPulses.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newFanPulsesPerRev = 0;
                    String text = inputFanPulses.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            // parseInt accepts only whole numbers, so an entry such as "12.5"
                            // fails and nothing is sent.
                            newFanPulsesPerRev = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    int postID = getContext().getResources().getInteger(R.integer.fanPulses);
                    String jsonString = MyJsonHandler.getJsonString(postID, newFanPulsesPerRev);
                    dataPasser.communicate(jsonString);
                    inputFanPulses.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputFanRpmLow = getView().findViewById(R.id.editTextSetupMachineFanLow);
        inputFanRpmLow.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newFanRpmLow = 0;
                    String text = inputFanRpmLow.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newFanRpmLow = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    int postID = getContext().getResources().getInteger(R.integer.fanRpmLow);
                    String jsonString = MyJsonHandler.getJsonString(postID, newFanRpmLow);
                    dataPasser.communicate(jsonString);
                    inputFanRpmLow.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputFanRpmHigh = getView().findViewById(R.id.editTextSetupMachineFanHigh);
        inputFanRpmHigh.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newFanRpmHigh = 0;
                    String text = inputFanRpmHigh.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newFanRpmHigh = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    int postID = getContext().getResources().getInteger(R.integer.fanRpmHigh);
                    String jsonString = MyJsonHandler.getJsonString(postID, newFanRpmHigh);
                    dataPasser.communicate(jsonString);
                    inputFanRpmHigh.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputValveJumpStart = getView().findViewById(R.id.editTextSetupMachineMeterJumpStart);
        inputValveJumpStart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newValveJumpStart = 0;
                    String text = inputValveJumpStart.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newValveJumpStart = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // Only the upper limit is applied: 150 is sent as 100, while 0 or a negative
                    // entry is sent unchanged. The next three valve fields behave the same way.
                    if (newValveJumpStart > 100) newValveJumpStart = 100;
                    int postID = getContext().getResources().getInteger(R.integer.valveJumpStart);
                    String jsonString = MyJsonHandler.getJsonString(postID, newValveJumpStart);
                    dataPasser.communicate(jsonString);
                    inputValveJumpStart.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputValveSpeed = getView().findViewById(R.id.editTextSetupMachineMeterSpeed);
        inputValveSpeed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newValveSpeed = 0;
                    String text = inputValveSpeed.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newValveSpeed = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // The clamp is applied after parsing and before the message is built, so the
                    // value sent is at most 100.
                    if (newValveSpeed > 100) newValveSpeed = 100;
                    int postID = getContext().getResources().getInteger(R.integer.valveSpeed);
                    String jsonString = MyJsonHandler.getJsonString(postID, newValveSpeed);
                    dataPasser.communicate(jsonString);
                    inputValveSpeed.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputValveDamping = getView().findViewById(R.id.editTextSetupMachineMeterDamping);
        inputValveDamping.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newValveDamping = 0;
                    String text = inputValveDamping.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newValveDamping = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // Same limit as the other valve fields: 250 is sent as 100.
                    if (newValveDamping > 100) newValveDamping = 100;
                    int postID = getContext().getResources().getInteger(R.integer.valveDamping);
                    String jsonString = MyJsonHandler.getJsonString(postID, newValveDamping);
                    dataPasser.communicate(jsonString);
                    inputValveDamping.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputValveZone = getView().findViewById(R.id.editTextSetupMachineMeterZone);
        inputValveZone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newValveZone = 0;
                    String text = inputValveZone.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newValveZone = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // An empty field sends 0, which passes the upper limit unchanged.
                    if (newValveZone > 100) newValveZone = 100;
                    int postID = getContext().getResources().getInteger(R.integer.valveZone);
                    String jsonString = MyJsonHandler.getJsonString(postID, newValveZone);
                    dataPasser.communicate(jsonString);
                    inputValveZone.clearFocus();
                }
                return false;
            }
        });

        final MyEditTextAutoClear inputDrumRatio = getView().findViewById(R.id.editTextSetupMachineDrumRatio);
        inputDrumRatio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int newDrumRatio = 0;
                    String text = inputDrumRatio.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            newDrumRatio = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    }
                    // The drum ratio has a higher cap: 1500 is sent as 1000.
                    if (newDrumRatio > 1000) newDrumRatio = 1000;
                    int postID = getContext().getResources().getInteger(R.integer.drumRatio);
                    String jsonString = MyJsonHandler.getJsonString(postID, newDrumRatio);
                    dataPasser.communicate(jsonString);
                    inputDrumRatio.clearFocus();
                }
                return false;
            }
        });

        // Tapping this label shows help text. The builder carries only the message, and
        // MyDialogHandler receives it along with null and the timing values. The next labels
        // follow the same pattern with their own text and numbers.
        getView().findViewById(R.id.textViewSetupMachineMeterJumpStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final String message = "Increase this to make the motor start up quicker.\n\nAccepted range 1 - 100.";
                builder.setMessage(message);
                final int typingSpeed = 1000;
                final int timeoutMillis = 4000;
                boolean swipeToCloseEnabled = true;
                MyDialogHandler.showDialog(builder, null, typingSpeed, timeoutMillis, swipeToCloseEnabled);
            }
        });

        getView().findViewById(R.id.textViewSetupMachineMeterSpeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final String message = "How fast the motor reacts to rate/speed changes.\n\nAccepted range 1 - 100.";
                builder.setMessage(message);
                final int typingSpeed = 1000;
                final int timeoutMillis = 4000;
                boolean swipeToCloseEnabled = true;
                MyDialogHandler.showDialog(builder, null, typingSpeed, timeoutMillis, swipeToCloseEnabled);
            }
        });

        getView().findViewById(R.id.textViewSetupMachineMeterDamping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final String message = "Increase this to dampen adjustments when it is close to the target rate.\n\nAccepted range 1 - 100.";
                builder.setMessage(message);
                final int typingSpeed = 1000;
                // This dialog passes 5000 for timeoutMillis, while the jump start, speed and zone
                // dialogs pass 4000.
                final int timeoutMillis = 5000;
                boolean swipeToCloseEnabled = true;
                MyDialogHandler.showDialog(builder, null, typingSpeed, timeoutMillis, swipeToCloseEnabled);
            }
        });

        getView().findViewById(R.id.textViewSetupMachineMeterZone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                final String message = "The area close to the target where adjustment stops.\n\nAccepted range 1 - 100.";
                builder.setMessage(message);
                final int typingSpeed = 1000;
                final int timeoutMillis = 4000;
                boolean swipeToCloseEnabled = true;
                MyDialogHandler.showDialog(builder, null, typingSpeed, timeoutMillis, swipeToCloseEnabled);
            }
        });

        getView().findViewById(R.id.textViewSetupMachineDrumRatio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // This dialog passes larger values than the others, 1500 and 8000.
                final String message = "Percent of the Belt motor command.\n200 means the Drum command will be double the Belt command.\n\nAccepted range 1 - 1000.";
                builder.setMessage(message);
                final int typingSpeed = 1500;
                final int timeoutMillis = 8000;
                boolean swipeToCloseEnabled = true;
                MyDialogHandler.showDialog(builder, null, typingSpeed, timeoutMillis, swipeToCloseEnabled);
            }
        });
    }
}
