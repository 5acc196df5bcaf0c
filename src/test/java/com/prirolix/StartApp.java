/*
 * Starts the back end, asks the package manager for the package's launcher activity, drives that
 * activity through its lifecycle under Robolectric and prints the visible text of its view tree.
 * The single test, start, builds the screen and then calls print from the window's decor view.
 * print calls itself on each child, and it only reads views, never changing them.
 */
package com.prirolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.TestBackend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: starts the back-end stand-in, opens the activity the
 * manifest marks as launcher and prints what that screen shows.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The back end is started before the activity is built, because setup runs the screen's
        // create, start and resume in one go.
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // launch is null when no manifest activity is marked as launcher, so the test fails here
        // with a message rather than at the getComponent call below.
        assertNotNull("no launcher activity in the manifest", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs the tasks posted during setup, so text they set appears in
        // the dump.
        shadowOf(Looper.getMainLooper()).idle();

        // If the cpd.server property is unset, string concatenation prints the word null.
        System.out.println("=== " + launcher.getName() + " (back end at " + System.getProperty("cpd.server") + ")");
        print(activity.getWindow().getDecorView());
        System.out.println("===");
    }

    /** Visible text views, buttons and edit fields, in layout order. */
    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so returning here also
        // skips a hidden view's whole subtree.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button both extend TextView, so they are tested first. An empty field with
        // hint Mobile, for example, prints "[field] (Mobile)".
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            System.out.println("[field] " + (editText.getText().length() > 0 ? editText.getText() : "(" + editText.getHint() + ")"));
        } else if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Groups are walked depth first in child index order, after the group's own line, which
        // keeps the output in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
