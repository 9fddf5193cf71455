// Stand-in for the app's backend, which cannot be had here: a small JDK HTTP server that keeps
// its data in memory and answers the calls the app makes (API under /api/, uploads, pictures).
package com.welleno.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welleno.stub.Json.Obj;
import com.welleno.stub.Req.Fail;
import com.welleno.stub.Store.Upload;

public final class BackendServer {

    /** One API endpoint; runs under the store lock; throws {@link Fail} to refuse. */
    interface Api {
        Obj handle(Req r);
    }

    static final int MAX_FILE = 5 * 1024 * 1024;
    /** Name of the app's package under /file/. */
    public static final String APP_PACKAGE = "cosplayapp.apk";
    /** An empty zip archive (end-of-central-directory record only): the package's bytes here. */
    private static final byte[] EMPTY_ZIP = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final int MAX_BODY = 64 * 1024 * 1024;

    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        UserApi.register(routes, store);
        // the current release's package, fetched by the app's version offer from the file host
        store.uploads.put(APP_PACKAGE, new Upload(EMPTY_ZIP, "application/vnd.android.package-archive"));
        TalkApi.register(routes, store, PostApi.register(routes, store));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code made for phone, or null. */
    public String codeFor(String phone) {
        return phone == null ? null : store.codes.get(phone);
    }

    /** The version answered by user/android-version. */
    public void setAndroidVersion(String v) {
        store.androidVersion = v;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in running at " + s.baseUrl());
    }

    // ---- dispatch ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.equals("/ajaxfileupload") || path.equals("/ajaxfileupload/")) {
                upload(ex, false);
            } else if (path.equals("/ajaxfileupload/batch")) {
                upload(ex, true);
            } else if (path.startsWith("/img/")) {
                file(ex, path.substring(5), true);
            } else if (path.startsWith("/file/")) {
                file(ex, path.substring(6), false);
            } else {
                sendJson(ex, 404, failure("not found"));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                sendJson(ex, 500, failure("服务器错误"));
            } catch (IOException | RuntimeException ignored) {
                // headers may already be sent
            }
        } finally {
            ex.close();
        }
    }

    private static Obj failure(String info) {
        return Json.obj().with("success", false).with("info", info).with("list", new ArrayList<>());
    }

    private void api(HttpExchange ex, String name) throws IOException {
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        Req r = new Req();
        r.addForm(ex.getRequestURI().getRawQuery());
        byte[] body = readBody(ex);
        if (body == null) {
            sendJson(ex, 413, failure("请求过大"));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/"))) {
            r.addForm(new String(body, StandardCharsets.UTF_8));
        }
        Api h = routes.get(name);
        if (h == null) {
            sendJson(ex, 404, failure("接口不存在: " + name));
            return;
        }
        Obj reply;
        synchronized (store) {
            try {
                reply = h.handle(r);
            } catch (Fail f) {
                reply = failure(f.getMessage());
            }
        }
        sendJson(ex, 200, reply);
    }

    // ---- uploads and files ---------------------------------------------------------------------

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    private void upload(HttpExchange ex, boolean batch) throws IOException {
        byte[] body = readBody(ex);
        if (body == null) {
            sendJson(ex, 413, failure("图片太大无法上传~"));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!m.find()) {
            sendJson(ex, 400, failure("需要 multipart/form-data"));
            return;
        }
        List<Part> files = new ArrayList<>();
        for (Part p : parseMultipart(body, m.group(1).trim())) {
            if ("file".equals(p.name) || p.filename != null) {
                files.add(p);
            }
        }
        if (files.isEmpty()) {
            sendJson(ex, 400, failure("没有上传文件"));
            return;
        }
        for (Part p : files) {
            if (p.data.length > MAX_FILE) {
                sendJson(ex, 413, failure("图片太大无法上传~"));
                return;
            }
        }
        List<Object> names = new ArrayList<>();
        for (Part p : batch ? files : files.subList(0, 1)) {
            String ext = ".jpg";
            if (p.filename != null) {
                Matcher e = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher(p.filename);
                if (e.find()) {
                    ext = e.group(1).toLowerCase(Locale.ROOT);
                }
            }
            String saveName = "upload/" + store.nextUpload.getAndIncrement() + ext;
            store.uploads.put(saveName, new Upload(p.data, contentTypeOf(ext)));
            names.add(Json.obj().with("saveName", saveName));
        }
        sendJson(ex, 200, batch ? Json.obj().with("success", true).with("list", names) : (Obj) names.get(0));
    }

    private static String contentTypeOf(String ext) {
        switch (ext) {
            case ".jpg":
            case ".jpeg": return "image/jpeg";
            case ".png": return "image/png";
            case ".gif": return "image/gif";
            case ".webp": return "image/webp";
            case ".bmp": return "image/bmp";
            default: return "application/octet-stream";
        }
    }

    /** Serves a stored upload; pictures may carry an "@..." image-service suffix. */
    private void file(HttpExchange ex, String path, boolean picture) throws IOException {
        if (picture && path.indexOf('@') >= 0) {
            path = path.substring(0, path.indexOf('@'));
        }
        Upload u = store.uploads.get(path);
        if (u == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, u.contentType, u.data);
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int he = indexOf(body, headEnd, pos);
            if (he < 0) {
                break;
            }
            String headers = new String(body, pos, he - pos, StandardCharsets.UTF_8);
            int start = he + headEnd.length;
            int end = indexOf(body, next, start);
            if (end < 0) {
                break;
            }
            Part p = new Part();
            Matcher n = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
            p.name = n.find() ? n.group(1) : null;
            Matcher f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            p.filename = f.find() ? f.group(1) : null;
            p.data = Arrays.copyOfRange(body, start, end);
            parts.add(p);
            pos = end + 2;
        }
        return parts;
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

    // ---- I/O -----------------------------------------------------------------------------------

    /** The request body, or null when it is larger than the server accepts. */
    private static byte[] readBody(HttpExchange ex) throws IOException {
        String len = ex.getRequestHeaders().getFirst("Content-Length");
        try {
            if (len != null && Long.parseLong(len.trim()) > MAX_BODY) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // read and count instead
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        try (InputStream in = ex.getRequestBody()) {
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                if (out.size() > MAX_BODY) {
                    return null;
                }
            }
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, Obj body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }
}
