/*
 * Drives level-two sub-module screens under Robolectric against TestBackend and StubServer. Each
 * test makes a fresh user, and LevelTwoScreens.reach records progress up to a step, logs in, taps
 * the module's drawer group and one child, and returns the Intent the dashboard started. The test
 * builds that activity, waits with idleUntil until server replies have filled the views, then
 * answers and presses Next. Results are checked through the step stored under NEXTSOURCE (read by
 * source()), the next started activity, stored preferences or the requests StubServer received.
 */
package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.source;
import static com.belberex.testing.LevelTwoScreens.reach;
import static com.belberex.testing.LevelTwoScreens.row;
import static com.belberex.testing.LevelTwoScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belberex.R;
import com.belberex.leveltwo.activities.module1.SubModule1_2;
import com.belberex.leveltwo.activities.module2.SubModule2_1_1;
import com.belberex.leveltwo.activities.module2.SubModule2_1_2;
import com.belberex.leveltwo.activities.module2.SubModule2_2_2;
import com.belberex.leveltwo.activities.module2.SubModule2_4Navigation;
import com.belberex.leveltwo.activities.module2.SubModule2_4_1;
import com.belberex.leveltwo.activities.module2.SubModule2_4_2;
import com.belberex.leveltwo.activities.module4.SubModule4_3;
import com.belberex.leveltwo.activities.module4.SubModule4_3GetComments;
import com.belberex.leveltwo.activities.module4.SubModule4_3_GetPost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;
import testing.TestBackend;

