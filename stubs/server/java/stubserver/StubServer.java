/*
 * Stand-in for the app's own server, which cannot be had here: a small working replacement on the
 * JDK's HttpServer. It answers every path the app calls (Api/UserApi/..., Api/AircleApi/..., and
 * the rest; paths are matched without regard to case or doubled slashes) with the JSON fields the
 * app reads, keeps its state in memory (a fresh JVM starts from /stubserver/seed.json), stores
 * uploaded files in a temp directory and serves them back under /uploads/<name>, and serves the
 * web pages the app opens (about/help/agreement pages, share links, law and product pages) under
 * /page/<kind>/<id>. URLs in replies are absolute, built from the request's Host header.
 *
 * Run by itself: java -cp <gson jar>:<classes> stubserver.StubServer [port]   (default 18080)
 * From tests: StubServer.ensureStarted(18080); StubServer.reset() restores the seed.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class StubServer {

    /** One API path. It returns a Map or List (sent as JSON) or a Html page. */
    interface Api {
        Object handle(Req r) throws IOException;
    }

    /** An HTML reply. */
    static final class Html {
        final int status;
        final String body;

        Html(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final Map<String, Api> ROUTES = new HashMap<String, Api>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    private static final AtomicInteger BUSY = new AtomicInteger();
    private static File uploadDir;
    private static final Object START_LOCK = new Object();
    private static volatile HttpServer server;

    static {
        UserApi.register(ROUTES);
        AircleApi.register(ROUTES);
        ExposureApi.register(ROUTES);
        ComplaintApi.register(ROUTES);
        ConsultApi.register(ROUTES);
        InfoApi.register(ROUTES);
    }

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/ (uploads in " + uploadDir + ")");
    }

    /** Starts the server once per JVM on 127.0.0.1:port; its threads are daemons. */
    public static void ensureStarted(final int port) {
        if (server != null) {
            return;
        }
        // HttpServer's dispatcher thread takes its daemon status from the thread that starts it.
        final IOException[] failure = new IOException[1];
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start(port);
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        }, "StubServer-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("StubServer could not listen on port " + port, failure[0]);
        }
    }

    /** Waits until no request is being answered. */
    public static void awaitIdle() throws InterruptedException {
        for (int i = 0; i < 1000 && BUSY.get() > 0; i++) {
            Thread.sleep(10);
        }
    }

    /** Drops every change and reloads the seed; request bodies are read at full speed again. */
    public static void reset() {
        Req.bodyRate = 0;
        synchronized (Store.LOCK) {
            Store.load();
        }
    }

    /**
     * Plays a slow network: request bodies (uploads) are read at this many bytes a second, so that a client sees
     * its upload under way; 0 reads them at once.
     */
    public static void setUploadRate(int bytesPerSecond) {
        Req.bodyRate = bytesPerSecond;
    }

    private static void start(int port) throws IOException {
        synchronized (START_LOCK) {
            if (server == null) {
                server = create(port);
            }
        }
    }

    private static HttpServer create(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        uploadDir = Files.createTempDirectory("stubserver-uploads").toFile();
        reset();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger n = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "StubServer-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(pool);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                BUSY.incrementAndGet();
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "application/json; charset=utf-8",
                            GSON.toJson(Store.err("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                    BUSY.decrementAndGet();
                }
            }
        });
        s.start();
        return s;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = requestPath(ex.getRequestURI()).replaceAll("/{2,}", "/");
        if (path.startsWith("/uploads/")) {
            serveUpload(ex, path.substring("/uploads/".length()));
            return;
        }
        Req r = new Req(ex);
        String key = path.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        Object result;
        if (key.startsWith("page/")) {
            String[] parts = key.split("/");
            synchronized (Store.LOCK) {
                result = InfoApi.page(parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "", r);
            }
        } else if (key.isEmpty()) {
            result = new Html(200, "<html><body>StubServer</body></html>");
        } else {
            Api api = ROUTES.get(key);
            if (api == null) {
                Map<String, Object> m = Store.err("没有这个接口: " + path);
                m.put("code", 404);
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (Store.LOCK) {
                result = api.handle(r);
            }
        }
        if (result instanceof Html) {
            Html h = (Html) result;
            send(ex, h.status, "text/html; charset=utf-8", h.body.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The request's path. The app builds some URLs as base + "/Api/..." with a base that ends in
     * "/", so the request line holds "//Api/..."; java.net.URI reads that as an authority "Api".
     */
    static String requestPath(URI uri) {
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            path = "/" + uri.getRawAuthority() + path;
        }
        return path;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Writes an uploaded file into the upload directory and returns the name it is served under. */
    static String saveUpload(String clientName, byte[] data, int off, int len) throws IOException {
        String ext = "";
        int dot = clientName.lastIndexOf('.');
        if (dot >= 0) {
            String e = clientName.substring(dot + 1).toLowerCase(Locale.ROOT);
            if (e.matches("[a-z0-9]{1,5}")) {
                ext = "." + e;
            }
        }
        String name = "up" + UPLOADS.incrementAndGet() + "_" + System.currentTimeMillis() + ext;
        FileOutputStream out = new FileOutputStream(new File(uploadDir, name));
        try {
            out.write(data, off, len);
        } finally {
            out.close();
        }
        return name;
    }

    /** The kind of an uploaded file as the app names it: "img", "video" or "record". */
    static String mediaKind(Req.Upload u) {
        String type = u.contentType == null ? "" : u.contentType.toLowerCase(Locale.ROOT);
        String ext = u.storedName.contains(".")
                ? u.storedName.substring(u.storedName.lastIndexOf('.') + 1) : "";
        if (type.startsWith("video/") || ext.matches("mp4|3gp|mov|avi|mkv|webm|m4v")) {
            return "video";
        }
        if (type.startsWith("audio/") || ext.matches("mp3|amr|m4a|aac|wav|ogg|3ga")) {
            return "record";
        }
        return "img";
    }

    private static void serveUpload(HttpExchange ex, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File f = new File(uploadDir, name);
        if (!f.isFile() && name.startsWith("seed_") && name.endsWith(".png")) {
            writeSeedImage(f, name);
        }
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(name), Files.readAllBytes(f.toPath()));
    }

    /** The pictures the seed refers to (/uploads/seed_*.png) are drawn on first request: a colour from the name. */
    private static synchronized void writeSeedImage(File f, String name) throws IOException {
        if (f.isFile()) {
            return;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        g.setColor(new Color(0x40 + (h & 0x7f), 0x40 + ((h >> 8) & 0x7f), 0x40 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(20, 20, 24, 24);
        g.dispose();
        File tmp = new File(f.getPath() + ".tmp");
        ImageIO.write(img, "png", tmp);
        if (!tmp.renameTo(f)) {
            throw new IOException("cannot write " + f);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        String[][] types = {
                {".png", "image/png"}, {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".gif", "image/gif"},
                {".webp", "image/webp"}, {".mp4", "video/mp4"}, {".3gp", "video/3gpp"}, {".mp3", "audio/mpeg"},
                {".amr", "audio/amr"}, {".m4a", "audio/mp4"}, {".aac", "audio/aac"}, {".wav", "audio/wav"},
        };
        for (String[] t : types) {
            if (n.endsWith(t[0])) {
                return t[1];
            }
        }
        return "application/octet-stream";
    }
}
