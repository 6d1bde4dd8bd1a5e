/*
 * Builds the activity named by the package's launch intent, prints its views, taps play and builds
 * whichever activity that tap recorded, then prints it with its pager's page count and taps back.
 * Robolectric only records started intents, so each next activity is built here from the intent's
 * component class. The shadows are set first because setup() runs the activities' creation and
 * resume.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a device's launcher would, from the manifest's launcher entry,
 * and prints the screen it shows. The host's part: INTERNET granted as at install, and the length of
 * the recitation (the placeholder raw/allahnames, 100 s) told to the stand-in media player.
 * Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Keyed by the android.resource URI of raw/allahnames; 100_000 is the duration in
        // milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                + "/" + R.raw.allahnames), new ShadowMediaPlayer.MediaInfo(100_000, 0));

        // Null if the manifest has no launcher entry, which would fail on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("Started", menu);

        menu.findViewById(R.id.play).performClick();
        // Pops the intent the click recorded, or null if it started nothing.
        Intent next = shadowOf(menu).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print("Start tapped, started", player);
        System.out.println("Pages: " + ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.pager))
                .getAdapter().getCount());
        player.findViewById(R.id.backButton).performClick();
        System.out.println("Back tapped, player finishing: " + player.isFinishing());
    }

    private static void print(String what, Activity activity) {
        System.out.println(what + " " + activity.getClass().getSimpleName() + ", showing:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Only set ids are named, since getResourceEntryName throws for an id the resources don't
        // hold.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + id);
        // A ViewPager's page views are left out; only the pager itself is printed.
        if (view instanceof ViewGroup && !(view instanceof androidx.viewpager.widget.ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
