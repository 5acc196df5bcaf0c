package com.welrevia.levelone;

import android.app.Activity;
import android.os.Environment;

import com.github.barteksc.pdfviewer.PDFView;
import com.prirolix.testing.Screens;
import com.welrevia.R;
import com.welrevia.levelone.activities.Dashboard;
import com.welrevia.levelone.activities.module5.KalAhawal5_5;
import com.welrevia.levelone.activities.module5.KalReportViewer;
import com.welrevia.levelone.activities.module7.Prakalp7_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testing.TestBackend;

import static com.welrevia.testing.LevelOneScreens.openFromDrawer;
import static com.welrevia.testing.LevelOneScreens.start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Level one's files at the hosts the code names: 5.5's aptitude report PDF and 7.3's progress-card template. */
@RunWith(RobolectricTestRunner.class)
public class FileHostsTest {

    /** A new user who has got as far as the step, logged in on the login screen, in level one's dashboard. */
    private static void loggedInAt(String step) {
        TestBackend.User u = TestBackend.newUser();
        TestBackend.completeThrough(u, 1, step, false);
        Screens.level(Screens.logIn(u), com.prirolix.R.id.cvLevelOne, Dashboard.class);
    }

    @Test
    public void aptitudeReportOpensTheLeadingStreamsPdf() {
        loggedInAt("module 5.5");
        KalAhawal5_5 report = start(KalAhawal5_5.class, openFromDrawer(5, 4, "module 5.5"));
        // (the menu opens the stream's PDF once the report's reply has named the stream)
        assertTrue(Screens.waitFor(() -> shadowOf(report).clickMenuItem(R.id.menu_report) && report.isFinishing()));
        Activity pdf = start(KalReportViewer.class, shadowOf(report).getNextStartedActivity());
        PDFView view = pdf.findViewById(R.id.pdfView);
        assertTrue(Screens.waitFor(() -> view.getPageCount() == 1));
    }

    @Test
    public void progressCardTemplateIsSaved() throws Exception {
        loggedInAt("module 7.3");
        Prakalp7_3 upload = start(Prakalp7_3.class, openFromDrawer(7, 2, "module 7.3"));
        upload.findViewById(R.id.btnDoc).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Progress Card.doc");
        assertTrue(Screens.waitFor(() -> saved.length() > 0));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("Progress card"));
    }
}
