// Stand-in for the game engine that hosts the activity; the engine itself is not rebuilt.
package com.mirror.android;

import org.json.JSONArray;
import org.json.JSONException;

/** Stand-in for the game engine's argument codec: the game's arguments are a JSON array of strings. */
public class CCMirrorUtil {

    public static String[] ArgsDecode(String args) {
        try {
            JSONArray array = new JSONArray(args == null || args.isEmpty() ? "[]" : args);
            String[] out = new String[array.length()];
            for (int i = 0; i < out.length; i++) {
                out[i] = array.optString(i);
            }
            return out;
        } catch (JSONException e) {
            return new String[0];
        }
    }
}
