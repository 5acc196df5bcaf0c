/*
 * Stand-in for the app's REST back end (not part of the app): admin and coordinator endpoints of
 * the stub server. Reports are counted from the users and the progress the server holds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.State.Node;
import stubserver.State.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.Api.nz;
import static stubserver.Api.obj;
import static stubserver.Api.ok;

class Reports {

    /** Roles whose screens open reports: superadmin/admin (admin reports), co_ordinator/master_trainer (trainee reports). */
    static void admin(Req r) {
        if (!r.user.group.matches("superadmin|admin|co_ordinator|master_trainer")) throw new Fail(403, "access denied");
    }

    /** How long the reports stay cached ("HH:MM:SS", the app counts it down): until the next full hour. */
    static String cachetime() {
        long left = 3600 - System.currentTimeMillis() / 1000 % 3600;
        return String.format("%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60);
    }

    static int level(Req r) {
        String l = r.s("level");
        return l == null || l.replaceAll("[^0-9]", "").isEmpty() ? 1 : Integer.parseInt(l.replaceAll("[^0-9]", ""));
    }

    /** Trainees the caller may see (a coordinator only those of the own district). */
    static List<User> trainees(State st, Req r) {
        List<User> out = new ArrayList<>();
        for (User u : st.usersByMobile.values()) {
            if (u.group.matches("superadmin|admin|co_ordinator") || u.password == null) continue;
            if (r.user.group.matches("co_ordinator|master_trainer") && u.district != r.user.district) continue;
            out.add(u);
        }
        return out;
    }

    /** The module the user is in for a level: -1 not started, 99 all finished. */
    static int moduleOf(State st, User u, int level) {
        if (u.reached[level] < 0) return -1;
        Node cur = st.current(u, level);
        return cur == null ? 99 : cur.module;
    }

    static int districtId(State st, String nameOrId) {
        if (nameOrId == null) return -1;
        for (JsonElement d : st.districts()) {
            JsonObject o = d.getAsJsonObject();
            if (o.get("name").getAsString().equalsIgnoreCase(nameOrId.trim()) || o.get("id").getAsString().equals(nameOrId.trim())) return o.get("id").getAsInt();
        }
        return -1;
    }

    static int talukaId(State st, String nameOrId) {
        if (nameOrId == null) return -1;
        for (JsonElement d : st.districts())
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("talukas")) {
                JsonObject o = t.getAsJsonObject();
                if (o.get("name").getAsString().equalsIgnoreCase(nameOrId.trim()) || o.get("id").getAsString().equals(nameOrId.trim())) return o.get("id").getAsInt();
            }
        return -1;
    }

    static JsonObject userRow(State st, User u) {
        return obj("userid", u.id, "name", u.fullName, "schoolname", st.schoolName(u.school), "mobileno", u.mobile);
    }

    static JsonObject paged(Req r, List<JsonObject> rows) {
        int page = r.query.containsKey("page") ? Integer.parseInt(r.query.get("page")) : 1;
        int size = 20, from = (page - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) a.add(rows.get(i));
        JsonObject o = ok(rows.isEmpty() ? "record not exists" : "ok", obj("results", a, "cachetime", cachetime()));
        o.addProperty("count", rows.size());
        if (from + size < rows.size()) o.addProperty("next", StubServer.baseUrl() + r.base + "/" + r.path + "/?page=" + (page + 1));
        else o.add("next", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject report(State st, Req r) {
        admin(r);
        String activity = r.s("activity");
        if (activity == null) throw new Fail(400, "activity key required");
        int level = level(r);
        String district = r.s("district");
        if (activity.equals("notstartedcount") || activity.equals("allparticipant")) { // the count tiles: per district
            activity = activity.equals("notstartedcount") ? "notstarteduser" : "dwparticipant";
            district = null;
        }
        List<User> users = trainees(st, r);
        if (activity.equals("notstarteduser")) {
            if (district != null && !district.isEmpty()) {
                int id = districtId(st, district);
                if (id < 0) throw new Fail(404, "district not found");
                List<JsonObject> rows = new ArrayList<>();
                for (User u : users) if (u.district == id && moduleOf(st, u, level) == -1) rows.add(userRow(st, u));
                return paged(r, rows);
            }
            JsonArray result = new JsonArray();
            for (JsonElement d : st.districts()) {
                int id = d.getAsJsonObject().get("id").getAsInt(), total = 0, notStarted = 0;
                for (User u : users) if (u.district == id) { total++; if (moduleOf(st, u, level) == -1) notStarted++; }
                result.add(obj("distict_name", d.getAsJsonObject().get("name").getAsString(), "district_name", d.getAsJsonObject().get("name").getAsString(),
                        "total_user", total, "not_started", notStarted));
            }
            return ok("ok", obj("result", result, "cachetime", cachetime()));
        }
        if (activity.equals("dwparticipant")) {
            if (district != null && !district.isEmpty()) {
                int id = districtId(st, district);
                if (id < 0) throw new Fail(404, "district not found");
                String module = nz(r.s("module")).replaceAll("[^0-9a-z_]", "");
                if (module.matches("[0-9]+")) module = "module" + module; // the detail screen sends the row position
                List<JsonObject> rows = new ArrayList<>();
                for (User u : users) {
                    if (u.district != id) continue;
                    int m = moduleOf(st, u, level);
                    String key = m == -1 ? "notstarted" : m == 99 ? "allcomplete" : "module" + m;
                    if (module.isEmpty() || module.replace("_", "").equals(key)) rows.add(userRow(st, u));
                }
                return paged(r, rows);
            }
            JsonArray result = new JsonArray();
            for (JsonElement d : st.districts()) {
                int id = d.getAsJsonObject().get("id").getAsInt();
                JsonObject row = obj("district_name", d.getAsJsonObject().get("name").getAsString(), "not_started", 0, "all_complete", 0);
                for (int m = 0; m <= 7; m++) row.addProperty("module" + m, 0);
                for (User u : users) {
                    if (u.district != id) continue;
                    int m = moduleOf(st, u, level);
                    String key = m == -1 ? "not_started" : m == 99 ? "all_complete" : "module" + m;
                    row.addProperty(key, row.get(key).getAsInt() + 1);
                }
                result.add(row);
            }
            return ok("ok", obj("result", result, "cachetime", cachetime()));
        }
        throw new Fail(400, "Wrong activity");
    }

    /** Rows of one taluka's trainees with their level progress (coordinator and trainee reports). */
    static JsonObject talukaUsers(State st, Req r) {
        admin(r);
        int level = level(r);
        int taluka = talukaId(st, r.s("taluka_name"));
        String role = nz(r.s("role"));
        List<User> users = new ArrayList<>();
        for (User u : trainees(st, r)) if (role.isEmpty() || role.equals("all") || u.group.equals(role)) users.add(u);
        JsonArray result = new JsonArray();
        if (r.path.equals("taluka_allparticipant")) { // one row per taluka of the caller's district (or the one asked for)
            for (JsonElement t : st.district(r.user.district).getAsJsonArray("talukas")) {
                int id = t.getAsJsonObject().get("id").getAsInt();
                if (taluka >= 0 && id != taluka) continue;
                JsonObject row = obj("Taluka", t.getAsJsonObject().get("name").getAsString(), "Total", 0, "Completed", 0, "Pending", 0);
                for (User u : users) {
                    if (u.taluka != id) continue;
                    inc(row, "Total");
                    inc(row, moduleOf(st, u, level) == 99 ? "Completed" : "Pending");
                }
                result.add(row);
            }
            return ok("ok", obj("result", result, "cachetime", cachetime()));
        }
        for (User u : users) {
            if (taluka >= 0 && u.taluka != taluka) continue;
            int m = moduleOf(st, u, level);
            JsonObject t = st.taluka(u.taluka);
            JsonObject row = obj("userid", u.id, "Name", u.fullName, "Mobile_No", u.mobile, "School_Index", u.school,
                    "School_Name", st.schoolName(u.school), "Taluka", t == null ? "" : t.get("name").getAsString(), "Role", u.position,
                    "current_level", String.valueOf(level), "Module_Status", m == -1 ? "not started" : m == 99 ? "completed" : "module " + m,
                    "Total", 1, "Completed", m == 99 ? 1 : 0, "Pending", m == 99 ? 0 : 1, "not_approve", u.approved ? "0" : "1");
            for (int k = 0; k <= 7; k++) row.addProperty("in_module" + k, m == k ? "1" : "0");
            result.add(row);
        }
        return ok("ok", obj("result", result, "cachetime", cachetime()));
    }

    static JsonObject aggregate(State st, Req r) {
        admin(r);
        boolean byTaluka = r.path.startsWith("atarep");
        int level = level(r);
        JsonElement endline = st.content.getAsJsonObject("endlineModule").get(String.valueOf(level));
        JsonArray result = new JsonArray();
        for (JsonElement d : st.districts()) {
            JsonObject dist = d.getAsJsonObject();
            String want = r.s("district");
            if (want != null && !want.isEmpty() && districtId(st, want) != dist.get("id").getAsInt() && (byTaluka || !want.equalsIgnoreCase("all"))) continue;
            List<JsonObject> groups = new ArrayList<>();
            if (byTaluka) for (JsonElement t : dist.getAsJsonArray("talukas")) groups.add(t.getAsJsonObject());
            else groups.add(dist);
            for (JsonObject g : groups) {
                if (byTaluka && r.s("taluka") != null && !r.s("taluka").isEmpty() && !r.s("taluka").equalsIgnoreCase("all")
                        && talukaId(st, r.s("taluka")) != g.get("id").getAsInt()) continue;
                JsonObject row = obj(byTaluka ? "taluka_name" : "district_name", g.get("name").getAsString(), "total", 0, "not_started", 0,
                        "completed", 0, "endline", 0, "not_approve", 0, "in_modue1", 0);
                for (int m = 1; m <= 5; m++) row.addProperty("com_module" + m, 0);
                for (User u : trainees(st, r)) {
                    if (byTaluka ? u.taluka != g.get("id").getAsInt() : u.district != g.get("id").getAsInt()) continue;
                    inc(row, "total");
                    int m = moduleOf(st, u, level);
                    if (m == -1) inc(row, "not_started");
                    else if (m == 99) inc(row, "completed");
                    else if (m == 1) inc(row, "in_modue1");
                    if (!u.approved) inc(row, "not_approve");
                    for (Node mod : st.modules.get(level)) {
                        if (mod.module >= 1 && mod.module <= 5 && st.nodeDone(u, mod)) inc(row, "com_module" + mod.module);
                        if (endline != null && mod.module == endline.getAsInt() && st.nodeDone(u, mod)) inc(row, "endline");
                    }
                }
                result.add(row);
            }
        }
        if (result.size() == 0) throw new Fail(404, byTaluka ? "invalid taluka" : "invalid district");
        return ok("ok", obj("result", result));
    }

    static void inc(JsonObject o, String key) {
        o.addProperty(key, o.get(key).getAsInt() + 1);
    }

    static JsonObject batchDetails(State st, Req r) {
        admin(r);
        JsonObject range = st.content.getAsJsonObject("daterange");
        JsonArray result = new JsonArray();
        for (JsonElement d : st.districts()) {
            int id = d.getAsJsonObject().get("id").getAsInt(), n = 0;
            for (User u : trainees(st, r)) if (u.district == id) n++;
            result.add(obj("district_name", d.getAsJsonObject().get("name").getAsString(), "total_user", n,
                    "startdate", range.get("startDate").getAsString(), "enddate", range.get("endDate").getAsString(),
                    "endlinedate", range.get("endDate").getAsString()));
        }
        return ok("ok", obj("result", result));
    }

    static JsonObject reportInfo(State st, Req r) {
        admin(r);
        return ok("ok", st.content.getAsJsonArray("reports"));
    }

    static JsonObject reportRequest(State st, Req r) {
        admin(r);
        if (r.s("district") == null) throw new Fail(400, "required district key");
        if (districtId(st, r.s("district")) < 0) throw new Fail(400, "wrong district");
        String id = nz(r.s("reportid"));
        boolean known = false;
        for (JsonElement e : st.content.getAsJsonArray("reports")) known |= e.getAsJsonObject().get("reportid").getAsString().equals(id);
        if (!known) throw new Fail(400, "wrong reportid");
        String key = "report:" + id + ":" + r.s("district") + ":" + nz(r.s("taluka"));
        if (r.user.helplines.contains(key)) throw new Fail(400, "request already exist");
        r.user.helplines.add(key);
        System.out.println("[stubserver mail] report " + id + " for " + r.s("district") + " sent to " + r.user.email);
        return ok("success", null);
    }

    static JsonObject notification(State st, Req r) {
        admin(r);
        String title = r.s("msgtitle"), body = r.s("msgbody");
        if (title == null || body == null) throw new Fail(400, "json key error");
        System.out.println("[stubserver push] topic " + nz(r.s("topic")) + ": " + title + " - " + body);
        return ok("notification sent", obj("title", title, "message", body, "topic", nz(r.s("topic"))));
    }

    /** The user search's profile fields: the field, then the profile keys it is read from (the first one set). */
    static final String[][] SEARCH_FIELDS = {{"gender", "gender"}, {"date_of_birth", "dateofbirth"}, {"date_of_joining", "dateofjoining"},
            {"aadhar_no", "aadharno"}, {"address", "address"}, {"grade", "grade"}, {"subject", "subject"}, {"under_graduation", "undergraduation"},
            {"ugspecial", "ugspecial"}, {"post_graduation", "postgraduation"}, {"pgspecial", "pgspecial"}, {"professional", "professional"},
            {"profspecial", "profspecial", "professionalspecial", "professionalspecil"}, {"other", "other"}};

    static JsonObject search(State st, Req r) {
        admin(r);
        String q = nz(r.s("query") != null ? r.s("query") : r.s("mobile"));
        JsonArray a = new JsonArray();
        for (User u : trainees(st, r)) {
            if (!u.mobile.equals(q) && !u.fullName.toLowerCase().contains(q.toLowerCase()) && !u.email.equalsIgnoreCase(q)) continue;
            JsonObject p = Api.profileJson(st, u), range = st.content.getAsJsonObject("daterange");
            JsonObject src = obj("username", u.mobile, "name", u.fullName, "mobile", u.mobile, "email", u.email,
                    "District", p.get("districtName").getAsString(), "Taluka", p.get("talukaName").getAsString(),
                    "school_index", u.school, "school_name", st.schoolName(u.school), "position", u.position,
                    "start_date", range.get("startDate").getAsString(), "end_date", range.get("endDate").getAsString(), "endline_date", range.get("endDate").getAsString());
            for (String[] k : SEARCH_FIELDS) {
                String v = "";
                for (int i = 1; i < k.length && v.isEmpty(); i++) if (p.has(k[i]) && p.get(k[i]).isJsonPrimitive()) v = p.get(k[i]).getAsString();
                src.addProperty(k[0], v);
            }
            for (Node m : st.modules.get(1)) {
                src.addProperty("module" + m.module, st.nodeDone(u, m));
                src.addProperty("module" + m.module + "_start", u.started.getOrDefault("1." + m.module, "0000-00-00"));
            }
            a.add(obj("source", src));
        }
        if (a.size() == 0) throw new Fail(404, "no records found");
        return ok("ok", a);
    }

    static JsonObject schoolUsers(State st, Req r) {
        admin(r);
        String index = nz(r.s("schoolindex"));
        if (index.isEmpty()) throw new Fail(400, "required schoolindex field");
        if (st.schoolName(index).isEmpty()) throw new Fail(400, "invalid schoolindex");
        JsonArray active = new JsonArray(), inactive = new JsonArray();
        for (User u : st.usersByMobile.values()) {
            if (!u.school.equals(index) || u.group.equals("admin")) continue;
            (u.blocked ? inactive : active).add(obj("name", u.fullName, "position", u.position, "username", u.mobile));
        }
        if (active.size() + inactive.size() == 0) throw new Fail(404, "users not exist");
        return ok("ok", obj("activate", active, "deactivate", inactive, "schoolname", st.schoolName(index)));
    }

    static JsonObject block(State st, Req r) {
        admin(r);
        User u = st.user(nz(r.s("mobile")));
        if (u == null) throw new Fail(404, "user does not exist");
        boolean block = r.path.equals("blockuser");
        if (block && u.blocked) return ok("user already blocked", null);
        if (!block && !u.blocked) return ok("user already blocked", null);
        u.blocked = block;
        if (block) st.tokens.values().remove(u);
        return ok(block ? "block successfully" : "user unblock successfully", null);
    }

    static JsonObject createUser(State st, Req r) {
        admin(r);
        String mobile = nz(r.s("mobile"));
        if (!Api.validMobile(mobile)) throw new Fail(400, "required mobile field");
        String name = nz(r.s("fullname"));
        if (name.isEmpty()) throw new Fail(400, "required fullname field");
        User u = st.user(mobile);
        boolean update = u != null;
        if (u == null) u = st.newUser(mobile);
        u.fullName = name;
        if (r.path.equals("addcoordinator")) u.group = "co_ordinator";
        if (r.s("position") != null) u.position = r.s("position");
        int d = districtId(st, r.s("district")), t = talukaId(st, r.s("taluka"));
        if (r.s("district") != null && d < 0) throw new Fail(400, "invalid district");
        if (d >= 0) u.district = d;
        if (t >= 0) u.taluka = t;
        if (r.s("schoolindex") != null && !r.s("schoolindex").isEmpty()) {
            if (st.schoolName(r.s("schoolindex")).isEmpty()) throw new Fail(400, "invalid schoolindex");
            u.school = r.s("schoolindex");
        }
        for (String k : new String[]{"gender", "aadharno", "dob", "undergraduation", "postgraduation"})
            if (r.s(k) != null) u.profile.addProperty(k, r.s(k));
        u.profile.addProperty("grade", r.s("grade") == null ? "" : r.s("grade"));
        u.approved = true;
        return ok(update ? "user updated successfully" : "user added successfully", obj("userid", u.id));
    }

    static JsonObject coordinatorList(State st, Req r) {
        admin(r);
        JsonArray a = new JsonArray();
        for (User u : st.usersByMobile.values()) {
            if (!u.group.equals("co_ordinator")) continue;
            JsonObject d = st.district(u.district);
            a.add(obj("name", u.fullName, "fullname", u.fullName, "mobile", u.mobile, "district", d == null ? "" : d.get("name").getAsString()));
        }
        return ok("ok", obj("result", a));
    }

    static JsonObject transfer(State st, Req r) {
        admin(r);
        User u = st.user(nz(r.s("mobile")));
        if (u == null) throw new Fail(404, "users not exist");
        if (r.path.equals("transfercoordinator")) {
            int d = districtId(st, r.s("district"));
            if (d < 0) throw new Fail(400, "invalid district");
            if (d == u.district) throw new Fail(400, "you transfer to same district");
            u.district = d;
        } else {
            String index = nz(r.s("schoolindex"));
            if (st.schoolName(index).isEmpty()) throw new Fail(400, "invalid schoolindex");
            String position = nz(r.s("position"));
            if (!position.isEmpty() && !position.equals("teacher") && !position.equals("headmaster")) throw new Fail(400, "invalid position");
            u.school = index;
            if (!position.isEmpty()) u.position = position;
            for (JsonElement d : st.districts())
                for (JsonElement t : d.getAsJsonObject().getAsJsonArray("talukas"))
                    for (JsonElement s : t.getAsJsonObject().getAsJsonArray("schools"))
                        if (s.getAsJsonObject().get("index").getAsString().equals(index)) {
                            u.district = d.getAsJsonObject().get("id").getAsInt();
                            u.taluka = t.getAsJsonObject().get("id").getAsInt();
                        }
        }
        return ok("user transfer successfully", obj("mobile", u.mobile, "district", u.district, "taluka", u.taluka, "schoolindex", u.school));
    }
}
