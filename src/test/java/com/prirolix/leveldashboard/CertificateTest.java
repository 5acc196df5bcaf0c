/*
 * Checks the level-one e-certificate icon on the level dashboard. After level one is finished, the
 * icon is shown and tapping it saves a PDF; for a fresh user the icon ends up hidden. The download
 * test reads the file name from the L1 entry of the e_certificate JSON in the REGISTRATION
 * preferences, then checks that the saved file starts with the PDF header.
 */
package com.prirolix.leveldashboard;

import android.view.View;

import com.prirolix.R;
import com.prirolix.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import testing.TestBackend;

import static com.prirolix.testing.Screens.expectDialog;
import static com.prirolix.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A level's e-certificate, from its icon on the level dashboard. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    @Test
    public void finishedLevelsCertificateIsDownloadedFromItsIcon() throws Exception {
        TestBackend.User u = TestBackend.newUser();
        // Level one is marked finished through module 7 with the true flag, so its certificate
        // icon stays visible.
        TestBackend.completeThrough(u, 1, "module 7", true);
        LevelDashboardActivity dashboard = Screens.logIn(u);
        View icon = dashboard.findViewById(R.id.ivLevelOneCertificate);
        // The binding hides the icon of a level not yet finished (both show until it runs).
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.ivLevelTwoCertificate).getVisibility() == View.INVISIBLE));
        // Once the binding has run, level one's icon must still be visible while level two's is
        // hidden.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // Tapping the icon shows the certificate-download dialog message.
        expectDialog(dashboard.getString(R.string.e_cert_download));
        String name = new com.google.gson.JsonParser().parse(dashboard.getSharedPreferences("REGISTRATION", 0).getString("e_certificate", ""))
                .getAsJsonObject().get("L1").getAsString();
        File saved = new File(com.belberex.application.Constants.MAACPD_CERTIFICATE_ENV, name + ".pdf"); // where DownloadPdfAsyncTask saves
        // ISO-8859-1 maps each byte to one character, so the first four characters are the file's
        // first four bytes, which must be the PDF header %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").substring(0, 4));
        dashboard.finish();
    }

    @Test
    public void levelNotFinishedShowsNoCertificateIcon() {
        LevelDashboardActivity dashboard = Screens.logIn(TestBackend.newUser());
        // A new user has not finished level one, so once the binding runs its certificate icon
        // becomes invisible.
        assertTrue(waitFor(() -> dashboard.findViewById(R.id.ivLevelOneCertificate).getVisibility() == View.INVISIBLE));
        dashboard.finish();
    }
}
