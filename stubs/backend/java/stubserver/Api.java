/*
 * Stand-in for the app's REST back end (not part of the app): the route table of the stub server
 * and its handlers. Routes sharing a reply shape share one handler kind (single url, video with
 * question, question list, statements, forum, ...), configured by the messages the app expects.
 * Every reply is computed from State; errors are non-2xx replies with a JSON "message".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.Node;
import stubserver.State.User;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Requests reach dispatch, which looks up "base/path" in ROUTES (filled once by the static block).
 * If that fails and the path has a slash, it retries with the first segment plus "/{}" and leaves
 * the rest in r.tail for handlers such as talukas. Paths outside OPEN pass through auth, which
 * sets r.user from the token map or throws Fail with 401 or 403. Step handlers take their Node
 * from submoduleid or the user's current step, and advance marks it done and fills nextuuid,
 * nexturl, parenturl, percentage and moduleN. The content.json "paths" settings, read by setting
 * and byStep, shape each reply's messages, lists and media.
 */
class Api {

    interface H {
        JsonObject handle(State st, Req r);
    }

    private static final Map<String, H> ROUTES = new HashMap<>();
    private static final String POS = null; // finish message chosen by position (see finishMessage)

    private static void route(H h, String base, String... paths) {
        for (String p : paths) ROUTES.put(base + "/" + p, h);
    }

    static {
        // ---- registration, login, profile (no token where the app sends none) ----
        route(Api::signup, "api", "signup");
        route(Api::signupEmail, "api", "signupemail");
        route(Api::mobileVerify, "api", "mobileverify", "updatedmobileverify");
        route(Api::resendOtp, "api", "resendotp");
        route(Api::emailVerify, "api", "emailverify", "newemailverification");
        route(Api::setPassword, "api", "setpassword");
        route(Api::forgetPassword, "api", "forgetpassword");
        route(Api::newUserResendOtp, "api", "newuserresendotp");
        route(Api::newUserMobileVerify, "api", "newusermobileverify");
        route(Api::newUserSetPassword, "api", "newusersetpassword");
        route(Api::newUserProfile, "api", "postnewregisteruserprofile", "basicprofile");
        route(Api::login, "api", "login");
        route(Api::logout, "api", "logout");
        route(Api::changePassword, "api", "changepassword");
        route(Api::changeContact, "api", "changeemail", "mobileupdate");
        route(Api::updateProfile, "api", "userprofile1", "userprofile2", "userprofile3", "userprofile4");
        route(Api::profile, "api", "profile");
        route(Api::profilePicture, "api", "profilepicm");
        route(Api::getProfileImage, "api", "getprofileimage/{}");
        route(Api::information, "api", "getinformation", "postinformation");
        route(Api::districts, "api", "alldistrict");
        route(Api::talukas, "api", "districtwisetaluka/{}");
        route(Api::schools, "api", "talukawiseschoolindexname/{}");
        route(Api::registeredUsers, "api", "talukawiseregisteredusers/{}");
        route(Api::coordinators, "api", "districtcoordinatormob");

        // ---- level and module status ----
        route(Api::levelStatus, "api", "levelstatus");
        route(Api::currentStatus, "api", "usercurrentstatus");
        route(Api::currentStatus, "l2api", "l2currentstatus");
        route(Api::currentStatus, "l3api", "l3currentstatus");

        // ---- steps with one url: start shows it, finish gives the next step ----
        route(url("submodule start", "submodule finish", false), "api", "moduleonesinglecall");
        route(url("submodule started", "module finish", false), "api", "onlyurlmodulefive");
        route(url("module five started", "submodule finish", false), "api", "modulefivestart");
        route(url("submodule start", "submodule finish", true), "api", "modthreestartfinish");
        route(url("module four started", POS, false), "api", "submodulefourstartfinish");
        route(url("submodule started", POS, false), "api", "moduletwoimage");
        route(url("ok", POS, false), "api", "documentandmcq");
        route(Api::assignment, "api", "assignment");
        route(url("ok", POS, false), "l2api", "moduleonegetimages");
        route(url("submodule started", POS, false), "l2api", "modulezerosingleurl", "singleurl", "moduletwosingleurl",
                "modulethreesingleurl", "modulefoursingleurl", "modulefivesingleurl");
        route(url("submodule started", POS, false), "l3api", "modulezerosingleurl", "moduleonesingleurl", "moduletwosingleurl",
                "modulethreesingleurl", "modulefoursingleurl", "modulefivesingleurl");
        route(Api::moduleFiveFinish, "api", "modulefivefinish");

        // ---- videos with a check-for-understanding question ----
        route(Api::cfu, "api", "moduleonecfustart", "moduletwocfustart", "modulefivecfustart");
        route(Api::cfu, "l2api", "moduleonecfustart", "moduletwocfustart", "modulethreecfustart", "modulefourcfustart",
                "modulefivecfustart", "modulefourmcq", "modfivemcq");
        route(Api::cfu, "l3api", "moduleonecfustart", "moduletwocfustart", "modulethreecfustart", "modulefourcfustart",
                "modulefivecfustart");
        route(Api::helpline, "l3api", "helpline");
        route(Api::persons, "l3api", "modulefivepersonsinfo");
        route(Api::pdfAnswer, "api", "documentmcqresultstore");

        // ---- question lists: start lists them, answer stores, finish gives the next step ----
        route(questions("ok", "your answer stored", POS, "result"), "l2api", "baselinetest", "baseline2sectionone",
                "baseline2sectwothree", "moduleonerebt", "moduleonetest", "moduletwooptionsmcq", "moduletwomultimcq", "mcq",
                "modulethreeimagemcq", "m4mcq", "yesnomcq", "modulefivemcq", "aptitude", "acitivityandmcq", "module7sec2",
                "endlineseconethreefour", "feedbackmcq");
        route(questions("submodule started", "your answer stored", POS, "result"), "l2api", "feedbackstatementfreetext", "modulefivepost");
        final H mcq2 = questions("submodule started", "your answer stored next question and uuid is", POS, "result");
        route((st, r) -> nz(r.s("event")).startsWith("review") ? review(st, r) : mcq2.handle(st, r), "api", "moduletwomcqstart");
        route(questions("submodule started", "your answer stored next question and uuid is", POS, "result"), "l2api",
                "moduleonemcq", "moduleonemcqcheck", "moduletwomcq");
        route(questions("submodule started", "your answer stored", POS, "questionlist"), "l3api", "baselineone",
                "baselinetwoseconetwo", "baselinetwosecthree", "moduleonemcqstartfinish", "l3module_ans_return_mcq", "l3module3_ans_return_mcq",
                "l3module3mcqdragdrop", "l3module4_ans_return_mcq", "modulefivecmcq", "modulefive_return_answer", "modulefivefeedbacksec4",
                "l3freetext");
        route(questions("submodule started", "your answer stored next question and uuid is", POS, "questionlist"), "l3api",
                "l3module3freetext", "modulethreemcq", "modulefourmcqrating", "modulefourmcq", "moduleonemcqone", "l3moduletwomcq",
                "moduleonerebtmcq", "mcqwithoption", "modulefivefeedbacksec6");
        route(questions("submodule started", "your answer successfully stored", POS, "statementlist"), "l3api",
                "l3statement_with_mcq", "modulefivecmcqselection");
        final H module7 = questions("ok", "your answer stored", "your answer stored", "questions");
        route((st, r) -> r.fileParts.isEmpty() ? module7.handle(st, r) : upload(st, r), "api", "module7");
        route(questions("all questions", "your answer successfully stored", "exam finish", "data"), "api", "startkalmapan", "kalchachnianswer");
        route(Api::exam, "api", "baselinetestfortrainee", "baselinetestresultstore", "baselinefinish", "endlinetest");

        // ---- statements: get lists them, post stores the answer and finishes the step ----
        route(statements("ok", "answer submited successfully", "statements"), "api", "baseline/sec1get", "baseline/sec1post",
                "baseline/sec2get", "baseline/sec2post", "baseline/sec3get", "baseline/sec3post", "test1", "test1post", "endline2");
        route(statements("ok", "answer submited successfully", "images"), "api", "stdchrget", "stdchrpost");
        route(statements("ok", "statements submited successfully", "statements"), "api", "statementget", "statementpost");
        route(statements("ok", "statements stored", "values"), "l2api", "stmtpriorty");
        route(statements("submodule started", "submodule finish", "statements"), "l2api", "moduletwochoosemcq",
                "moduletwogetstatements", "modulethreestatementmcq", "endlinesec2");

        // ---- forum ----
        route(Api::forumPost, "api", "jobvsrole", "mspost");
        route(Api::forumPost, "l2api", "modulefourpost");
        route(Api::forumPost, "l3api", "modulefivepost");
        route(Api::forumList, "api", "displayjobvsrole");
        route(Api::forumList, "l2api", "modulefourpostdisplay");
        route(Api::forumList, "l3api", "modulefivepostdisplay");
        route(Api::forumComments, "api", "displayjvrcomment");
        route(Api::forumComments, "l2api", "modulefourgetcomments");
        route(Api::forumComments, "l3api", "modulefivegetcomments");
        route(Api::forumComment, "api", "jvrcomment");
        route(Api::forumComment, "l2api", "modulefourcomment");
        route(Api::forumComment, "l3api", "modulefivecomment");
        route(Api::selfPost, "api", "selfpost");

        // ---- uploads ----
        route(Api::upload, "api", "fileupload");
        route(Api::previewFile, "api", "getfile");

        // ---- admin and coordinator ----
        route(Reports::report, "l2api", "report");
        route(Reports::talukaUsers, "l2api", "taluka_allparticipant", "l2talukawiseuserreport");
        route(Reports::aggregate, "l2api", "adirep_nts", "atarep_nts");
        route(Reports::batchDetails, "l2api", "batchdetails");
        route(Reports::reportInfo, "l2api", "reportinfo");
        route(Reports::reportRequest, "l2api", "reportrequest");
        route(Reports::notification, "l2api", "notification");
        route(Reports::notification, "api", "notification");
        route(Reports::search, "api", "esearch");
        route(Reports::schoolUsers, "api", "schoolwiseusers");
        route(Reports::block, "api", "blockuser", "unblockuser");
        route(Reports::createUser, "api", "createnewuser", "addcoordinator");
        route(Reports::coordinatorList, "api", "getcoordinator");
        route(Reports::transfer, "api", "trasnsferuser", "transfercoordinator");
        route(Api::oldBaseline, "api", "baselineteststartandroid", "baselinetestresultmatch", "finishbaselinetest");
        route(Api::kalReport, "api", "kal_report");
    }

