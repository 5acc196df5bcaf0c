package testing;

import android.content.Context;
import android.content.SharedPreferences;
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

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: runs the stand-in back end (stubserver.StubServer) on a free local port,
 * points the app's RetroFitClient at it (system property "cpd.server"), makes registered users and
 * writes a logged-in session into the app's preferences as the login screen does.
 */
public final class TestBackend {

    /** A registered user of the stub server; token is set by loginSession. */
    public static final class User {
        public final String mobile, password, name, group;
        public String token;
        public JsonObject loginData;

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

    /**
     * Logs the user in and writes the preferences exactly as the login screen
     * (LoginActivityViewModel) does: "REGISTRATION" (user, levels, dates) and "CPD" (the token).
     */
    public static User loginSession(Context ctx, User u) {
        JsonObject d = login(u.mobile, u.password).getAsJsonObject("data");
        u.token = d.get("token").getAsString();
        u.loginData = d;
        JsonObject levels = d.getAsJsonObject("level_status"), range = d.getAsJsonObject("daterange");
        Context app = ctx.getApplicationContext();
        int pos = app.getResources().getIdentifier(d.get("position").getAsString().equals("headmaster") ? "head_master" : "teacher", "string", app.getPackageName());
        app.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit()
                .putString("UserLId", u.mobile)
                .putString("LOGIN_FIRST", "CURRENT_STATUS")
                .putString("USER_ID", d.get("user_id").getAsString())
                .putString("USER_TYPE", d.get("group_name").getAsString())
                .putString("FIRST_NAME", d.get("firstname").getAsString())
                .putString("TALUKA_ID", d.get("talukaid").getAsString())
                .putString("DIST_ID", d.get("districtid").getAsString())
                .putString("TALUKA_NAME", d.get("talukaname").getAsString())
                .putString("DIST_NAME", d.get("districtname").getAsString())
                .putString("POS_REPORT", pos == 0 ? d.get("position").getAsString() : app.getString(pos))
                .putString("profileCompleteness", d.get("percentage").getAsString())
                .putBoolean("is_profile_visible", d.get("is_profile_visible").getAsBoolean())
                .putBoolean("LEVELONE", levels.get("level1").getAsBoolean())
                .putBoolean("LEVELTWO", levels.get("level2").getAsBoolean())
                .putBoolean("LEVELTHREE", levels.get("level3").getAsBoolean())
                .putString("CURRENTLEVELL", levels.get("currentlevel").getAsString())
                .putString("START_DATE", range.get("startDate").getAsString())
                .putString("END_DATE", range.get("endDate").getAsString())
                .putBoolean("COORDI_APROVAL", d.get("coordinatorstatus").getAsBoolean())
                .putString("e_certificate", d.get("certificate").getAsString())
                .putInt("STEP_FLAG", 0)
                .commit();
        SharedPreferences cpd = app.getSharedPreferences("CPD", Context.MODE_PRIVATE);
        cpd.edit().putBoolean("IsLoggedIn", true).putString("TOKEN", u.token).commit();
        return u;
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
}
