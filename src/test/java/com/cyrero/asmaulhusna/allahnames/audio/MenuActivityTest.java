/*
 * Checks MenuActivity under Robolectric: that the launcher entry opens it, that play starts
 * MainActivity, that the policy link opens only with INTERNET granted and a matching browser
 * present, and that consent leads to one banner whose lifecycle tracks the screen's. Robolectric
 * only records the intents an activity starts, so each check reads the next recorded intent rather
 * than a running screen.
 */
package com.cyrero.asmaulhusna.allahnames.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherEntryStartsMenu() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        // Built from the launch intent, as a device's launcher would start it.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.play));
        assertNotNull(activity.findViewById(R.id.policy));
    }

    @Test
    public void startOpensPlayer() {
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        activity.findViewById(R.id.play).performClick();
        // Pops the intent the tap recorded; nothing is actually launched.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyOpensLinkOnlyWithPermissionAndBrowser() {
        MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
        activity.findViewById(R.id.policy).performClick();
        // Robolectric grants no permission until told to, so the first tap hits the permission
        // check.
        assertEquals("Internet permission required", ShadowToast.getTextOfLatestToast());
        // Robolectric records even an intent no activity resolves, so null means the menu never
        // called startActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        activity.findViewById(R.id.policy).performClick();
        // Granted, but no activity yet answers a VIEW of an https link.
        assertEquals("Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // A made-up browser whose filter matches VIEW, DEFAULT and https, so the intent now
        // resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.findViewById(R.id.policy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://policy.example/home", started.getDataString());
    }

    @Test
    public void consentShowsOneBannerThatFollowsTheScreen() {
        // The first start gets consent through the update; the second finds it already given.
        for (int start = 0; start < 2; start++) {
            // setup() idles the main looper after each step, so the success that
            // requestConsentInfoUpdate posts has run before the banner is checked.
            ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
            LinearLayout adLayout = controller.get().findViewById(R.id.adLayoutMenuActivity);
            // Exactly one banner on either start, even when consent is already stored as given.
            assertEquals(1, adLayout.getChildCount());
            AdView banner = (AdView) adLayout.getChildAt(0);
            assertEquals(AdSize.BANNER, banner.getAdSize());
            assertEquals(app.getString(R.string.banner_id), banner.getAdUnitId());
            assertNotNull(banner.getRequest());
            // Each lifecycle step of the screen must reach the banner's matching call, which
            // AdView.getState records.
            controller.pause();
            assertEquals("paused", banner.getState());
            controller.resume();
            assertEquals("resumed", banner.getState());
            controller.stop().destroy();
            assertEquals("destroyed", banner.getState());
        }
    }
}
