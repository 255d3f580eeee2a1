/*
 * Stand-in for the pin-code web server, which can't be had here: an HTTP server on 127.0.0.1 that
 * answers the paths the app requests from the post offices in offices.txt beside this file,
 * filtering and paging them for real.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinCodeServer {
    /** How many offices a page of a district or of a search holds. */
    private static final int PAGE_SIZE = 5;

    private static final String[] OFFICE_FIELDS = {"officename", "pincode", "officetype",
            "deliverystatus", "divisionname", "regionname", "circlename", "taluk", "telephone",
            "related_suboffice", "related_headoffice"};

    private final Map<String, JSONObject> states = new LinkedHashMap<>();
    private final List<JSONObject> offices = new ArrayList<>();

    private PinCodeServer() throws IOException, JSONException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/offices.txt"))) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            if (f.length == 3) {
                states.put(f[0], new JSONObject().put("slug", f[0]).put("name", f[1]).put("short_name", f[2]));
                continue;
            }
            JSONObject state = states.get(f[0]);
            JSONObject office = new JSONObject().put("districtname", f[1])
                    .put("state", new JSONObject().put("slug", f[0]).put("name", state.getString("name")));
            for (int i = 0; i < OFFICE_FIELDS.length; i++) {
                office.put(OFFICE_FIELDS[i], f[i + 2]);
            }
            offices.add(office);
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns its address, such as http://127.0.0.1:40123. */
    public static String start() throws IOException, JSONException {
        PinCodeServer data = new PinCodeServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", data::handle);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), query);
        } catch (JSONException | RuntimeException e) {
            answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON for one path, or null where nothing is found. */
    private JSONObject answer(String path, Map<String, String> query) throws JSONException {
        if (path.equals("states-india")) {
            return new JSONObject().put("data", new JSONArray(states.values()));
        }
        if (path.equals("pincode-search")) {
            String q = query.getOrDefault("q", "").toLowerCase();
            return page(o -> o.optString("officename").toLowerCase().contains(q)
                    || o.optString("pincode").startsWith(q), query);
        }
        String[] parts = path.split("/");
        if (parts.length == 2 && parts[0].equals("pincode")) {
            return list(o -> o.optString("pincode").equals(parts[1]));
        }
        JSONObject state = states.get(parts[0]);
        if (state == null || parts.length > 3) {
            return null;
        }
        Predicate<JSONObject> inState = o -> o.optJSONObject("state").optString("slug").equals(parts[0]);
        if (parts.length == 1) {
            Set<String> districts = new LinkedHashSet<>();
            JSONArray data = new JSONArray();
            for (JSONObject office : offices) {
                if (inState.test(office) && districts.add(office.optString("districtname"))) {
                    data.put(new JSONObject().put("districtname", office.optString("districtname")));
                }
            }
            return new JSONObject().put("state", state).put("data", data);
        }
        Predicate<JSONObject> inDistrict = inState.and(o -> o.optString("districtname").equals(parts[1]));
        if (parts.length == 2) {
            String letter = query.getOrDefault("s", "").toLowerCase();
            return page(inDistrict.and(o -> o.optString("officename").toLowerCase().startsWith(letter)), query);
        }
        JSONObject answer = list(inDistrict.and(o -> o.optString("officename").equals(parts[2])));
        return answer == null ? null : answer.put("state", state);
    }

    /** {"data": [offices]} of the offices that match, or null where none does. */
    private JSONObject list(Predicate<JSONObject> match) throws JSONException {
        JSONArray data = new JSONArray();
        offices.stream().filter(match).forEach(data::put);
        return data.length() == 0 ? null : new JSONObject().put("data", data);
    }

    /** The page that query asks for, 1 by default, of the offices that match, with its paging fields. */
    private JSONObject page(Predicate<JSONObject> match, Map<String, String> query) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        offices.stream().filter(match).forEach(rows::add);
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int lastPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.put(rows.get(i));
        }
        return new JSONObject().put("data", new JSONObject()
                .put("current_page", page).put("last_page", lastPage).put("data", data));
    }
}
