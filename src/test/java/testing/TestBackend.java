package testing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: runs the stand-in back end (stubserver.StubServer) on a free local port,
 * points the app's RetroFitClient at it (system property "cpd.server") and makes registered users.
 */
public final class TestBackend {

    /** A registered user of the stub server; token is set by Screens.logIn. */
    public static final class User {
        public final String mobile, password, name, group;
        public String token;

        User(String mobile, String password, String name, String group) {
            this.mobile = mobile;
            this.password = password;
            this.name = name;
            this.group = group;
        }
    }

    private static final AtomicLong MOBILES = new AtomicLong(9000000000L);
    private static int port;

    private TestBackend() {
    }

    /** Starts the server once and sets "cpd.server"; returns its base address (http://127.0.0.1:PORT). */
    public static synchronized String start() {
        if (port == 0) port = StubServer.start(0);
        String base = "http://127.0.0.1:" + port;
        System.setProperty("cpd.server", base);
        return base;
    }

    /** A new registered user (mobile verified, password set, profile complete); role "trainee" (default), "co_ordinator" or "admin". */
    public static User newUser(String... role) {
        start();
        String group = role.length > 0 ? role[0] : "trainee";
        String mobile = String.valueOf(MOBILES.incrementAndGet());
        User u = new User(mobile, "pass" + mobile.substring(6), "Test " + group + " " + mobile.substring(6), group);
        StubServer.addUser(u.mobile, u.password, u.name, group);
        return u;
    }

    /** Logs the user in against the server ("login/") and returns the reply's JSON. */
    public static JsonObject login(String username, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        body.addProperty("firebaseid", "");
        JsonObject req = new JsonObject();
        req.add("body", body);
        return post("api/login/", req, null);
    }

    /** Marks the user's steps of a level finished up to a label (e.g. "module 1.6"), before it or including it. */
    public static void completeThrough(User u, int level, String label, boolean inclusive) {
        StubServer.completeThrough(u.mobile, level, label, inclusive);
    }

    /** Runs the main looper (where Retrofit posts its callbacks) until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** POSTs JSON to the server (path relative to its root, e.g. "api/levelstatus/"); the reply, error or not. */
    public static JsonObject post(String path, JsonObject json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Source", "APP");
            if (token != null) c.setRequestProperty("Authorization", token);
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
            return JsonParser.parseString(new String(bo.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's connection drops (false) or comes back (true). */
    public static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
