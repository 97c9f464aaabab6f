/*
 * Stand-in for the app's backend: a small HTTP server on this machine's loopback that answers every
 * url_* path the app calls (see src/main/res/values/urls.xml), the image upload and the images
 * themselves, the share pages and the web pages. It keeps its data in memory (Store), seeded at start
 * from stubserver/seed.json, and replies with the envelope the app parses:
 * {"httpStatus":{"statusCode":200|other,"statusDesc":"..."},"page":{...},"result":...}.
 * Run it alone with: java -cp <classes>:<resources>:gson.jar stubserver.BackendServer [port]
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final String SESSION_COOKIE = "SPSESSION";
    private static final String[][] PAGES = {
            {"about_us", "关于我们", "赏拍：拍摄、分享和出售你的摄影作品。"},
            {"contact_us", "联系我们", "邮箱：service@example.com"},
            {"disclaimer", "免责声明", "用户上传的作品由用户本人负责。"},
            {"faq", "常见问题", "购买的作品会发送到您设置的邮箱。"}};

    private final HttpServer http;
    private final Store store;
    private final int port;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.port = http.getAddress().getPort();
    }

    /** Binds the loopback address on the port, loads the seed data and starts serving. */
    public static BackendServer start(int port) throws IOException {
        // Headless mode and a disabled ImageIO disk cache let the server decode and resize images
        // with no display and no temporary files.
        System.setProperty("java.awt.headless", "true");
        ImageIO.setUseCache(false);
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return serve(port, new Store("http://localhost:" + port, seed));
    }

    /** Serves again on the port after stop(), with the data and sessions it held. */
    public BackendServer restart() throws IOException {
        // The same Store is reused, so rows, uploaded images and open sessions survive stop() and
        // restart(). start() always builds a fresh Store from seed.json.
        return serve(port, store);
    }

    private static BackendServer serve(int port, Store store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final BackendServer server = new BackendServer(http, store);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("backend stand-in listening on http://localhost:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Store.Req req = new Store.Req();
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5), req.params);
            } else if (path.startsWith("/page/") || path.startsWith("/share/")) {
                servePage(ex, path);
            } else {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                byte[] file = parseBody(type, body, req);
                // Each data call runs under the Store's lock, so these calls are served one at a
                // time against the shared tables. The image and page paths above take the lock
                // only around their own reads.
                synchronized (store) {
                    req.userId = store.sessionUser(cookie(ex));
                    Store.Reply out = new Store.Reply();
                    try {
                        JsonElement result = path.equals("/upload_img") ? upload(file)
                                : store.call(path.substring(1), req, out);
                        reply(ex, 200, "成功", out, result);
                    } catch (Store.Fail f) {
                        // A Fail still goes out as HTTP 200 (reply always sends 200). The app
                        // learns of the failure only from httpStatus.statusCode and statusDesc in
                        // the envelope.
                        reply(ex, f.code, f.getMessage(), new Store.Reply(), null);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "服务器错误", new Store.Reply(), null);
        } finally {
            ex.close();
        }
    }

    /** Every reply carries httpStatus and page (an empty one when the call has none) and, on success, result. */
    private void reply(HttpExchange ex, int code, String desc, Store.Reply out, JsonElement result) throws IOException {
        JsonObject status = new JsonObject();
        status.addProperty("statusCode", code);
        status.addProperty("statusDesc", desc);
        JsonObject envelope = new JsonObject();
        envelope.add("httpStatus", status);
        envelope.add("page", out.page != null ? out.page : Store.pageObject(1, 0, 0, 0));
        if (result != null) {
            envelope.add("result", store.resolve(result.deepCopy()));
        }
        if (out.session != null) {
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + out.session + "; Path=/; HttpOnly");
        }
        send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer that the response has no body.
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Arrays.<String>asList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /**
     * Reads the body into the request: a JSON array (createOrder), a JSON object, multipart form data
     * (its text parts as fields; the first file part is returned) or form fields.
     */
    private static byte[] parseBody(String type, byte[] body, Store.Req req) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/")) {
            return parseMultipart(type, body, req);
        } else if (text.startsWith("[")) {
            req.array = JsonParser.parseString(text).getAsJsonArray();
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            parseForm(text, req.params);
        }
        return body;
    }

    private static byte[] parseMultipart(String type, byte[] body, Store.Req req) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        // A CRLF is put before the body so that the first boundary line matches the same delimiter
        // ("\r\n--" plus the boundary) as every later one.
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] file = null;
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=") || headers.toLowerCase().contains("content-type: image")) {
                // Only the first file part is kept; any later file parts in the same request are
                // dropped.
                file = file == null ? content : file;
            } else if (!name.equals(headers)) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file != null ? file : new byte[0];
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- images ----

    private JsonElement upload(byte[] file) {
        BufferedImage image;
        try {
            image = file.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new Store.Fail(400, "请上传有效的图片");
        }
        JsonObject info = new JsonObject();
        info.addProperty("imagePath", store.saveImage(file, format(file)));
        info.addProperty("width", image.getWidth());
        info.addProperty("height", image.getHeight());
        info.addProperty("size", file.length);
        return info;
    }

    private static String format(byte[] data) {
        // The format is judged from the first two bytes only: JPEG, GIF and BMP are recognised,
        // and anything else is labelled png.
        if (data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "jpeg";
        }
        if (data.length > 2 && data[0] == 'G' && data[1] == 'I') {
            return "gif";
        }
        if (data.length > 2 && data[0] == 'B' && data[1] == 'M') {
            return "bmp";
        }
        return "png";
    }

    /** Serves a stored image; width/height resize it (one of them 0 keeps the aspect ratio). */
    private void serveImage(HttpExchange ex, String name, Map<String, String> query) throws IOException {
        byte[] data;
        synchronized (store) {
            data = store.image(name);
        }
        if (data == null && name.matches("[A-Za-z0-9_.-]+")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/img/" + name)) {
                data = in == null ? null : in.readAllBytes();
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int width = number(query.get("width")), height = number(query.get("height"));
        BufferedImage src = width > 0 || height > 0 ? ImageIO.read(new ByteArrayInputStream(data)) : null;
        if (src == null) {
            send(ex, 200, "image/" + format(data), data);
            return;
        }
        // A missing side follows the source's aspect ratio. For example, width=600 and height=0 on
        // a 1200×800 image gives 600×400; the result is at least 1 pixel.
        width = width > 0 ? width : Math.max(1, Math.round(height * (float) src.getWidth() / src.getHeight()));
        height = height > 0 ? height : Math.max(1, Math.round(width * (float) src.getHeight() / src.getWidth()));
        boolean jpeg = format(data).equals("jpeg");
        BufferedImage dst = new BufferedImage(width, height, jpeg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, jpeg ? "jpeg" : "png", out);
        send(ex, 200, jpeg ? "image/jpeg" : "image/png", out.toByteArray());
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- web pages ----

    /** /page/<name> for the about links, /share/<kind>/<id> for shared productions and rewards. */
    private void servePage(HttpExchange ex, String path) throws IOException {
        String title = null, body = null;
        String[] parts = path.split("/");
        if (parts.length == 3 && parts[1].equals("page")) {
            for (String[] page : PAGES) {
                if (page[0].equals(parts[2])) {
                    title = page[1];
                    body = "<p>" + page[2] + "</p>";
                }
            }
        } else if (parts.length == 4) {
            String[] info;
            synchronized (store) {
                info = store.shareInfo(parts[2], number(parts[3]));
            }
            if (info != null) {
                JsonObject pic = new JsonObject();
                pic.addProperty("pic", info[1]);
                title = escape(info[0]);
                body = "<img src=\"" + store.resolve(pic).getAsJsonObject().get("pic").getAsString() + "?width=600&height=0\">";
            }
        }
        if (title == null) {
            send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
