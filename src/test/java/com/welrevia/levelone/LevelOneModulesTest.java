package com.welrevia.levelone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module1.BaselineTest1_4;
import com.welrevia.levelone.activities.module1.BaselineTest1_4_2;
import com.welrevia.levelone.activities.module1.IdentifyTeacherRole1_11;
import com.welrevia.levelone.activities.module1.Rethink1_12;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5;
import com.welrevia.levelone.activities.module1.TodaysStudent1_5_2;
import com.welrevia.levelone.activities.module2.BrainPart2_2;
import com.welrevia.levelone.activities.module3.PracticeMCQ3_4;
import com.welrevia.levelone.activities.module4.TwentyFirstSenturyTeacher4_1;
import com.welrevia.levelone.activities.module5.AssignmentsCareer5_13;
import com.welrevia.levelone.activities.module5.CareerProcessNotEvent5_1;
import com.welrevia.levelone.activities.module5.FineAtrs5_6;
import com.welrevia.levelone.activities.module5.KalAhawal5_5;
import com.welrevia.levelone.activities.module6.EndlineTest6_2;
import com.welrevia.levelone.activities.module6.EndlineTest6_2_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.StubServer;

import testing.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More level-one sub-modules opened from the dashboard's drawer and worked through against the
 * back-end stand-in: statement quizzes, the forum rethink, the aptitude report, assignments.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneModulesTest {

    private Context ctx;
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.loginSession(ctx, TestBackend.newUser());
    }

    @Test
    public void todaysStudentImagesPicked_nextImageStepOpens() {
        TestBackend.completeThrough(user, 1, "module 1.5", false);
        TodaysStudent1_5 images = start(TodaysStudent1_5.class, openFromDrawer(1, 4, "module 1.5"));
        RecyclerView rv = images.findViewById(R.id.recyclerview);
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 10000));
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgOption).performClick();
        images.findViewById(R.id.btnSubmitImage).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(images).peekNextStartedActivity() != null, 10000));
        assertEquals(TodaysStudent1_5_2.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roleStatementsAnswered_rethinkUnlocked() {
        TestBackend.completeThrough(user, 1, "module 1.11", false);
        IdentifyTeacherRole1_11 quiz = start(IdentifyTeacherRole1_11.class, openFromDrawer(1, 10, "module 1.11"));
        for (int i = 0; i < 10 && !source().equals("module 1.12"); i++) {
            quiz.findViewById(R.id.rbtMcqOpt1).performClick();
            quiz.findViewById(R.id.btnSubmitStatement).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.12"), 10000));
    }

    @Test
    public void forumAnswerKept_finishesModuleOne() {
        TestBackend.completeThrough(user, 1, "module 1.12", false);
        Rethink1_12 rethink = start(Rethink1_12.class, openFromDrawer(1, 11, "module 1.12"));
        rethink.findViewById(R.id.btnNo).performClick();
        assertTrue(TestBackend.idleUntil(() -> ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE)
                .getBoolean("MODULE_2", false), 10000));
    }

    @Test
    public void brainVideoAndItsCheckQuestion_nextBrainVideoUnlocked() {
        TestBackend.completeThrough(user, 1, "module 2.2", false);
        BrainPart2_2 video = start(BrainPart2_2.class, openFromDrawer(2, 1, "module 2.2"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        answerCfuRight();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.3"), 10000));
    }

    @Test
    public void practiceMcqAnswered_scenarioPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 3.4", false);
        PracticeMCQ3_4 mcq = start(PracticeMCQ3_4.class, openFromDrawer(3, 3, "module 3.4"));
        for (int i = 0; i < 15 && !source().equals("module 3.5"); i++) {
            mcq.findViewById(R.id.rbtOpt1).performClick();
            mcq.findViewById(R.id.btnStatNext).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 3.5"), 10000));
    }

    @Test
    public void teacherStatementsQuizAnswered_complaintPdfUnlocked() {
        TestBackend.completeThrough(user, 1, "module 4.1", false);
        TwentyFirstSenturyTeacher4_1 quiz = start(TwentyFirstSenturyTeacher4_1.class, openFromDrawer(4, 0, "module 4.1"));
        for (int i = 0; i < 20 && !source().equals("module 4.2"); i++) {
            quiz.findViewById(R.id.rbOptionOne).performClick();
            quiz.findViewById(R.id.btnSubmitStatement).performClick();
            TestBackend.idleUntil(() -> false, 100);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.2"), 10000));
    }

    @Test
    public void careerVideoWatchedToItsEnd_nextCareerVideoUnlocked() {
        TestBackend.completeThrough(user, 1, "module 5.1", false);
        CareerProcessNotEvent5_1 video = start(CareerProcessNotEvent5_1.class, openFromDrawer(5, 0, "module 5.1"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.2.1"), 10000));
    }

    @Test
    public void careerFieldVideoAndItsCheckQuestion_nextVideoFollows() {
        TestBackend.completeThrough(user, 1, "module 5.6", false);
        FineAtrs5_6 video = start(FineAtrs5_6.class, openFromDrawer(5, 5, "module 5.6.1"));
        TestBackend.idleUntil(() -> false, 500);
        video.findViewById(R.id.ivPayPause).performClick();
        answerCfuRight();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.6.2"), 10000));
    }

    @Test
    public void aptitudeReportShown_firstCareerFieldOpens() {
        TestBackend.completeThrough(user, 1, "module 5.5", false);
        KalAhawal5_5 report = start(KalAhawal5_5.class, openFromDrawer(5, 4, "module 5.5"));
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.6.1"), 10000));
        report.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(FineAtrs5_6.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void careerAssignmentAnswered_collegeAssignmentUnlocked() {
        TestBackend.completeThrough(user, 1, "module 5.13", false);
        AssignmentsCareer5_13 assignment = start(AssignmentsCareer5_13.class, openFromDrawer(5, 12, "module 5.13"));
        Button submit = assignment.findViewById(R.id.btnSubmitAssignment);
        submit.performClick();
        for (int i = 0; i < 10 && !source().equals("module 5.14"); i++) {
            TestBackend.idleUntil(() -> false, 200);
            ((EditText) assignment.findViewById(R.id.etQuestionAns)).setText("Teacher, nurse, engineer");
            submit.performClick();
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 5.14"), 10000));
    }


    @Test
    public void baselineTwoTenStatementsPicked_prioritisingOpens() {
        TestBackend.completeThrough(user, 1, "module 1.4", false);
        BaselineTest1_4 pick = start(BaselineTest1_4.class, openFromDrawer(1, 3, "module 1.4.1.1"));
        pickTen(pick);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(pick).peekNextStartedActivity() != null, 10000));
        assertEquals(BaselineTest1_4_2.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endlineTwoTenStatementsPicked_prioritisingOpens() {
        TestBackend.completeThrough(user, 1, "module 6.2", false);
        EndlineTest6_2 pick = start(EndlineTest6_2.class, openFromDrawer(6, 1, "module 6.2.1"));
        pickTen(pick);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(pick).peekNextStartedActivity() != null, 10000));
        assertEquals(EndlineTest6_2_2.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers (as in LevelOneJobsTest) ----

    /** Plays the clip to its end (the video stand-in ends after 3 s), then answers its check question right. */
    private static void answerCfuRight() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog cfu = ShadowDialog.getLatestDialog();
        String question = ((TextView) cfu.findViewById(R.id.tvCfuQuestion)).getText().toString();
        JsonObject content = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        String right = null;
        for (JsonElement e : content.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!q.get("question").getAsString().equals(question)) continue;
            for (JsonElement o : q.getAsJsonArray("options"))
                if (o.getAsJsonObject().get("option").getAsString().equals(q.get("answer").getAsString()))
                    right = o.getAsJsonObject().get("value").getAsString();
        }
        for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
            RadioButton option = cfu.findViewById(id);
            if (option.getText().toString().equals(right)) option.performClick();
        }
        cfu.findViewById(R.id.btnSumbitCfu).performClick();
    }

    /** Ticks the first ten statements of the list the back end sent, then Next. */
    private static void pickTen(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 10, 10000));
        for (int i = 0; i < 10; i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chkStatement).performClick();
        }
        screen.findViewById(R.id.btbNext).performClick();
    }

    /** Opens the module group in the drawer (which asks the back end where the user is), then taps the child. */
    private Intent openFromDrawer(int module, int child, String expectedSource) {
        ctx.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE).edit().putBoolean("MODULE_" + module, true).commit();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ExpandableListView list = (ExpandableListView) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(module)));
        assertTrue(TestBackend.idleUntil(() -> source().equals(expectedSource), 10000));
        clickFlat(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(module, child)));
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertTrue("drawer child started a screen", started != null);
        return started;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void clickFlat(ExpandableListView list, int flatPos) {
        list.performItemClick(list.getAdapter().getView(flatPos, null, list), flatPos, list.getItemIdAtPosition(flatPos));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String source() {
        return ctx.getSharedPreferences("NEXTSOURCE", Context.MODE_PRIVATE).getString("SOURCE", "");
    }
}