    private static final String[] OPEN = {"signup", "signupemail", "mobileverify", "resendotp", "emailverify", "setpassword",
            "forgetpassword", "newuserresendotp", "newusermobileverify", "newusersetpassword", "postnewregisteruserprofile",
            "basicprofile", "login", "getprofileimage/{}", "talukawiseschoolindexname/{}"};

    static JsonObject dispatch(State st, Req r) {
        String key = r.base + "/" + r.path;
        H h = ROUTES.get(key);
        String name = r.path;
        if (h == null && r.path.indexOf('/') > 0) {
            int i = r.path.indexOf('/');
            name = r.path.substring(0, i) + "/{}";
            h = ROUTES.get(r.base + "/" + name);
            r.tail = r.path.substring(i + 1);
        }
        if (h == null) throw new Fail(404, "invalid request");
        boolean open = false;
        for (String o : OPEN) open |= o.equals(name);
        if (!open) auth(st, r);
        return h.handle(st, r);
    }

    static void auth(State st, Req r) {
        if (r.token == null || r.token.isEmpty() || r.token.equals("null")) throw new Fail(401, "token not found");
        r.user = st.tokens.get(r.token);
        if (r.user == null) throw new Fail(401, "token not matches please re-login");
        if (r.user.blocked) throw new Fail(403, "access denied");
    }

