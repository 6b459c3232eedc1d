package galaxy.studio.dpandstatus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's API server: a small HTTP server on 127.0.0.1 that keeps its categories,
 * images and videos in memory, loaded from a tab-separated data file (api-data.tsv beside it), and
 * serves small solid PNGs for images and thumbnails and a few bytes for each .mp4.
 * Run on its own: java stubs/server/galaxy/studio/dpandstatus/server/ApiServer.java [port] [data file]
 */
public final class ApiServer implements AutoCloseable {
    /** One line of the data file: its kind and fields; the counts change as the app posts. */
    private static final class Row {
        final String kind;
        final String[] fields;
        int downloads;
        int views;

        Row(String[] parts) {
            kind = parts[0];
            fields = parts;
        }
    }

    private final Map<String, Row> categories = new LinkedHashMap<>();
    private final Map<String, Row> images = new LinkedHashMap<>();
    private final Map<String, Row> videos = new LinkedHashMap<>();
    /** The path of every request, in order ("GET /images/a.png", "POST /8videoviewsupdate.php statusid=7"). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public ApiServer(Path dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Row row = new Row(line.split("\t"));
            if (row.kind.equals("category")) {
                categories.put(row.fields[1], row);
            } else if (row.kind.equals("image")) {
                row.downloads = Integer.parseInt(row.fields[4]);
                images.put(row.fields[1], row);
            } else {
                row.downloads = Integer.parseInt(row.fields[6]);
                row.views = Integer.parseInt(row.fields[7]);
                videos.put(row.fields[1], row);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The API base address, ending in '/'. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // The app asks for "//categorie_images/..." too, which URI parsing would take for an authority.
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("^/+", "/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String type = "application/json";
        byte[] answer;
        if (path.equals("/6dp_cat_list.php")) {
            answer = json(new ArrayList<>(categories.values()), "catid", 1, "catname", 2, "catimage", 3);
        } else if (path.equals("/8getalldp_list.php")) {
            answer = json(imageList(query.getOrDefault("catid", "")), "statusid", 1, "statusname", 3, "totaldw_galaxy", -1);
        } else if (path.equals("/8videostatuslist.php")) {
            List<Row> list = new ArrayList<>(videos.values());
            list.sort(Comparator.comparing((Row row) -> row.fields[5]).reversed());
            answer = json(list, "statusid", 1, "statusname", 2, "statusurl", 3, "dw_palltypedp", -1, "mdate", 5,
                    "views_palltypedp", -2, "catname", 4);
        } else if (path.equals("/8updatedp_downloads.php") || path.equals("/8videostatusupdate.php")
                || path.equals("/8videoviewsupdate.php")) {
            Row row = (path.startsWith("/8updatedp") ? images : videos).get(form(body).get("statusid"));
            if (row == null) {
                status = 404;
                answer = "{\"error\":\"unknown statusid\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                if (path.equals("/8videoviewsupdate.php")) {
                    row.views++;
                } else {
                    row.downloads++;
                }
                answer = "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
            }
        } else if (path.endsWith(".png")) {
            type = "image/png";
            answer = png(path.hashCode() & 0xFFFFFF);
        } else if (path.startsWith("/videos/") && path.endsWith(".mp4")) {
            type = "video/mp4";
            answer = path.getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            answer = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** catid 101: newest first; 102: most downloads first; any other: that category's images. */
    private List<Row> imageList(String catId) {
        List<Row> list = new ArrayList<>(images.values());
        if (catId.equals("101")) {
            list.sort(Comparator.comparing((Row row) -> row.fields[5]).reversed());
        } else if (catId.equals("102")) {
            list.sort(Comparator.comparingInt((Row row) -> row.downloads).reversed());
        } else {
            list.removeIf(row -> !row.fields[2].equals(catId));
        }
        return list;
    }

    /** Writes each row as an object of the given keys; field -1 is the downloads, -2 the views. */
    private static byte[] json(List<Row> rows, Object... keysAndFields) {
        StringBuilder out = new StringBuilder("[");
        for (Row row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            for (int k = 0; k < keysAndFields.length; k += 2) {
                int field = (Integer) keysAndFields[k + 1];
                Object value = field == -1 ? row.downloads : field == -2 ? row.views : row.fields[field];
                out.append(k > 0 ? "," : "").append('"').append(keysAndFields[k]).append("\":\"")
                        .append(value.toString().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
            out.append('}');
        }
        return out.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    /** A 40x30 PNG of one solid colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 30; y++) {
            raw.write(0);
            for (int x = 0; x < 40; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[8192];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, 40, 0, 0, 0, 30, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(typeBytes);
        out.write(data);
        long value = crc.getValue();
        out.write(new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/api-data.tsv");
        ApiServer server = new ApiServer(data, port);
        System.out.println("API server on " + server.base() + " (images: " + server.base() + "images/, videos: "
                + server.base() + "videos/)");
    }
}
