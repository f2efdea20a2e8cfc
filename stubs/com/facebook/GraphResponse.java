// Stand-in for Facebook's GraphResponse.
package com.facebook;

import org.json.JSONObject;

/**
 * toString shows only the JSON object, where Facebook's GraphResponse also shows the response code
 * and error.
 */
public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{Response: " + object + "}";
    }
}
