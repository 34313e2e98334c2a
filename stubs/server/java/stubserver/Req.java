/*
 * Part of the stand-in server (see StubServer): one parsed HTTP request. Query-string parameters,
 * form-encoded bodies and multipart/form-data bodies (fields and files) are all read here; body
 * values win over query values of the same name. Uploaded files are saved at once in the upload
 * directory and kept under their part name.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Req {

    /** An uploaded file: the part's name, the name the client gave, its type and where it is kept. */
    static final class Upload {
        final String field;
        final String clientName;
        final String contentType;
        final String storedName;

        Upload(String field, String clientName, String contentType, String storedName) {
            this.field = field;
            this.clientName = clientName;
            this.contentType = contentType;
            this.storedName = storedName;
        }
    }

    final String host;
    final Map<String, String> params = new LinkedHashMap<String, String>();
    /** Files in the order they came, keyed by part name. */
    final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

    Req(HttpExchange ex) throws IOException {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            h = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        host = h;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("multipart/form-data")) {
                String boundary = headerParam(type, "boundary");
                if (boundary != null) {
                    parseMultipart(body, boundary);
                }
            }
        }
    }

    /** The parameter, trimmed; "" when absent or when the app sent the text "null". */
    String p(String name) {
        String v = params.get(name);
        if (v == null) {
            return "";
        }
        v = v.trim();
        return "null".equals(v) ? "" : v;
    }

    boolean has(String name) {
        return !p(name).isEmpty();
    }

    /** The parameter as a positive number, or def when absent or not a number. */
    int num(String name, int def) {
        try {
            int n = Integer.parseInt(p(name));
            return n > 0 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** An absolute URL for a path this server serves ("/uploads/a.png"); other values pass unchanged. */
    String abs(String pathOrUrl) {
        if (pathOrUrl == null) {
            return "";
        }
        return pathOrUrl.startsWith("/") ? "http://" + host + pathOrUrl : pathOrUrl;
    }

    /** abs() for each entry of a comma-separated list. */
    String absList(String csv) {
        StringBuilder sb = new StringBuilder();
        for (String s : Store.split(csv)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(abs(s));
        }
        return sb.toString();
    }

    private void parseUrlEncoded(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s; // a stray '%' that is no escape: keep the text as it came
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // the CRLF before the delimiter belongs to the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) throws IOException {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart;
        if (headerEnd >= 0 && headerEnd < end) {
            dataStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd >= end) {
                return;
            }
            dataStart = headerEnd + 2;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        String contentType = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if ("content-disposition".equals(name)) {
                disposition = value;
            } else if ("content-type".equals(name)) {
                contentType = value;
            }
        }
        if (disposition == null) {
            return;
        }
        String field = headerParam(disposition, "name");
        if (field == null) {
            return;
        }
        String filename = headerParam(disposition, "filename");
        int len = Math.max(0, end - dataStart);
        if (filename == null) {
            params.put(field, new String(body, dataStart, len, StandardCharsets.UTF_8));
        } else {
            String stored = StubServer.saveUpload(filename, body, dataStart, len);
            files.put(field, new Upload(field, filename, contentType, stored));
        }
    }

    /** A parameter of a header value, e.g. boundary=... or name="...". */
    static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            int eq = s.indexOf('=');
            if (eq < 0) {
                continue;
            }
            if (s.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = s.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Bytes a second at which request bodies are read (a slow network, see StubServer.setUploadRate); 0: at once. */
    static volatile int bodyRate;

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            int rate = bodyRate;
            if (rate > 0) {
                try {
                    Thread.sleep(n * 1000L / rate);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        return out.toByteArray();
    }
}
