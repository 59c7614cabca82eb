/*
 * Stand-in for the app's backend server (police.speed.gps.antiradar), part 2 of 2: request
 * parsing (query string, application/x-www-form-urlencoded, multipart/form-data with file
 * parts) and a tiny JSON writer. JDK only; used by AppServer.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {
    }

    /** One uploaded file part. */
    static final class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** A parsed request: path without the leading "/" and the mirror segment, fields, files. */
    static final class Req {
        final String method;
        final String path;
        /** The base URL the client used, ending with "/" (".../s2/" for the mirror). */
        final String base;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(String method, String path, String base) {
            this.method = method;
            this.path = path;
            this.base = base;
        }

        /** The first of the given field names that is present, trimmed; "" when none is. */
        String get(String... names) {
            for (String n : names) {
                String v = fields.get(n);
                if (v != null) {
                    return v.trim();
                }
            }
            return "";
        }

        int getInt(int dflt, String... names) {
            try {
                return Integer.parseInt(get(names));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        double getDouble(String... names) {
            try {
                return Double.parseDouble(get(names));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
    }

    /** Reads the whole request: path, mirror prefix, query and body. */
    static Req parse(HttpExchange ex, String mirror) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        String path = raw.startsWith("/") ? raw.substring(1) : raw;
        boolean mirrored = path.startsWith(mirror + "/");
        if (mirrored) {
            path = path.substring(mirror.length() + 1);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        Req r = new Req(ex.getRequestMethod(), path, "http://" + host + (mirrored ? "/" + mirror + "/" : "/"));
        urlencoded(ex.getRequestURI().getRawQuery(), r.fields);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (type != null && type.toLowerCase().startsWith("application/json")) {
            r.fields.put("json", new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            urlencoded(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        return r;
    }

    static void urlencoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"");

    /** Splits a multipart body into text fields and file parts. */
    static void multipart(byte[] body, String boundary, Req into) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos += body[pos] == '\r' ? 2 : 1;
            int he = indexOf(body, headEnd, pos);
            if (he < 0) {
                return;
            }
            String headers = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int start = he + headEnd.length;
            int end = indexOf(body, next, start);
            if (end < 0) {
                return;
            }
            String disposition = "", type = "";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1).trim();
                } else if (lower.startsWith("content-type:")) {
                    type = lower.substring(lower.indexOf(':') + 1).trim();
                }
            }
            Matcher n = NAME.matcher(disposition);
            Matcher f = FILENAME.matcher(disposition);
            String name = n.find() ? n.group(1) : "";
            String filename = f.find() ? f.group(1) : null;
            byte[] data = java.util.Arrays.copyOfRange(body, start, end);
            // A file: it has a filename, no disposition, or a non-text type (OkHttp sends no
            // Content-Type for plain string fields).
            if (filename != null || disposition.isEmpty() || !type.isEmpty() && !type.startsWith("text/plain")) {
                into.files.add(new Part(name, filename, data));
            } else {
                into.fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + next.length;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- JSON writing ----

    /** A JSON string literal. */
    static String q(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** A JSON number for a decimal id, or a string when it is not one (keeps the JSON valid). */
    static String idNum(String id) {
        return id.matches("-?\\d{1,18}") ? id : q(id);
    }

    /** A JSON number: integral values without ".0". */
    static String num(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return "0";
        }
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }

    /** One JSON object, keys in insertion order. s() writes strings, n() numbers. */
    static final class Row {
        private final StringBuilder sb = new StringBuilder("{");

        private Row key(String k) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(q(k)).append(':');
            return this;
        }

        Row s(String k, Object v) {
            key(k).sb.append(q(String.valueOf(v)));
            return this;
        }

        Row n(String k, long v) {
            key(k).sb.append(v);
            return this;
        }

        Row raw(String k, String json) {
            key(k).sb.append(json);
            return this;
        }

        @Override
        public String toString() {
            return sb + "}";
        }
    }

    static String array(List<?> items) {
        StringBuilder sb = new StringBuilder("[");
        for (Object o : items) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(o);
        }
        return sb.append(']').toString();
    }

    /** The usual one-row success answer. */
    static String ok(String... extra) {
        Row r = new Row().s("result", "1");
        for (int i = 0; i + 1 < extra.length; i += 2) {
            r.s(extra[i], extra[i + 1]);
        }
        return "[" + r + "]";
    }

    static final String EMPTY = "[]";
}
