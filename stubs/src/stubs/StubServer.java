/*
 * Stand-in for the app's real server (Constants.BASE_URL) and for the public VIN decoder (Constants.VIN_BASE_URL),
 * used for runs and tests on this machine only. It listens on 127.0.0.1 and answers every endpoint of the app's
 * Service interfaces from the seed data in /stub-data.json (stubs/data) plus what it is sent at run time; the VIN
 * decoder endpoint decodes the VIN itself (check digit, model year, make/model from the seed data).
 * Start: java -cp <classes>:stubs/data:<gson jar> stubs.StubServer PORT
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String VIN_CLEAN = "0 - VIN decoded clean. Check Digit (9th position) is correct";

    private final HttpServer server;
    private final JsonObject data;                   // seed data; users' passwords change in place
    private final List<JsonObject> assets = new ArrayList<>();
    private final List<JsonObject> errorLogs = new ArrayList<>();
    private final Map<Integer, byte[]> photos = new LinkedHashMap<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>();   // path -> status of its next answer
    private int nextAssetId = 1, nextPhotoId = 1, nextInstanceId = 1;

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) throw new IOException("stub-data.json not found on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a new server from the seed data on the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e.getMessage(), e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** Stored Add_Asset records as sent, each with its Asset_ID and a completed flag (copies). */
    public synchronized List<JsonObject> assets() { return copies(assets); }

    public synchronized List<JsonObject> errorLogs() { return copies(errorLogs); }

    /** The next call to the path (as in the switch below, e.g. "api/vehiclestatus") gets this HTTP status. */
    public synchronized void failNext(String path, int status) { failures.put(path, status); }

    /** Uploaded photos: id -> decoded bytes (copies). */
    public synchronized Map<Integer, byte[]> photos() {
        Map<Integer, byte[]> out = new LinkedHashMap<>();
        photos.forEach((id, bytes) -> out.put(id, bytes.clone()));
        return Collections.unmodifiableMap(out);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("avl.base_url=http://127.0.0.1:" + s.port() + "/");
        System.out.println("avl.vin_base_url=http://127.0.0.1:" + s.port() + "/api/");
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = rawPath.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
            Integer failure = failures.remove(path);
            if (failure != null) { send(ex, failure, result("Error", "Server error")); return; }
            if (path.equals("upload")) { upload(ex); return; }
            int vinAt = path.indexOf("vehicles/decodevinvalues/");
            if (vinAt >= 0) {
                // Only the path is read, and the query string is ignored. The public decoder takes
                // parameters there, such as the reply format and a model year, that change its
                // answer. Here the reply is always JSON with status 200, whatever the query.
                String vin = URLDecoder.decode(rawPath.replaceAll("^/+|/+$", "").substring(vinAt + 25), "UTF-8");
                send(ex, 200, decodeVin(vin.trim().toUpperCase(Locale.ROOT)));
                return;
            }
            JsonObject body = readJson(ex);
            JsonObject reply;
            switch (path) {
                case "user/checkauthentication": reply = login(body); break;
                case "user/forgotpassword": reply = forgotPassword(body); break;
                case "api/changepassword": reply = changePassword(body); break;
                case "dataremote/getmasterdetails": reply = masterDetails(body); break;
                case "dataremote/getstatusdetails": reply = statusDetails(body); break;
                case "api/vehiclestatus": reply = vehicleStatuses(); break;
                case "dataremote/getgeolocation": reply = geoLocation(body); break;
                case "asset/insert": reply = insertAssets(body); break;
                case "asset/completeinstallation": reply = completeInstallation(body); break;
                case "api/errorlog": reply = errorLog(body); break;
                default: send(ex, 404, result("Error", "No endpoint " + rawPath)); return;
            }
            send(ex, 200, reply);
        } catch (RuntimeException e) {
            send(ex, 400, result("Error", "Bad request: " + e));
        }
    }

    // ---------------------------------------------------------------- users

    private JsonObject login(JsonObject body) {
        JsonObject req = first(body, "Login");
        JsonObject user = userByName(str(req, "User_Name"));
        if (user == null || !str(user, "Password").equals(str(req, "Password")))
            return result("Error", "Invalid user name or password");
        JsonObject item = new JsonObject();
        for (String k : new String[] {"User_ID", "Company_ID", "User_Name", "User_Type"}) item.add(k, user.get(k));
        JsonObject r = result("Success", "Login successful");
        r.add("list", array(item));
        return r;
    }

    private JsonObject forgotPassword(JsonObject body) {
        JsonObject user = userByName(str(body, "User_Name"));
        if (user == null) return result("Error", "User name not found");
        return result("Success", "Password reset instructions have been sent to the email registered for "
                + str(user, "User_Name"));
    }

    private JsonObject changePassword(JsonObject body) {
        JsonObject req = first(body, "ChangePassword");
        JsonObject user = userById(integer(req, "User_id"));
        if (user == null) return result("Error", "User not found");
        if (!str(user, "Password").equals(str(req, "Old_Password"))) return result("Error", "Old password is incorrect");
        String next = str(req, "New_Password");
        if (next.isEmpty()) return result("Error", "New password is empty");
        user.addProperty("Password", next);
        return result("Success", "Password changed successfully");
    }

    // ---------------------------------------------------------------- customers > departments > sections > subsections

    private static final String[][] LEVELS = { // entity type, children key, id key, name key, reply id key, reply name key
        {"CUSTOMER", "customers", "Customer_ID", "Customer_Name", "Customer_ID", "Customer_Name"},
        {"DEPARTMENT", "departments", "Department_ID", "Department_Name", "Department_ID", "Department_Name"},
        {"SECTION", "sections", "Section_ID", "Section_Name", "Section_ID", "Section_Name"},
        {"SUBSECTION", "subsections", "SubSection_ID", "SubSection_Name", " SUB_SECTION_ID", " SUB_SECTION_NAME"}};

    private JsonObject masterDetails(JsonObject body) {
        String type = str(body, "Entity_Type").trim().toUpperCase(Locale.ROOT).replace("_", "");
        int level = -1;
        for (int i = 0; i < LEVELS.length; i++) if (LEVELS[i][0].equals(type)) level = i;
        if (level < 0) return result("Error", "Unknown Entity_Type '" + str(body, "Entity_Type") + "'");
        JsonObject company = company(integer(body, "Company_Code"));
        if (company == null) return result("Error", "Unknown company '" + str(body, "Company_Code") + "'");
        String parent = unescape(str(body, "Entity_Value"));
        // walk down to the named parent(s) at level-1; the customer level's parent is the company itself
        List<JsonObject> parents = Collections.singletonList(company);
        for (int i = 0; i < level; i++) {
            List<JsonObject> next = new ArrayList<>();
            for (JsonObject p : parents) for (JsonObject c : objects(p, LEVELS[i][1]))
                if (i < level - 1 || str(c, LEVELS[i][3]).trim().equalsIgnoreCase(parent)) next.add(c);
            parents = next;
        }
        String[] l = LEVELS[level];
        JsonArray list = new JsonArray();
        for (JsonObject p : parents) for (JsonObject c : objects(p, l[1])) {
            JsonObject item = new JsonObject();
            item.add(l[4], c.get(l[2]));
            item.add(l[5], c.get(l[3]));
            list.add(item);
        }
        String what = l[1];
        if (list.size() == 0) return result("Error", level == 0 ? "No " + what + " found for this company"
                : "No " + what + " found for '" + parent + "'");
        JsonObject r = result("Success", list.size() + " " + what + " found");
        r.add("list", list);
        return r;
    }

    /** The app writes "&" as "%26amp;" in names; map that (and plain escapes) back. */
    private static String unescape(String s) {
        return s.replace("%26amp;", "&").replace("&amp;", "&").replace("%26", "&").trim();
    }

    // ---------------------------------------------------------------- devices, statuses, places

    private JsonObject statusDetails(JsonObject body) {
        String esn = str(body, "ESN_Number").trim();
        for (JsonObject d : objects(data, "devices")) if (str(d, "ESN_Number").equals(esn)) {
            JsonObject r = result("Success", "Device found");
            r.addProperty("Count", 1);
            r.add("list", array(copy(d)));
            return r;
        }
        JsonObject r = result("Error", "No device found with ESN " + esn);
        r.addProperty("Count", 0);
        r.add("list", new JsonArray());
        return r;
    }

    private JsonObject vehicleStatuses() {
        List<JsonObject> list = objects(data, "vehicle_statuses");
        list.sort((a, b) -> integer(a, "Vehicle_Status_ID") - integer(b, "Vehicle_Status_ID"));
        JsonObject r = new JsonObject();
        r.addProperty("Status", list.isEmpty() ? "Error" : "Success");
        r.addProperty("Count", list.size());
        JsonArray arr = new JsonArray();
        for (JsonObject s : list) arr.add(copy(s));
        r.add("list", arr);
        return r;
    }

    private JsonObject geoLocation(JsonObject body) {
        JsonObject r = new JsonObject();
        JsonArray message = new JsonArray();
        r.add("message", message);
        if (!has(body, "Latitude") || !has(body, "Longitude")) {
            r.addProperty("Status", "Error");
            message.add(GSON.toJsonTree("Latitude and Longitude are required"));
            return r;
        }
        double lat = body.get("Latitude").getAsDouble(), lon = body.get("Longitude").getAsDouble();
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        for (JsonObject p : objects(data, "places")) {
            double dLat = p.get("latitude").getAsDouble() - lat;
            double dLon = (p.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double dist = dLat * dLat + dLon * dLon;
            if (dist < bestDist) { bestDist = dist; best = p; }
        }
        r.addProperty("Status", best == null ? "Error" : "Success");
        message.add(GSON.toJsonTree(best == null ? "No address found" : str(best, "address")));
        return r;
    }

    // ---------------------------------------------------------------- assets, install runs, logs, photos

    private JsonObject insertAssets(JsonObject body) {
        List<JsonObject> records = objects(body, "Add_Asset");
        if (records.isEmpty()) return result("Error", "No Add_Asset record sent");
        for (JsonObject a : records) {
            JsonObject user = userById(integer(a, "TransUserID"));
            if (user == null) return result("Error", "Unknown user (TransUserID " + str(a, "TransUserID") + ")");
            JsonObject customer = null;
            Integer companyId = null;
            for (JsonObject c : objects(data, "companies")) for (JsonObject cu : objects(c, "customers"))
                if (integer(cu, "Customer_ID").equals(integer(a, "Customer_id"))) { customer = cu; companyId = integer(c, "Company_ID"); }
            if (customer == null) return result("Error", "Unknown customer (Customer_id " + str(a, "Customer_id") + ")");
            if (!companyId.equals(integer(user, "Company_ID"))
                    || (has(a, "company_id") && !companyId.equals(integer(a, "company_id"))))
                return result("Error", "Customer " + str(customer, "Customer_Name") + " does not belong to this company");
        }
        int id = 0;
        for (JsonObject a : records) {
            JsonObject stored = copy(a);
            stored.addProperty("Asset_ID", id = nextAssetId++);
            stored.addProperty("completed", false);
            assets.add(stored);
        }
        JsonObject r = result("Success", records.size() == 1 ? "Asset " + id + " saved successfully"
                : records.size() + " assets saved successfully, last Asset_ID " + id);
        r.addProperty("Asset_ID", id);
        return r;
    }

    private JsonObject completeInstallation(JsonObject body) {
        List<String> ids = new ArrayList<>();
        if (body.get("Asset_ID") != null && body.get("Asset_ID").isJsonArray())
            for (JsonElement e : body.getAsJsonArray("Asset_ID")) if (!e.isJsonNull()) ids.add(e.getAsString().trim());
        Integer company = has(body, "Company_Code") ? integer(body, "Company_Code") : null;
        List<JsonObject> marked = new ArrayList<>();
        for (JsonObject a : assets)
            if (ids.contains(str(a, "Asset_ID"))
                    && (company == null || !has(a, "company_id") || company.equals(integer(a, "company_id")))) marked.add(a);
        JsonObject r = new JsonObject();
        if (marked.isEmpty()) {
            r.addProperty("Status", "Error");
            r.addProperty("AffectedRow", 0);
            r.addProperty("message", "No matching assets found for " + ids);
            return r;
        }
        int instance = nextInstanceId++;
        for (JsonObject a : marked) {
            a.addProperty("completed", true);
            a.addProperty("Instance_ID", instance);
        }
        r.addProperty("Status", "Success");
        r.addProperty("AffectedRow", marked.size());
        r.addProperty("Instance_ID", instance);
        r.addProperty("message", marked.size() + " asset(s) marked complete in install run " + instance);
        return r;
    }

    private JsonObject errorLog(JsonObject body) {
        List<JsonObject> entries = objects(body, "Error_Log");
        for (JsonObject e : entries) errorLogs.add(copy(e));
        return result("Success", entries.size() + " log entries saved");
    }

    private void upload(HttpExchange ex) throws IOException {
        String value = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String part : query.split("&"))
            if (part.startsWith("assetImages=")) value = part.substring("assetImages=".length());
        byte[] bytes = null;
        if (value != null) {
            // a literal '+' may arrive unencoded: keep it as '+', and map any decoded space back to '+'
            String b64 = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8").replace(' ', '+').replaceAll("[\\r\\n\\t]", "");
            try {
                bytes = Base64.getDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                try { bytes = Base64.getUrlDecoder().decode(b64); } catch (IllegalArgumentException e2) { bytes = null; }
            }
        }
        if (bytes == null || bytes.length == 0) {
            sendText(ex, 400, "assetImages is missing or not Base64");
            return;
        }
        int id = nextPhotoId++;
        photos.put(id, bytes);
        sendText(ex, 200, String.valueOf(id));
    }

    // ---------------------------------------------------------------- VIN decoder

    private static final String TRANSLIT = "A1B2C3D4E5F6G7H8J1K2L3M4N5P7R9S2T3U4V5W6X7Y8Z9";
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789"; // A = 1980 (or 2010) ... 9 = 2009 (2039)

    /** The check digit (position 9) of a 17-character VIN (upper case), or '?' if it has characters outside the VIN alphabet. */
    private static char checkDigit(String vin) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = vin.charAt(i);
            int k = TRANSLIT.indexOf(c);
            if (c >= '0' && c <= '9') sum += (c - '0') * WEIGHTS[i];
            else if (k >= 0) sum += (TRANSLIT.charAt(k + 1) - '0') * WEIGHTS[i];
            else return '?';
        }
        return sum % 11 == 10 ? 'X' : (char) ('0' + sum % 11);
    }

    private JsonObject decodeVin(String vin) {
        // Make and model come only from the seed tables, keyed by the first three and first eight
        // characters. A VIN whose prefix is not seeded gets an empty make and error 7, even where
        // the public decoder knows the maker.
        String make = vin.length() >= 3 ? str(data.getAsJsonObject("vin_makes"), vin.substring(0, 3)) : "";
        String model = vin.length() >= 8 ? str(data.getAsJsonObject("vin_models"), vin.substring(0, 8)) : "";
        String year = "";
        if (vin.length() >= 10 && YEAR_CODES.indexOf(vin.charAt(9)) >= 0)
            year = String.valueOf((Character.isLetter(vin.charAt(6)) ? 2010 : 1980) + YEAR_CODES.indexOf(vin.charAt(9)));
        String error;
        if (vin.length() != 17) error = "6 - Incomplete VIN: a VIN has 17 characters, this one has " + vin.length();
        else if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) error = "400 - Invalid character(s) in VIN: only digits and letters other than I, O and Q are allowed";
        else if (checkDigit(vin) != vin.charAt(8))
            error = "1 - Check Digit (9th position) does not calculate properly; expected " + checkDigit(vin) + ", found " + vin.charAt(8);
        else if (make.isEmpty()) error = "7 - Manufacturer is not registered (unknown WMI " + vin.substring(0, 3) + ")";
        else error = VIN_CLEAN;
        // The result object carries only these six fields. The public decoder's result for this
        // endpoint holds many more, such as body class, engine and plant details, and here those
        // are absent instead of empty.
        JsonObject item = new JsonObject();
        item.addProperty("ErrorCode", error.substring(0, error.indexOf(' ')));
        item.addProperty("ErrorText", error);
        item.addProperty("Make", make);
        item.addProperty("Model", model);
        item.addProperty("ModelYear", year);
        item.addProperty("VIN", vin);
        JsonObject r = new JsonObject();
        r.addProperty("Count", 1);
        r.addProperty("Message", "Results returned successfully");
        r.addProperty("SearchCriteria", "VIN:" + vin);
        r.add("Results", array(item));
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject userByName(String name) {
        for (JsonObject u : objects(data, "users")) if (str(u, "User_Name").equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    private JsonObject userById(Integer id) {
        for (JsonObject u : objects(data, "users")) if (integer(u, "User_ID").equals(id)) return u;
        return null;
    }

    private JsonObject company(Integer id) {
        for (JsonObject c : objects(data, "companies")) if (integer(c, "Company_ID").equals(id)) return c;
        return null;
    }

    private static JsonObject result(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", status);
        r.addProperty("message", message);
        return r;
    }

    private static boolean has(JsonObject o, String key) {
        return o != null && o.get(key) != null && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** An int from a number or numeric string; null if absent or not a number. */
    private static Integer integer(JsonObject o, String key) {
        try { return has(o, key) ? Integer.valueOf(str(o, key).trim()) : null; } catch (NumberFormatException e) { return null; }
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (has(o, key) && o.get(key).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject first(JsonObject o, String key) {
        List<JsonObject> list = objects(o, key);
        return list.isEmpty() ? new JsonObject() : list.get(0);
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject copy(JsonObject o) { // JsonObject.deepCopy is not public in Gson 2.3.1
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(copy(o));
        return Collections.unmodifiableList(out);
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) { in.transferTo(buf); }
        String text = buf.toString(StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        write(ex, code, GSON.toJson(body));
    }

    private static void sendText(HttpExchange ex, int code, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        write(ex, code, body);
    }

    private static void write(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
