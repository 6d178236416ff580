package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's video server, which can't be had here, and for YouTube's image host.
 * Started by the tests in-process on a free port, it serves the videos of stubs/videos.json:
 * getTrendingVideos.php pages them by views, getNotificationVideo2.php picks one a user has not
 * been sent, and vi/CODE/0.jpg draws a thumbnail for a known code.
 */
public class VideoServer {
    private static final int PAGE = 20;

    private final HttpServer server;
    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<String, Set<String>> sent = new HashMap<>();
    /** Query strings of the trending requests, in the order they came. */
    public final List<String> trendingQueries = Collections.synchronizedList(new ArrayList<>());
    /** When not 0, trending requests are answered with this error status. */
    public volatile int errorStatus;

    public VideoServer() throws IOException {
        for (JsonElement e : new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/videos.json")), UTF_8)).getAsJsonArray()) {
            videos.add(e.getAsJsonObject());
        }
        videos.sort(Comparator.comparingLong((JsonObject v) -> v.get("views").getAsLong()).reversed());
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/getTrendingVideos.php", this::trending);
        server.createContext("/getNotificationVideo2.php", this::notification);
        server.createContext("/vi/", this::thumbnail);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Up to 20 videos, most viewed first, from offset; only titles holding filter, case aside. */
    private void trending(HttpExchange ex) throws IOException {
        trendingQueries.add(ex.getRequestURI().getRawQuery());
        if (errorStatus != 0) {
            send(ex, errorStatus, new byte[0]);
            return;
        }
        Map<String, String> q = query(ex);
        String filter = q.getOrDefault("filter", "").toLowerCase(Locale.ROOT);
        JsonArray page = new JsonArray();
        videos.stream().filter(v -> v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(filter))
                .skip(Integer.parseInt(q.getOrDefault("offset", "0"))).limit(PAGE).forEach(page::add);
        send(ex, 200, page.toString().getBytes(UTF_8));
    }

    /** The most viewed video not yet sent to the user, remembered as sent; null when none is left. */
    private synchronized void notification(HttpExchange ex) throws IOException {
        Set<String> done = sent.computeIfAbsent(query(ex).get("userid"), u -> new HashSet<>());
        JsonObject next = videos.stream().filter(v -> !done.contains(code(v))).findFirst().orElse(null);
        if (next != null) {
            done.add(code(next));
        }
        send(ex, 200, String.valueOf(next).getBytes(UTF_8));
    }

    /** A small JPEG in a colour of the video's own, for vi/CODE/0.jpg; 404 for an unknown code. */
    private void thumbnail(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        if (parts.length != 4 || !parts[3].equals("0.jpg") || videos.stream().noneMatch(v -> code(v).equals(parts[2]))) {
            send(ex, 404, new byte[0]);
            return;
        }
        // A solid 48 by 36 picture here; YouTube's host serves a frame of the video itself.
        BufferedImage image = new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(parts[2].hashCode()));
        g.fillRect(0, 0, 48, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        send(ex, 200, out.toByteArray());
    }

    private static String code(JsonObject video) {
        return video.get("videoCode").getAsString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
