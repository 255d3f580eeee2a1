/*
 * Sends GET requests to one base address held in a static field and parses the whole reply body as
 * a single JSON object. Every network or parse failure becomes a null result.
 */
package api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches JSON from the pin-code server, whose address AppHelper.setup hands over at start.
 */
public class ApiClient {
    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * GETs serverUrl + "/" + path. Spaces in names, such as "New Delhi", are sent encoded. Returns
     * null when the request or the parse fails.
     */
    public static JSONObject get(String path) {
        try {
            // Only spaces are encoded. While serverUrl is still null the address starts with
            // "null/" and has no protocol, so it fails as a MalformedURLException and get returns
            // null.
            URL url = new URL(serverUrl + "/" + path.replace(" ", "%20"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // An error status makes getInputStream throw an IOException, which also ends in null.
            // A body whose top level is an array, or an empty body, fails to parse as an object
            // and ends the same way.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream(), StandardCharsets.UTF_8))) {
                return new JSONObject(reader.lines().collect(Collectors.joining("\n")));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            // The "" + turns a null message into the text "null", because Log rejects a null
            // message.
            Log.i("TAG", "" + e.getLocalizedMessage());
            return null;
        }
    }
}
