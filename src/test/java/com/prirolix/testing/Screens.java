package com.prirolix.testing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: open screens, find views by text, wait for Retrofit callbacks and started screens. */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (clock included) until an activity of that class is started; returns its intent. */
    public static Intent waitForStart(Class<?> cls) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    return i;
                }
            }
            sleep();
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Runs the main looper until the condition holds (or 15 s pass). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return false;
    }

    /** The first shown view whose text is exactly that text. */
    public static TextView withText(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    public static TextView withText(Activity activity, int stringRes) {
        return withText(activity.getWindow().getDecorView(), activity.getString(stringRes));
    }

    /** Logs the user in on the launcher (the login screen) and opens the level dashboard that it starts. */
    public static com.prirolix.leveldashboard.LevelDashboardActivity logIn(testing.TestBackend.User u) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Activity login = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ((android.widget.EditText) login.findViewById(com.prirolix.R.id.etUserName)).setText(u.mobile);
        ((android.widget.EditText) login.findViewById(com.prirolix.R.id.etPassword)).setText(u.password);
        withText(login, com.prirolix.R.string.login_button).performClick();
        Intent dashboard = waitForStart(com.prirolix.leveldashboard.LevelDashboardActivity.class);
        u.token = app.getSharedPreferences("CPD", 0).getString("TOKEN", "");
        login.finish();
        return (com.prirolix.leveldashboard.LevelDashboardActivity) follow(dashboard);
    }

    /** Taps a level's card on the level dashboard and opens the level's own dashboard that it starts. */
    public static <T extends Activity> T level(Activity levelDashboard, int card, Class<T> dashboard) {
        levelDashboard.findViewById(card).performClick();
        return dashboard.cast(follow(waitForStart(dashboard)));
    }

    /** The report dashboard of a new user of that role, reached from the level dashboard's menu. */
    public static Activity reports(String role) {
        Activity dashboard = logIn(testing.TestBackend.newUser(role));
        org.junit.Assert.assertTrue(shadowOf(dashboard).clickMenuItem(com.prirolix.R.id.menu_admin_report));
        Activity reports = follow(waitForStart(com.prirolix.adminreport.AdminReportDashboardActivity.class));
        waitFor(() -> !reports.getSharedPreferences("DISTRICTLISTREPORT", 0).getString("DISTLIST", "").isEmpty());
        return reports;
    }

    /** The latest dialog's message and toast's text (for failure messages). */
    public static String shown() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        return "dialog: " + (m == null ? null : m.getText()) + ", toast: " + latestToast();
    }

    /** Clicks a view and opens the screen it starts. */
    public static Activity tap(Activity from, int id, Class<? extends Activity> next) {
        from.findViewById(id).performClick();
        return follow(waitForStart(next));
    }

    /** Waits for a list row showing the text (exactly or after a space); returns the view rowChild of that row. */
    public static View row(Activity screen, int list, String text, int rowChild) {
        android.support.v7.widget.RecyclerView rv = screen.findViewById(list);
        org.junit.Assert.assertTrue("no row shows " + text + "; " + shown(), waitFor(() -> scrollTo(rv, text)));
        View v = find(rv, text) != null ? find(rv, text) : find(rv, " " + text);
        while (v.findViewById(rowChild) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(rowChild);
    }

    /** Scrolls the list row by row until a row shows the text (exactly or after a space). */
    private static boolean scrollTo(android.support.v7.widget.RecyclerView rv, String text) {
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            if (find(rv, text) != null || find(rv, " " + text) != null) {
                return true;
            }
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return find(rv, text) != null || find(rv, " " + text) != null;
    }

    /** A tap (finger down and up) at a point of a view. */
    public static void touch(View v, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens a picker field (a touch) and chooses the item shown with that text (null: the first). */
    public static void pick(View field, String item) {
        // The picker's items may come from a reply still on its way: reopen it until it lists some.
        org.junit.Assert.assertTrue("the picker lists nothing", waitFor(() -> {
            touch(field, 1, 1);
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (shown instanceof android.app.AlertDialog && ((android.app.AlertDialog) shown).getListView().getAdapter().getCount() > 0) {
                return true;
            }
            shown.dismiss();
            return false;
        }));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListAdapter items = dialog.getListView().getAdapter();
        int at = 0;
        for (int i = 0; item != null && i < items.getCount(); i++) {
            if (items.getItem(i).toString().trim().equals(item)) {
                at = i;
            }
        }
        shadowOf(dialog).clickOnItem(at);
    }

    /** Whether a dialog with that message is showing. */
    public static boolean dialogSays(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView m = (TextView) d.findViewById(android.R.id.message);
            if (m != null && d.isShowing() && text.equals(m.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for a dialog with that message. */
    public static void expectDialog(String text) {
        boolean seen = waitFor(() -> dialogSays(text));
        org.junit.Assert.assertTrue("expected dialog \"" + text + "\"; " + shown(), seen);
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest alert dialog. */
    public static void answer(int button) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(button).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast, for plain and custom-view (Toasty) toasts. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        collect(toast.getView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * On a profile screen the user (camera and storage allowed) picks a photo from the gallery; the
     * screen is re-created (the phone turned) while the gallery is open, then the photo comes back:
     * the crop opens with it.
     */
    public static void photoPickedWhileRecreated(ActivityController<? extends Activity> profile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.get().findViewById(com.prirolix.R.id.fabEditProfile).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(profile.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        profile.recreate();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
    }
}
