// Stand-in for the blog feed's server (the Blogger v3 REST API, which can't be reached here): a
// small HTTP server on 127.0.0.1 that answers the requests the app's blog code makes from the
// blogs, posts and pages a run or test puts in it. Started and closed by the run or test that
// needs it; rootUrl() is what the feed's base URL setting is pointed at.
package blogfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BloggerFeedServer implements Closeable {

    /** One post or page as the feed holds it; times are RFC 3339 texts. */
    public static final class Entry {
        public final String blogId;
        public final String id;
        public final String title;
        public final String published;
        public final String updated;
        public final String url;
        public final String content;
        public final List<String> imageUrls;

        public Entry(String blogId, String id, String title, String published, String updated, String url,
                String content, List<String> imageUrls) {
            this.blogId = blogId;
            this.id = id;
            this.title = title;
            this.published = published;
            this.updated = updated;
            this.url = url;
            this.content = content;
            this.imageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        }
    }

    private final HttpServer server;
    private final Map<String, String> blogNames = new LinkedHashMap<>();
    private final List<Entry> posts = new ArrayList<>();
    private final List<Entry> pages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private volatile int failStatus;

    public BloggerFeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root the client's paths (blogger/v3/...) are resolved against. */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addBlog(String blogId, String name) {
        blogNames.put(blogId, name);
    }

    public synchronized void addPost(Entry post) {
        posts.add(post);
    }

    public synchronized void addPage(Entry page) {
        pages.add(page);
    }

    /** From now on every request is answered with this HTTP status (0: answer normally). */
    public void failWith(int status) {
        failStatus = status;
    }

    /** The path and query of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(query == null ? path : path + "?" + query);
        }
        int status = failStatus;
        String body;
        if (status != 0) {
            body = "{\"error\":{\"code\":" + status + ",\"message\":\"failure set by the run\"}}";
        } else if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = error(405, "only GET is served");
        } else {
            String[] parts = path.replaceFirst("^/(blogger/)?v3/", "").split("/");
            body = answer(parts, params(query));
            status = body == null ? 404 : 200;
            if (body == null) {
                body = error(404, "Not Found");
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON for blogs/{id}, blogs/{id}/posts, blogs/{id}/posts/{id}, blogs/{id}/pages/{id}; null if none. */
    private synchronized String answer(String[] parts, Map<String, String> params) {
        if (parts.length < 2 || !"blogs".equals(parts[0]) || !blogNames.containsKey(parts[1])) {
            return null;
        }
        String blogId = parts[1];
        if (parts.length == 2) {
            return blog(blogId);
        }
        if (parts.length == 3 && "posts".equals(parts[2])) {
            List<Entry> list = new ArrayList<>();
            for (Entry post : posts) {
                if (post.blogId.equals(blogId)) {
                    list.add(post);
                }
            }
            // newest first, as the feed sorts by publication by default
            list.sort(Comparator.comparing((Entry e) -> e.published).reversed());
            String max = params.get("maxResults");
            if (max != null && list.size() > Integer.parseInt(max)) {
                list = list.subList(0, Integer.parseInt(max));
            }
            boolean bodies = !"false".equals(params.get("fetchBodies"));
            StringBuilder json = new StringBuilder("{\"kind\":\"blogger#postList\",\"items\":[");
            for (int i = 0; i < list.size(); i++) {
                json.append(i == 0 ? "" : ",").append(entry("blogger#post", list.get(i), bodies));
            }
            return json.append("]}").toString();
        }
        if (parts.length == 4 && ("posts".equals(parts[2]) || "pages".equals(parts[2]))) {
            boolean isPost = "posts".equals(parts[2]);
            for (Entry e : isPost ? posts : pages) {
                if (e.blogId.equals(blogId) && e.id.equals(parts[3])) {
                    return entry(isPost ? "blogger#post" : "blogger#page", e, true);
                }
            }
        }
        return null;
    }

    private String blog(String blogId) {
        String updated = "";
        int count = 0;
        for (Entry post : posts) {
            if (post.blogId.equals(blogId)) {
                count++;
                if (post.updated.compareTo(updated) > 0) {
                    updated = post.updated;
                }
            }
        }
        return "{\"kind\":\"blogger#blog\",\"id\":" + quote(blogId) + ",\"name\":" + quote(blogNames.get(blogId))
                + (updated.isEmpty() ? "" : ",\"updated\":" + quote(updated))
                + ",\"url\":" + quote(rootUrl() + "blog/" + blogId)
                + ",\"posts\":{\"totalItems\":" + count + "}}";
    }

    private static String entry(String kind, Entry e, boolean withBody) {
        StringBuilder json = new StringBuilder("{\"kind\":").append(quote(kind))
                .append(",\"id\":").append(quote(e.id))
                .append(",\"blog\":{\"id\":").append(quote(e.blogId)).append("}")
                .append(",\"published\":").append(quote(e.published))
                .append(",\"updated\":").append(quote(e.updated))
                .append(",\"url\":").append(quote(e.url))
                .append(",\"title\":").append(quote(e.title));
        if (withBody && e.content != null) {
            json.append(",\"content\":").append(quote(e.content));
        }
        if (!e.imageUrls.isEmpty()) {
            json.append(",\"images\":[");
            for (int i = 0; i < e.imageUrls.size(); i++) {
                json.append(i == 0 ? "" : ",").append("{\"url\":").append(quote(e.imageUrls.get(i))).append("}");
            }
            json.append("]");
        }
        return json.append("}").toString();
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + "}}";
    }

    /** The decoded parameters of a raw query string (the place server shares it). */
    public static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                map.put(key, value);
            }
        }
        return map;
    }

    /** A JSON string literal of the text (the place server shares it). */
    public static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }
}
