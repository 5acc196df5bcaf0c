/*
 * Stand-in for the app's REST back end (not part of the app). A small HTTP server on 127.0.0.1
 * serving the three API roots /api/, /l2api/ and /l3api/ from in-memory state (see State and Api),
 * plus /files/<id> (uploads), /media/<name> (content media) and the files at the hosts the app
 * names, by their path there (see hostedFile).
 * Start: StubServer.main(new String[]{"8123"}) or StubServer.start(0) for a free port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** An application error: sent as a non-2xx reply with a JSON "message". */
    static class Fail extends RuntimeException {
        final int code;
        final JsonObject data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, JsonObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request as the handlers see it. */
    static class Req {
        String base, path, method, tail = "", token;
        JsonObject raw = new JsonObject(), body = new JsonObject();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> parts = new HashMap<>();
        final Map<String, byte[]> fileParts = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        State.User user;
        boolean nulls; // the reply is written with its JSON nulls (an open item's null answer)

        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return parts.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int level() {
            return base.equals("l2api") ? 2 : base.equals("l3api") ? 3 : 1;
        }
    }

    private static HttpServer server;
    private static State state;
    private static int port;

    public static synchronized int start(int wantedPort) {
        if (server != null) return port;
        try {
            state = new State();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            port = server.getAddress().getPort();
            System.out.println("[stubserver] listening on http://127.0.0.1:" + port + "/ (api/, l2api/, l3api/)");
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + wantedPort, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        state = null;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("[stubserver] running; stop with Ctrl+C");
    }

    /** The last OTP "sent by SMS" to this mobile number (or e-mail), or null. */
    public static synchronized String lastOtp(String mobile) {
        return state == null ? null : state.otps.get(mobile);
    }

    /**
     * Registers a user directly in the server's state (mobile verified, password set, profile
     * complete), as the registration screens would leave it, and admitted by a coordinator. group:
     * "trainee", "co_ordinator", "master_trainer" or "admin".
     */
    public static synchronized void addUser(String mobile, String password, String fullName, String group) {
        State.User u = state.user(mobile) != null ? state.user(mobile) : state.newUser(mobile);
        u.password = password;
        u.fullName = fullName;
        u.group = group;
        u.verified = true;
        u.approved = true;
        Api.fillProfile(u);
    }

    /**
     * Marks finished all steps of a level up to a label ("module 1.6" or "1.6"): before it
     * (inclusive=false) or up to and with it (inclusive=true), as if the user had gone through them.
     */
    public static synchronized void completeThrough(String mobile, int level, String label, boolean inclusive) {
        state.completeThrough(state.user(mobile), level, label.replace("module ", ""), inclusive);
    }

    /** The uuid of the step the user is on in a level ("" once the level is finished). */
    public static synchronized String currentUuid(String mobile, int level) {
        State.Node n = state.current(state.user(mobile), level);
        return n == null ? "" : n.uuid;
    }

    /** The uuid of a step's label in a level (e.g. 1, "1.6.1" gives "l1-1.6.1"), or null if there is none. */
    public static synchronized String uuidOf(int level, String label) {
        State.Node n = state.byUuid.get("l" + level + "-" + label.replace("module ", ""));
        return n == null ? null : n.uuid;
    }

    /** The JSON bodies received so far on a path (e.g. "/api/login/"), oldest first. */
    public static synchronized java.util.List<JsonObject> received(String path) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : state.requests) if (o.get("path").getAsString().equals(path)) out.add(o.getAsJsonObject("json"));
        return out;
    }

    static String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** A one-page PDF showing a line of text, readable by the app's PDF screens. */
    static byte[] pdf(String line) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                text.beginText();
                text.setFont(PDType1Font.HELVETICA, 14);
                text.newLineAtOffset(72, 700);
                text.showText(line.replaceAll("[^\\x20-\\x7E]", "?"));
                text.endText();
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * A file at a host the app names, by its path there, or null: a finished level's e-certificate
     * (maacpd/e-certificate/L<level>/<user id / 1000, rounded up>/<name as login gives it>.pdf) or
     * one of content.json's "files" (a .pdf served as a PDF of its text, any other file as its text;
     * the progress-card template is RTF, which the app saves as a .doc).
     */
    private static byte[] hostedFile(String path) throws IOException {
        String[] p = path.split("/");
        if (p.length == 5 && path.startsWith("maacpd/e-certificate/")) {
            for (State.User u : state.usersByMobile.values()) {
                JsonElement name = Api.certificates(state, u).get(p[2]);
                if (name != null && !name.getAsString().isEmpty() && p[4].equals(name.getAsString() + ".pdf")
                        && p[3].equals(String.valueOf((u.id + 999) / 1000))) {
                    return pdf("E-certificate: " + u.fullName + " has finished level " + p[2].substring(1));
                }
            }
            return null;
        }
        JsonElement text = state.content.getAsJsonObject("files").get(path);
        if (text == null) return null;
        return path.endsWith(".pdf") ? pdf(text.getAsString()) : text.getAsString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject reply;
        byte[] raw = null;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String[] seg = path.substring(1).split("/", 2);
            if (!seg[0].matches("(l[23])?api")) {
                String id = seg.length > 1 ? seg[1] : "";
                if (seg[0].equals("files") && id.contains("/")) id = id.substring(0, id.indexOf('/')); // files/<id>/<name>
                synchronized (StubServer.class) {
                    raw = seg[0].equals("files") ? state.files.get(id) : seg[0].equals("media") ? pdf("Stand-in media " + id) : hostedFile(path.substring(1));
                    type = seg[0].equals("files") ? state.fileTypes.get(id) : seg[0].equals("media") || path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                }
                if (raw == null) throw new Fail(404, "file not found");
                reply = null;
            } else {
                Req r = parse(ex, seg);
                synchronized (StubServer.class) {
                    JsonObject log = new JsonObject();
                    log.addProperty("path", path);
                    log.add("json", r.raw);
                    state.requests.add(log);
                    reply = Api.dispatch(state, r);
                }
                if (r.nulls) {
                    raw = reply.toString().getBytes(StandardCharsets.UTF_8);
                    reply = null;
                }
            }
        } catch (Fail f) {
            code = f.code;
            reply = new JsonObject();
            reply.addProperty("status", false);
            reply.addProperty("message", f.getMessage());
            if (f.data != null) reply.add("data", f.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            reply = new JsonObject();
            reply.addProperty("status", false);
            reply.addProperty("message", "invalid request");
        }
        byte[] out = reply != null ? new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8) : raw;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req parse(HttpExchange ex, String[] seg) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.base = seg[0];
        String rest = seg.length > 1 ? seg[1] : "";
        while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        r.path = rest;
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                r.query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
        }
        byte[] bytes = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(r, bytes, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (bytes.length > 0) {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.raw = e.getAsJsonObject();
                JsonElement b = r.raw.has("body") ? r.raw.get("body") : r.raw.get("user");
                if (b != null && b.isJsonObject()) r.body = b.getAsJsonObject();
                else if (!r.raw.has("body") && !r.raw.has("user")) r.body = r.raw;
            }
        }
        return r;
    }

    private static void multipart(Req r, byte[] data, String boundary) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.fileParts.put(name, bytes);
                r.fileNames.put(name, file);
                String t = null;
                for (String line : head.split("\r\n")) if (line.toLowerCase().startsWith("content-type:")) t = line.substring(13).trim();
                r.fileTypes.put(name, t);
            } else {
                r.parts.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
