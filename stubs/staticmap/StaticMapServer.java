// Stand-in for the static map image service (maps/api/staticmap), which can't be reached here: a small
// HTTP server on 127.0.0.1 that answers the track thumbnail request with a PNG of the requested size,
// the encoded path drawn on it. Started and closed by the run or test that needs it; the setting
// staticmap.rootUrl (system property, read by app.tracks.StaticMapLoader) is pointed at rootUrl().
package staticmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class StaticMapServer implements Closeable {

    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    public StaticMapServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The query strings of the requests answered so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(query);
        }
        byte[] body = new byte[0];
        int status = 404;
        if (exchange.getRequestURI().getPath().equals("/maps/api/staticmap") && query != null) {
            int width = 480, height = 480;
            List<long[]> points = new ArrayList<>();
            for (String param : query.split("&")) {
                String value = URLDecoder.decode(param.substring(param.indexOf('=') + 1), StandardCharsets.UTF_8);
                if (param.startsWith("size=")) {
                    String[] size = value.split("x");
                    width = Integer.parseInt(size[0]);
                    height = Integer.parseInt(size[1]);
                } else if (param.startsWith("path=") && value.contains("enc:")) {
                    points = decode(value.substring(value.indexOf("enc:") + 4));
                }
            }
            body = png(width, height, points);
            status = 200;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The points of an encoded polyline, in 1e-5 degrees. */
    static List<long[]> decode(String encoded) {
        List<long[]> points = new ArrayList<>();
        long[] current = new long[2];
        int index = 0;
        while (index < encoded.length()) {
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                current[k] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            points.add(current.clone());
        }
        return points;
    }

    private static byte[] png(int width, int height, List<long[]> points) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8F0D8));
        g.fillRect(0, 0, width, height);
        long minLat = Long.MAX_VALUE, maxLat = Long.MIN_VALUE, minLng = Long.MAX_VALUE, maxLng = Long.MIN_VALUE;
        for (long[] p : points) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLng = Math.max(maxLng, p[1]);
        }
        g.setColor(Color.BLUE);
        double scale = (Math.min(width, height) - 40) / (double) Math.max(1, Math.max(maxLat - minLat, maxLng - minLng));
        for (int i = 1; i < points.size(); i++) {
            long[] a = points.get(i - 1), b = points.get(i);
            g.drawLine(20 + (int) ((a[1] - minLng) * scale), height - 20 - (int) ((a[0] - minLat) * scale),
                    20 + (int) ((b[1] - minLng) * scale), height - 20 - (int) ((b[0] - minLat) * scale));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
