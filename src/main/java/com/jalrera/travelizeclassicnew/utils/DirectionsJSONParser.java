package com.jalrera.travelizeclassicnew.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Google Directions response into one list per route: entry 0 is {"distance": text} and
 * entry 1 is {"duration": text} of the first leg, then every decoded polyline point of every step
 * as {"lat", "lng"} strings.
 */
public class DirectionsJSONParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            List<HashMap<String, String>> path = new ArrayList<>();

            HashMap<String, String> distance = new HashMap<>();
            distance.put("distance", jLegs.getJSONObject(0).getJSONObject("distance").getString("text"));
            path.add(distance);
            HashMap<String, String> duration = new HashMap<>();
            duration.put("duration", jLegs.getJSONObject(0).getJSONObject("duration").getString("text"));
            path.add(duration);

            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    addDecodedPoints(jSteps.getJSONObject(k).getJSONObject("polyline").getString("points"), path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /**
     * Decodes an encoded polyline: each coordinate is a zigzag-encoded difference from the previous
     * one, in 1e-5 degrees, written as 5-bit chunks offset by 63 (0x20 set on all but the last chunk).
     */
    private void addDecodedPoints(String encoded, List<HashMap<String, String>> path) {
        int[] index = {0};
        int lat = 0;
        int lng = 0;
        while (index[0] < encoded.length()) {
            lat += decodeNextValue(encoded, index);
            lng += decodeNextValue(encoded, index);

            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }

    // Reads one value from encoded at index[0] and moves index[0] past it.
    private static int decodeNextValue(String encoded, int[] index) {
        int b;
        int shift = 0;
        int result = 0;
        do {
            b = encoded.charAt(index[0]++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        return ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
    }
}
