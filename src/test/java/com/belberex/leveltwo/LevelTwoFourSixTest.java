package com.belberex.leveltwo;

import static com.belberex.testing.LevelTwoScreens.source;
import static com.belberex.testing.LevelTwoScreens.reach;
import static com.belberex.testing.LevelTwoScreens.replied;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.belberex.R;
import com.belberex.common.utilities.VideoPlayer4_6_2;
import com.belberex.leveltwo.activities.module4.DownloadImage4_6_3;
import com.belberex.leveltwo.activities.module4.SubModule4_6_1;
import com.belberex.leveltwo.activities.module4.SubModule4_6_2;
import com.belberex.leveltwo.activities.module4.SubModule4_6UnloackActivity;
import com.belberex.leveltwo.activities.module4.SubModule4_6_4;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;
import testing.TestBackend;

/** Sub-module 4.6 of level two, opened from the drawer and gone through step by step against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelTwoFourSixTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Builds the screen the intent starts and waits until its start request on the path has been answered. */
    private <T extends Activity> T open(Class<T> screen, Intent started, String path) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        int before = StubServer.received(path).size();
        T a = Robolectric.buildActivity(screen, started).setup().get();
        assertTrue(TestBackend.idleUntil(() -> StubServer.received(path).size() > before && replied(), 10000));
        return a;
    }

    /** The PDF's check question (re-opened with the submit button after a wrong answer) is answered until the next step is set. */
    private void checkUntil(Activity pdf, String next) {
        Set<String> wrong = new HashSet<>();
        for (int t = 0; t < 4 && !source().equals(next); t++) {
            Dialog cfu = ShadowDialog.getLatestDialog();
            if (cfu == null || !cfu.isShowing() || cfu.findViewById(R.id.btnSumbitCfu) == null) {
                pdf.findViewById(R.id.btnSubmitPdf).performClick();
                cfu = ShadowDialog.getLatestDialog();
            }
            RadioButton pick = null;
            for (int id : new int[]{R.id.rbtOption1, R.id.rbtOption2, R.id.rbtOption3, R.id.rbtOption4}) {
                RadioButton b = cfu.findViewById(id);
                if (pick == null && !wrong.contains(b.getText().toString())) pick = b;
            }
            pick.setChecked(true);
            wrong.add(pick.getText().toString());
            cfu.findViewById(R.id.btnSumbitCfu).performClick();
            Dialog asked = cfu;
            // The reply is in when the next step is set or the wrong-answer dialog is up.
            assertTrue("no reply at " + source(), TestBackend.idleUntil(() -> source().equals(next)
                    || ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null, 10000));
            if (!source().equals(next)) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        }
        assertTrue(TestBackend.idleUntil(() -> source().equals(next), 10000));
    }

    @Test
    public void fourSix_imageChecksImagesAndPdf_thenFourSeven() {
        TestBackend.User user = TestBackend.newUser();
        Intent started = reach(user, 4, "module 4.6.1", 5);

        // 4.6.1: the blank mind map is shown and submitted.
        SubModule4_6_1 map = open(SubModule4_6_1.class, started, "/l2api/modulefoursingleurl/");
        map.findViewById(R.id.btnSubmit).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.6.2.1"), 10000));

        // 4.6.2: the PDF (with its video page) is read; its three check questions are answered.
        SubModule4_6_2 pdf = open(SubModule4_6_2.class, shadowOf(map).getNextStartedActivity(), "/l2api/modulefourmcq/");
        assertEquals(1, ctx.getSharedPreferences("INIT_POPUP", Context.MODE_PRIVATE).getInt("L2POPUP_FLAG4_10", 0));
        checkUntil(pdf, "module 4.6.2.2");
        checkUntil(pdf, "module 4.6.2.3");
        checkUntil(pdf, "module 4.6.3");

        // 4.6.3: the four images are shown and submitted.
        DownloadImage4_6_3 images = open(DownloadImage4_6_3.class, shadowOf(pdf).getNextStartedActivity(), "/l2api/modulefoursingleurl/");
        images.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.6.4"), 10000));

        // 4.6.4: the last PDF is submitted; 4.7 is next.
        SubModule4_6_4 last = open(SubModule4_6_4.class, shadowOf(images).getNextStartedActivity(), "/l2api/modulefoursingleurl/");
        last.findViewById(R.id.btnSubmitPdf).performClick();
        assertTrue(TestBackend.idleUntil(() -> source().equals("module 4.7"), 10000));

        // Back later, the finished 4.6's review row shows its PDFs, video and images.
        Intent review = reach(user, 4, "module 4.7", 5);
        assertEquals(SubModule4_6UnloackActivity.class.getName(), review.getComponent().getClassName());
        SubModule4_6UnloackActivity shown = Robolectric.buildActivity(SubModule4_6UnloackActivity.class, review).setup().get();
        shown.findViewById(R.id.cvVideo2).performClick();
        assertTrue(shadowOf(shown).getNextStartedActivity().getStringExtra("link").endsWith("4.6.2.1-video"));
    }

    @Test
    public void fourSixTwoVideo_closesWithBack() {
        Intent started = reach(TestBackend.newUser(), 4, "module 4.6.2.1", 5);
        SubModule4_6_2 pdf = open(SubModule4_6_2.class, started, "/l2api/modulefourmcq/");
        pdf.findViewById(R.id.btnPlayVideo).performClick();
        VideoPlayer4_6_2 video = Robolectric.buildActivity(VideoPlayer4_6_2.class, shadowOf(pdf).getNextStartedActivity()).setup().get();
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }
}
