/*
 * Exercises the stub back end's rules through the app's Retrofit interfaces and the TestBackend
 * helpers. The rules covered are login and tokens, step progress, check questions, batched
 * answers, model shapes, coordinator approval, reports and user search. Each test makes its own
 * users with TestBackend.newUser, so results do not depend on earlier tests. Requests are wrapped
 * by body() and their outcome is read by message().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvirex.levelthree.interfaces.api.Module1;
import com.welrevia.application.RetroFitClient;
import com.welrevia.levelone.interfaces.api.RegistrationAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import retrofit2.Response;
import testing.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the stand-in back end, exercised through the app's own Retrofit interfaces. */
@RunWith(RobolectricTestRunner.class)
public class StubServerRulesTest {

    /**
     * Starts the test back end before each test, because every test calls it.
     */
    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Wraps alternating key/value strings as {"body": {...}}: body("mobile", "9") gives
     * {"body":{"mobile":"9"}}. A value that is not a String fails the cast, and an odd number of
     * arguments fails at kv[i + 1].
     */
    private static JsonObject body(Object... kv) {
        JsonObject b = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) b.addProperty((String) kv[i], (String) kv[i + 1]);
        JsonObject o = new JsonObject();
        o.add("body", b);
        return o;
    }

    /**
     * Success replies are read from the parsed body, and failures from the error body parsed with
     * Gson. Both must carry "message". An error body can only be read once, so call this once per
     * response.
     */
    private static String message(Response<JsonObject> r) throws Exception {
        return r.isSuccessful() ? r.body().get("message").getAsString()
                : new Gson().fromJson(r.errorBody().string(), JsonObject.class).get("message").getAsString();
    }

    @Test
    public void loginChecksThePasswordAndIssuesATokenTheServerAccepts() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        RegistrationAPI api = RetroFitClient.getClient().create(RegistrationAPI.class);

        // A wrong password must come back as a non-2xx reply whose message names the cause.
        Response<JsonObject> wrong = api.userLoginTest("APP", body("username", u.mobile, "password", "nope", "firebaseid", "")).execute();
        assertFalse(wrong.isSuccessful());
        assertEquals("wrong password", message(wrong));

        Response<JsonObject> right = api.userLoginTest("APP", body("username", u.mobile, "password", u.password, "firebaseid", "")).execute();
        assertEquals("ok", message(right));
        String token = right.body().getAsJsonObject("data").get("token").getAsString();

        Module1 level3 = RetroFitClient.getClientLevel3().create(Module1.class);
        Object start = body("submoduleid", StubServer.uuidOf(3, "1.1.1"), "event", "start", "useroption", "");
        // The level-three call only accepts the token issued by the login above: none at all and
        // an altered one ("x" prefixed) are rejected with different messages.
        assertEquals("token not found", message(level3.onlyVideoUrl(null, "APP", start).execute()));
        assertEquals("token not matches please re-login", message(level3.onlyVideoUrl("x" + token, "APP", start).execute()));
        assertEquals("submodule started", message(level3.onlyVideoUrl(token, "APP", start).execute()));
    }

    @Test
    public void finishingASubModuleMakesTheNextOneCurrent() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        String token = TestBackend.login(u.mobile, u.password).getAsJsonObject("data").get("token").getAsString();
        Module1 api = RetroFitClient.getClientLevel3().create(Module1.class);

        // 1.9 has the steps 1.9.1 and 1.9.2: the first finish stays in 1.9, the second ends it
        TestBackend.completeThrough(u, 3, "module 1.9", false);
        // Finishing the first of 1.9's two steps names the second step as next.
        Response<JsonObject> first = api.onlyVideoUrl(token, "APP", body("submoduleid", "l3-1.9.1", "event", "finish")).execute();
        assertEquals("submodule finish next uuid is", message(first));
        assertEquals("l3-1.9.2", first.body().getAsJsonObject("data").get("nextuuid").getAsString());

        Response<JsonObject> second = api.onlyVideoUrl(token, "APP", body("submoduleid", "l3-1.9.2", "event", "finish")).execute();
        assertEquals("submodule finish", message(second));
        String next = second.body().getAsJsonObject("data").get("nextuuid").getAsString();
        // Only checks that the next step lies in 1.10, not which step it is.
        assertTrue(next, next.startsWith("l3-1.10."));

        // The status tree lists module 1's sub-modules as children, found here by their source
        // text. If either is missing, its variable stays null and the asserts below fail with a
        // NullPointerException.
        JsonObject tree = TestBackend.post("l3api/l3currentstatus/", body("module", "1"), token).getAsJsonObject("data");
        JsonObject sub19 = null, sub110 = null;
        for (com.google.gson.JsonElement c : tree.getAsJsonArray("children")) {
            String source = c.getAsJsonObject().get("source").getAsString();
            if (source.equals("module 1.9")) sub19 = c.getAsJsonObject();
            if (source.equals("module 1.10")) sub110 = c.getAsJsonObject();
        }
        assertTrue(sub19.get("completedstatus").getAsBoolean());
        assertTrue(sub110.get("currentstatus").getAsBoolean());
        assertFalse(sub110.get("completedstatus").getAsBoolean());
        // The step the server records as current must match the nextuuid it returned.
        assertEquals(next, StubServer.currentUuid(u.mobile, 3));
    }

    @Test
    public void videoQuestionAcceptsOnlyTheRightAnswerWhichLevelThreeGetsBase64Encoded() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        String token = TestBackend.login(u.mobile, u.password).getAsJsonObject("data").get("token").getAsString();
        Module1 api = RetroFitClient.getClientLevel3().create(Module1.class);

        TestBackend.completeThrough(u, 3, "module 1.9", false);
        JsonObject started = api.videoCfuStart(token, "APP", body("currentsubmoduleid", "l3-1.9.1", "event", "start", "useroption", "")).execute().body();
        // Level three receives the right answer Base64-encoded, so it is decoded as UTF-8 before
        // use.
        String right = new String(Base64.getDecoder().decode(started.getAsJsonObject("data").get("rightanswer").getAsString()), "UTF-8");
        // Any option other than the right one will do: "b" when the right one is "a", otherwise
        // "a".
        String wrong = right.equals("a") ? "b" : "a";

        assertEquals("wrong answer", message(api.videoCfuStart(token, "APP", body("currentsubmoduleid", "l3-1.9.1", "event", "answer", "useroption", wrong)).execute()));
        // A wrong answer leaves the current step where it was.
        assertEquals("l3-1.9.1", StubServer.currentUuid(u.mobile, 3));
        Response<JsonObject> ok = api.videoCfuStart(token, "APP", body("currentsubmoduleid", "l3-1.9.1", "event", "answer", "useroption", right)).execute();
        assertEquals("your answer is correct", message(ok)); // the next video (1.9.2) is in the same sub-module
        assertEquals("l3-1.9.2", StubServer.currentUuid(u.mobile, 3));
    }

    @Test
    public void answersSentInBatchesFinishTheStepOnlyWithTheBatchCompletingTheList() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        String token = TestBackend.login(u.mobile, u.password).getAsJsonObject("data").get("token").getAsString();
        com.solvirex.levelthree.interfaces.api.Module4 api = RetroFitClient.getClientLevel3().create(com.solvirex.levelthree.interfaces.api.Module4.class);
        TestBackend.completeThrough(u, 3, "module 4.1.2", false);
        Object start = body("submoduleid", "l3-4.1.2", "event", "start", "useranswer", "");
        // The start reply lists all 25 open statements.
        assertEquals(25, api.mcqTypePrevNxt(token, "APP", start).execute().body().getAsJsonObject("data").getAsJsonArray("statementlist").size());

        // Sends five batches of five answers, keyed "1" to "5" in batch 0 and "21" to "25" in
        // batch 4.
        for (int batch = 0; batch < 5; batch++) {
            JsonObject answers = new JsonObject();
            for (int i = 1; i <= 5; i++) answers.addProperty(String.valueOf(batch * 5 + i), "a");
            JsonObject b = new JsonObject(), o = new JsonObject();
            b.addProperty("submoduleid", "l3-4.1.2");
            b.addProperty("event", "answer");
            b.add("useranswer", answers);
            o.add("body", b);
            JsonObject reply = api.mcqTypePrevNxt(token, "APP", o).execute().body();
            // After batch b, 20 - 5b statements stay open: 20 after the first batch and 5 after
            // the fourth. The step stays current throughout.
            if (batch < 4) {
                assertEquals("your answer successfully stored", reply.get("message").getAsString());
                assertEquals("l3-4.1.2", StubServer.currentUuid(u.mobile, 3));
                // a new start lists only the statements still open
                assertEquals(20 - batch * 5, api.mcqTypePrevNxt(token, "APP", start).execute().body().getAsJsonObject("data").getAsJsonArray("statementlist").size());
            } else {
                // The fifth batch answers the last statements, which finishes 4.1.2 and names 4.2
                // as next.
                assertEquals("submodule finish", reply.get("message").getAsString());
                assertEquals("l3-4.2", reply.getAsJsonObject("data").get("nextuuid").getAsString());
            }
        }
    }

    @Test
    public void profileAndDistrictsComeInTheShapeTheAppsModelsRead() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        String token = TestBackend.login(u.mobile, u.password).getAsJsonObject("data").get("token").getAsString();
        RegistrationAPI api = RetroFitClient.getClient().create(RegistrationAPI.class);

        // Reads the replies through the app's typed models, so a field in the wrong place shows up
        // as null or zero here.
        assertEquals(u.mobile, api.getUserEditProfile(token).execute().body().getResponse().getMobileno());
        com.welrevia.levelone.model.registration.MDistrict d = api.getAllDistrict(token, "APP").execute().body();
        // Throws if the district list is empty.
        assertTrue(d.getResults().get(0).getDistrictid() > 0);
        assertFalse(d.getResults().get(0).getName().isEmpty());
    }

    private static String token(TestBackend.User u) {
        return TestBackend.login(u.mobile, u.password).getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Finds the user's row in the coordinator's level-one taluka-wise report by userid; returns
     * null if the user is absent.
     */
    private static JsonObject traineeRow(String coordinatorToken, String userId) {
        for (com.google.gson.JsonElement row : TestBackend.post("l2api/l2talukawiseuserreport/", body("level", "1"), coordinatorToken)
                .getAsJsonObject("data").getAsJsonArray("result"))
            if (row.getAsJsonObject().get("userid").getAsString().equals(userId)) return row.getAsJsonObject();
        return null;
    }

    @Test
    public void aSelfRegisteredUserIsNotApprovedUntilACoordinatorEntersThem() {
        // A ten-digit number starting with 7: a clock remainder of 123 gives "7000000123".
        String mobile = String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
        TestBackend.post("api/newuserresendotp/", body("mobile", mobile), null);
        // Verifies the number with the last OTP the stub server issued for it; the uuid returned
        // is needed to set the password.
        String uuid = TestBackend.post("api/newusermobileverify/", body("mobile", mobile, "mobileotp", StubServer.lastOtp(mobile)), null)
                .getAsJsonObject("data").get("uuid").getAsString();
        TestBackend.post("api/newusersetpassword/", body("mobile", mobile, "uuid", uuid, "password", "pw", "confirmpassword", "pw"), null);
        JsonObject login = TestBackend.login(mobile, "pw").getAsJsonObject("data");
        // A self-registered user logs in but without coordinator status, and the report marks them
        // not approved ("1").
        assertFalse(login.get("coordinatorstatus").getAsBoolean());
        String coordinator = token(TestBackend.newUser("co_ordinator"));
        assertEquals("1", traineeRow(coordinator, login.get("user_id").getAsString()).get("not_approve").getAsString());

        // The coordinator entering the same mobile updates the existing user rather than creating
        // a second one. This flips both the login flag and the report's mark.
        assertEquals("user updated successfully", TestBackend.post("api/createnewuser/", body("mobile", mobile, "fullname", "Self Registered"), coordinator).get("message").getAsString());
        assertTrue(TestBackend.login(mobile, "pw").getAsJsonObject("data").get("coordinatorstatus").getAsBoolean());
        assertEquals("0", traineeRow(coordinator, login.get("user_id").getAsString()).get("not_approve").getAsString());
    }

    /**
     * Returns the endline count from the first result row of the admin report for level one in
     * Pune.
     */
    private static int endlineCount(String adminToken) {
        return TestBackend.post("l2api/adirep_nts/", body("level", "1", "district", "Pune"), adminToken)
                .getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().get("endline").getAsInt();
    }

    @Test
    public void theAggregateReportsEndlineCountsThoseWhoFinishedTheEndlineModule() {
        String admin = token(TestBackend.newUser("admin"));
        TestBackend.User u = TestBackend.newUser();
        TestBackend.completeThrough(u, 1, "module 6", false);
        int before = endlineCount(admin);
        // The count is taken between the two calls with the same target, and only the call passing
        // true is expected to add one.
        TestBackend.completeThrough(u, 1, "module 6", true);
        assertEquals(before + 1, endlineCount(admin));
    }

    @Test
    public void theDistrictAndTalukaPickedInTheProfileAreTheUsers() {
        TestBackend.User u = TestBackend.newUser();
        String token = token(u);
        // District and taluka are sent as ids; the login reply must give back the names the stub
        // maps them to.
        TestBackend.post("api/userprofile1/", body("district", "2", "taluka", "21", "schoolindex", "27200100101", "position", "headmaster", "event", "updateprofile"), token);
        JsonObject login = TestBackend.login(u.mobile, u.password).getAsJsonObject("data");
        assertEquals("Nashik", login.get("districtname").getAsString());
        assertEquals("Igatpuri", login.get("talukaname").getAsString());
        assertEquals("headmaster", login.get("position").getAsString());
    }

    @Test
    public void theAptitudeReportMarksEachStreamByItsQuestionsAnswers() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        String token = token(u);
        TestBackend.completeThrough(u, 1, "module 5.4", false);
        // questions 1 and 8 tell of arts, 2 of technical; a gives 3 marks, b 2, d none (all fifteen answered, as a finish must be)
        JsonObject answers = new JsonObject();
        // Question 1 gets "a" (3 marks) and question 8 gets "b" (2 marks), so arts totals 5.
        // Question 2 gets "d", so technical stays at 0.
        for (int q = 1; q <= 15; q++) answers.addProperty(String.valueOf(q), q == 1 ? "a" : q == 8 ? "b" : "d");
        // The answer map is sent as a JSON string inside the body, not as a nested object.
        JsonObject finish = TestBackend.post("api/kalchachnianswer/", body("submoduleid", "l1-5.4", "event", "finish", "answer", answers.toString()), token);
        assertEquals("exam finish", finish.get("message").getAsString());
        com.welrevia.levelone.model.modulefive.kalchachani.MDataReport report = RetroFitClient.getClient()
                .create(com.welrevia.levelone.interfaces.api.Module5API.class).getKalReport(token, "APP").execute().body().getData();
        assertEquals(5, report.getArts());
        assertEquals(0, report.getTechnical());
        assertEquals(0, report.getCommarce());
    }

    @Test
    public void theUserSearchGivesTheProfileAndTheDayEachModuleWasBegun() {
        TestBackend.User u = TestBackend.newUser();
        TestBackend.completeThrough(u, 1, "module 2.1", false);
        JsonObject found = TestBackend.post("api/esearch/", body("query", u.mobile), token(TestBackend.newUser("admin")))
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("source");
        // The date uses the default time zone in ISO form (yyyy-mm-dd), the form module1_start is
        // compared against.
        String today = java.time.LocalDate.now().toString();
        assertEquals("1985-06-15", found.get("date_of_birth").getAsString());
        assertEquals("1-5", found.get("grade").getAsString());
        assertEquals(today, found.get("module1_start").getAsString());
        // A module not yet begun reports the all-zero date instead of being left out.
        assertEquals("0000-00-00", found.get("module2_start").getAsString());
    }
}
