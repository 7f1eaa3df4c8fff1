/*
 * Starts StandInServer and StandInLight, stores the server's URL in the default MMKV store under
 * AnimService.KEY_SERVER_URL, then brings DevicesActivity up through Robolectric and prints its
 * decor view as an indented tree, one view per line. The single test does all of this, and main
 * runs that test through JUnitCore so that the command line gets the same Robolectric environment
 * as a test run.
 */
package com.solnovik.hilighting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.AnimService;

import com.solnovik.hilighting.device.DevicesActivity;
import com.tencent.mmkv.MMKV;

import light.StandInLight;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The start: does the host's part and no more. It starts the stand-in server and the stand-in light,
 * launches the app under Robolectric with its real application and launcher activity, and prints the
 * screen's view tree. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // The exit code is 0 only if every test passed, and each failure's stack trace is written
        // to standard error first.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // Written before the activity is built, so any read of this key during launch already
        // finds the server.
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
        StandInLight light = StandInLight.start();
        System.out.println("Stand-in server at " + server.url() + ", stand-in light " + light.name + " at " + light.address);
        ActivityController<DevicesActivity> controller = Robolectric.buildActivity(DevicesActivity.class).setup();
        // Runs work that the launch posted to the main looper before the tree is read.
        ShadowLooper.idleMainLooper();
        print(controller.get().getWindow().getDecorView(), "");
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids with a zero top byte belong to no resource package, generated ids for example, and
        // getResourceEntryName would throw for them.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 != 0) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first, with each level indented two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
