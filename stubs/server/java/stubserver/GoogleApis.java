// Stand-in for Google's Geocoding and Directions web APIs (maps.googleapis.com) and for the thumbnail
// and profile-icon image hosts: reverse geocoding answers the nearest seeded place, directions draws a
// straight route between the two points given, and images are a placeholder PNG drawn here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class GoogleApis {

    /** Plain driving speed used for the route durations, in km/h. */
    static final double DRIVING_KMPH = 40.0;

    private static byte[] placeholderPng = null;

    /** GET /maps/api/geocode/json?latlng=LAT,LNG&key=... */
    static JsonObject geocode(Map<String, String> query, JsonArray places) {
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        answer.add("results", results);
        double[] point = parseLatLng(query.get("latlng"));
        if (point == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        JsonObject place = nearestPlace(places, point[0], point[1]);
        if (place == null) {
            answer.addProperty("status", "ZERO_RESULTS");
            return answer;
        }
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", place.get("address").getAsString());
        results.add(result);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** GET /maps/api/directions/json?origin=LAT,LNG&destination=LAT,LNG&key=...: one leg of one straight step. */
    static JsonObject directions(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        answer.add("routes", routes);
        double[] from = parseLatLng(query.get("origin"));
        double[] to = parseLatLng(query.get("destination"));
        if (from == null || to == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        double km = distanceKm(from[0], from[1], to[0], to[1]);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encodePolyline(new double[][]{from, to}));
        JsonObject step = new JsonObject();
        step.add("polyline", polyline);
        JsonArray steps = new JsonArray();
        steps.add(step);
        JsonObject leg = new JsonObject();
        leg.add("distance", distance(km));
        leg.add("duration", duration(km));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        routes.add(route);
        answer.addProperty("status", "OK");
        return answer;
    }

    /** The documented polyline encoding: zigzag deltas of 1e-5 degrees in 5-bit chunks plus 63. */
    static String encodePolyline(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : (delta << 1);
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** Great-circle distance in km (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "12 mins", "1 hour 5 mins", as the Directions API words a duration. */
    static String durationText(long seconds) {
        long minutes = Math.round(seconds / 60.0);
        long hours = minutes / 60;
        minutes = minutes % 60;
        String mins = minutes + (minutes == 1 ? " min" : " mins");
        if (hours == 0) {
            return mins;
        }
        return hours + (hours == 1 ? " hour " : " hours ") + mins;
    }

    /** A plain grey placeholder picture, drawn once. */
    static synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xDDDDDD));
            g.fillRect(0, 0, 120, 90);
            g.setColor(new Color(0x999999));
            g.fillOval(40, 25, 40, 40);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            placeholderPng = bytes.toByteArray();
        }
        return placeholderPng;
    }

    private static JsonObject nearestPlace(JsonArray places, double lat, double lng) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            double km = distanceKm(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = place;
            }
        }
        return best;
    }

    private static double[] parseLatLng(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject distance(double km) {
        JsonObject o = new JsonObject();
        long meters = Math.round(km * 1000);
        o.addProperty("text", meters < 1000 ? meters + " m" : String.format(Locale.US, "%.1f km", km));
        return o;
    }

    private static JsonObject duration(double km) {
        JsonObject o = new JsonObject();
        o.addProperty("text", durationText(Math.round(km / DRIVING_KMPH * 3600)));
        return o;
    }
}
