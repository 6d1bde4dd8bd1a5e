package com.cyrero.asmaulhusna.allahnames.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.allahnames),
                new ShadowMediaPlayer.MediaInfo(100_000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(activity, "audioMediaPlay");
    }

    @Test
    public void opensWithAllPagesAndPlays() throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        SeekBar bar = activity.findViewById(R.id.SeeKBar);
        assertEquals(99, pager.getAdapter().getCount());
        assertEquals(99, bar.getMax());
        assertTrue(player().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        System.out.println("pos " + player().getCurrentPosition());
        for (int i = 0; i < 50 && bar.getProgress() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("bar " + bar.getProgress() + " page " + pager.getCurrentItem());
    }
}