    // ---- reply helpers ----

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    /** The registration replies: Response/Success strings and no "status" (two app models disagree on its type). */
    static JsonObject resp(String response, String success) {
        JsonObject o = new JsonObject();
        o.addProperty("Response", response);
        o.addProperty("Success", success);
        o.addProperty("flag", 0);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    static String absolute(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : StubServer.baseUrl() + url;
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- registration (old flow: Response/Success) ----

    static boolean validMobile(String m) {
        return m != null && m.matches("[6-9][0-9]{9}");
    }

    static JsonObject signup(State st, Req r) {
        String mobile = nz(r.s("mobile"));
        if (!validMobile(mobile)) return resp("invalid mobile number", "");
        if ("changemobile".equals(r.s("event"))) {
            User old = st.user(nz(r.s("oldmobile")));
            if (old == null) return resp("old mobile not exist", "");
            if (!String.valueOf(old.id).equals(nz(r.s("userid")))) return resp("user id and mobile not matches", "");
            if (st.user(mobile) != null) return resp("mobile already exist", "");
            st.sendOtp(mobile);
            return resp("otp sent to mobile", "");
        }
        User u = st.user(mobile);
        if (u != null && u.verified) return resp("mobile already verified", "");
        if (u == null) u = st.newUser(mobile);
        u.fullName = nz(r.s("full_name"));
        if (r.s("user_type") != null && !r.s("user_type").isEmpty()) u.group = r.s("user_type");
        st.sendOtp(mobile);
        JsonObject o = resp("otp sent to mobile", "");
        o.addProperty("userid", String.valueOf(u.id));
        return o;
    }

    static JsonObject signupEmail(State st, Req r) {
        String email = nz(r.s("email"));
        User u = st.user(nz(r.s("mobile")));
        if (email.isEmpty()) return resp("email field mandatory", "");
        if (u == null) return resp("mobile not exists", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return resp("invalid email", "");
        User other = st.user(email);
        if (other != null && other != u) return resp("email exist with another user", "");
        st.sendOtp(email);
        u.profile.addProperty("pendingemail", email);
        return resp("otp sent to email", "");
    }

    static JsonObject mobileVerify(State st, Req r) {
        String mobile = nz(r.s("mobileno") != null ? r.s("mobileno") : r.s("mobile"));
        String otp = nz(r.s("mobileotp"));
        if (r.user != null && r.path.startsWith("updated")) {
            if (!otp.equals(st.otps.get(mobile))) return resp("Otp Does Not Match", "");
            st.otps.remove(mobile);
            st.usersByMobile.remove(r.user.mobile);
            r.user.mobile = mobile;
            st.usersByMobile.put(mobile, r.user);
            return resp("Mobile Verified Thank You", "");
        }
        User u = st.user(mobile);
        if (u == null) return resp("Mobile Not Register with us", "");
        if (!st.otps.containsKey(mobile)) return resp("mobile otp expired regenerate otp", "");
        if (!otp.equals(st.otps.get(mobile))) return resp("Otp Does Not Match", "");
        st.otps.remove(mobile);
        u.verified = true;
        JsonObject o = resp("Mobile Verified Thank You", "");
        o.addProperty("uuid", u.uuid);
        return o;
    }

    static JsonObject resendOtp(State st, Req r) {
        String mobile = nz(r.s("mobile")), email = nz(r.s("email"));
        if (!email.isEmpty()) {
            User u = st.user(mobile);
            if (u == null || !email.equalsIgnoreCase(u.profile.has("pendingemail") ? u.profile.get("pendingemail").getAsString() : u.email))
                return resp("email not matches", "");
            st.sendOtp(email);
            return resp("otp sent", "otp sent");
        }
        if (st.user(mobile) == null) return resp("mobile not matches", "");
        st.sendOtp(mobile);
        return resp("otp sent", "otp sent");
    }

    static JsonObject emailVerify(State st, Req r) {
        String email = nz(r.s("email"));
        String otp = nz(r.s("emailotp"));
        User u = r.user != null ? r.user : null;
        if (u == null) {
            for (User x : st.usersByMobile.values())
                if (email.equalsIgnoreCase(x.email) || (x.profile.has("pendingemail") && email.equalsIgnoreCase(x.profile.get("pendingemail").getAsString()))) u = x;
        }
        if (u == null) return resp("Email Not Register with us", "");
        if (!st.otps.containsKey(email)) return resp("email otp expired regenerate otp", "");
        if (!otp.equals(st.otps.get(email))) return resp("Otp Does Not Match", "");
        st.otps.remove(email);
        u.email = email;
        u.profile.remove("pendingemail");
        JsonObject o = resp("Email Verified Thank You", "");
        o.addProperty("uuid", u.uuid);
        return o;
    }

    static JsonObject setPassword(State st, Req r) {
        User u = st.user(nz(r.s("mobile")));
        if (u == null) u = st.user(nz(r.s("email")));
        if (u == null) return resp("Provided Username Not Register With us", "");
        if (!u.uuid.equals(nz(r.s("uuid")))) return resp("Please Verify Register Mobile of Email Id", "");
        String p = nz(r.s("password"));
        if (p.isEmpty() || !p.equals(nz(r.s("confirmpassword")))) return resp("password doesn't match", "");
        u.password = p;
        return resp("New Password has been Set", "");
    }

    static JsonObject forgetPassword(State st, Req r) {
        String mobile = r.s("mobileno"), email = r.s("email");
        if (email != null && mobile == null) {
            User u = st.user(nz(email));
            if (u == null) return resp("email not register", "");
            st.sendOtp(u.email);
            return resp("otp sent", "otp sent");
        }
        User u = st.user(nz(mobile));
        if (u == null) return resp("mobile not register", "");
        if (!u.verified) return resp("mobile not verify", "");
        st.sendOtp(u.mobile);
        return resp("otp sent", "otp sent");
    }

    // ---- registration (new flow: status/message/data) ----

    static JsonObject newUserResendOtp(State st, Req r) {
        String mobile = nz(r.s("mobile"));
        if (!validMobile(mobile)) throw new Fail(400, "wrong mobile no");
        User u = st.user(mobile);
        if (u != null && u.password != null) throw new Fail(400, "user already verified with password");
        st.sendOtp(mobile);
        return ok("otp send on mobile", obj("uuid", ""));
    }

    static JsonObject newUserMobileVerify(State st, Req r) {
        String mobile = nz(r.s("mobile"));
        if (r.s("mobileotp") == null) throw new Fail(400, "required mobileotp");
        if (!st.otps.containsKey(mobile)) throw new Fail(400, "mobile not exists in otp model");
        if (!nz(r.s("mobileotp")).equals(st.otps.get(mobile))) throw new Fail(400, "otp does not match");
        st.otps.remove(mobile);
        User u = st.user(mobile);
        boolean exists = u != null && u.profile.has("grade");
        if (u == null) u = st.newUser(mobile);
        u.verified = true;
        if (exists) return ok("mobile verified data exists", obj("uuid", u.uuid));
        // the app reads data.uuid from this error body too
        throw new Fail(404, "mobile verified data not exists", obj("uuid", u.uuid));
    }

    static JsonObject newUserSetPassword(State st, Req r) {
        User u = st.user(nz(r.s("mobile")));
        if (u == null || !u.verified) throw new Fail(400, "mobile not exists");
        if (!u.uuid.equals(nz(r.s("uuid")))) throw new Fail(400, "invalid uuid");
        String p = nz(r.s("password"));
        if (p.isEmpty()) throw new Fail(400, "required password");
        if (!p.equals(nz(r.s("confirmpassword")))) throw new Fail(400, "password not match");
        u.password = p;
        return ok("new password set", null);
    }

    static final String[] EDU = {"grade", "subject", "undergraduation", "ugspecial", "postgraduation", "pgspecial",
            "professional", "professionalspecial", "other"};

    static JsonObject newUserProfile(State st, Req r) {
        User u = st.user(nz(r.s("mobile")));
        if (u == null || !u.verified) throw new Fail(400, "mobile not exists");
        for (String k : EDU) if (r.body.has(k) && !r.body.get(k).isJsonNull()) u.profile.add(k, r.body.get(k));
        if (!u.profile.has("grade")) throw new Fail(400, "required grade key");
        return ok("information stored succsessfully", obj("uuid", u.uuid));
    }

    static void fillProfile(User u) {
        for (String k : EDU) if (!u.profile.has(k)) u.profile.addProperty(k, k.equals("grade") ? "1-5" : "");
        if (u.email.isEmpty()) u.email = "user" + u.id + "@example.org";
        u.profile.addProperty("gender", "female");
        u.profile.addProperty("dateofbirth", "1985-06-15");
    }

    static String percentage(User u) {
        int n = 0;
        if (!u.fullName.isEmpty()) n++;
        if (!u.email.isEmpty()) n++;
        if (u.profile.has("grade")) n++;
        if (u.profile.has("gender")) n++;
        return (n * 25) + "%";
    }

    // ---- login and profile ----

    static JsonObject login(State st, Req r) {
        User u = st.user(nz(r.s("username")));
        if (u == null) throw new Fail(400, "user not exists");
        if (u.password == null || u.blocked) throw new Fail(400, "user not active");
        if (!u.password.equals(r.s("password"))) throw new Fail(400, "wrong password");
        String token = st.login(u);
        JsonObject d = st.district(u.district), t = st.taluka(u.taluka);
        boolean l1 = st.levelDone(u, 1), l2 = st.levelDone(u, 2), l3 = st.levelDone(u, 3);
        JsonObject cert = certificates(st, u);
        JsonObject range = st.content.getAsJsonObject("daterange").deepCopy();
        range.addProperty("assignmentDate", range.get("endDate").getAsString());
        JsonObject data = obj("token", token, "user_id", u.id, "firstname", u.fullName, "group_name", u.group,
                "districtid", u.district, "districtname", d == null ? "" : d.get("name").getAsString(),
                "talukaid", String.valueOf(u.taluka), "talukaname", t == null ? "" : t.get("name").getAsString(),
                "position", u.position, "percentage", percentage(u), "coordinatorstatus", u.approved,
                "certificate", l1 ? cert.toString() : "", "is_profile_visible", l1,
                "level_status", obj("level1", true, "level2", l1, "level3", l2, "currentlevel", l2 ? "3" : l1 ? "2" : "1"),
                "daterange", range);
        return ok("ok", data);
    }

    /** The e-certificate names of levels L1 to L4: a finished level's is cert-<user id>-L<level>, any other "". */
    static JsonObject certificates(State st, User u) {
        JsonObject cert = new JsonObject();
        for (int level = 1; level <= 4; level++) cert.addProperty("L" + level, level < 4 && st.levelDone(u, level) ? "cert-" + u.id + "-L" + level : "");
        return cert;
    }

    static JsonObject logout(State st, Req r) {
        st.tokens.remove(r.token);
        return resp("User Logged Out", "");
    }

    static JsonObject changePassword(State st, Req r) {
        if (!nz(r.s("oldpassword")).equals(r.user.password)) return resp("Wrong Old Password.", "");
        String p = nz(r.s("newpassword"));
        if (p.isEmpty() || !p.equals(nz(r.s("confirmpassword")))) return resp("Password did not Match", "");
        r.user.password = p;
        return resp("Password Changed Successfully", "");
    }

    static JsonObject changeContact(State st, Req r) {
        if (r.path.equals("changeemail")) {
            String email = nz(r.s("email"));
            if (st.user(email) != null) return resp("email exist with another user", "");
            r.user.profile.addProperty("pendingemail", email);
            st.sendOtp(email);
            return resp("otp sent to email", "otp sent");
        }
        String mobile = nz(r.s("mobile"));
        if (!validMobile(mobile)) return resp("invalid mobile number", "");
        if (st.user(mobile) != null) return resp("mobile already exist", "");
        st.sendOtp(mobile);
        return resp("otp sent to mobile", "otp sent");
    }

    static JsonObject updateProfile(State st, Req r) {
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            if (e.getKey().equals("fullname") || e.getKey().equals("full_name")) r.user.fullName = e.getValue().getAsString();
            else if (!e.getKey().equals("event")) r.user.profile.add(e.getKey(), e.getValue());
        }
        if (r.body.has("schoolindex")) r.user.school = r.s("schoolindex");
        int d = Reports.districtId(st, r.s("district")), t = Reports.talukaId(st, r.s("taluka"));
        if (d >= 0) r.user.district = d;
        if (t >= 0) r.user.taluka = t;
        if (r.body.has("position")) r.user.position = r.s("position");
        return resp("Information added Successfully", "");
    }

    static JsonObject profileJson(State st, User u) {
        JsonObject d = st.district(u.district), t = st.taluka(u.taluka);
        JsonObject p = u.profile.deepCopy();
        p.remove("pendingemail");
        JsonObject o = obj("user_id", u.id, "fullname", u.fullName, "mobileno", u.mobile, "email", u.email,
                "position", u.position, "schoolindex", u.school, "schoolname", st.schoolName(u.school),
                "district", String.valueOf(u.district), "districtName", d == null ? "" : d.get("name").getAsString(),
                "taluka", String.valueOf(u.taluka), "talukaName", t == null ? "" : t.get("name").getAsString(),
                "image", absolute(u.picture), "percentage", percentage(u), "verifiedemail", !u.email.isEmpty());
        for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonObject profile(State st, Req r) {
        return obj("response", profileJson(st, r.user), "Response", "ok");
    }

    static JsonObject profilePicture(State st, Req r) {
        if (r.fileParts.isEmpty()) return resp("file required", "");
        String name = r.fileParts.keySet().iterator().next();
        r.user.picture = "files/" + st.addFile(r.fileParts.get(name), r.fileTypes.get(name));
        return resp("Successfully", "");
    }

    static JsonObject getProfileImage(State st, Req r) {
        User u = st.userById(Integer.parseInt(r.tail));
        if (u == null) throw new Fail(404, "user not exists");
        JsonArray results = new JsonArray();
        if (!u.picture.isEmpty()) results.add(obj("file", absolute(u.picture)));
        return obj("file", absolute(u.picture), "results", results);
    }

    static JsonObject information(State st, Req r) {
        String[] keys = {"title", "first_name", "middle_name", "last_name", "saral_no", "school_name", "udise", "village", "taluka", "district"};
        JsonObject info = r.user.profile.has("information") ? r.user.profile.getAsJsonObject("information") : new JsonObject();
        boolean first = info.size() == 0;
        if (r.path.equals("postinformation")) {
            for (String k : keys) if (r.body.has(k)) info.add(k, r.body.get(k));
            r.user.profile.add("information", info);
        }
        JsonObject data = new JsonObject();
        for (String k : keys) data.add(k, info.has(k) ? info.get(k) : new JsonPrimitive(""));
        data.addProperty("info_flag", info.size() > 0);
        return ok(r.path.equals("postinformation") ? (first ? "record inserted" : "record updated") : "ok", data);
    }

    static JsonObject districts(State st, Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement d : st.districts()) a.add(obj("districtid", d.getAsJsonObject().get("id").getAsInt(), "name", d.getAsJsonObject().get("name").getAsString()));
        return obj("response", "ok", "results", a);
    }

    static JsonObject talukas(State st, Req r) {
        JsonObject d = st.district(Integer.parseInt(r.tail));
        if (d == null) throw new Fail(404, "district not found");
        JsonArray a = new JsonArray();
        for (JsonElement t : d.getAsJsonArray("talukas")) a.add(obj("taluka_id", t.getAsJsonObject().get("id").getAsString(), "taluka_name", t.getAsJsonObject().get("name").getAsString()));
        return obj("response", "ok", "results", a);
    }

    static JsonObject schools(State st, Req r) {
        JsonObject t = st.taluka(Integer.parseInt(r.tail));
        if (t == null) throw new Fail(404, "index not found");
        JsonArray a = new JsonArray();
        for (JsonElement s : t.getAsJsonArray("schools"))
            a.add(obj("index", s.getAsJsonObject().get("index").getAsString(), "school_name", s.getAsJsonObject().get("name").getAsString()));
        return obj("response", "ok", "results", a);
    }

    static JsonObject registeredUsers(State st, Req r) {
        JsonArray a = new JsonArray();
        for (User u : st.usersByMobile.values()) {
            if (String.valueOf(u.taluka).equals(r.tail) && u.password != null) {
                JsonObject p = profileJson(st, u);
                a.add(obj("fullname", u.fullName, "email", u.email, "mobile", u.mobile, "position", u.position,
                        "schoolname", p.get("schoolname").getAsString(), "schoolindex", u.school, "districtname", p.get("districtName").getAsString(),
                        "talukaname", p.get("talukaName").getAsString(), "dateofregistration", u.createdOn, "role", u.group,
                        "profilestatus", percentage(u)));
            }
        }
        JsonObject o = new JsonObject();
        o.add("results", a);
        o.addProperty("Response", a.size() == 0 ? "no records found" : "ok");
        return o;
    }

    /** The coordinators and master trainers of the caller's district; "ok" only with a coordinator, whom the dashboards show first. */
    static JsonObject coordinators(State st, Req r) {
        JsonArray co = new JsonArray(), mt = new JsonArray();
        for (User u : st.usersByMobile.values()) {
            if (u.district != r.user.district) continue;
            if (u.group.equals("co_ordinator")) co.add(obj("coordinatorname", u.fullName, "mobilenumber", u.mobile));
            if (u.group.equals("master_trainer")) mt.add(obj("mastername", u.fullName, "mobilenumber", u.mobile, "uuid", u.uuid));
        }
        JsonObject o = resp("ok", "");
        o.addProperty("message", co.size() == 0 ? "coordinator not found" : "ok");
        o.add("data", obj("coordinator", co, "mastertrainer", mt));
        return o;
    }

    // ---- level and module status ----

    static JsonObject levelStatus(State st, Req r) {
        int level = r.s("level") == null ? 1 : Integer.parseInt(r.s("level").replaceAll("[^0-9]", ""));
        if (!st.modules.containsKey(level)) throw new Fail(400, "invalid request");
        User u = r.user;
        JsonObject ms = new JsonObject();
        for (int m = 0; m <= 7; m++) ms.addProperty("module" + m, false);
        Node prev = null; // moduleN: the module may open (the level's first, or its previous module finished)
        for (Node m : st.modules.get(level)) {
            ms.addProperty("module" + m.module, prev == null || st.nodeDone(u, prev));
            prev = m;
        }
        JsonArray ids = new JsonArray();
        for (Integer i : st.completedModules(u, level)) ids.add(i);
        ms.add("last_completed_ids", ids);
        ms.add("daterange", st.content.getAsJsonObject("daterange"));
        JsonArray l3 = new JsonArray();
        if (level == 3) { // status and moduleK: as moduleN above (the level dashboard keeps status as MODULE_n, which the modules' last steps set on the next)
            for (Node m : st.modules.get(3)) {
                JsonObject x = obj("module", String.valueOf(m.module), "name", m.source, "status", ms.get("module" + m.module).getAsBoolean(),
                        "percent", String.valueOf(st.percent(u, m)), "askme", u.helplines.contains("askme:" + m.module),
                        "fifty_fifty", u.helplines.contains("fifty_fifty:" + m.module)); // true: used in this module
                for (Node k : st.modules.get(3)) x.addProperty("module" + k.module, ms.get("module" + k.module).getAsBoolean());
                l3.add(x);
            }
        }
        ms.add("level3", l3);
        boolean keys = true;
        for (Node m : st.modules.get(1)) keys &= st.nodeDone(u, m);
        return ok("ok", obj("modulestatus", ms, "keys", obj("module_1_7", keys), "flag", 0));
    }

    static JsonObject currentStatus(State st, Req r) {
        String m = r.s("module") == null ? "" : r.s("module").replaceAll("[^0-9]", "");
        if (m.isEmpty()) throw new Fail(400, "json key error");
        Node mod = null;
        for (Node n : st.modules.get(r.level())) if (n.module == Integer.parseInt(m)) mod = n;
        if (mod == null) throw new Fail(400, "wrong module number");
        Node cur = st.current(r.user, r.level());
        JsonObject data = tree(st, r.user, mod, cur);
        data.addProperty("nextuuid", cur == null ? "" : cur.uuid);
        return ok("ok", data);
    }

    private static JsonObject tree(State st, User u, Node n, Node cur) {
        boolean done = st.nodeDone(u, n);
        boolean map = mapped(st, n) && (done || cur == lastLeaf(n) && parentMap(st, n).endsWith("early")); // as the finishing replies hand it out
        JsonObject o = obj("uuid", n.isLeaf() ? n.uuid : firstLeaf(n).uuid, "source", n.source,
                // level two keeps a finished sub-module's url from here for its review screens
                "url", map || done && n.level == 2 ? parentUrl(st, n, firstLeaf(n)) : absolute(n.url),
                "completedstatus", done, "currentstatus", done || (cur != null && st.contains(n, cur)));
        JsonArray ch = new JsonArray();
        for (Node c : n.children) ch.add(tree(st, u, c, cur));
        o.add("children", ch);
        return o;
    }

    private static Node firstLeaf(Node n) {
        while (!n.isLeaf()) n = n.children.get(0);
        return n;
    }

    // ---- steps ----

    static Node leaf(State st, Req r) {
        String id = r.s("submoduleid");
        if (id == null || id.isEmpty()) id = r.s("currentsubmoduleid");
        if (id == null) throw new Fail(400, "required submoduleid key");
        Node n = st.byUuid.get(id);
        if (n == null || !n.isLeaf()) throw new Fail(400, "invalid uuid");
        return n;
    }

    /** Finishes the step and fills nextuuid/nexturl/parenturl/percentage/moduleN; returns 0 (next in the same sub-module), 1 (next sub-module) or 2 (module finished). */
    static int advance(State st, User u, Node leaf, JsonObject data) {
        st.finish(u, leaf);
        Node next = st.next(leaf);
        data.addProperty("nextuuid", next == null ? "" : next.uuid);
        data.addProperty("nexturl", next == null ? "" : absolute(next.url));
        Node sub = leaf.subModule();
        boolean early = next != null && mapped(st, sub) && next == lastLeaf(sub) && parentMap(st, sub).endsWith("early"); // the map before the sub-module's last step
        data.addProperty("parenturl", sub != leaf && (st.nodeDone(u, sub) || early) ? parentUrl(st, sub, leaf) : "");
        data.addProperty("percentage", String.valueOf(st.percent(u, moduleOf(st, leaf))));
        for (int m = 0; m <= 7; m++) if (!data.has("module" + m)) data.addProperty("module" + m, false);
        if (next == null || next.module != leaf.module) {
            data.addProperty("module" + (leaf.module + 1), true);
            return 2;
        }
        return next.subModule() == sub ? 0 : 1;
    }

    /**
     * A finished sub-module's url, as the review screens keep it: for the sub-modules in content.json "parentMaps"
     * (level -> label -> "labels" or "numbers") a JSON string {step label (or 1, 2, ...): url of that step or its group's first step},
     * with labels also the sub-module's own label -> its first step's url; a JSON object there is the map's shape,
     * each value a step label (with "-name" a named media of that step) -> that url; else a plain url.
     */
    static String parentUrl(State st, Node sub, Node leaf) {
        if (!mapped(st, sub)) return absolute(sub.url.isEmpty() ? leaf.url : sub.url);
        JsonElement shape = st.content.getAsJsonObject("parentMaps").getAsJsonObject(String.valueOf(sub.level)).get(sub.label);
        if (shape.isJsonObject()) return filled(st, sub.level, shape).toString();
        boolean numbers = parentMap(st, sub).equals("numbers");
        JsonObject m = new JsonObject();
        if (!numbers) m.addProperty(sub.label, absolute(firstLeaf(sub).url));
        for (Node c : sub.children) m.addProperty(numbers ? String.valueOf(m.size() + 1) : c.label, absolute(c.url.isEmpty() ? firstLeaf(c).url : c.url));
        return m.toString();
    }

    static String parentMap(State st, Node sub) {
        JsonElement m = st.content.getAsJsonObject("parentMaps").getAsJsonObject(String.valueOf(sub.level)).get(sub.label);
        return m.isJsonObject() ? "" : m.getAsString();
    }

    /** A parentMaps shape with each step label ("4.6.3" or "4.6.3-1") replaced by that step's (first step's) url. */
    static JsonElement filled(State st, int level, JsonElement shape) {
        if (!shape.isJsonObject()) {
            String[] step = shape.getAsString().split("-", 2);
            Node n = st.byUuid.get("l" + level + "-" + step[0]);
            return new JsonPrimitive(absolute((n.url.isEmpty() ? firstLeaf(n).url : n.url) + (step.length > 1 ? "-" + step[1] : "")));
        }
        JsonObject m = new JsonObject();
        for (Map.Entry<String, JsonElement> e : shape.getAsJsonObject().entrySet()) m.add(e.getKey(), filled(st, level, e.getValue()));
        return m;
    }

    static Node lastLeaf(Node n) {
        while (!n.isLeaf()) n = n.children.get(n.children.size() - 1);
        return n;
    }

    static boolean mapped(State st, Node sub) {
        JsonObject maps = st.content.getAsJsonObject("parentMaps").getAsJsonObject(String.valueOf(sub.level));
        return maps != null && maps.has(sub.label);
    }

    static Node moduleOf(State st, Node leaf) {
        Node n = leaf;
        while (n.parent != null) n = n.parent;
        return n;
    }

    static String finishMessage(int pos, Node leaf, String fixed) {
        if (fixed != null) return fixed;
        if (pos == 0) return "submodule finish next uuid is";
        if (pos == 2) return "module" + leaf.module + " finish";
        return "submodule finish";
    }

    static JsonObject stepData(State st, User u, Node leaf, boolean urlArray) {
        JsonObject data = new JsonObject();
        if (urlArray) {
            JsonArray a = new JsonArray();
            a.add(absolute(leaf.url));
            data.add("url", a);
        } else {
            data.addProperty("url", absolute(leaf.url));
        }
        data.addProperty("image", absolute(leaf.url));
        data.addProperty("nextuuid", leaf.uuid);
        data.addProperty("nexturl", absolute(leaf.url));
        data.addProperty("parenturl", "");
        data.addProperty("percentage", String.valueOf(st.percent(u, moduleOf(st, leaf))));
        return data;
    }

    static H url(final String startMsg, final String finishMsg, final boolean urlArray) {
        return (st, r) -> {
            Node leaf = leaf(st, r);
            String event = r.s("event") == null ? "start" : r.s("event");
            if (event.equals("start") || event.equals("cfustart")) {
                JsonObject data = stepData(st, r.user, leaf, urlArray);
                question(st, r, leaf, data);
                media(st, r, leaf, data);
                JsonObject set = setting(st, r);
                return ok(event.equals("cfustart") && set.has("cfuStartMessage") ? set.get("cfuStartMessage").getAsString() : startMsg, data);
            }
            if (!event.equals("finish") && !event.equals("answer")) throw new Fail(400, "invalid event");
            JsonObject data = stepData(st, r.user, leaf, urlArray), set = setting(st, r);
            if (r.body.has("answerr")) r.user.answers.put(leaf.uuid, r.body.get("answerr")); // e.g. the images ticked in 1.1.1
            int pos = advance(st, r.user, leaf, data);
            JsonElement byStep = byStep(set, "finishByStep", leaf);
            if (byStep != null) return ok(byStep.getAsString(), data);
            return ok(set.has("finishMessage") ? set.get("finishMessage").getAsString() : finishMessage(pos, leaf, finishMsg), data);
        };
    }

    static JsonObject moduleFiveFinish(State st, Req r) {
        Node leaf = leaf(st, r);
        JsonObject data = new JsonObject();
        advance(st, r.user, leaf, data);
        return ok(st.nodeDone(r.user, moduleOf(st, leaf)) ? "module five finish" : "submodule finish", data);
    }

    /** The step's question (from the content's question bank) with options; right answer Base64-encoded on level three, plain where the path says so. */
    static JsonObject question(State st, Req r, Node leaf, JsonObject data) {
        JsonObject q = own(bank(st, r, leaf), leaf);
        data.addProperty("question", q.get("question").getAsString());
        data.add("options", q.get("options"));
        boolean plain = setting(st, r).has("rightanswer") && setting(st, r).get("rightanswer").getAsString().equals("plain");
        if (r.level() == 3 || plain) data.addProperty("rightanswer", plain ? q.get("answer").getAsString() : b64(q.get("answer").getAsString()));
        JsonElement prev = r.user.answers.get(leaf.uuid);
        boolean right = setting(st, r).has("answerIsRight") || byStep(setting(st, r), "anyAnswer", leaf) != null;
        data.addProperty("answer", right ? q.get("answer").getAsString() : prev == null ? "" : prev.getAsString());
        return q;
    }

    static JsonObject cfu(State st, Req r) {
        Node leaf = leaf(st, r);
        String event = r.s("event") == null ? "start" : r.s("event");
        JsonObject data = stepData(st, r.user, leaf, false);
        JsonObject q = question(st, r, leaf, data);
        media(st, r, leaf, data);
        if (event.equals("start") || event.equals("cfustart")) return ok("ok", data);
        if (event.equals("finish")) {
            if (st.done(r.user, leaf)) return ok("video is not complete cfu already given", data);
            int pos = advance(st, r.user, leaf, data);
            return ok(pos == 0 ? "submodule finish next uuid is" : finishMessage(pos, leaf, null), data);
        }
        if (!event.equals("answer")) throw new Fail(400, "invalid event");
        String option = r.s("useroption");
        if (option == null) throw new Fail(400, "required useroption key");
        boolean known = false;
        for (JsonElement o : q.getAsJsonArray("options")) known |= o.getAsJsonObject().get("option").getAsString().equals(option);
        if (!known) throw new Fail(400, "invalid option");
        r.user.answers.put(leaf.uuid, new JsonPrimitive(option));
        JsonElement any = byStep(setting(st, r), "anyAnswer", leaf); // e.g. 1.9: any answer is stored and moves on
        if (any == null && !option.equals(q.get("answer").getAsString())) return ok("wrong answer", data);
        int pos = advance(st, r.user, leaf, data);
        Node next = st.next(leaf);
        boolean groupEnd = next != null && (setting(st, r).has("groupEnd") && next.parent != leaf.parent // e.g. 3.10.1.3 -> 3.10.2.1 opens another screen
                || byStep(setting(st, r), "lastCheck", leaf) != null); // e.g. 2.4.8.3 -> 2.4.8.4, a video with no question
        if (pos == 0 && !groupEnd && (r.level() > 1 || st.next(next) != null && st.next(next).subModule() == next.subModule())) {
            // the next video of the same sub-module has a question (level one: unless it is the sub-module's last): hand it over like a start
            JsonObject nd = stepData(st, r.user, next, false);
            question(st, r, next, nd);
            media(st, r, next, nd);
            nd.addProperty("parenturl", data.get("parenturl").getAsString());
            return ok(any == null ? "your answer is correct" : any.getAsString(), nd);
        }
        return ok("submodule finish next uuid is", data);
    }

    static JsonObject pdfAnswer(State st, Req r) {
        Node leaf = leaf(st, r);
        JsonObject data = stepData(st, r.user, leaf, false);
        JsonObject q = question(st, r, leaf, data);
        String a = r.s("useranswer");
        if (a == null) throw new Fail(400, "useranswer key required");
        r.user.answers.put(leaf.uuid, new JsonPrimitive(a));
        if (!a.equals(q.get("answer").getAsString())) return ok("wrong answer read pdf again", data);
        advance(st, r.user, leaf, data);
        return ok("your answer correct", data);
    }

    /** 5.21.2's interview: a start lists the questions and the persons answered so far (person1..5, {questionid: answer}); an answer stores one person's; finish ends the step. */
    static JsonObject persons(State st, Req r) {
        Node leaf = leaf(st, r);
        String event = nz(r.s("event"));
        JsonObject data = obj("nextuuid", leaf.uuid);
        if (event.equals("finish")) return ok(finishMessage(advance(st, r.user, leaf, data), leaf, "submodule finish"), data);
        if (event.equals("answer")) {
            if (nz(r.s("person")).isEmpty() || !r.body.has("useranswer")) throw new Fail(400, "required person and useranswer keys");
            r.user.answers.put(leaf.uuid + ":person" + r.s("person"), r.body.get("useranswer"));
            return ok("your answer stored", data);
        }
        data.add("questionlist", questionList(st, r, leaf));
        for (int p = 1; p <= 5; p++) if (r.user.answers.containsKey(leaf.uuid + ":person" + p)) data.add("person" + p, r.user.answers.get(leaf.uuid + ":person" + p));
        return ok("submodule started", data);
    }

    static JsonObject helpline(State st, Req r) {
        Node leaf = leaf(st, r);
        String event = nz(r.s("event"));
        if (!event.equals("askme") && !event.equals("fifty_fifty")) throw new Fail(400, "invalid event");
        String key = event + ":" + leaf.module;
        if (r.user.helplines.contains(key)) throw new Fail(400, event + " already used");
        r.user.helplines.add(key);
        return ok("ok", obj("module", leaf.module, "event", event));
    }

    /** The content's per-path settings of a question route (content.json "paths", keyed base/path), or none. */
    static JsonObject setting(State st, Req r) {
        JsonObject paths = st.content.getAsJsonObject("paths");
        return paths.has(r.base + "/" + r.path) ? paths.getAsJsonObject(r.base + "/" + r.path) : new JsonObject();
    }

    /** The step's question of the bank, picked by its uuid. */
    static JsonObject own(JsonArray bank, Node leaf) {
        return bank.get(Math.abs(leaf.uuid.hashCode()) % bank.size()).getAsJsonObject();
    }

    /** The question bank as the step's screen shows it: with optionCount (step label -> n) the questions whose right answer is among their first n options, the others blank (no option). */
    static JsonArray bank(State st, Req r, Node leaf) {
        JsonObject set = setting(st, r);
        JsonArray bank = st.content.getAsJsonArray(set.has("bank") ? set.get("bank").getAsString() : "questions"), out = new JsonArray();
        JsonElement n = byStep(set, "optionCount", leaf);
        if (n == null) return bank;
        for (JsonElement e : bank) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonArray opts = q.getAsJsonArray("options");
            for (int i = n.getAsInt(); i < opts.size(); i++) opts.get(i).getAsJsonObject().addProperty("value", "");
            if (q.get("answer").getAsString().charAt(0) - 'a' < n.getAsInt()) out.add(q);
        }
        return out;
    }

    /** The content's question bank as this step's questions, each with the user's saved answer. */
    static JsonArray questionList(State st, Req r, Node leaf) {
        JsonObject set = setting(st, r);
        JsonArray out = new JsonArray(), bank = bank(st, r, leaf), texts = st.content.getAsJsonArray("statements");
        JsonArray types = set.has("questionTypes") ? set.getAsJsonArray("questionTypes") : null;
        int n = types != null ? types.size() : set.has("count") ? set.get("count").getAsInt()
                : st.content.getAsJsonObject("questionsPerTest").get(String.valueOf(r.level())).getAsInt();
        if (byStep(set, "countByStep", leaf) != null) n = byStep(set, "countByStep", leaf).getAsInt();
        JsonElement ids = byStep(set, "questionIds", leaf);
        if (ids != null) n = ids.getAsJsonArray().size();
        boolean own = byStep(set, "ownQuestion", leaf) != null, noImage = byStep(set, "noImage", leaf) != null;
        boolean described = byStep(set, "optionCount", leaf) != null, statementTexts = byStep(set, "statementTexts", leaf) != null;
        if (own) n = 1;
        JsonElement reviewOf = byStep(set, "reviewOf", leaf);
        Node reviewed = reviewOf == null ? null : st.byUuid.get("l" + leaf.level + "-" + reviewOf.getAsString());
        String right = set.has("rightanswer") ? set.get("rightanswer").getAsString() : r.level() == 3 ? "base64" : "";
        JsonElement more = byStep(set, "moreOptions", leaf);
        for (int i = 1; i <= n; i++) {
            JsonObject q = own ? own(bank, leaf) : bank.get((i - 1) % bank.size()).getAsJsonObject();
            JsonElement id = ids == null ? new JsonPrimitive(i) : ids.getAsJsonArray().get(i - 1);
            JsonElement saved = r.user.answers.get(leaf.uuid + ":" + id.getAsString());
            if (saved == null && reviewed != null) saved = r.user.answers.get(reviewed.uuid + ":" + id.getAsString()); // a review shows the earlier answer
            String answer = saved == null ? "" : saved.isJsonPrimitive() ? saved.getAsString() : saved.toString();
            JsonObject o = obj("questionid", id, "quiz_id", id, "question", q.get("question").getAsString(),
                    "statement", q.get("question").getAsString(), "statementid", id.getAsString(),
                    "description", "", "url", "", "question_url", "", "answer_url", "", "subquestion", "", "title", "",
                    "type", set.has("type") ? set.get("type").getAsString() : "mcq",
                    "ques_image", "", "answer", answer, "useranswer", answer, "options", q.get("options"));
            if (described) o.addProperty("description", q.get("description").getAsString()); // the screens that judge on the device show it
            if (more != null) { // options after the bank's, keyed e, f, ...
                JsonArray opts = q.getAsJsonArray("options").deepCopy();
                for (JsonElement v : more.getAsJsonArray()) opts.add(obj("option", String.valueOf((char) ('a' + opts.size())), "value", v.getAsString()));
                o.add("options", opts);
            }
            if (types != null && i <= types.size()) o.add("question_type", types.get(i - 1));
            if (noImage) o.remove("url");
            if (statementTexts) o.add("statement", texts.get((i - 1) % texts.size()).getAsJsonObject().get("statement"));
            if (i == n && set.has("writtenLast")) o.add("options", com.google.gson.JsonParser.parseString("[{\"option\":\"a\",\"value\":\"\"}]")); // a written answer
            if (i == n && set.has("followUps")) { // a two-way last question whose follow-up texts come as a JSON string
                o.addProperty("subquestion", set.get("followUps").toString());
                JsonArray two = new JsonArray();
                for (int k = 0; k < 2; k++) two.add(q.getAsJsonArray("options").get(k));
                o.add("options", two);
            }
            if (set.has("openAnswer")) { // the screen keeps the still-open questions: answer set while open, absent once answered
                if (saved == null) o.add("answer", set.get("openAnswer"));
                else o.remove("answer");
            } else if (saved == null && set.has("resumeMessage")) { // the screen keeps the items whose answer is null
                o.add("answer", JsonNull.INSTANCE);
                r.nulls = true;
            } else if (saved == null && r.level() == 2 && !set.has("answerAlways")) { o.remove("answer"); o.remove("useranswer"); }
            String a = q.get("answer").getAsString();
            if (right.equals("base64")) o.addProperty("rightanswer", b64(a));
            if (right.equals("plain")) o.addProperty("rightanswer", a);
            if (right.equals("boolean")) o.addProperty("rightanswer", a.equals("a"));
            if (right.equals("pair")) o.addProperty("rightanswer", a + "," + (char) ('a' + (a.charAt(0) - 'a' + 1) % q.getAsJsonArray("options").size()));
            out.add(o);
        }
        return out;
    }

    /** Stores the answers of a request: "questionid"/"quizid" + "useroption"/"useranswer"/"answer", or a map/list of them. */
    static void storeAnswers(State st, Req r, Node leaf) {
        String qid = r.s("questionid") != null ? r.s("questionid") : r.s("quizid");
        JsonElement value = r.body.has("useranswer") ? r.body.get("useranswer") : r.body.has("useroption") ? r.body.get("useroption") : r.body.get("answer");
        if (value == null && r.body.has("post")) value = r.body.get("post");
        if (value == null) throw new Fail(400, "required answer key");
        if (qid != null) {
            r.user.answers.put(leaf.uuid + ":" + qid, value);
        } else if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) r.user.answers.put(leaf.uuid + ":" + e.getKey(), e.getValue());
        } else {
            r.user.answers.put(leaf.uuid, value);
        }
    }

    static H questions(final String startMsg, final String answerMsg, final String finishMsg, final String listKey) {
        return (st, r) -> {
            Node leaf = r.s("submoduleid") == null && r.s("currentsubmoduleid") == null ? st.current(r.user, r.level()) : leaf(st, r);
            if (leaf == null) throw new Fail(400, "invalid uuid");
            String event = r.s("event");
            if (event == null) event = r.body.has("answer") || r.body.has("useranswer") || r.body.has("useroption") ? "answer" : "start";
            if (event.endsWith("answer") || event.equals("textans")) event = "answer"; // e.g. "aptianswer"
            JsonObject data = new JsonObject(), set = setting(st, r);
            if (event.equals("finish") && set.has("finishAnswers") && r.body.has("answer")) event = "answer"; // the answers come with the finish
            if (event.equals("finish")) {
                int pos = advance(st, r.user, leaf, data);
                return ok(set.has("finishMessage") ? set.get("finishMessage").getAsString() : finishMessage(pos, leaf, finishMsg), data);
            }
            if (event.equals("answer") || event.equals("post") || event.equals("repost")) {
                storeAnswers(st, r, leaf);
                JsonArray list = questionList(st, r, leaf);
                if (set.has("notFinish")) { // the answers as one JSON string {question id: option}, kept per question too; one that leaves some of the list out keeps the step current
                    JsonObject sent = JsonParser.parseString(r.s("answer")).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : sent.entrySet()) r.user.answers.put(leaf.uuid + ":" + e.getKey(), e.getValue());
                    for (JsonElement q : list) if (!sent.has(q.getAsJsonObject().get("questionid").getAsString())) throw new Fail(400, set.get("notFinish").getAsString());
                }
                boolean all = r.user.answers.containsKey(leaf.uuid)
                        || r.user.answers.containsKey(leaf.uuid + ":" + list.get(list.size() - 1).getAsJsonObject().get("questionid").getAsString());
                data.add("result", set.has("resultObject") ? obj("description", "", "questionlist", list) : list);
                // a list test (start "ok", or answers sent in batches) ends with its last answer; until then the step stays current
                if ((startMsg.equals("ok") || set.has("batch")) && !all) return ok(answerMsg, obj("nextuuid", leaf.uuid, "result", list));
                int pos = advance(st, r.user, leaf, data);
                if (answerMsg.contains("next")) { // one question per step: hand over the next one, or end the sub-module (or its step group)
                    boolean next = pos == 0 && !(set.has("groupEnd") && st.next(leaf).parent != leaf.parent);
                    if (next) {
                        data.add("description", question(st, r, st.next(leaf), data).get("description")); // the question's own, as the start reply
                        stepExtras(st, r, st.next(leaf), data, questionList(st, r, st.next(leaf)), listKey);
                    }
                    return ok(next ? answerMsg : "submodule finish", data);
                }
                if (pos == 0 && set.has("stepMessage")) return ok(set.get("stepMessage").getAsString(), data);
                if (set.has("doneMessage")) return ok(pos == 2 ? "module" + leaf.module + " finish" : set.get("doneMessage").getAsString(), data);
                if (startMsg.equals("ok") && finishMsg == null) return ok(pos == 2 ? "module" + leaf.module + " finish" : "exam finish", data);
                return ok(answerMsg, data);
            }
            JsonArray list = questionList(st, r, leaf), shown = list;
            if (set.has("openOnly")) { // the screen numbers the still-open items after the answered ones
                shown = new JsonArray();
                for (JsonElement q : list) if (!r.user.answers.containsKey(leaf.uuid + ":" + q.getAsJsonObject().get("questionid").getAsString())) shown.add(q);
            }
            data.addProperty("nextuuid", leaf.uuid);
            data.addProperty("description", "");
            JsonObject first = set.has("ownStart") ? question(st, r, leaf, new JsonObject()) : list.get(0).getAsJsonObject(); // the step's own, as an answer hands over the next
            data.addProperty("question", first.get("question").getAsString());
            data.add("options", first.get("options"));
            for (JsonElement q : bank(st, r, leaf)) // the shown question's own description
                if (first.get("question").equals(q.getAsJsonObject().get("question"))) data.add("description", q.getAsJsonObject().get("description"));
            if ("plain".equals(set.has("rightanswer") ? set.get("rightanswer").getAsString() : "")) data.add("rightanswer", list.get(0).getAsJsonObject().get("rightanswer"));
            if (set.has("answerIsRight")) data.add("answer", st.content.getAsJsonArray("questions").get(0).getAsJsonObject().get("answer")); // list item 1 is the bank's first question
            if (listKey.equals("data")) { // the list alone; a start while some of it is answered and some open resumes it
                int open = 0;
                for (JsonElement q : list) if (q.getAsJsonObject().get("answer").isJsonNull()) open++;
                return ok(open > 0 && open < list.size() ? set.get("resumeMessage").getAsString() : startMsg, list);
            }
            if (r.level() == 3) data.addProperty("url", absolute(leaf.url)); // the step's media: 2.16's PDF, 1.10's audio (the path's settings may set it otherwise)
            stepExtras(st, r, leaf, data, shown, listKey);
            if (event.equals("reviewstart") && set.has("reviewMessage")) return ok(set.get("reviewMessage").getAsString(), data);
            return ok(set.has("startMessage") ? set.get("startMessage").getAsString() : startMsg, data);
        };
    }

    /** A step's data beyond its question, as the path's settings ask: the list under the route's keys, JSON-string options and urls, earlier answers. */
    static void stepExtras(State st, Req r, Node leaf, JsonObject data, JsonArray list, String listKey) {
        JsonObject set = setting(st, r);
        data.add(listKey, list);
        data.add("statementlist", list);
        if (set.has("listKey")) data.add(set.get("listKey").getAsString(), list);
        if (set.has("resultObject")) data.add("result", obj("description", "", "questionlist", list)); // data.result.questionlist
        JsonElement answers = byStep(set, "optionAnswers", leaf);
        if (set.has("optionJson") || answers != null) { // matching screens: each option's value is a JSON string {"sub_que", "response"} (or {"statement", "answer"})
            JsonArray opts = new JsonArray(), bank = st.content.getAsJsonArray("statements");
            for (JsonElement o : data.getAsJsonArray("options")) {
                String statement = bank.get(opts.size()).getAsJsonObject().get("statement").getAsString();
                JsonObject m = answers != null ? obj("statement", statement, "answer", answers.getAsJsonArray().get(opts.size()).getAsString())
                        : obj("sub_que", statement, "response", o.getAsJsonObject().get("value").getAsString());
                opts.add(obj("option", o.getAsJsonObject().get("option").getAsString(), "value", m.toString()));
            }
            data.add("options", opts);
        }
        JsonElement sub = byStep(set, "questionJson", leaf);
        if (sub != null) { // data.question a JSON string of that many two-way sub-questions under the step's question, its statement
            JsonArray subs = new JsonArray(), bank = st.content.getAsJsonArray("questions");
            for (int i = 1; i <= sub.getAsInt(); i++) {
                JsonObject q = bank.get((i - 1) % bank.size()).getAsJsonObject();
                subs.add(obj("id", String.valueOf(i), "question", q.get("question").getAsString(),
                        "answer", q.get("answer").getAsString().equals("b") ? "b" : "a", "reason", "", "url", absolute(leaf.url + "-" + i)));
            }
            data.add("statement", data.get("question"));
            data.addProperty("question", subs.toString());
        }
        JsonElement prevOf = byStep(set, "previousAnswers", leaf);
        if (prevOf != null) { // the user's answers in an earlier sub-module's steps, one "stud_<k>" list per step
            JsonArray prev = new JsonArray();
            for (Node step : st.byUuid.get("l" + leaf.level + "-" + prevOf.getAsString()).children) prev.add(obj("stud_" + (prev.size() + 1), questionList(st, r, step)));
            data.add("previous_answer", prev);
        }
        media(st, r, leaf, data);
    }

    /** Media urls as the path's settings ask: urlJson, urlKeys (data.url a JSON string {key: url}), urlCount (data.url an array of n urls), nexturlMap (data.nexturl a JSON string {key: url, or "" for none}). */
    static void media(State st, Req r, Node leaf, JsonObject data) {
        JsonObject set = setting(st, r);
        JsonElement keys = byStep(set, "urlKeys", leaf), count = byStep(set, "urlCount", leaf), next = byStep(set, "nexturlMap", leaf);
        if (set.has("urlJson")) { // data.url is a JSON string of named maps {"1": ..., "2": ...}: n media urls, or the texts listed
            JsonObject media = new JsonObject();
            for (Map.Entry<String, JsonElement> e : set.getAsJsonObject("urlJson").entrySet()) {
                JsonObject m = new JsonObject();
                if (e.getValue().isJsonObject()) { // {key: media suffix}, e.g. 2.4.3's option pictures
                    for (Map.Entry<String, JsonElement> k : e.getValue().getAsJsonObject().entrySet()) m.addProperty(k.getKey(), absolute(leaf.url + "-" + k.getValue().getAsString()));
                    media.add(e.getKey(), m);
                    continue;
                }
                int n = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray().size() : e.getValue().getAsInt();
                for (int i = 1; i <= n; i++)
                    m.addProperty(String.valueOf(i), e.getValue().isJsonArray() ? e.getValue().getAsJsonArray().get(i - 1).getAsString() : absolute(leaf.url + "-" + e.getKey() + i));
                media.add(e.getKey(), m);
            }
            data.addProperty("url", media.toString());
        }
        if (keys != null) {
            JsonObject m = new JsonObject();
            for (JsonElement k : keys.getAsJsonArray()) m.addProperty(k.getAsString(), absolute(leaf.url + "-" + k.getAsString()));
            data.addProperty("url", m.toString());
        }
        if (count != null) {
            JsonArray a = new JsonArray();
            for (int i = 1; i <= count.getAsInt(); i++) a.add(absolute(leaf.url + "-" + i));
            data.add("url", a);
        }
        if (next != null) {
            JsonObject m = new JsonObject();
            for (Map.Entry<String, JsonElement> e : next.getAsJsonObject().entrySet())
                m.addProperty(e.getKey(), e.getValue().getAsString().isEmpty() ? "" : absolute(leaf.url + "-" + e.getValue().getAsString()));
            data.addProperty("nexturl", m.toString());
        }
    }

    /** A per-step setting: the value under the step's label, the nearest enclosing label's, or "*"; null if none. */
    static JsonElement byStep(JsonObject set, String key, Node leaf) {
        JsonObject m = set.has(key) ? set.getAsJsonObject(key) : new JsonObject();
        for (Node x = leaf; x != null; x = x.parent) if (m.has(x.label)) return m.get(x.label);
        return m.get("*");
    }

    /** Statements: a "get"-type path (or event start) lists them, a "post"-type path stores the answer and finishes the step. */
    static H statements(final String startMsg, final String postMsg, final String listKey) {
        return (st, r) -> {
            Node leaf = leaf(st, r);
            boolean post = r.path.endsWith("post") || ((r.body.has("answer") || r.body.has("useranswer")) && !"start".equals(r.s("event")));
            JsonObject data = new JsonObject(), set = setting(st, r);
            if (post) {
                storeAnswers(st, r, leaf);
                int pos = advance(st, r.user, leaf, data);
                String msg = set.has("doneMessage") ? set.get("doneMessage").getAsString() : postMsg;
                if (pos == 2 && (r.path.equals("endline2") || r.path.equals("statementget"))) msg = "module" + leaf.module + " finish";
                return ok(msg, data);
            }
            if ("finish".equals(r.s("event"))) {
                int pos = advance(st, r.user, leaf, data);
                return ok(pos == 2 ? "module" + leaf.module + " finish" : finishMessage(pos, leaf, set.has("finishMessage") ? set.get("finishMessage").getAsString() : null), data);
            }
            JsonArray list = new JsonArray();
            JsonElement saved = r.user.answers.get(leaf.uuid);
            JsonArray bank = st.content.getAsJsonArray("statements"), options = set.has("options") ? set.getAsJsonArray("options")
                    : st.content.getAsJsonArray("questions").get(0).getAsJsonObject().getAsJsonArray("options");
            int n = setting(st, r).has("count") ? setting(st, r).get("count").getAsInt() : bank.size();
            for (int i = 0; i < n; i++) { // the bank repeated where a screen walks more statements
                JsonObject s = bank.get(i % bank.size()).getAsJsonObject().deepCopy();
                String id = String.valueOf(i + 1);
                s.addProperty("statementId", id);
                s.addProperty("statementid", id);
                s.addProperty("imageId", Integer.parseInt(id));
                s.addProperty("image", absolute("media/statement-" + id));
                s.addProperty("imageurl", absolute("media/statement-" + id));
                s.addProperty("description", s.get("statement").getAsString());
                s.addProperty("positive", Integer.parseInt(id) % 2 == 1);
                s.addProperty("rightanswer", "");
                s.addProperty("useranswer", saved == null ? "" : saved.toString());
                s.addProperty("answer", "");
                s.add("options", options);
                s.addProperty("questionid", i + 1);
                s.addProperty("question", s.get("statement").getAsString());
                list.add(s);
            }
            data.addProperty("nextuuid", leaf.uuid);
            data.add(listKey, list);
            if (!listKey.equals("statements")) data.add("statements", list);
            if (set.has("listKey")) data.add(set.get("listKey").getAsString(), list);
            data.add("questions", list);
            JsonArray values = new JsonArray();
            for (JsonElement o : options)
                values.add(obj("id", o.getAsJsonObject().get("option").getAsString(), "value", o.getAsJsonObject().get("value").getAsString()));
            if (!data.has("values")) data.add("values", values);
            return ok(setting(st, r).has("startMessage") ? setting(st, r).get("startMessage").getAsString() : startMsg, data);
        };
    }

    /** Assignment questions one at a time: "start" gives the first open one, each answer stores it and gives the next; the last answer finishes the step. */
    static JsonObject assignment(State st, Req r) {
        Node leaf = leaf(st, r);
        JsonArray list = questionList(st, r, leaf);
        boolean start = "start".equals(r.s("event"));
        if (!start) {
            String qid = nz(r.s("questionId"));
            if (!qid.matches("[0-9]+") || Integer.parseInt(qid) < 1 || Integer.parseInt(qid) > list.size()) throw new Fail(400, "invalid questionId");
            r.user.answers.put(leaf.uuid + ":" + qid, new JsonPrimitive(nz(r.s("answer"))));
        }
        JsonObject open = null;
        for (JsonElement q : list) if (open == null && !r.user.answers.containsKey(leaf.uuid + ":" + q.getAsJsonObject().get("questionid").getAsString())) open = q.getAsJsonObject();
        JsonObject data = new JsonObject();
        if (open == null && !start) {
            advance(st, r.user, leaf, data);
            return ok("answer submited successfully", data);
        }
        if (open == null) open = list.get(list.size() - 1).getAsJsonObject(); // all answered: the last one again
        data.addProperty("nextuuid", leaf.uuid);
        data.addProperty("questionId", open.get("questionid").getAsString());
        data.addProperty("question", open.get("question").getAsString());
        return ok(start ? "ok" : "answer submited successfully", data);
    }

    /** A review step ("reviewOf" names the sub-module whose video questions it shows): "reviewstart" lists them with the user's answers; "reviewanswer" ends the step, storing the new answers when review is "yes". */
    static JsonObject review(State st, Req r) {
        Node leaf = leaf(st, r);
        JsonObject data = new JsonObject(), reviewOf = setting(st, r).getAsJsonObject("reviewOf");
        if (reviewOf == null || !reviewOf.has(leaf.label)) throw new Fail(400, "invalid uuid");
        if (r.s("event").equals("reviewstart")) {
            JsonArray qs = new JsonArray();
            for (Node v : st.byUuid.get("l" + leaf.level + "-" + reviewOf.get(leaf.label).getAsString()).children) {
                JsonObject q = new JsonObject();
                question(st, r, v, q);
                JsonElement prev = r.user.answers.get(v.uuid);
                q.addProperty("questionid", qs.size() + 1);
                q.addProperty("previousanswer", prev == null ? "" : prev.getAsString());
                q.addProperty("url", absolute(v.url));
                qs.add(q);
            }
            data.addProperty("nextuuid", leaf.uuid);
            data.add("questions", qs);
            return ok("review started", data);
        }
        if (!r.s("event").equals("reviewanswer")) throw new Fail(400, "invalid event");
        boolean yes = "yes".equals(r.s("review"));
        JsonElement ua = r.body.get("useranswer");
        if (yes && ua != null && ua.isJsonObject() && ua.getAsJsonObject().has("answer"))
            for (Map.Entry<String, JsonElement> e : ua.getAsJsonObject().getAsJsonObject("answer").entrySet()) r.user.answers.put(leaf.uuid + ":" + e.getKey(), e.getValue());
        advance(st, r.user, leaf, data);
        return ok(yes ? "your answer stored" : "review complete", data);
    }

    static JsonObject exam(State st, Req r) {
        Node leaf = st.current(r.user, 1);
        if (leaf == null) throw new Fail(400, "your baseline test already done");
        String event = r.path.equals("baselinetestresultstore") ? "answer" : r.path.equals("baselinefinish") ? "finish"
                : r.s("event") == null ? "start" : r.s("event");
        JsonObject data = new JsonObject();
        if (event.equals("answer")) {
            if (r.s("quizid") == null) throw new Fail(400, "quizid is required");
            if (r.s("useroption") == null) throw new Fail(400, "useroption is required");
            r.user.answers.put(leaf.uuid + ":" + r.s("quizid"), r.body.get("useroption"));
            data.addProperty("nextuuid", leaf.uuid);
            // on a test without its own store/finish paths (endline 6.1) the last answer ends the exam
            boolean all = !r.path.equals("baselinetestresultstore");
            for (JsonElement q : questionList(st, r, leaf)) all &= r.user.answers.containsKey(leaf.uuid + ":" + q.getAsJsonObject().get("quiz_id").getAsString());
            if (all) {
                advance(st, r.user, leaf, data);
                return ok("exam finish", data);
            }
            return ok("your answer successfully stored", data);
        }
        if (event.equals("finish")) {
            advance(st, r.user, leaf, data);
            return ok("exam finish", data);
        }
        data.addProperty("nextuuid", leaf.uuid);
        data.add("questions", questionList(st, r, leaf));
        return ok("ok", data);
    }

    static JsonObject oldBaseline(State st, Req r) {
        Node leaf = st.current(r.user, 1);
        if (r.path.equals("baselineteststartandroid")) {
            JsonObject o = new JsonObject();
            o.add("response", leaf == null ? new JsonArray() : questionList(st, r, leaf));
            o.addProperty("submoduleid", leaf == null ? "" : leaf.uuid);
            o.addProperty("examtype", nz(r.s("examtype")));
            o.addProperty("Already", leaf == null ? "yes" : "no");
            return o;
        }
        if (leaf == null) return resp("exam already done", "");
        if (r.path.equals("finishbaselinetest")) {
            advance(st, r.user, leaf, new JsonObject());
            return resp("exam finish", "");
        }
        r.user.answers.put(leaf.uuid + ":" + nz(r.s("quiz_id")), r.body.get("answer"));
        return resp("answer stored", "");
    }

    /** Marks per stream from the aptitude test's answers (sent on its finish as a JSON string {question id: option}), by content.json "aptitude". */
    static JsonObject kalReport(State st, Req r) {
        JsonObject apt = st.content.getAsJsonObject("aptitude"), streamOf = apt.getAsJsonObject("streamOfQuestion"), points = apt.getAsJsonObject("points");
        JsonObject data = new JsonObject();
        for (JsonElement s : streamOf.asMap().values()) data.addProperty(s.getAsString(), 0);
        JsonElement saved = r.user.answers.get("l1-" + apt.get("step").getAsString());
        JsonObject answers = saved == null ? new JsonObject() : JsonParser.parseString(saved.getAsString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
            String stream = streamOf.get(e.getKey()).getAsString();
            data.addProperty(stream, data.get(stream).getAsInt() + points.get(e.getValue().getAsString()).getAsInt());
        }
        Node cur = st.current(r.user, 1);
        data.addProperty("nextuuid", cur == null ? "" : cur.uuid);
        return ok("ok", data);
    }

    // ---- forum ----

    static String forum(Req r) {
        return r.base;
    }

    static JsonObject postJson(State st, State.Post p) {
        int comments = 0;
        for (State.Post c : st.posts) if (c.postId == p.id) comments++;
        JsonObject o = obj("postId", p.id, "userId", p.userId, "fullName", p.fullName, "post", p.text, "comment", p.text,
                "commentCount", comments, "commentId", p.id);
        if (p.refCommentId != 0) o.addProperty("refCommentId", String.valueOf(p.refCommentId)); // a reply; a comment on the post has none
        return o;
    }

    static JsonObject forumPost(State st, Req r) {
        String event = r.s("event");
        String text = r.s("post");
        if (text == null) text = r.s("useranswer");
        Node leaf = r.s("submoduleid") != null ? leaf(st, r) : null;
        if ("start".equals(event) && leaf != null) {
            JsonObject data = stepData(st, r.user, leaf, false);
            data.add("result", questionList(st, r, leaf));
            return ok("submodule started", data);
        }
        boolean keep = leaf != null && "false".equals(r.s("repost")) && (text == null || text.trim().isEmpty()); // keeps the earlier post
        if (!keep && (text == null || text.trim().isEmpty())) throw new Fail(400, "invalid post");
        if (!keep) st.addPost(forum(r), r.user, 0, 0, text);
        JsonObject data = new JsonObject();
        String msg = r.base.equals("api") ? "post submited successfully" : "post submitted successfully";
        if (leaf != null) {
            if (!keep) r.user.answers.put(leaf.uuid, new JsonPrimitive(text));
            int pos = advance(st, r.user, leaf, data);
            if (pos == 2 && r.path.equals("jobvsrole")) msg = "module" + leaf.module + " finish";
        }
        return ok(msg, data);
    }

    static JsonObject forumList(State st, Req r) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : st.posts) if (p.postId == 0 && p.forum.equals(forum(r))) list.add(0, p);
        int page = r.query.containsKey("page") ? Integer.parseInt(r.query.get("page")) : 1;
        int size = 10, from = (page - 1) * size;
        JsonArray posts = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) posts.add(postJson(st, list.get(i)));
        JsonObject o = ok(list.isEmpty() ? (r.base.equals("api") ? "no post" : "posts not found") : "ok", obj("posts", posts));
        o.addProperty("count", list.size());
        if (from + size < list.size()) o.addProperty("next", StubServer.baseUrl() + r.base + "/" + r.path + "/?page=" + (page + 1));
        else o.add("next", com.google.gson.JsonNull.INSTANCE);
        o.add("previous", com.google.gson.JsonNull.INSTANCE);
        return o;
    }

    static int postId(Req r) {
        String id = r.s("postId") != null ? r.s("postId") : r.s("postid");
        if (id == null) throw new Fail(400, "json key error");
        return Integer.parseInt(id);
    }

    static JsonObject forumComments(State st, Req r) {
        int id = postId(r);
        JsonArray a = new JsonArray();
        for (State.Post p : st.posts) if (p.postId == id) a.add(postJson(st, p));
        return ok(a.size() == 0 && !r.base.equals("api") ? "no comments" : "ok", obj("comments", a));
    }

    static JsonObject forumComment(State st, Req r) {
        int id = postId(r);
        boolean found = false;
        for (State.Post p : st.posts) found |= p.id == id && p.postId == 0;
        if (!found) throw new Fail(400, "posts not found");
        String text = nz(r.s("comment"));
        if (text.isEmpty()) throw new Fail(400, "json key error");
        String ref = r.s("refCommentId");
        st.addPost(forum(r), r.user, id, ref == null || ref.isEmpty() ? 0 : Integer.parseInt(ref), text);
        return ok(r.base.equals("api") ? "submited successfully" : "comment submitted successfully", null);
    }

    static JsonObject selfPost(State st, Req r) {
        String text = "";
        for (State.Post p : st.posts) if (p.userId == r.user.id && p.postId == 0 && p.forum.equals("api")) text = p.text;
        return ok("ok", obj("post", text, "flag", !text.isEmpty()));
    }

    // ---- uploads ----

    static JsonObject upload(State st, Req r) {
        if (r.fileParts.isEmpty()) throw new Fail(400, "file required");
        String name = r.fileParts.keySet().iterator().next();
        String file = r.fileNames.get(name) == null ? "" : "/" + r.fileNames.get(name).replaceAll("[^A-Za-z0-9._-]", "_");
        String url = absolute("files/" + st.addFile(r.fileParts.get(name), r.fileTypes.get(name)) + file); // the name's extension tells the app the type
        r.user.profile.addProperty("lastfile", url);
        JsonObject data = obj("url", url, "file", url);
        String sub = r.parts.get("submoduleid");
        Node leaf = sub == null ? null : st.byUuid.get(sub.replace("\"", ""));
        int pos = leaf == null ? -1 : advance(st, r.user, leaf, data);
        if (r.path.equals("fileupload") && leaf != null) return ok("submited successfully", data); // a later upload of a step
        return ok(pos == 2 ? "module" + leaf.module + " finish" : "file uploaded successfully", data);
    }

    static JsonObject previewFile(State st, Req r) {
        String url = r.user.profile.has("lastfile") ? r.user.profile.get("lastfile").getAsString() : "";
        return ok(url.isEmpty() ? "file not found" : "ok", obj("url", url, "file", url));
    }
}
