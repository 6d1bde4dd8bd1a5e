package com.cyrero.asmaulhusna.allahnames.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void launcherEntryStartsMenu() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(activity.findViewById(R.id.play));
        assertNotNull(activity.findViewById(R.id.policy));
    }
}
