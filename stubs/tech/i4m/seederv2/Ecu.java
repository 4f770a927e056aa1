package tech.i4m.seederv2;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ECU, the seeder's controller that the app talks to: a device that can't be had
 * here. It keeps the readings in memory, gives them as JSON and applies each post from the setup
 * screen to them. It measures nothing, so the wheel sensor stays at 0 pulses per second.
 */
public class Ecu {

    private final Map<String, Object> readings = new LinkedHashMap<>();
    /** Post ID to the reading that the post sets to its value. */
    private final Map<Integer, String> settings = new HashMap<>();
    private final int binSensorInstalledToggle;
    private final int fanSensorInstalledToggle;

    public Ecu(Context context) {
        readings.put("swathWidthX100", 1200);
        readings.put("gpsInstalled", false);
        readings.put("distancePerPulseMm", 500);
        readings.put("wheelSensorPpsX100", 0);
        readings.put("binSensorInstalled", true);
        readings.put("fanSensorInstalled", true);
        readings.put("fanPulsesPerRev", 1);
        readings.put("fanLowRpm", 0);
        readings.put("fanHighRpm", 0);
        readings.put("valve1JumpStart", 50);
        readings.put("valve1Speed", 50);
        readings.put("valve1Brake", 50);
        readings.put("valve1TargetSize", 10);
        readings.put("drumRatio", 100);

        Resources resources = context.getResources();
        binSensorInstalledToggle = resources.getInteger(R.integer.binSensorInstalledToggle);
        fanSensorInstalledToggle = resources.getInteger(R.integer.fanSensorInstalledToggle);
        settings.put(resources.getInteger(R.integer.swathWidth), "swathWidthX100");
        settings.put(resources.getInteger(R.integer.wheelCal), "distancePerPulseMm");
        settings.put(resources.getInteger(R.integer.fanPulses), "fanPulsesPerRev");
        settings.put(resources.getInteger(R.integer.fanRpmLow), "fanLowRpm");
        settings.put(resources.getInteger(R.integer.fanRpmHigh), "fanHighRpm");
        settings.put(resources.getInteger(R.integer.valveJumpStart), "valve1JumpStart");
        settings.put(resources.getInteger(R.integer.valveSpeed), "valve1Speed");
        settings.put(resources.getInteger(R.integer.valveDamping), "valve1Brake");
        settings.put(resources.getInteger(R.integer.valveZone), "valve1TargetSize");
        settings.put(resources.getInteger(R.integer.drumRatio), "drumRatio");
    }

    public String getReadings() {
        return new JSONObject(readings).toString();
    }

    /** Applies a post as MyJsonHandler writes it. A post with an unknown ID changes nothing. */
    public void post(String jsonString) throws JSONException {
        JSONObject post = new JSONObject(jsonString);
        int postID = post.getInt("postID");
        if (postID == binSensorInstalledToggle) {
            readings.put("binSensorInstalled", !(Boolean) readings.get("binSensorInstalled"));
        } else if (postID == fanSensorInstalledToggle) {
            readings.put("fanSensorInstalled", !(Boolean) readings.get("fanSensorInstalled"));
        } else if (settings.containsKey(postID)) {
            readings.put(settings.get(postID), post.getInt("value"));
        }
    }
}
