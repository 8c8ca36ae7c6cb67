// Stand-in for the place search and time zone servers (LocationIQ search/autocomplete, the Places
// autocomplete/details and time zone web services and TimeZoneDB's get-time-zone, none of which can be reached
// here): a small HTTP server on 127.0.0.1 that answers the requests the app's providers make from
// the places it holds (a few cities with coordinates and zones, plus those a run or test adds).
// Started and closed by the run or test that needs it; the settings locationiq.baseUrl,
// places.rootUrl (Places and its time zone API) and timezonedb.rootUrl (system properties) are pointed at its URLs.
package placeserver;

import blogfeed.BloggerFeedServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlaceServer implements Closeable {

    /** One place: its short name, the full name the services send, its coordinates and zone. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String displayName;
        public final double lat;
        public final double lon;
        public final String zone;

        public Place(String id, String name, String displayName, double lat, double lon, String zone) {
            this.id = id;
            this.name = name;
            this.displayName = displayName;
            this.lat = lat;
            this.lon = lon;
            this.zone = zone;
        }
    }

    /** A zone is only given for a position this close to a known place. */
    private static final double ZONE_RADIUS_KM = 300;

    private final HttpServer server;
    private final List<Place> places = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private volatile int failStatus;

    public PlaceServer() throws IOException {
        places.add(new Place("p1", "Madrid", "Madrid, Comunidad de Madrid, Spain", 40.4168, -3.7038, "Europe/Madrid"));
        places.add(new Place("p2", "Berlin", "Berlin, Germany", 52.5200, 13.4050, "Europe/Berlin"));
        places.add(new Place("p3", "Bad Tölz", "Bad Tölz, Bavaria, Germany", 47.7606, 11.5573, "Europe/Berlin"));
        places.add(new Place("p4", "New York", "New York, New York, United States", 40.7128, -74.0060, "America/New_York"));
        places.add(new Place("p5", "Newcastle upon Tyne", "Newcastle upon Tyne, England, United Kingdom", 54.9783, -1.6178, "Europe/London"));
        places.add(new Place("p6", "Tokyo", "Tokyo, Japan", 35.6762, 139.6503, "Asia/Tokyo"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addPlace(Place place) {
        places.add(place);
    }

    /** From now on every request is answered with this HTTP status (0: answer normally). */
    public void failWith(int status) {
        failStatus = status;
    }

    /** The path and query of each request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = BloggerFeedServer.params(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
        }
        int status = 200;
        String body;
        if (failStatus != 0) {
            status = failStatus;
            body = "{\"error\":\"Service unavailable\"}";
        } else if (path.endsWith("/search.php") || path.endsWith("/autocomplete.php")) {
            if (query.getOrDefault("key", "").isEmpty()) {
                status = 401;
                body = "{\"error\":\"Invalid key\"}";
            } else {
                List<Place> found = find(query.get("q"), path.endsWith("/autocomplete.php")
                        ? parseInt(query.get("limit"), Integer.MAX_VALUE) : Integer.MAX_VALUE);
                if (found.isEmpty()) {
                    status = 404;
                    body = "{\"error\":\"Unable to geocode\"}";
                } else {
                    body = locationIqList(found);
                }
            }
        } else if (path.endsWith("/place/autocomplete/json")) {
            List<Place> found = find(query.get("input"), 5);
            StringBuilder sb = new StringBuilder("{\"predictions\":[");
            for (int i = 0; i < found.size(); i++) {
                sb.append(i > 0 ? "," : "").append("{\"description\":").append(BloggerFeedServer.quote(found.get(i).displayName))
                        .append(",\"reference\":").append(BloggerFeedServer.quote(found.get(i).id)).append('}');
            }
            body = sb.append("],\"status\":").append(BloggerFeedServer.quote(found.isEmpty() ? "ZERO_RESULTS" : "OK")).append('}').toString();
        } else if (path.endsWith("/place/details/json")) {
            Place place = byId(query.get("reference"));
            body = place == null ? "{\"status\":\"NOT_FOUND\"}"
                    : "{\"result\":{\"formatted_address\":" + BloggerFeedServer.quote(place.displayName) + ",\"geometry\":{\"location\":{\"lat\":"
                    + place.lat + ",\"lng\":" + place.lon + "}}},\"status\":\"OK\"}";
        } else if (path.endsWith("/get-time-zone")) {
            body = timeZone(query);
        } else if (path.endsWith("/timezone/json")) {
            String[] at = query.getOrDefault("location", "").split(",");
            query.put("lat", at[0]);
            query.put("lng", at.length > 1 ? at[1] : "");
            query.put("time", query.get("timestamp"));
            String found = timeZone(query);
            body = found.contains("\"OK\"") ? found.replace("\"zoneName\"", "\"timeZoneId\"")
                    : "{\"status\":\"ZERO_RESULTS\",\"errorMessage\":\"No time zone for this position.\"}";
        } else {
            status = 404;
            body = "{\"error\":\"Not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Places whose name or full name contains the text, names starting with it first. */
    private synchronized List<Place> find(String text, int limit) {
        List<Place> first = new ArrayList<>();
        List<Place> rest = new ArrayList<>();
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return first;
        }
        for (Place place : places) {
            if (place.name.toLowerCase(Locale.ROOT).startsWith(q)) {
                first.add(place);
            } else if (place.displayName.toLowerCase(Locale.ROOT).contains(q)) {
                rest.add(place);
            }
        }
        first.addAll(rest);
        return first.size() > limit ? first.subList(0, limit) : first;
    }

    private synchronized Place byId(String id) {
        for (Place place : places) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        return null;
    }

    private String timeZone(Map<String, String> query) {
        if (query.getOrDefault("key", "").isEmpty()) {
            return "{\"status\":\"FAILED\",\"message\":\"Invalid API key.\"}";
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lng = Double.parseDouble(query.get("lng"));
        } catch (RuntimeException e) {
            return "{\"status\":\"FAILED\",\"message\":\"Invalid position.\"}";
        }
        Place nearest = null;
        double best = ZONE_RADIUS_KM;
        synchronized (this) {
            for (Place place : places) {
                double d = distanceKm(lat, lng, place.lat, place.lon);
                if (d <= best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        if (nearest == null) {
            return "{\"status\":\"FAILED\",\"message\":\"Record not found.\"}";
        }
        long time;
        try {
            time = Long.parseLong(query.get("time"));
        } catch (RuntimeException e) {
            time = Instant.now().getEpochSecond();
        }
        int offset = ZoneId.of(nearest.zone).getRules().getOffset(Instant.ofEpochSecond(time)).getTotalSeconds();
        return "{\"status\":\"OK\",\"message\":\"\",\"zoneName\":" + BloggerFeedServer.quote(nearest.zone) + ",\"gmtOffset\":" + offset
                + ",\"timestamp\":" + (time + offset) + "}";
    }

    private static String locationIqList(List<Place> found) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < found.size(); i++) {
            Place p = found.get(i);
            sb.append(i > 0 ? "," : "").append("{\"place_id\":").append(BloggerFeedServer.quote(p.id))
                    .append(",\"lat\":").append(BloggerFeedServer.quote(Double.toString(p.lat)))
                    .append(",\"lon\":").append(BloggerFeedServer.quote(Double.toString(p.lon)))
                    .append(",\"display_name\":").append(BloggerFeedServer.quote(p.displayName))
                    .append(",\"class\":\"place\",\"type\":\"city\"}");
        }
        return sb.append(']').toString();
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