/** Module screens of level two opened from the drawer and worked against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {

    /**
     * Application context; the first test reads the NEXTUUID preferences through it.
     */
    private Context ctx;
    /**
     * Replaced before every test, so no test sees another's progress, posts or answers on the
     * server.
     */
    private TestBackend.User user;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        user = TestBackend.newUser();
    }

    @Test
    public void mcqOneTwo_fiveAnswersSaved_thenOneThree() {
        // Progress is set to "module 1.2.1"; module 1 is drawer group 2 (reach adds one), and
        // child 1 opens the multiple-choice screen.
        Intent started = reach(user, 1, "module 1.2.1", 1);
        assertEquals(SubModule1_2.class.getName(), started.getComponent().getClassName());
        SubModule1_2 mcq = Robolectric.buildActivity(SubModule1_2.class, started).setup().get();
        RadioButton first = mcq.findViewById(R.id.rbtnOpt1);
        for (int q = 1; q <= 5; q++) {
            // A question counts as loaded once the first option no longer shows its layout text
            // "Opt 1", and as ready once the previous answer's check has been cleared.
            assertTrue("question " + q, TestBackend.idleUntil(() -> !"Opt 1".contentEquals(first.getText()) && !first.isChecked(), 10000));
            first.setChecked(true);
            mcq.findViewById(R.id.btnNext).performClick();
            // After the fifth Next the screen moves on rather than resetting, so no wait for the
            // cleared check is made then.
            if (q < 5) TestBackend.idleUntil(() -> !first.isChecked(), 10000);
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 1.3.1"), 10000));
        // Besides the step label, the screen must store the server's UUID for level 2's "module
        // 1.3.1" so the next screen can resume there.
        assertEquals(StubServer.uuidOf(2, "module 1.3.1"),
                ctx.getSharedPreferences("NEXTUUID", Context.MODE_PRIVATE).getString("UUID", ""));
    }

    @Test
    public void statementsTwoOne_fiveChosen_thenRanking() {
        Intent started = reach(user, 2, "module 2.1.1", 0);
        assertEquals(SubModule2_1_1.class.getName(), started.getComponent().getClassName());
        SubModule2_1_1 pick = Robolectric.buildActivity(SubModule2_1_1.class, started).setup().get();
        RecyclerView rv = pick.findViewById(R.id.recyclerview);
        // Waits until at least five statement rows are bound, because the loop below ticks the
        // first five.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 5, 10000));
        // row scrolls each position into view and idles the looper, so its view holder exists
        // before its checkbox is read.
        for (int i = 0; i < 5; i++) ((CheckBox) row(rv, i).itemView.findViewById(R.id.chkStatement)).setChecked(true);
        pick.findViewById(R.id.btnNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.1.2"), 10000));
        assertEquals(SubModule2_1_2.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forumFourThree_answersAndPostSent_thenAnotherTraineesPostCommented() {
        // A second user posts to the module-four forum directly over the API, with the token from
        // their own login, so the list holds another trainee's post to comment on.
        TestBackend.User other = TestBackend.newUser();
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("post", "Group work lets quieter children speak up.");
        com.google.gson.JsonObject req = new com.google.gson.JsonObject();
        req.add("body", body);
        TestBackend.post("l2api/modulefourpost/", req, TestBackend.login(other.mobile, other.password).getAsJsonObject("data").get("token").getAsString());

        Intent started = reach(user, 4, "module 4.3", 2);
        assertEquals(SubModule4_3.class.getName(), started.getComponent().getClassName());
        SubModule4_3 quiz = Robolectric.buildActivity(SubModule4_3.class, started).setup().get();
        TextView question = quiz.findViewById(R.id.tvQuestion11);
        assertTrue(TestBackend.idleUntil(() -> !"Question 11".contentEquals(question.getText()), 10000));
        // Picks one option in each of the five questions on the quiz screen.
        for (int id : new int[]{R.id.rbtnOpt11, R.id.rbtnOpt21, R.id.rbtnOpt31, R.id.rbtnOpt41, R.id.rbtnOpt51}) {
            ((RadioButton) quiz.findViewById(id)).setChecked(true);
        }
        ((EditText) quiz.findViewById(R.id.etPost)).setText("Children learn by asking questions and trying things out in class every day, and a teacher"
                + " who listens to them, waits for their answers and builds on their ideas helps them learn more.");
        quiz.findViewById(R.id.btnNext).performClick();
        // Sending the answers and the written post makes "module 4.4.1" the stored step.
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.4.1"), 10000));

        Intent forum = shadowOf(quiz).getNextStartedActivity();
        assertEquals(SubModule4_3_GetPost.class.getName(), forum.getComponent().getClassName());
        Activity posts = Robolectric.buildActivity(SubModule4_3_GetPost.class, forum).setup().get();
        // Finds the post list row that shows the other trainee's text and returns that row's
        // comment button.
        View comment = com.prirolix.testing.Screens.row(posts, R.id.rvPostList, "Group work lets quieter children speak up.", R.id.btnComment);
        comment.performClick();
        SubModule4_3GetComments comments = Robolectric.buildActivity(SubModule4_3GetComments.class,
                shadowOf(posts).getNextStartedActivity()).setup().get();
        assertEquals("Group work lets quieter children speak up.", ((TextView) comments.findViewById(R.id.tvPost)).getText().toString());
        // Counting the comment requests already received lets the assertion below require exactly
        // one new one.
        int before = StubServer.received("/l2api/modulefourcomment/").size();
        ((EditText) comments.findViewById(R.id.etComment)).setText("Agreed, questions help.");
        comments.findViewById(R.id.btnSubmitComment).performClick();
        // Submitting the comment ends with the comments screen starting another activity, which
        // marks the request as done.
        assertTrue(TestBackend.idleUntil(() -> shadowOf(comments).getNextStartedActivity() != null, 10000));
        assertEquals(before + 1, StubServer.received("/l2api/modulefourcomment/").size());
    }

    @Test
    public void shortListTwoFourOne_fromTheIndex_thenTheNextStep() {
        // Child 3 of module 2's group opens the navigation index for section 2.4, not a content
        // screen.
        Intent started = reach(user, 2, "module 2.4.1", 3);
        Activity index = Robolectric.buildActivity(SubModule2_4Navigation.class, started).setup().get();
        RecyclerView rv = index.findViewById(R.id.rvNavigation);
        // Tapping the heading of the index's second row opens the short-list step.
        row(rv, 1).itemView.findViewById(R.id.tvHead).performClick();
        Intent step = shadowOf(index).getNextStartedActivity();
        assertEquals(SubModule2_4_1.class.getName(), step.getComponent().getClassName());
        SubModule2_4_1 list = Robolectric.buildActivity(SubModule2_4_1.class, step).setup().get();
        TextView first = list.findViewById(R.id.tvShortList1);
        // Waits until the first short-list entry has replaced its layout text with server data
        // before pressing Next.
        assertTrue(TestBackend.idleUntil(() -> !"Short list 1".contentEquals(first.getText()), 10000));
        list.findViewById(R.id.btnNext).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.4.2.1"), 10000));
        assertEquals(SubModule2_4_2.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseTwoTwo_twoPickedAndOneWritten_thenTwoThree() {
        Intent started = reach(user, 2, "module 2.2.2", 1);
        assertEquals(SubModule2_2_2.class.getName(), started.getComponent().getClassName());
        SubModule2_2_2 pick = Robolectric.buildActivity(SubModule2_2_2.class, started).setup().get();
        RecyclerView rv = pick.findViewById(R.id.recyclerview);
        // Two bound rows are needed for the two statement picks below.
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2, 10000));
        for (int i = 0; i < 2; i++) ((CheckBox) row(rv, i).itemView.findViewById(R.id.chkStatement)).setChecked(true);
        // Picks and written answers together must come to three.
        ((CheckBox) pick.findViewById(R.id.chkOther)).setChecked(true);
        ((EditText) pick.findViewById(R.id.etOtherOne)).setText("Learning by doing");
        pick.findViewById(R.id.btnNext).performClick();
        // With three answers, two picked and one written, Next goes on to "module 2.3.1".
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 2.3.1"), 10000));
    }

    @Test
    public void finishedStatementsTwoOne_reviewedAndNextPressed_warnsToChoose() {
        // With progress past 2.1 at "module 2.2.1", child 0 reopens the finished statements screen
        // in review mode, marked by the "UNLOCK" extra.
        Intent review = reach(user, 2, "module 2.2.1", 0);
        assertEquals(SubModule2_1_1.class.getName(), review.getComponent().getClassName());
        assertEquals("UNLOCK", review.getStringExtra("SubModule"));
        SubModule2_1_1 pick = Robolectric.buildActivity(SubModule2_1_1.class, review).setup().get();
        // Nothing is ticked in this fresh screen, so Next only shows a warning toast and the
        // screen stays open.
        pick.findViewById(R.id.btnNext).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(pick.isFinishing());
    }

    @Test
    public void chooseTwoTwo_leftWithOtherChecked_reopenedAndOnePicked_noOtherAnswerRequired() {
        Intent started = reach(user, 2, "module 2.2.2", 1);
        // The controller is kept so this first instance can be taken through pause, stop and
        // destroy below.
        ActivityController<SubModule2_2_2> left = Robolectric.buildActivity(SubModule2_2_2.class, started).setup();
        RecyclerView first = left.get().findViewById(R.id.recyclerview);
        assertTrue(TestBackend.idleUntil(() -> first.getAdapter() != null && first.getAdapter().getItemCount() >= 1, 10000));
        ((CheckBox) left.get().findViewById(R.id.chkOther)).setChecked(true);
        // Leaves the screen with "Other" ticked and no written answer.
        left.pause().stop().destroy();
        // Reopens with the same Intent, as a return to the step would.
        SubModule2_2_2 pick = Robolectric.buildActivity(SubModule2_2_2.class, started).setup().get();
        RecyclerView rv = pick.findViewById(R.id.recyclerview);
        assertTrue(TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1, 10000));
        ((CheckBox) row(rv, 0).itemView.findViewById(R.id.chkStatement)).setChecked(true);
        // Picking one statement in the reopened screen must not flag the written-answer field, so
        // the earlier "Other" tick does not force a written answer.
        assertNull(((EditText) pick.findViewById(R.id.etOtherOne)).getError());
    }
}
