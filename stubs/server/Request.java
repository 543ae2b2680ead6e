/*
 * Stand-in server (see StandInServer): one request and its answer. Parameters keep the names the
 * app sends; a lookup takes the name in any case, as the app's URLs vary it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Request {

    private final HttpExchange exchange;
    private final File data;
    private final Map<String, String> params = new LinkedHashMap<>();
    private byte[] body;

    Request(HttpExchange exchange, File data) throws IOException {
        this.exchange = exchange;
        this.data = data;
        parse(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(bodyText());
        }
    }

    private void parse(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException e) {
                params.put(name, value);
            }
        }
    }

    /** The host asked for, lower case, without a port: from the Host header, or from a proxy's absolute URI. */
    String host() {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : header("Host");
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return (colon < 0 ? host : host.substring(0, colon)).toLowerCase(Locale.ROOT);
    }

    String method() {
        return exchange.getRequestMethod();
    }

    /** The decoded path, as sent. */
    String path() {
        return exchange.getRequestURI().getPath();
    }

    /** Whether the path is this one, in any case (the app writes Theme.ashx and theme.ashx). */
    boolean pathIs(String path) {
        return path().equalsIgnoreCase(path);
    }

    String query() {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null ? "" : query;
    }

    Map<String, String> params() {
        return params;
    }

    /** The parameter of that name in any case, or null. */
    String param(String name) {
        String value = params.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The parameter as a number, or the fallback when it is absent or no number. */
    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }
        return body;
    }

    String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** A file of the server's data folder. */
    File data(String name) {
        return new File(data, name);
    }

    /** A text file of the server's data folder. */
    String read(String name) throws IOException {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }

    /** Appends a line to a log file under data/log (kept out of git). */
    synchronized void append(String name, String line) throws IOException {
        File file = data("log/" + name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The address under which this server hands out a file of data/files. */
    String fileUrl(String name) {
        return "http://" + host() + "/files/" + name;
    }

    void reply(int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    void json(String text) throws IOException {
        reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void xml(String text) throws IOException {
        reply(200, "text/xml; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void text(String text) throws IOException {
        reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a file, or its rest from a resumed download's offset, or 404 when there is none. */
    void file(File file) throws IOException {
        if (!file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            notFound();
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file.toPath());
        // the app's downloaders resume with "Range: bytes=N-": the rest of the file
        String range = header("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from > 0 && from < bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                reply(206, type, java.util.Arrays.copyOfRange(bytes, from, bytes.length));
                return;
            }
        }
        reply(200, type, bytes);
    }

    /** 302 to that address: the app probes .aspx/.ashx downloads for it before it fetches the file. */
    void redirect(String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        reply(302, "text/plain", new byte[0]);
    }

    void notFound() throws IOException {
        reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
