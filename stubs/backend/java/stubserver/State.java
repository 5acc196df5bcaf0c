/*
 * Stand-in for the app's REST back end (not part of the app): the in-memory state of the stub
 * server - content tree read from stubserver/content.json, users, tokens, OTPs, progress, answers,
 * forum posts and uploaded files.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class State {

    /** A node of a level's module tree; leaves are the steps the app starts and finishes. */
    static class Node {
        int level, module, index = -1;
        String label, source, uuid, url = "";
        Node parent;
        List<Node> children = new ArrayList<>();

        boolean isLeaf() { return children.isEmpty(); }

        /** The child of the module this node belongs to (the node itself for a module's child). */
        Node subModule() {
            Node n = this;
            while (n.parent != null && n.parent.parent != null) n = n.parent;
            return n;
        }
    }

    static class User {
        int id;
        String mobile, email = "", password, fullName = "", group = "trainee", position = "teacher";
        String uuid = UUID.randomUUID().toString(), picture = "";
        int district, taluka;
        String school = "";
        boolean blocked, verified;
        JsonObject profile = new JsonObject();
        /** Per level, the index of the last step finished (steps are gone through in order). */
        final int[] reached = {-1, -1, -1, -1};
        final Map<String, JsonElement> answers = new HashMap<>();
        final Set<String> helplines = new LinkedHashSet<>();
        /** The day each module was begun ("level.module" -> yyyy-MM-dd): the day its first step was finished. */
        final Map<String, String> started = new HashMap<>();
        String createdOn = LocalDate.now().toString();
        /** Admitted by a coordinator (or admin): set when one of them creates or updates the user. */
        boolean approved;
    }

    static class Post {
        int id, userId, refCommentId;
        String forum, text, fullName;
        int postId;
    }

    final JsonObject content;
    final Map<Integer, List<Node>> modules = new HashMap<>();
    final Map<Integer, List<Node>> leaves = new HashMap<>();
    final Map<String, Node> byUuid = new HashMap<>();
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final List<Post> posts = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final List<JsonObject> requests = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1001, nextPostId = 1, nextFileId = 1;

    State() {
        content = JsonParser.parseReader(new InputStreamReader(
                State.class.getResourceAsStream("/stubserver/content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject levels = content.getAsJsonObject("levels");
        for (String lv : levels.keySet()) {
            int level = Integer.parseInt(lv);
            List<Node> mods = new ArrayList<>();
            List<Node> list = new ArrayList<>();
            for (JsonElement m : levels.getAsJsonArray(lv)) mods.add(node(m.getAsJsonObject(), level, null, list));
            modules.put(level, mods);
            leaves.put(level, list);
        }
    }

    private Node node(JsonObject o, int level, Node parent, List<Node> list) {
        Node n = new Node();
        n.level = level;
        n.parent = parent;
        n.source = o.get("source").getAsString();
        n.label = n.source.substring("module ".length());
        n.module = Integer.parseInt(n.label.split("\\.")[0]);
        n.uuid = "l" + level + "-" + n.label;
        if (o.has("url")) n.url = o.get("url").getAsString();
        byUuid.put(n.uuid, n);
        if (o.has("children")) {
            for (JsonElement c : o.getAsJsonArray("children")) n.children.add(node(c.getAsJsonObject(), level, n, list));
        }
        if (n.isLeaf() && parent != null) {
            n.index = list.size();
            list.add(n);
        }
        return n;
    }

    // ---- users ----

    synchronized User newUser(String mobile) {
        User u = new User();
        u.id = nextId++;
        u.mobile = mobile;
        JsonObject d = content.getAsJsonArray("districts").get(0).getAsJsonObject();
        JsonObject t = d.getAsJsonArray("talukas").get(0).getAsJsonObject();
        u.district = d.get("id").getAsInt();
        u.taluka = t.get("id").getAsInt();
        u.school = t.getAsJsonArray("schools").get(0).getAsJsonObject().get("index").getAsString();
        usersByMobile.put(mobile, u);
        return u;
    }

    synchronized User user(String mobileOrEmail) {
        if (mobileOrEmail == null) return null;
        User u = usersByMobile.get(mobileOrEmail);
        if (u != null) return u;
        for (User x : usersByMobile.values()) if (mobileOrEmail.equalsIgnoreCase(x.email)) return x;
        return null;
    }

    synchronized User userById(int id) {
        for (User x : usersByMobile.values()) if (x.id == id) return x;
        return null;
    }

    synchronized String sendOtp(String mobile) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, otp);
        // In the wording that SmsListener reads: twelve words (the two spaces before the OTP make the twelfth), the OTP, more words.
        System.out.println("[stubserver SMS] to " + mobile + ": Welcome To Example CPD Online Training! Your OTP for Registration is  "
                + otp + " and it is valid for ten minutes only.");
        return otp;
    }

    synchronized String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(u);
        tokens.put(token, u);
        return token;
    }

    synchronized int addPost(String forum, User u, int postId, int ref, String text) {
        Post p = new Post();
        p.id = nextPostId++;
        p.forum = forum;
        p.userId = u.id;
        p.fullName = u.fullName;
        p.postId = postId;
        p.refCommentId = ref;
        p.text = text;
        posts.add(p);
        return p.id;
    }

    synchronized String addFile(byte[] bytes, String type) {
        String id = "f" + (nextFileId++);
        files.put(id, bytes);
        fileTypes.put(id, type == null ? "application/octet-stream" : type);
        return id;
    }

    // ---- progress ----

    boolean done(User u, Node leaf) {
        return leaf.index <= u.reached[leaf.level];
    }

    boolean levelDone(User u, int level) {
        return u.reached[level] >= leaves.get(level).size() - 1;
    }

    boolean nodeDone(User u, Node n) {
        List<Node> list = leaves.get(n.level);
        for (int i = list.size() - 1; i >= 0; i--) if (contains(n, list.get(i))) return done(u, list.get(i));
        return false;
    }

    /** The step after the last one the user finished in the level, or null once the level is done. */
    Node current(User u, int level) {
        List<Node> list = leaves.get(level);
        return u.reached[level] + 1 < list.size() ? list.get(u.reached[level] + 1) : null;
    }

    synchronized void finish(User u, Node leaf) {
        u.reached[leaf.level] = Math.max(u.reached[leaf.level], leaf.index);
        stamp(u, leaf.level);
    }

    private void stamp(User u, int level) {
        for (Node n : leaves.get(level)) if (n.index <= u.reached[level]) u.started.putIfAbsent(level + "." + n.module, LocalDate.now().toString());
    }

    boolean contains(Node n, Node leaf) {
        for (Node x = leaf; x != null; x = x.parent) if (x == n) return true;
        return false;
    }

    Node next(Node leaf) {
        List<Node> list = leaves.get(leaf.level);
        return leaf.index + 1 < list.size() ? list.get(leaf.index + 1) : null;
    }

    List<Integer> completedModules(User u, int level) {
        List<Integer> ids = new ArrayList<>();
        for (Node m : modules.get(level)) if (!m.children.isEmpty() && nodeDone(u, m)) ids.add(m.module);
        return ids;
    }

    int percent(User u, Node n) {
        int all = 0, done = 0;
        for (Node l : leaves.get(n.level)) if (contains(n, l)) { all++; if (done(u, l)) done++; }
        return all == 0 ? 0 : done * 100 / all;
    }

    /** Marks finished every step of the level before the label (inclusive: up to and with the label's steps). */
    synchronized void completeThrough(User u, int level, String label, boolean inclusive) {
        int first = -1, last = -1;
        for (Node n : leaves.get(level)) {
            if (n.label.equals(label) || n.label.startsWith(label + ".")) {
                if (first < 0) first = n.index;
                last = n.index;
            }
        }
        if (first >= 0) u.reached[level] = Math.max(u.reached[level], inclusive ? last : first - 1);
        stamp(u, level);
    }

    JsonArray districts() { return content.getAsJsonArray("districts"); }

    JsonObject district(int id) {
        for (JsonElement d : districts()) if (d.getAsJsonObject().get("id").getAsInt() == id) return d.getAsJsonObject();
        return null;
    }

    JsonObject taluka(int id) {
        for (JsonElement d : districts())
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("talukas"))
                if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
        return null;
    }

    String schoolName(String index) {
        for (JsonElement d : districts())
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("talukas"))
                for (JsonElement s : t.getAsJsonObject().getAsJsonArray("schools"))
                    if (s.getAsJsonObject().get("index").getAsString().equals(index)) return s.getAsJsonObject().get("name").getAsString();
        return "";
    }
}
