package tech.i4m.seederv2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the JSON posts that the screens send, e.g. {"postID":3,"value":1250}.
 */
public class MyJsonHandler {

    /** A post with no value, such as a toggle. */
    public static String getJsonString(int postID) {
        return new JSONObject(Collections.singletonMap("postID", postID)).toString();
    }

    public static String getJsonString(int postID, int value) {
        Map<String, Integer> post = new LinkedHashMap<>();
        post.put("postID", postID);
        post.put("value", value);
        return new JSONObject(post).toString();
    }
}
